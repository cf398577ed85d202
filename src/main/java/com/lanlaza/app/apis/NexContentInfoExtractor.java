/*
 * getCurStreamStatus, getStreamDescList and findSlot all walk mArrStreamInformation up to
 * mStreamNum. Each skips streams of other types and advances by max(attribute count, 1), so an
 * index that one of them yields resolves the same way in the others.
 */
package com.lanlaza.app.apis;

import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexID3TagText;
import com.lanlaza.nexplayerengine.NexStreamInformation;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads the player's content information the way the sample's dialogs show it.
 *
 * The type arguments are those of the dialogs: 0 text, 1 audio, 2 video. The streams of each type
 * are counted in logical indexes: one per audio or text stream, and one per custom attribute of a
 * video stream (one for a video stream without attributes), as NexPlayerSample.getCurrentStreamId
 * counts them.
 */
public class NexContentInfoExtractor {
	/** The engine's stream types (NexStreamInformation.mType). */
	private static final int STREAM_AUDIO = 0;
	private static final int STREAM_VIDEO = 1;
	private static final int STREAM_TEXT = 2;

	/**
	 * A current-stream ID equal to this is treated as no stream playing, which leaves the index at
	 * 0.
	 */
	private static final int STREAM_OFF = -2;

	public static class StreamStatus {
		public int streamCount = 0;
		public int streamIndex = 0;
	}

	public static String getVideoCodecString(NexContentInformation info) {
		switch (info.mVideoCodec) {
		case 0:
			return "None";
		case 193:
			return "H.264";
		default:
			// Codes without a name are shown in hex, so 255 reads as "0xff".
			return "0x" + Integer.toHexString(info.mVideoCodec);
		}
	}

	public static String getAudioCodecString(NexContentInformation info) {
		switch (info.mAudioCodec) {
		case 0:
			return "None";
		case 8192:
		case 8193:
			return "Dolby";
		default:
			return "0x" + Integer.toHexString(info.mAudioCodec);
		}
	}

	/**
	 * @return the descriptions of the content's text streams, or "None".
	 */
	public static String getCaptionTypeString(NexContentInformation info) {
		StreamStatus status = getCurStreamStatus(info, 0);
		if (status.streamCount == 0) {
			return "None";
		}
		StringBuilder builder = new StringBuilder();
		// Descriptions are joined with ", ", with no separator before the first.
		for (String desc : getStreamDescList(info, 0, status.streamCount)) {
			builder.append(builder.length() == 0 ? "" : ", ").append(desc);
		}
		return builder.toString();
	}

	/**
	 * @return the ID of the stream at the logical index, or -1.
	 */
	public static int getStreamId(NexContentInformation info, int type, int logicalIndex) {
		int[] slot = findSlot(info, type, logicalIndex);
		// slot[0] is the stream's position, so an attribute slot still yields its parent video
		// stream's ID.
		return slot == null ? -1 : info.mArrStreamInformation[slot[0]].mID;
	}

	/**
	 * @return the ID of the video custom attribute at the logical index, or -1 when the stream has
	 *         none.
	 */
	public static int getCustomerAttrId(NexContentInformation info, int type, int logicalIndex) {
		int[] slot = findSlot(info, type, logicalIndex);
		// A slot of -1 means a video stream without attributes, or an audio or text stream.
		if (slot == null || slot[1] < 0) {
			return -1;
		}
		return info.mArrStreamInformation[slot[0]].mArrCustomAttribInformation[slot[1]].mID;
	}

	/**
	 * @return how many logical indexes the type has, and the one that plays now (0 when the
	 *         stream is off or unknown).
	 */
	public static StreamStatus getCurStreamStatus(NexContentInformation info, int type) {
		StreamStatus status = new StreamStatus();
		int engineType = toEngineType(type);
		int currentId = getCurrentStreamId(info, type);
		for (int i = 0; i < info.mStreamNum; i++) {
			NexStreamInformation stream = info.mArrStreamInformation[i];
			if (stream.mType != engineType) {
				continue;
			}
			int attrCount = getAttrCount(stream);
			// Take video streams V1 with attributes a, b and c, and V2 with none: V1 takes indexes
			// 0–2 and V2 takes index 3. If V1 plays with attribute b, streamIndex is 0 + 1 = 1,
			// and streamCount ends at 4.
			if (currentId != STREAM_OFF && stream.mID == currentId) {
				status.streamIndex = status.streamCount;
				for (int j = 0; j < attrCount; j++) {
					if (stream.mArrCustomAttribInformation[j].mID == stream.mCurrCustomAttrID) {
						status.streamIndex += j;
					}
				}
			}
			status.streamCount += Math.max(attrCount, 1);
		}
		return status;
	}

