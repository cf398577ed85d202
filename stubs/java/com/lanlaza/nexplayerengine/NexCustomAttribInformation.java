/*
 * Stand-in for the player engine's custom attribute of a stream (com.lanlaza.nexplayerengine, a
 * commercial SDK that can't be had): the fields that the players read.
 */
package com.lanlaza.nexplayerengine;

public class NexCustomAttribInformation
{
	public int mID;
	public NexID3TagText mName;
	public NexID3TagText mValue;
}
