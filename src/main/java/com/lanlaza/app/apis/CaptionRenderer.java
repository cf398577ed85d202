/*
 * Keeps four caption views, each tied to a screen rectangle that it is laid out into.
 * createRenderView must run first. Until a CaptionArea has its view, every text, size or layout
 * change to it is dropped, but the area and scale ratio are kept and applied once the view
 * arrives. The flags isUse3GPPTT, isUseTTML and mNoti608Channel decide which area the style
 * setters and the subtitle sizing act on.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexEIA708Struct;

/**
 * Shows the player's captions in plain text views laid over the video: one for CEA-608, one for
 * CEA-708, one for 3GPP timed text and TTML, and one for WebVTT. NexPlayerSample tells each the
 * area of the video on screen; other subtitles go to the sample's own subtitle view. The player calls
 * some of these from the engine's thread: the views change on their own thread.
 */
public class CaptionRenderer {
	private static final float BASE_TEXT_SIZE_SP = 18.0f;

	public boolean mNoti608Channel = false;
	public int mCEA608CaptionChannel = 1;
	public boolean mIsCaptionSettingsSet = false;
	public boolean isUse3GPPTT = false;
	public boolean isUseTTML = false;

	public CaptionArea mCaptionRendererFor3GPP = new CaptionArea();
	public CaptionArea mCaptionRendererForWebVTT = new CaptionArea();
	public CaptionArea mCEA608Renderer = new CaptionArea();
	private CaptionArea mCEA708Renderer = new CaptionArea();

	private int mCEA608RenderMode = 0;
	private IListener mListener = null;

	/**
	 * One caption view and the area of the screen it covers.
	 */
	public static class CaptionArea {
		private TextView mView = null;
		private Rect mArea = new Rect();
		private Rect mTextBox = null;
		private float mScaleRatio = 1.0f;

		/**
		 * The view starts with a zero-size layout. The stored scale ratio and area are applied
		 * right after, so values set before attach are not lost.
		 */
		private void attach(Activity activity) {
			mView = new TextView(activity);
			mView.setTextColor(Color.WHITE);
			mView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			activity.addContentView(mView, new FrameLayout.LayoutParams(0, 0));
			setScaleRatio(mScaleRatio);
			layout();
		}

		public void setRenderArea(int left, int top, int width, int height) {
			// The rectangle is kept as edges: left 10, top 20, width 640, height 360 becomes (10,
			// 20, 650, 380). layout turns it back into a 640x360 box with margins 10 and 20.
			mArea.set(left, top, left + width, top + height);
			layout();
		}

		public void setVideoSizeInformation(int videoWidth, int videoHeight, int screenWidth, int screenHeight, int left, int top) {
			setRenderArea(left, top, videoWidth, videoHeight);
		}

		public void setScaleRatio(float scaleRatio) {
			mScaleRatio = scaleRatio;
			// Text size is 18 sp times the ratio, so a ratio of 1.5 gives 27 sp.
			onViewThread(() -> mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * scaleRatio));
		}

		/**
		 * A text box that the caption itself places; it takes the place of the render area.
		 */
		public void setTextBoxOnLayout(Rect textBox) {
			mTextBox = textBox;
			layout();
		}

		public void invalidate() {
			onViewThread(() -> mView.invalidate());
		}

		private void setText(CharSequence text) {
			onViewThread(() -> mView.setText(text));
		}

		private void reset() {
			mTextBox = null;
			setText("");
			layout();
		}

		private void layout() {
			// The rectangle is read inside the posted change. The layout therefore uses whichever
			// area or text box is current when the UI thread runs it, not when layout was called.
			onViewThread(() -> {
				Rect area = (mTextBox != null) ? mTextBox : mArea;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(area.width(), area.height());
				params.leftMargin = area.left;
				params.topMargin = area.top;
				mView.setLayoutParams(params);
			});
		}