	/**
	 * @return whether the content holds the type, as a stream or, for audio and video, in its
	 *         media type (1 audio, 2 video, 3 both).
	 */
	public static boolean isStreamExist(NexContentInformation info, int type) {
		// The type doubles as the media-type bit, 1 testing audio and 2 testing video. Text (0)
		// can only be found among the streams.
		if (type != 0 && (info.mMediaType & type) != 0) {
			return true;
		}
		return getCurStreamStatus(info, type).streamCount > 0;
	}

	/**
	 * @return one description for each of the first count logical indexes: the stream's name or
	 *         language, and for video the custom attribute.
	 */
	public static String[] getStreamDescList(NexContentInformation info, int type, int count) {
		ArrayList<String> descList = new ArrayList<String>();
		int engineType = toEngineType(type);
		// The loop stops as soon as count entries exist, so asking for fewer than
		// getCurStreamStatus counted cuts the list short.
		for (int i = 0; i < info.mStreamNum && descList.size() < count; i++) {
			NexStreamInformation stream = info.mArrStreamInformation[i];
			if (stream.mType != engineType) {
				continue;
			}
			String desc = toText(stream.mName);
			if (desc.length() == 0) {
				desc = toText(stream.mLanguage);
			}
			if (desc.length() == 0) {
				desc = "Stream " + stream.mID;
			}
			int attrCount = getAttrCount(stream);
			// A stream without attributes still gives one entry, which keeps entries in line with
			// logical indexes.
			if (attrCount == 0) {
				descList.add(desc);
			}
			for (int j = 0; j < attrCount && descList.size() < count; j++) {
				descList.add(desc + " (" + toText(stream.mArrCustomAttribInformation[j].mName) + ":"
						+ toText(stream.mArrCustomAttribInformation[j].mValue) + ")");
			}
		}
		return descList.toArray(new String[descList.size()]);
	}

	/**
	 * @return {stream position in mArrStreamInformation, attribute position or -1}, or null.
	 */
	private static int[] findSlot(NexContentInformation info, int type, int logicalIndex) {
		int engineType = toEngineType(type);
		int slot = 0;
		for (int i = 0; i < info.mStreamNum; i++) {
			NexStreamInformation stream = info.mArrStreamInformation[i];
			if (stream.mType != engineType) {
				continue;
			}
			int attrCount = getAttrCount(stream);
			// On the same V1/V2 example, index 3 is past V1's range of 0 to 2, so slot moves to 3,
			// and V2 then covers 3 and yields {V2's position, -1}. Index 4 passes both streams and
			// gives null.
			if (logicalIndex < slot + Math.max(attrCount, 1)) {
				return new int[] { i, attrCount == 0 ? -1 : logicalIndex - slot };
			}
			slot += Math.max(attrCount, 1);
		}
		return null;
	}

	private static int getAttrCount(NexStreamInformation stream) {
		if (stream.mType != STREAM_VIDEO || stream.mArrCustomAttribInformation == null) {
			return 0;
		}
		return stream.mArrCustomAttribInformation.length;
	}

	private static int toEngineType(int type) {
		// Any type other than 1 or 2 counts as text, the same default that getCurrentStreamId
		// uses.
		switch (type) {
		case 1:
			return STREAM_AUDIO;
		case 2:
			return STREAM_VIDEO;
		default:
			return STREAM_TEXT;
		}
	}

	private static int getCurrentStreamId(NexContentInformation info, int type) {
		switch (type) {
		case 1:
			return info.mCurrAudioStreamID;
		case 2:
			return info.mCurrVideoStreamID;
		default:
			return info.mCurrTextStreamID;
		}
	}

	private static String toText(NexID3TagText text) {
		if (text == null || text.getTextData() == null) {
			return "";
		}
		// The tag's bytes are read as UTF-8 and trimmed. A name made only of spaces therefore
		// counts as empty, and the caller falls back to the language.
		return new String(text.getTextData(), Charset.forName("UTF-8")).trim();
	}
}
