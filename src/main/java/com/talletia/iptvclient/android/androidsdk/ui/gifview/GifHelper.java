/*
 * read buffers the whole stream, scans it once for the delay of each frame and decodes it as a
 * Movie. getImage adds up the delays before the current frame to get a time, sets the Movie to
 * that moment and draws it into one reused bitmap. nextBitmap advances the frame index and
 * nextDelay gives the current frame's delay, so a caller alternates between showing a frame and
 * waiting out its delay.
 */
package com.talletia.iptvclient.android.androidsdk.ui.gifview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GIF and hands out its frames in turn, looping. The frame delays come from the file's
 * graphic control blocks; the frames themselves are drawn by android.graphics.Movie at the time
 * where each frame starts.
 */
public class GifHelper {
	public static final String LOG_TAG = GifHelper.class.getSimpleName();

	private Movie mMovie = null;
	/** Delay of each frame in milliseconds. */
	private List<Integer> mlistDelays = new ArrayList<Integer>();
	/**
	 * Index into mlistDelays; it stays 0 when no delays were found.
	 */
	private int miCurFrame = 0;
	/**
	 * One bitmap serves every frame: each getImage redraws it, so a frame returned earlier changes
	 * as well.
	 */
	private Bitmap mbmpFrame = null;

	/**
	 * Replaces any earlier GIF. The stream is read to its end and closed.
	 */
	public void read(InputStream is) {
		mMovie = null;
		mlistDelays.clear();
		miCurFrame = 0;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] arrBuffer = new byte[4096];
			int iRead;
			while ((iRead = is.read(arrBuffer)) != -1) {
				out.write(arrBuffer, 0, iRead);
			}
			is.close();
			byte[] arrGif = out.toByteArray();
			readDelays(arrGif);
			mMovie = Movie.decodeByteArray(arrGif, 0, arrGif.length);
		} catch (IOException e) {
			LogEx.e(LOG_TAG, "read gif failed: " + e.getMessage());
		}
		// A missing or zero-sized Movie leaves mMovie null, so getImage returns null.
		if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
			mbmpFrame = Bitmap.createBitmap(mMovie.width(), mMovie.height(), Bitmap.Config.ARGB_8888);
		} else {
			mMovie = null;
		}
	}

	/**
	 * The current frame, or null when nothing could be read.
	 */
	public Bitmap getImage() {
		if (mMovie == null) {
			return null;
		}
		int iStartTime = 0;
		// Example: delays of 100, 50 and 200 with frame 2 give a start time of 150 ms.
		for (int i = 0; i < miCurFrame; i++) {
			iStartTime += mlistDelays.get(i);
		}
		mMovie.setTime(iStartTime);
		mbmpFrame.eraseColor(Color.TRANSPARENT);
		mMovie.draw(new Canvas(mbmpFrame), 0, 0);
		return mbmpFrame;
	}

	/**
	 * Moves on to the next frame (after the last comes the first) and returns it.
	 */
	public Bitmap nextBitmap() {
		if (!mlistDelays.isEmpty()) {
			// Example: with 3 frames, frame 2 wraps to 0.
			miCurFrame = (miCurFrame + 1) % mlistDelays.size();
		}
		return getImage();
	}

	/**
	 * Delay of the current frame in milliseconds; 0 when the file gives none.
	 */
	public int nextDelay() {
		return mlistDelays.isEmpty() ? 0 : mlistDelays.get(miCurFrame);
	}

	/**
	 * Walks the GIF blocks and records one delay (hundredths of a second in the file) per image.
	 */
	private void readDelays(byte[] arrGif) {
		if (arrGif.length < 13) {
			return;
		}
		// Header (6) and logical screen descriptor (7), then the global colour table if flagged.
		int iPos = 13;
		// Bit 0x80 of the packed byte flags a global colour table of 3 × 2^(N+1) bytes, where N is
		// the low three bits: N = 7 gives 768.
		if ((arrGif[10] & 0x80) != 0) {
			iPos += 3 * (1 << ((arrGif[10] & 0x07) + 1));
		}
		// The delay from the last graphic control block waits for the next image and is reset
		// after it, so an image without such a block gets 0.
		int iDelay = 0;
		while (iPos < arrGif.length) {
			int iBlock = arrGif[iPos++] & 0xFF;
			if (iBlock == 0x21 && iPos < arrGif.length) {
				int iLabel = arrGif[iPos++] & 0xFF;
				// Graphic control extension: size 4, flags, delay (little endian), ...
				if (iLabel == 0xF9 && iPos + 3 < arrGif.length) {
					// After the block size come the flags, then the delay: bytes 10 and 0 give 10
					// hundredths, stored as 100 ms.
					iDelay = ((arrGif[iPos + 2] & 0xFF) | ((arrGif[iPos + 3] & 0xFF) << 8)) * 10;
				}
				iPos = skipSubBlocks(arrGif, iPos);
			} else if (iBlock == 0x2C && iPos + 9 <= arrGif.length) {
				// The image descriptor holds left, top, width and height, two bytes each, before
				// this packed byte. The byte flags a local colour table, sized like the global
				// one.
				int iFlags = arrGif[iPos + 8] & 0xFF;
				iPos += 9;
				if ((iFlags & 0x80) != 0) {
					iPos += 3 * (1 << ((iFlags & 0x07) + 1));
				}
				// LZW minimum code size, then the image data.
				iPos = skipSubBlocks(arrGif, iPos + 1);
				mlistDelays.add(iDelay);
				iDelay = 0;
			} else {
				// 0x3B ends the file; anything else cannot be read further.
				break;
			}
		}
	}

	private static int skipSubBlocks(byte[] arrGif, int iPos) {
		// Each sub-block starts with its length, and a zero length ends the run. The returned
		// position is just past it, or beyond the array when the data is cut short.
		while (iPos < arrGif.length) {
			int iSize = arrGif[iPos++] & 0xFF;
			if (iSize == 0) {
				break;
			}
			iPos += iSize;
		}
		return iPos;
	}
}
