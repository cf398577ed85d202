/*
 * Holds the caption font colour and opacity from the style dialog and packs them into one ARGB int
 * for a text view.
 */
package com.lanlaza.app.apis;

import android.graphics.Color;

import com.lanlaza.nexplayerengine.NexClosedCaption;

/**
 * The caption style chosen in the Caption Style dialog: the font colour and its opacity.
 */
public class CaptionSettings {
	public NexClosedCaption.CaptionColor mFontColor = NexClosedCaption.CaptionColor.WHITE;
	/** 0 (transparent) to 100 (opaque). */
	public int mFontOpacity = 100;

	/**
	 * @return the font colour with the opacity as its alpha, for TextView.setTextColor.
	 */
	public int getTextColor() {
		int rgb;
		switch (mFontColor) {
		case BLACK:
			rgb = Color.BLACK;
			break;
		case RED:
			rgb = Color.RED;
			break;
		case GREEN:
			rgb = Color.GREEN;
			break;
		case BLUE:
			rgb = Color.BLUE;
			break;
		case YELLOW:
			rgb = Color.YELLOW;
			break;
		case MAGENTA:
			rgb = Color.MAGENTA;
			break;
		case CYAN:
			rgb = Color.CYAN;
			break;
		default:
			rgb = Color.WHITE;
			break;
		}
		// The colour's own alpha is masked off and replaced by the opacity scaled to 0–255.
		// Opacity 50 gives 50*255/100 = 127, so red becomes 0x7FFF0000.
		return (rgb & 0x00FFFFFF) | ((mFontOpacity * 255 / 100) << 24);
	}
}
