/*
 * Finds a subtitle file next to a media file by swapping the media file's extension, trying each
 * known subtitle extension in turn.
 */
package com.lanlaza.app.util;

import java.io.File;

/**
 * File helpers of the player sample.
 */
public class NexFileIO {
	/**
	 * Lowercase forms are tried before uppercase, and the first existing file wins; both cases
	 * matter on case-sensitive file systems.
	 */
	private static final String[] SUBTITLE_EXTENSIONS = { ".smi", ".srt", ".sub", ".SMI", ".SRT", ".SUB" };

	/**
	 * @return the path of the subtitle file that lies beside the media file under the same name
	 *         (movie.mp4 -> movie.smi, movie.srt or movie.sub), or null when there is none.
	 */
	public static String subtitlePathFromMediaPath(String mediaPath) {
		if (mediaPath == null) {
			return null;
		}
		int dotIndex = mediaPath.lastIndexOf('.');
		// The dot counts only if it comes after the last "/": "/dir/a.b/movie" keeps the whole
		// path, while "/dir/movie.mp4" becomes "/dir/movie".
		String basePath = (dotIndex > mediaPath.lastIndexOf('/')) ? mediaPath.substring(0, dotIndex) : mediaPath;
		for (String extension : SUBTITLE_EXTENSIONS) {
			File subtitleFile = new File(basePath + extension);
			// isFile passes over a directory that happens to have such a name.
			if (subtitleFile.isFile()) {
				return subtitleFile.getAbsolutePath();
			}
		}
		return null;
	}
}
