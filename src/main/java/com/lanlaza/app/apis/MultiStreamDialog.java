/*
 * Shows a top-level list of audio, video and text entries with their stream counts; picking one
 * opens a single-choice list of that kind of stream. Each sub-list is built from the content
 * information by the extractor, with Disable and sometimes Enable rows put before the stream
 * descriptions. The preselected row is computed from the current stream ID and stream index. Row
 * clicks reach the listener as positions in the combined list, so the listener must read them with
 * the same row layout. The three sub-dialogs are kept in fields so dismiss() can close whichever
 * is open.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanlaza.app.nexplayersample.R;
import com.lanlaza.nexplayerengine.NexContentInformation;

import java.util.Arrays;

/**
 * MultiStreamDialog.java
 * 
 * This class shows multi stream dialog.
 * This dialog shows three multi stream choice list.
 * 1. Audio stream list.
 * 2. Video stream list.
 * 3. Text stream list.(Caption is include).
 */
public class MultiStreamDialog {
	private Activity mActivity = null;
	private IMultiStreamListener mListener = null;
	
	private PlayerSampleUtils mPlayerUtils = null;
	
	private AlertDialog mAudioStreamDialog = null;
	private AlertDialog mVideoStreamDialog = null;
	private AlertDialog mTextStreamDialog = null;
	
	/**
	 * Text count shown when the renderer flags a 608 caption channel; it equals the eight channel
	 * labels in the text list.
	 */
	private final int CEA608_CHANNEL_COUNT = 8;
	
	
	/**
	 * Shared zero-length default for both halves of each list, so a half that is never filled adds
	 * no rows when the halves are concatenated.
	 */
	private static final String[] empty = new String[0];
	
	public enum MULTISTREAM_BUTTON {
		OK, CANCEL
	}
	
	/**
	 * MultiStreamDialog Class Constructor.
	 * @param activity PlayerActivity Instance
	 */
	public MultiStreamDialog(Activity activity) {
		this.mActivity = activity;
		this.mPlayerUtils = PlayerSampleUtils.sharedInstance();
	}
	
	public void dismiss() {
		dismissAudioDialog();
		dismissVideoDialog();
		dismissTextDialog();
	}
	
	private void dismissAudioDialog() {
		if(mAudioStreamDialog != null && mAudioStreamDialog.isShowing())
			mAudioStreamDialog.dismiss();		
	}

	private void dismissVideoDialog() {
		if(mVideoStreamDialog != null && mVideoStreamDialog.isShowing())
			mVideoStreamDialog.dismiss();		
	}

	private void dismissTextDialog() {
		if(mTextStreamDialog != null && mTextStreamDialog.isShowing())
			mTextStreamDialog.dismiss();		
	}
			
