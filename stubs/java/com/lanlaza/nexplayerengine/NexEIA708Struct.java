/*
 * Stand-in for the player engine's CEA-708 caption data (com.lanlaza.nexplayerengine, a commercial SDK
 * that can't be had); the sample resets its caption renderer with an empty one.
 */
package com.lanlaza.nexplayerengine;

public class NexEIA708Struct
{
}