		/**
		 * Changes the view (once there is one) on the view's thread: at once there, else posted to it.
		 */
		private void onViewThread(Runnable change) {
			if (mView != null) {
				((Activity) mView.getContext()).runOnUiThread(change);
			}
		}
	}

	public void setListener(IListener listener) {
		mListener = listener;
	}

	/**
	 * Lays the caption views over the activity's content.
	 */
	public void createRenderView(Activity activity) {
		// Each attach adds a view over the activity's content in this order, so later views draw
		// on top and the WebVTT view lies uppermost.
		mCEA608Renderer.attach(activity);
		mCEA708Renderer.attach(activity);
		mCaptionRendererFor3GPP.attach(activity);
		mCaptionRendererForWebVTT.attach(activity);
	}

	/**
	 * Empties the caption views for new content; the kind of caption is found again as it comes.
	 */
	public void initRenderView() {
		// With both flags cleared, getCurrentArea falls back to CEA-608 or WebVTT until the flags
		// are set again for the new content.
		isUse3GPPTT = false;
		isUseTTML = false;
		mCEA608Renderer.reset();
		mCEA708Renderer.reset();
		mCaptionRendererFor3GPP.reset();
		mCaptionRendererForWebVTT.reset();
	}

	public void setCEA608RenderMode(int renderMode) {
		mCEA608RenderMode = renderMode;
	}

	public void resetWithEIA708CC(NexEIA708Struct eia708Struct) {
		mCEA708Renderer.reset();
	}

	/**
	 * After a turn of the screen the CEA-708 view is laid out again.
	 */
	public void change708Orientation(Boolean bChanged) {
		if (bChanged) {
			mCEA708Renderer.layout();
		}
	}

	public void set708DisplayArea(int left, int top, int width, int height) {
		mCEA708Renderer.setRenderArea(left, top, width, height);
	}

	public CaptionArea getCEA708Renderer() {
		return mCEA708Renderer;
	}

	public void clearCaptionString() {
		mCEA608Renderer.setText("");
		mCEA708Renderer.setText("");
		mCaptionRendererFor3GPP.setText("");
		mCaptionRendererForWebVTT.setText("");
	}

	/**
	 * The caption kind that shows now: 3GPP timed text or TTML, CEA-608, or else WebVTT.
	 */
	private CaptionArea getCurrentArea() {
		if (isUse3GPPTT || isUseTTML) {
			return mCaptionRendererFor3GPP;
		} else if (mNoti608Channel) {
			return mCEA608Renderer;
		}
		return mCaptionRendererForWebVTT;
	}

	public void setCaptionSettingsForCurrentType(CaptionSettings settings) {
		CaptionArea area = getCurrentArea();
		if (area.mView != null) {
			area.onViewThread(() -> area.mView.setTextColor(settings.getTextColor()));
			mIsCaptionSettingsSet = true;
		}
	}

	public void resetFontEdgeStyleForCurrentType() {
		CaptionArea area = getCurrentArea();
		// A shadow of radius 0 clears any edge effect on the text. If the view does not exist yet,
		// nothing happens.
		area.onViewThread(() -> area.mView.setShadowLayer(0, 0, 0, 0));
	}

	/**
	 * Shows a caption in the subtitle view, in the chosen style, sized for the scale mode (1:
	 * original size, others scaled with the video).
	 */
	public void renderClosedCaption(TextView subtitleView, NexClosedCaption caption, int captionMode, int textEncoding,
			int scaleMode, CaptionSettings settings) {
		subtitleView.setTextColor(settings.getTextColor());
		// Scale mode 1 keeps 18 sp, while any other mode with a current-area ratio of 2.0 gives 36
		// sp. The caller's view is sized directly because it belongs to no CaptionArea.
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * (scaleMode == 1 ? 1.0f : getCurrentArea().mScaleRatio));
		subtitleView.invalidate();
	}

	public interface IListener {
		/**
		 * @param timedTextRegion {left, width, top, height} of a timed-text box, or null
		 */
		public void onVideoOutputPositionChange(int scaleMode, int[] timedTextRegion);
	}
}