	/**
	 * AUDIO_ONLY and VIDEO_ONLY are stream-type codes passed to the extractor and compared with
	 * info.mMediaType; text uses 0. STREAM_OFF is the current-ID value that means the stream is
	 * turned off.
	 */
	private final int AUDIO_ONLY = 1;
	private final int VIDEO_ONLY = 2;
	private final int STREAM_OFF = -2;
		
	
	/**
	 * The array length follows the multi_list_array resource, and slots 0 to 2 are always written,
	 * so that resource needs at least three entries.
	 */
	private int[] getStreamCountArray(NexContentInformation info, CaptionRenderer ccr) {
		int[] streamCountArray = new int[mActivity.getResources().getStringArray(R.array.multi_list_array).length];
		
		streamCountArray[0] = NexContentInfoExtractor.getCurStreamStatus(info, AUDIO_ONLY).streamCount;
		streamCountArray[1] = NexContentInfoExtractor.getCurStreamStatus(info, VIDEO_ONLY).streamCount;
		// With the 608 flag set, the text count is the fixed channel count instead of the
		// content's text stream count.
		if(ccr.mNoti608Channel) {
			streamCountArray[2] = CEA608_CHANNEL_COUNT;
		} else {
			// 0 is the text stream type
			streamCountArray[2] = NexContentInfoExtractor.getCurStreamStatus(info, 0).streamCount;		
		}
		return streamCountArray;
	}
	
	
	/**
	 * show multi stream dialog.
	 * @param info NexContentInformation instance.
	 * @param ccr CaptionRenderer instance.
	 * @param listener IMultiStreamListener instance.
	 */
	public void show(final NexContentInformation info, final CaptionRenderer ccr, IMultiStreamListener listener)
	{
		// The listener is replaced before the null check, so a null info still updates it but
		// shows nothing.
		this.mListener = listener;
		
		if(info != null) {			
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			MultiListAdapter multlistAdapter = new MultiListAdapter(mActivity, R.layout.multi_row, 
					Arrays.asList(mActivity.getResources().getStringArray(R.array.multi_list_array)),
							getStreamCountArray(info, ccr));
			
			// Audio and video rows are enabled only when such a stream exists; the text row is
			// always enabled.
			multlistAdapter.setEnable(0, NexContentInfoExtractor.isStreamExist(info, AUDIO_ONLY));
			multlistAdapter.setEnable(1, NexContentInfoExtractor.isStreamExist(info, VIDEO_ONLY));
			multlistAdapter.setEnable(2, true);
			
			builder.setTitle(mActivity.getResources().getString(R.string.multi_track_title));
			// The row position picks the sub-dialog: 0 audio, 1 video, 2 text, matching the order
			// of the counts array.
			builder.setAdapter(multlistAdapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					switch (which) {
					
					case 0:
						showAudioMultiStream(info);
						break;
						
					case 1:
						showVideoMultiStream(info);
						break;

					case 2:
						showTextMultiStream(info, ccr);
						break;

					}
				}
			});
			
