/*
 * Part of the stand-in for the player engine com.lanlaza.nexplayerengine (a commercial SDK that can't
 * be had): reads as much of the content at an address as the engine needs to open it. An HLS playlist
 * (over HTTP or from a file) gives the sum of its segments' durations, or no end when it has no end tag
 * (live), and the codecs that its variant names (CODECS); an MP4 file gives the length in its movie
 * header (mvhd). Other content opens with an unknown length. Nothing is decoded.
 */
package com.lanlaza.nexplayerengine;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NexContentReader
{
	// codec numbers as the sample's content information names them (H.264, Dolby AC-3 and E-AC-3)
	private static final int CODEC_H264 = 193;
	private static final int CODEC_AAC = 0x40;
	private static final int CODEC_AC3 = 8192;
	private static final int CODEC_EAC3 = 8193;
	private static final int MEDIA_AUDIO = 1;
	private static final int MEDIA_VIDEO = 2;
	private static final int TIMEOUT_MS = 5000;
	private static final int BOX_FTYP = 0x66747970;
	private static final int BOX_MOOV = 0x6d6f6f76;
	private static final int BOX_MVHD = 0x6d766864;

	final NexContentInformation mInfo = new NexContentInformation();
	/** For a live playlist, the length (ms) of the segments that it lists. */
	int mLiveWindow;

	/** Thrown with the engine's error for content that can't be opened. */
	static class OpenException extends Exception
	{
		final NexPlayer.NexErrorCode mCode;

		OpenException(NexPlayer.NexErrorCode code)
		{
			super(code.getDesc());
			mCode = code;
		}
	}

	NexContentReader(String strPath) throws OpenException
	{
		mInfo.mMediaType = 3;
		mInfo.mIsSeekable = 1;
		mInfo.mIsPausable = 1;
		URI uri = address(strPath);
		try (BufferedInputStream in = new BufferedInputStream(open(uri)))
		{
			in.mark(16);
			byte[] arrHead = in.readNBytes(8);
			in.reset();
			if (new String(arrHead, StandardCharsets.ISO_8859_1).startsWith("#EXTM3U"))
			{
				playlist(new String(in.readAllBytes(), StandardCharsets.UTF_8), uri);
			}
			else if (arrHead.length == 8 && ((arrHead[4] & 0xff) << 24 | (arrHead[5] & 0xff) << 16 | (arrHead[6] & 0xff) << 8 | (arrHead[7] & 0xff)) == BOX_FTYP)
			{
				mInfo.mMediaDuration = movieLength(new DataInputStream(in));
			}
		}
		catch (IOException e)
		{
			throw new OpenException(NexPlayer.NexErrorCode.NETWORK_FAILED);
		}
		catch (IllegalArgumentException e)
		{
			throw new OpenException(NexPlayer.NexErrorCode.INVALID_CONTENT);
		}
	}

	/** A path without a scheme is a file; of the schemes, the engine stand-in reads http, https and file. */
	private static URI address(String strPath) throws OpenException
	{
		try
		{
			URI uri = strPath.matches("[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? new URI(strPath.replace(" ", "%20")) : new File(strPath).toURI();
			if (!uri.getScheme().matches("(?i)https?|file"))
			{
				throw new OpenException(NexPlayer.NexErrorCode.NOT_SUPPORTED);
			}
			return uri;
		}
		catch (URISyntaxException e)
		{
			throw new OpenException(NexPlayer.NexErrorCode.INVALID_PARAMETER);
		}
	}

	private static InputStream open(URI uri) throws OpenException, IOException
	{
		if ("file".equalsIgnoreCase(uri.getScheme()))
		{
			File file = new File(uri);
			if (!file.isFile())
			{
				throw new OpenException(NexPlayer.NexErrorCode.CONTENT_NOT_FOUND);
			}
			return new FileInputStream(file);
		}
		HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		int iStatus = connection.getResponseCode();
		if (iStatus >= 400)
		{
			connection.disconnect();
			throw new OpenException(iStatus == 404 ? NexPlayer.NexErrorCode.CONTENT_NOT_FOUND : NexPlayer.NexErrorCode.PROTOCOL_ERROR);
		}
		return connection.getInputStream();
	}

	/**
	 * A master playlist: the first variant's codecs, then its media playlist. A media playlist: the
	 * sum of its segments (#EXTINF), or -1 (live) without #EXT-X-ENDLIST.
	 */
	private void playlist(String strText, URI uri) throws OpenException, IOException
	{
		double dSeconds = 0;
		int iSegments = 0;
		boolean bEnd = false;
		String[] arrLines = strText.split("\r?\n");
		for (int i = 0; i < arrLines.length; i++)
		{
			String strLine = arrLines[i].trim();
			if (strLine.startsWith("#EXT-X-STREAM-INF:"))
			{
				codecs(attribute(strLine, "CODECS"));
				for (int j = i + 1; j < arrLines.length; j++)
				{
					if (!arrLines[j].trim().isEmpty() && !arrLines[j].startsWith("#"))
					{
						URI variant = uri.resolve(arrLines[j].trim());
						try (InputStream in = open(variant))
						{
							playlist(new String(in.readAllBytes(), StandardCharsets.UTF_8), variant);
						}
						return;
					}
				}
			}
			else if (strLine.startsWith("#EXTINF:"))
			{
				Matcher matcher = Pattern.compile("#EXTINF:([0-9.]+)").matcher(strLine);
				dSeconds += matcher.lookingAt() ? Double.parseDouble(matcher.group(1)) : 0;
				iSegments++;
			}
			else if (strLine.equals("#EXT-X-ENDLIST"))
			{
				bEnd = true;
			}
		}
		if (iSegments == 0)
		{
			throw new OpenException(NexPlayer.NexErrorCode.INVALID_CONTENT);
		}
		mLiveWindow = (int) Math.round(dSeconds * 1000);
		mInfo.mMediaDuration = bEnd ? mLiveWindow : -1;
	}

	private static String attribute(String strLine, String strName)
	{
		Matcher matcher = Pattern.compile("[:,]" + strName + "=(\"[^\"]*\"|[^,]*)").matcher(strLine);
		return matcher.find() ? matcher.group(1).replace("\"", "") : null;
	}

	/** The codecs that a variant names (RFC 6381 forms, such as "avc1.640028,ac-3"). */
	private void codecs(String strCodecs)
	{
		if (strCodecs == null)
		{
			return;
		}
		mInfo.mMediaType = 0;
		for (String strCodec : strCodecs.split(","))
		{
			String strType = strCodec.trim().split("\\.")[0].toLowerCase();
			if (strType.matches("avc1|avc3"))
			{
				mInfo.mVideoCodec = CODEC_H264;
				mInfo.mMediaType |= MEDIA_VIDEO;
			}
			else
			{
				mInfo.mAudioCodec = "ac-3".equals(strType) ? CODEC_AC3 : "ec-3".equals(strType) ? CODEC_EAC3 : "mp4a".equals(strType) ? CODEC_AAC : 0;
				mInfo.mMediaType |= MEDIA_AUDIO;
			}
		}
	}

	/**
	 * Walks the boxes, into the movie box, to the movie header: its duration in its time scale, in
	 * ms.
	 */
	private static int movieLength(DataInputStream in) throws OpenException, IOException
	{
		try
		{
			while (true)
			{
				long lSize = in.readInt() & 0xffffffffL;
				int iType = in.readInt();
				long lHeader = 8;
				if (lSize == 1)
				{
					lSize = in.readLong();
					lHeader = 16;
				}
				if (iType == BOX_MVHD)
				{
					int iVersion = in.readInt() >>> 24;
					in.skipNBytes(iVersion == 1 ? 16 : 8);
					long lScale = in.readInt() & 0xffffffffL;
					long lDuration = (iVersion == 1) ? in.readLong() : (in.readInt() & 0xffffffffL);
					return (lScale == 0) ? 0 : (int) (lDuration * 1000 / lScale);
				}
				if (iType != BOX_MOOV)
				{
					in.skipNBytes(lSize - lHeader);
				}
			}
		}
		catch (java.io.EOFException e)
		{
			throw new OpenException(NexPlayer.NexErrorCode.INVALID_CONTENT);
		}
	}
}
