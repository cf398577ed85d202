/*
 * Stand-in for the player engine's closed caption (com.lanlaza.nexplayerengine, a commercial SDK that
 * can't be had), with the caption colours. The stand-in player decodes no captions.
 */
package com.lanlaza.nexplayerengine;

public class NexClosedCaption
{
	public enum CaptionColor
	{
		WHITE, BLACK, RED, GREEN, BLUE, YELLOW, MAGENTA, CYAN
	}
}