			AlertDialog mainDialog = builder.create();
			mainDialog.show();
		}
	}
	
	/**
	 * The rows take one of three layouts, and curStreamIndex must point into the combined array.
	 * With no audio streams, the list is Disable then Enable, with Enable selected unless the ID
	 * is STREAM_OFF. In audio-only content it is the descriptions alone, using streamIndex
	 * directly, or row 0 when off. In other content it is Disable then the descriptions, so
	 * streamIndex 1 becomes row 2.
	 */
	private void showAudioMultiStream(final NexContentInformation info) {
		
		AlertDialog.Builder audioStreamDialog = new AlertDialog.Builder(mActivity);
		audioStreamDialog.setTitle("AudioStream");
		NexContentInfoExtractor.StreamStatus curStreamStatus = NexContentInfoExtractor.getCurStreamStatus(info, AUDIO_ONLY);
		
		String[] textsDisableEnable = empty;
		String[] arrStrAudioStream = empty;
		
		int curStreamIndex = 0;
		
		if(curStreamStatus.streamCount == 0) {

			textsDisableEnable = new String[2];
			textsDisableEnable[0] = mActivity.getString(R.string.multi_stream_disable);
			textsDisableEnable[1] = mActivity.getString(R.string.multi_stream_enable);
			if(info.mCurrAudioStreamID == STREAM_OFF) {
				curStreamIndex = 0;
			} else {
				curStreamIndex = 1;
			}
		} else {
			
			if (info.mMediaType == AUDIO_ONLY) {
				if(info.mCurrAudioStreamID == STREAM_OFF) {
					curStreamIndex = 0;
				} else {
					curStreamIndex = curStreamStatus.streamIndex;
				}
			}
			else {
				textsDisableEnable = new String[1];
				textsDisableEnable[0] = mActivity.getString(R.string.multi_stream_disable);
				if(info.mCurrAudioStreamID == STREAM_OFF) {
					curStreamIndex = 0;
				} else {
					curStreamIndex = curStreamStatus.streamIndex+1;											
				}
	
			}

			arrStrAudioStream =  NexContentInfoExtractor.getStreamDescList(info, AUDIO_ONLY, curStreamStatus.streamCount);
		}
		
		// Prepended labels come first, so every position reported to the listener counts them.
		arrStrAudioStream = mPlayerUtils.concatStringArrays(textsDisableEnable, arrStrAudioStream);
		
		// A row click reports OK with the clicked position and does not close the dialog. Cancel
		// passes DialogInterface's negative-button constant as the item.
		audioStreamDialog.setSingleChoiceItems(arrStrAudioStream, curStreamIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(MultiStreamDialog.this.mListener != null) {
							MultiStreamDialog.this.mListener.onAudioStreamDialogUpdated(MULTISTREAM_BUTTON.OK, whichButton);
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(MultiStreamDialog.this.mListener != null) {
							MultiStreamDialog.this.mListener.onAudioStreamDialogUpdated(MULTISTREAM_BUTTON.CANCEL, whichButton);
						}
					}
				});
		
		mAudioStreamDialog = audioStreamDialog.create();
		mAudioStreamDialog.show();		
	}

	/**
	 * Uses the same three row layouts as the audio list, keyed on VIDEO_ONLY and the current video
	 * stream ID.
	 */
	private void showVideoMultiStream(final NexContentInformation info) {

		AlertDialog.Builder videoStreamDialog = new AlertDialog.Builder(mActivity);
		videoStreamDialog.setTitle("VideoStream");
		NexContentInfoExtractor.StreamStatus curStreamStatus = NexContentInfoExtractor.getCurStreamStatus(info, VIDEO_ONLY);
		
		String[] textsDisableEnable = empty;
		String[] arrStrVideoStream = empty;
		
		int curStreamIndex = 0;
		
		if(curStreamStatus.streamCount == 0) {

			textsDisableEnable = new String[2];
			textsDisableEnable[0] = mActivity.getString(R.string.multi_stream_disable);
			textsDisableEnable[1] = mActivity.getString(R.string.multi_stream_enable);
			if(info.mCurrVideoStreamID == STREAM_OFF) {
				curStreamIndex = 0;
			} else {
				curStreamIndex = 1;
			}
		} else {
			
			if (info.mMediaType == VIDEO_ONLY) {
				if(info.mCurrVideoStreamID == STREAM_OFF) {
					curStreamIndex = 0;
				} else {
					curStreamIndex = curStreamStatus.streamIndex;
				}
			}
			else {
				textsDisableEnable = new String[1];
				textsDisableEnable[0] = mActivity.getString(R.string.multi_stream_disable);
				if(info.mCurrVideoStreamID == STREAM_OFF) {
					curStreamIndex = 0;
				} else {
					curStreamIndex = curStreamStatus.streamIndex+1;											
				}
	
			}

			arrStrVideoStream =  NexContentInfoExtractor.getStreamDescList(info, VIDEO_ONLY, curStreamStatus.streamCount);
		}
		
		arrStrVideoStream = mPlayerUtils.concatStringArrays(textsDisableEnable, arrStrVideoStream);
		
		videoStreamDialog.setSingleChoiceItems(arrStrVideoStream, curStreamIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(MultiStreamDialog.this.mListener != null) {
							MultiStreamDialog.this.mListener.onVideoStreamDialogUpdated(MULTISTREAM_BUTTON.OK, whichButton);
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(MultiStreamDialog.this.mListener != null) {
							MultiStreamDialog.this.mListener.onVideoStreamDialogUpdated(MULTISTREAM_BUTTON.CANCEL, whichButton);
						}
					}
				});
		
		mVideoStreamDialog =videoStreamDialog.create();
		mVideoStreamDialog.show();		
	}
	
	private void showTextMultiStream(final NexContentInformation info, final CaptionRenderer ccr) {
	
		AlertDialog.Builder textStreamDialog = new AlertDialog.Builder(mActivity);
		textStreamDialog.setTitle("TextStream");
		
		String[] textsDisableEnable = empty;
		String[] arrStrTextStream = empty;
		
		int curStreamIndex = 0;
		
		// With a 608 channel flagged, the list is Disable plus eight fixed labels. The renderer's
		// current channel is used directly as the row, so 3 selects CH3.
		if(ccr.mNoti608Channel) {

			String[] cea608Strings = {
					mActivity.getString(R.string.multi_stream_disable),
					"CH1", "CH2", "CH3", "CH4",
					"Text1", "Text2", "Text3", "Text4"
			};
			
			arrStrTextStream = cea608Strings;
			curStreamIndex = ccr.mCEA608CaptionChannel;
		} else {
			
			// 0 is the text stream type
			NexContentInfoExtractor.StreamStatus curStreamStatus = NexContentInfoExtractor.getCurStreamStatus(info, 0);
			
			// With no text streams, the list is Disable then Enable. Otherwise it is Disable then
			// the descriptions, with streamIndex shifted by one. Unlike audio and video, no
			// media-type case drops the Disable row.
			if(curStreamStatus.streamCount == 0) {
				arrStrTextStream = new String[2];
				arrStrTextStream[0] = mActivity.getString(R.string.multi_stream_disable);
				arrStrTextStream[1] = mActivity.getString(R.string.multi_stream_enable);
				if(info.mCurrTextStreamID == STREAM_OFF) {
					curStreamIndex = 0;
				} else {
					curStreamIndex = 1;
				}
			} else {
				textsDisableEnable = new String[1];
				textsDisableEnable[0] = mActivity.getString(R.string.multi_stream_disable);
				arrStrTextStream =  NexContentInfoExtractor.getStreamDescList(info, 0, curStreamStatus.streamCount);
				if(info.mCurrTextStreamID == STREAM_OFF) {
					curStreamIndex = 0;					
				} else {
					curStreamIndex = curStreamStatus.streamIndex+1;
				}
			}
			
			// Concatenation runs only on this path, because the 608 array already starts with its
			// own Disable row.
			arrStrTextStream = mPlayerUtils.concatStringArrays(textsDisableEnable, arrStrTextStream);
			
		}
		textStreamDialog.setSingleChoiceItems(arrStrTextStream, curStreamIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(MultiStreamDialog.this.mListener != null) {
							MultiStreamDialog.this.mListener.onTextStreamDialogUpdated(MULTISTREAM_BUTTON.OK, whichButton);
						}
					}
				});
		// The Cancel button is added only to the non-608 list.
		if(!ccr.mNoti608Channel) {
		textStreamDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(MultiStreamDialog.this.mListener != null) {
					MultiStreamDialog.this.mListener.onTextStreamDialogUpdated(MULTISTREAM_BUTTON.CANCEL, whichButton);
				}
				}
			});
		}
		
		
		// Storing the new dialog lets dismiss() close it. Opening the list again replaces the
		// stored reference.
		mTextStreamDialog = textStreamDialog.create();
		mTextStreamDialog.show();		
	}

	/**
	 * Interface Definition of call back when click action on audio video and text multi list.
	 */
	public interface IMultiStreamListener {
		/**
		 * When Audio list button is clicked.
		 * @param button, MULTISTREAM_BUTTON
		 * @param whichItem , int clicked position of audio multi list.
		 */
		public void onAudioStreamDialogUpdated(MULTISTREAM_BUTTON button, int whichItem);
		/**
		 * When Video list button is clicked.
		 * @param button, MULTISTREAM_BUTTON
		 * @param whichItem , int clicked position of video multi list.
		 */
		public void onVideoStreamDialogUpdated(MULTISTREAM_BUTTON button, int whichItem);
		/**
		 * When Text list button is clicked.
		 * @param button, MULTISTREAM_BUTTON
		 * @param whichItem , int clicked position of text multi list.
		 */
		public void onTextStreamDialogUpdated(MULTISTREAM_BUTTON button, int whichItem);
	}

}
