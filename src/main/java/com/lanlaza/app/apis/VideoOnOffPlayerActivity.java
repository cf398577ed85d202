package com.lanlaza.app.apis;

/**
 * The player that the "Video On/Off" mode launches. Video is turned off and on again from the
 * Multi Stream menu (Video, Disable) that NexPlayerSample offers while playing.
 */
public class VideoOnOffPlayerActivity extends NexPlayerSample {
}
