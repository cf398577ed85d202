/*
 * Implements a full-screen remote control that turns taps, held keys, a joystick-style direction
 * pad and a rotary dial into key codes sent through IPTVClientDLNAManager to the selected
 * renderer, or into text sent as content while the edit panel is open. onCreate registers for
 * device-list events, then initilize binds the views, reads repeat intervals from
 * ClientSwithConfig, wires the dial and the listeners and slides the three panels in. Most key
 * paths go through sendKeyCode, which opens the device chooser popup instead of sending when no
 * renderer is selected; the volume and channel handler makes the same check itself. The back key,
 * a touch in an empty gap or a touch on a transparent panel pixel either leaves edit mode or
 * starts the slide-out animations, and the end of those animations finishes the activity.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.ui.RotatableView.EventAction;
import com.talletia.iptvclient.android.baseclient.ui.RotatableView.RotatableView;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Acts as both click and touch handler for its own widgets: clicks cover the one-shot keys and
 * touches cover the hold-to-repeat volume and channel keys.
 */
public class RemoteCtrlActivity extends IPTVClientBaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	private static final String LOG_TAG = "RemoteCtrlActivity";

	private RelativeLayout m_rlayoutLeft = null;
	private FrameLayout m_rlayoutRight = null;

	private final String TAG = LOG_TAG;
	private TextView m_tvewVolumeUp = null;
	private TextView m_tvewVolumeDown = null;
	private TextView m_tvewChannelUp = null;
	private TextView m_tvewChannelDown = null;
	private TextView m_tvewDirection = null;
	private TextView m_tvewNumber1 = null;
	private TextView m_tvewNumber2 = null;
	private TextView m_tvewNumber3 = null;
	private TextView m_tvewNumber4 = null;
	private TextView m_tvewNumber5 = null;
	private TextView m_tvewNumber6 = null;
	private TextView m_tvewNumber7 = null;
	private TextView m_tvewNumber8 = null;
	private TextView m_tvewNumber9 = null;
	private TextView m_tvewNumber0 = null;
	private TextView m_tvewBack = null;
	private TextView m_tvewHome = null;
	private ImageButton m_tvewReverse = null;
	private TextView m_tvewok = null;
	private ImageButton m_imgBtnEdit = null;
	private RelativeLayout m_rlayoutDirectionCtlRegion = null;
	private RotatableView m_rotateView = null;
	private Animation m_animLeftIn = null;
	private Animation m_animLeftOut = null;
	private Animation m_animRightIn = null;
	private Animation m_animRightOut = null;
	private Animation m_animKeyIn = null;
	private Animation m_animKeyOut = null;
	private String m_strUdn = "";
	private double m_dRawX = 0;
	private double m_dRawY = 0;
	private boolean m_isInsizeBtn = false;
	/**
	 * Set while the slide-out runs, or while the keypad slides away to enter edit mode, so that
	 * dismiss starts the exit animations only once; onResume clears it.
	 */
	private boolean m_isAnimaionShowing = false;
	/**
	 * True while the text edit panel replaces the keypad. Each outside tap, transparent-pixel tap
	 * and back key checks it first and leaves edit mode instead of dismissing.
	 */
	private boolean m_isEidtState = false;
	private RelativeLayout m_rlayoutKeybord = null;
	private RelativeLayout m_rlayoutEdit = null;
	private EditText m_editTxt = null;
	private SparseArray<Integer> mArray = null;
	private RelativeLayout m_rlayoutAnimation = null;
	/**
	 * Holds the renderers from the latest device-list event. The same list object is passed to the
	 * chooser popup, which is told to refresh after each refill.
	 */
	private ArrayList<DMR> mListSTB = null;
	private ImageButton m_imgBtnGetVideo = null;
	private ImageButton m_imgBtnAniamtion = null;

	private IPTVClientEventListener mCheckSTBListener = null;

	private SetStbPopupWindow mSetSTBWindow = null;

	/**
	 * Screen-position centre of the direction pad and the farthest the knob centre may move from
	 * it. initCircleData computes them at the first touch, and 0 in miCircleCtrX means they have
	 * not been computed yet.
	 */
	private int miCircleCtrX = 0;
	private int miCircleCtrY = 0;
	private int miRadii = 0;

	/**
	 * mTimer carries every direction auto-repeat task for the life of the activity and is
	 * cancelled only in onDestroy; mTask is the task of the current press.
	 */
	private Timer mTimer = null;
	private TimerTask mTask = null;

	/**
	 * Direction of the previous and the current sample, or -1 when no press is active; the repeat
	 * task compares them to detect a change of direction between ticks.
	 */
	private int miLastDirection = -1;
	private int miCurDirection = -1;
	/**
	 * mbDirectionChange makes the repeat task skip the first send that falls due after a direction
	 * change. mbKeepChange records that the repeat task already sent a key during this press, so
	 * the release sends none.
	 */
	private boolean mbDirectionChange = false;
	private boolean mbKeepChange = false;

	/**
	 * Values returned by judgeDirection and consumed by sendDirectionKey; judgeDirection never
	 * produces CENTER.
	 */
	private final static int INT_REMOTE_DIRECTION_UP = 0;
	private final static int INT_REMOTE_DIRECTION_DOWN = 1;
	private final static int INT_REMOTE_DIRECTION_LEFT = 2;
	private final static int INT_REMOTE_DIRECTION_RIGHT = 3;
	private final static int INT_REMOTE_DIRECTION_CENTER = 4;

	// 摇杆方向键自动发送时间 变量
	int iDirectionAutoSendTime = 500;

	// 音量 频道 自动发送时间 变量
	int iChannelAutoSendTime = 1000;
	int iVolAutoSendTime = 200;

	// 音量 自动发送的 每次changed改变幅度 变量
	int iVolScrollChangeStep = 5;

	/**
	 * Repeats a held volume or channel key; it is replaced on each press and cancelled and cleared
	 * on release.
	 */
	Timer tChannelandVolAutoSendTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogEx.d(LOG_TAG, "onCreate start");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remote_activity_main);
		// Device events are registered before any widget exists, so the listener checks
		// mSetSTBWindow for null before refreshing it.
		initDLNA();
		initilize();

		getResources().getDisplayMetrics();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the dismiss guard so that a later back key or outside tap can start the exit
		// animations again.
		m_isAnimaionShowing = false;
	}


	@Override
	public boolean onKeyBack(int iKeyCode, KeyEvent event) {
		LogEx.d(LOG_TAG, "onKeyBack");
		if (m_isEidtState) {
			m_isEidtState = !m_isEidtState;
			m_rlayoutKeybord.setVisibility(View.VISIBLE);
			m_rlayoutEdit.setVisibility(View.GONE);
			m_imgBtnEdit.setVisibility(View.VISIBLE);
			m_editTxt.setText("");
			m_rlayoutKeybord.startAnimation(m_animKeyIn);
		} else {
			dismiss();
		}
		return true;
	}

	private int lastX;
	private int lastY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {


		// 记录坐标位置
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			float fCurrentX = event.getX();
			float fCurrentY = event.getY();

			lastX = (int) event.getX();
			lastY = (int) event.getY();

			if ((fCurrentX > m_rlayoutLeft.getRight() && fCurrentX < m_rlayoutKeybord
					.getLeft())
					|| (fCurrentX > m_rlayoutKeybord.getRight() && fCurrentX < m_rlayoutRight
							.getLeft())
					|| (fCurrentX > m_rlayoutKeybord.getLeft()
							&& fCurrentX < m_rlayoutKeybord.getRight() 
					&& fCurrentY > m_rlayoutKeybord.getBottom())) {
				if (m_isEidtState) {
					m_isEidtState = !m_isEidtState;
					m_rlayoutKeybord.setVisibility(View.VISIBLE);
					m_rlayoutEdit.setVisibility(View.GONE);
					m_imgBtnEdit.setVisibility(View.VISIBLE);
					m_editTxt.setText("");
					m_rlayoutKeybord.startAnimation(m_animKeyIn);
				} else {
					dismiss();
				}
				return true;
			}
			break;

		default:
			return super.dispatchTouchEvent(event);
		}

		// 不消费TouchEvent 向下分发
		return super.dispatchTouchEvent(event);

	}

	/**
	 * Order matters here. bindWidget must run before the dial is configured, and the animations
	 * must be loaded before setWidgetListener attaches listeners to m_animRightOut and
	 * m_animKeyOut.
	 */
	private void initilize() {
		LogEx.d(LOG_TAG, "initilize start");
		bindWidget();

		// 配置 摇杆方向键自动发送时间间隔
		String strDirectionAutoSendTime = ClientSwithConfig.getDirectionAutoSendTime();
		// Each config value is parsed with parseInt; a null or non-numeric string throws, and the
		// catch assigns a fixed fallback.
		try
		{
			iDirectionAutoSendTime = Integer.parseInt(strDirectionAutoSendTime);
		}catch (Exception e) 
		{
			e.printStackTrace();
			iDirectionAutoSendTime = 500;
		}
		

		// 配置 音量/频道 自动发送时间间隔
		String strChannelAutoSendTime = ClientSwithConfig.getChannelAutoSendTime();
		try
		{
			iChannelAutoSendTime = Integer.parseInt(strChannelAutoSendTime);
		}catch (Exception e) 
		{
			e.printStackTrace();
			iChannelAutoSendTime = 1000;
		}
		String strVolAutoSendTime = ClientSwithConfig.getVolAutoSendTime();
		try
		{
			iVolAutoSendTime = Integer.parseInt(strVolAutoSendTime);
		}catch (Exception e) 
		{
			e.printStackTrace();
			iVolAutoSendTime = 200;
		}


		String strVolScrollChangeStep = ClientSwithConfig.getVolScrollAutoSendStep();
		try
		{
			iVolScrollChangeStep = Integer.parseInt(strVolScrollChangeStep);
		}catch (Exception e) 
		{
			e.printStackTrace();
			iVolScrollChangeStep = 200;
		}

		m_animLeftIn = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		m_animLeftOut = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out);

		m_animRightIn = AnimationUtils.loadAnimation(this,
				R.anim.push_right_in);
		m_animRightOut = AnimationUtils.loadAnimation(this,
				R.anim.push_right_out);

		m_animKeyIn = AnimationUtils.loadAnimation(this,
				R.anim.push_top_dwon);
		m_animKeyOut = AnimationUtils.loadAnimation(this,
				R.anim.push_top_up);

		// The dial uses four bitmaps: a static background, a play button drawn normal or pressed,
		// and a ring shown only while a drag on the dial is under way.
		Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.remote_control_activity_play_container_bg);
		Bitmap foregroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.remote_control_activity_btn_play);
		Bitmap foregroundBitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.remote_control_activity_btn_play_selected);
		Bitmap rotatableBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.remote_control_a_click);
		m_rotateView.setBackgroundBmp(backgroundBitmap);
		m_rotateView.setForegroundBmp(foregroundBitmap);
		m_rotateView.setRotatableBmp(rotatableBitmap);
		m_rotateView.init();
		m_rotateView.setEventAction(new EventAction() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {

					// The halves are integer divisions done before widening to double, so odd
					// sizes round down.
					double centerX = backgroundBitmap.getWidth() / 2;
					double centerY = backgroundBitmap.getHeight() / 2;
					double posX = event.getX();
					double posY = event.getY();
					double distance = (posX - centerX) * (posX - centerX)
							+ (posY - centerY) * (posY - centerY);
					double r = foregroundBitmap.getWidth() / 2;
					if (distance < r * r) {

						m_rotateView.setForegroundBmp(foregroundBitmap2);
						if (null != IPTVClientDLNAManager.getInstance()) {

							sendKeyCode(4103);
						}
						break;
					}
					m_rotateView.setRotatableBmp(rotatableBitmap);
					break;
				}
				// While dragging, each completed 90 degrees sends 4102 in gesture orientation 0
				// and 4104 in orientation 1. Resetting the angle to 0 means the next key needs
				// another quarter turn, so a continuous turn keeps emitting one key per quarter
				// turn.
				case MotionEvent.ACTION_MOVE: {
					LogEx.d(LOG_TAG, "getRotatedDegree="
							+ m_rotateView.getRotatedDegree());
					if (m_rotateView.getGestureOrientation() == 0
							&& m_rotateView.getRotatedDegree() >= 90) {
						m_rotateView.setRotatedDegree(0);

						if (null != IPTVClientDLNAManager.getInstance()) {

							sendKeyCode(4102);
						}
					}

					if (m_rotateView.getGestureOrientation() == 1
							&& m_rotateView.getRotatedDegree() >= 90) {
						m_rotateView.setRotatedDegree(0);
						if (null != IPTVClientDLNAManager.getInstance()) {

							sendKeyCode(4104);
						}

					}
					break;
				}
				// Release restores the unpressed button, hides the ring and resets the angle,
				// whether or not a key was sent.
				case MotionEvent.ACTION_UP:
					m_rotateView.setForegroundBmp(foregroundBitmap);
					m_rotateView.setRotatableBmp(null);
					m_rotateView.setRotatedDegree(0);

					break;
				}
				return false;
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				return false;
			}

			@Override
			public boolean onFocusChanged(boolean gainFocus, int direction,
					Rect previouslyFocusedRect) {
				return false;
			}
		});
		m_rotateView.setRotatableItemOffset(0, DisplayManager.getRealWidth(-110));

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getWidth();
		display.getHeight();

		// Keeps the ring hidden until a press on the dial outside the play button shows it.
		m_rotateView.setRotatableBmp(null);

		// Created once here so that all the direction pad's repeat tasks can be scheduled on it.
		mTimer = new Timer();
		show();
		setWidgetListener();

	}

	private void bindWidget() {
		LogEx.d(LOG_TAG, "bindWidget start");
		m_rlayoutLeft = (RelativeLayout) findViewById(R.id.remote_activity_main_rlayout_left);
		// Samples the background bitmap at the touch position, and a pixel with alpha below 30
		// counts as empty space around the panel's shape. Such a touch either leaves edit mode and
		// consumes the event, or dismisses the screen and lets the event continue. The panel
		// background must be a BitmapDrawable for the cast to succeed.
		m_rlayoutLeft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean bClickTransparent = false;

				Bitmap iv = ((BitmapDrawable) v.getBackground()).getBitmap();
				Integer x = Float.valueOf(event.getX()).intValue();
				Integer y = Float.valueOf(event.getY()).intValue();
				int color = iv.getPixel(x, y);
				LogEx.w(LOG_TAG, "color: " + color);

				if (Color.alpha(color) < 30) {
					if (m_isEidtState) {
						bClickTransparent = true;
						m_isEidtState = !m_isEidtState;
						m_rlayoutKeybord.setVisibility(View.VISIBLE);
						m_rlayoutEdit.setVisibility(View.GONE);
						m_imgBtnEdit.setVisibility(View.VISIBLE);
						m_editTxt.setText("");
						m_rlayoutKeybord.startAnimation(m_animKeyIn);

					} else {
						dismiss();
					}
				}

				return bClickTransparent;
			}
		});

		m_rlayoutRight = (FrameLayout) findViewById(R.id.remote_activity_main_flayout_right);

		// Applies the same transparent-pixel test to the right panel, which holds the direction
		// pad.
		m_rlayoutRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean bClickTransparent = false;

				Bitmap iv = ((BitmapDrawable) v.getBackground()).getBitmap();
				Integer x = Float.valueOf(event.getX()).intValue();
				Integer y = Float.valueOf(event.getY()).intValue();
				int color = iv.getPixel(x, y);
				LogEx.w(LOG_TAG, "color: " + color);

				if (Color.alpha(color) < 30) {
					if (m_isEidtState) {
						bClickTransparent = true;
						m_isEidtState = !m_isEidtState;
						m_rlayoutKeybord.setVisibility(View.VISIBLE);
						m_rlayoutEdit.setVisibility(View.GONE);
						m_imgBtnEdit.setVisibility(View.VISIBLE);
						m_editTxt.setText("");
						m_rlayoutKeybord.startAnimation(m_animKeyIn);

					} else {
						dismiss();
					}
				}

				return bClickTransparent;
			}
		});
		m_rlayoutKeybord = (RelativeLayout) findViewById(R.id.remote_activity_main_rlayout_keybord);
		m_tvewBack = (TextView) findViewById(R.id.remote_control_activity_tvew_back);
		m_tvewHome = (TextView) findViewById(R.id.remote_control_activity_tvew_home);

		m_tvewVolumeUp = (TextView) findViewById(R.id.remote_control_activity_tvew_volume_up);
		m_tvewVolumeDown = (TextView) findViewById(R.id.remote_control_activity_tvew_volume_down);

		m_tvewChannelUp = (TextView) findViewById(R.id.remote_control_activity_tvew_channel_up);
		m_tvewChannelDown = (TextView) findViewById(R.id.remote_control_activity_tvew_channel_down);

		m_rlayoutDirectionCtlRegion = (RelativeLayout) findViewById(R.id.remote_control_activity_rlayout_direction_container);

		m_rotateView = (RotatableView) findViewById(R.id.remote_control_activity_rotate_view_pause_play);
		m_tvewDirection = (TextView) findViewById(R.id.remote_control_activity_tvew_direction_button);

		m_tvewNumber1 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_1);
		m_tvewNumber2 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_2);
		m_tvewNumber3 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_3);
		m_tvewNumber4 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_4);
		m_tvewNumber5 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_5);
		m_tvewNumber6 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_6);
		m_tvewNumber7 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_7);
		m_tvewNumber8 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_8);
		m_tvewNumber9 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_9);
		m_tvewNumber0 = (TextView) findViewById(R.id.remote_control_activity_tvew_key_0);
		m_tvewReverse = (ImageButton) findViewById(R.id.remote_control_activity_tvew_key_reverse);
		m_tvewok = (TextView) findViewById(R.id.remote_control_activity_tvew_key_ok);
		m_imgBtnEdit = (ImageButton) findViewById(R.id.remote_control_activity_imgbtn_edit);
		m_rlayoutEdit = (RelativeLayout) findViewById(R.id.remote_control_activity_rlayout_edit);
		m_editTxt = (EditText) findViewById(R.id.remote_control_activity_edittxt);
		m_rlayoutAnimation = (RelativeLayout) findViewById(R.id.remote_control_activity_rlayout_animation);
		// The animation container starts hidden. It holds one image button and is the anchor view
		// when the device chooser popup is shown.
		m_rlayoutAnimation.setVisibility(View.GONE);

		m_imgBtnAniamtion = new ImageButton(this);
		m_imgBtnAniamtion
				.setBackgroundResource(R.drawable.remote_activity_getvideo_btn);

		m_rlayoutAnimation.addView(m_imgBtnAniamtion);

	}

	/**
	 * Volume and channel views get both listeners: onTouch sends and repeats their keys, while
	 * onClick has no case for their ids. The pad region and the knob get m_directionTouchListener
	 * for drag gestures in addition to the click listener.
	 */
	private void setWidgetListener() {
		LogEx.d(LOG_TAG, "setWidgetListener start");
		m_tvewBack.setOnClickListener(this);
		m_tvewHome.setOnClickListener(this);

		m_tvewVolumeUp.setOnClickListener(this);
		m_tvewVolumeDown.setOnClickListener(this);
		m_tvewChannelUp.setOnClickListener(this);
		m_tvewChannelDown.setOnClickListener(this);

		m_tvewVolumeUp.setOnTouchListener(this);
		m_tvewVolumeDown.setOnTouchListener(this);
		m_tvewChannelUp.setOnTouchListener(this);
		m_tvewChannelDown.setOnTouchListener(this);

		m_rlayoutDirectionCtlRegion.setOnClickListener(this);
		m_tvewDirection.setOnClickListener(this);

		m_tvewNumber1.setOnClickListener(this);
		m_tvewNumber2.setOnClickListener(this);
		m_tvewNumber3.setOnClickListener(this);

		m_tvewNumber4.setOnClickListener(this);
		m_tvewNumber5.setOnClickListener(this);
		m_tvewNumber6.setOnClickListener(this);
		m_tvewNumber7.setOnClickListener(this);
		m_tvewNumber8.setOnClickListener(this);
		m_tvewNumber9.setOnClickListener(this);
		m_tvewNumber0.setOnClickListener(this);
		m_tvewReverse.setOnClickListener(this);
		m_tvewok.setOnClickListener(this);

		m_imgBtnEdit.setOnClickListener(this);
		m_rlayoutDirectionCtlRegion.setOnTouchListener(m_directionTouchListener);
		m_tvewDirection.setOnTouchListener(m_directionTouchListener);
		m_tvewDirection.setOnClickListener(this);



		// The end of the right panel's slide-out finishes the activity, so dismiss closes the
		// screen only through this callback.
		m_animRightOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RemoteCtrlActivity.this.finish();

			}
		});

		// Sends the whole current text after each change, not just the edited characters. An empty
		// field sends a single space, which also happens when leaving edit mode clears the text.
		m_editTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String strSend = m_editTxt.getText().toString();
				if (strSend.length() > 0) {
					IPTVClientDLNAManager.getInstance().sendContent(strSend);
				} else {
					IPTVClientDLNAManager.getInstance().sendContent(" ");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The keypad's slide-up is shared by dismiss and by entering edit mode. Only in edit mode
		// does its end swap the keypad for the edit panel and clear the guard that the edit click
		// set.
		m_animKeyOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (m_isEidtState) {
					m_isAnimaionShowing = false;
					m_rlayoutKeybord.setVisibility(View.GONE);
					m_rlayoutEdit.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Starts the three slide-in animations together; initilize calls it once, after the animations
	 * are loaded.
	 */
	public void show() {
		LogEx.d(LOG_TAG, "show start");
		m_rlayoutLeft.startAnimation(m_animLeftIn);
		m_rlayoutRight.startAnimation(m_animRightIn);
		m_rlayoutKeybord.startAnimation(m_animKeyIn);
	}

	/**
	 * Starts the three slide-out animations at most once per guard cycle. Every caller reaches it
	 * only when not in edit mode, so the keypad animation's end does nothing on this path.
	 */
	public void dismiss() {
		LogEx.d(LOG_TAG, "dismiss start");
		if (!m_isAnimaionShowing) {
			m_isAnimaionShowing = !m_isAnimaionShowing;
			m_rlayoutLeft.startAnimation(m_animLeftOut);
			m_rlayoutRight.startAnimation(m_animRightOut);
			m_rlayoutKeybord.startAnimation(m_animKeyOut);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remote_control_activity_tvew_direction_button:
			sendKeyCode(4100);
			break;
		case R.id.remote_control_activity_tvew_back:
			sendKeyCode(4101);
			break;
		case R.id.remote_control_activity_tvew_home:
			sendKeyCode(4105);
			break;
		case R.id.remote_control_activity_imgbtn_edit:
			m_isEidtState = true;
			m_isAnimaionShowing = true;
			m_imgBtnEdit.setVisibility(View.GONE);
			m_rlayoutKeybord.startAnimation(m_animKeyOut);
			break;

		case R.id.remote_control_activity_tvew_key_1:
			sendKeyCode(49);
			break;
		case R.id.remote_control_activity_tvew_key_2:
			sendKeyCode(50);
			break;
		case R.id.remote_control_activity_tvew_key_3:
			sendKeyCode(51);
			break;
		case R.id.remote_control_activity_tvew_key_4:
			sendKeyCode(52);
			break;
		case R.id.remote_control_activity_tvew_key_5:
			sendKeyCode(53);
			break;
		case R.id.remote_control_activity_tvew_key_6:
			sendKeyCode(54);
			break;
		case R.id.remote_control_activity_tvew_key_7:
			sendKeyCode(55);
			break;
		case R.id.remote_control_activity_tvew_key_8:
			sendKeyCode(56);
			break;
		case R.id.remote_control_activity_tvew_key_9:
			sendKeyCode(57);
			break;
		case R.id.remote_control_activity_tvew_key_reverse:
			sendKeyCode(4116);
			break;
		case R.id.remote_control_activity_tvew_key_0:
			sendKeyCode(48);
			break;
		case R.id.remote_control_activity_tvew_key_ok:
			sendKeyCode(4100);
			break;
		}

	}

	/**
	 * Creates the chooser popup on first use and shows it anchored to the animation container,
	 * together with the shared renderer list that the event listener keeps filling.
	 */
	private void showSTBSelectWindow() {
		if (null == mSetSTBWindow) {
			mSetSTBWindow = new SetStbPopupWindow(RemoteCtrlActivity.this, null);
		}

		mSetSTBWindow.show(m_rlayoutAnimation, mListSTB);
	}

	/**
	 * Does anything only when the manager singleton exists. onEventNofity empties the list on
	 * every event, so a null event or a null payload leaves it empty, while a payload is cast to a
	 * Vector of DMR and copied in order. The popup is refreshed only if it has already been
	 * created.
	 */
	private void initDLNA() {
		if (null != IPTVClientDLNAManager.getInstance()) {
			mListSTB = new ArrayList<DMR>();

			mCheckSTBListener = new IPTVClientEventListener() {
				@Override
				public void onEventNofity(Object eventObj) {
					mListSTB.clear();
					if (null == eventObj) {
						if(null == mSetSTBWindow)
						{
							return;
						}
						mSetSTBWindow.notifyDataSetChange();
						return;
					}
					DLNAEvent event = (DLNAEvent) eventObj;

					if (null == event.getObject()) {
						if(null == mSetSTBWindow)
						{
							return;
						}
						mSetSTBWindow.notifyDataSetChange();
					} else {
						Vector<DMR> vcDMRs = (Vector<DMR>) event.getObject();
						for (DMR dmr : vcDMRs) {
							mListSTB.add(dmr);
						}

						if(null == mSetSTBWindow)
						{
							return;
						}
						mSetSTBWindow.notifyDataSetChange();
					}
				}
			};

			IPTVClientDLNAManager.getInstance().registerEventNotify(
					mCheckSTBListener, 1);
			IPTVClientDLNAManager.getInstance().checkDeviceOnline();
		}
	}

	private View.OnTouchListener m_directionTouchListener = new View.OnTouchListener() {
		// Drives the joystick. A press starts the repeat task and moves the knob; moves update the
		// current direction and keep the knob inside the circle; a release recentres the knob and
		// sends either OK or one direction key. Returns true for every event except a release on
		// the knob centre.
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Layout positions are needed, so the circle is computed at the first touch and not in
			// onCreate.
			if (miCircleCtrX == 0) {
				initCircleData(m_rlayoutDirectionCtlRegion);
			}

			// Raw coordinates are compared with positions summed from the layout offsets of the
			// region and the right panel.
			m_dRawX = event.getRawX();
			m_dRawY = event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				LogEx.d(LOG_TAG, "Action Down");

				// Stamps the press time, so the first auto-send needs more than 1100 ms of
				// holding.
				mlLastTime = System.currentTimeMillis();
				mbKeepChange = false;
				// 启动自动发送手势定时
				mTask = new TimerTask() {

					@Override
					public void run() {
						// Runs on the timer thread every 80 ms after a 500 ms delay. Example:
						// holding one direction from time 0, the ticks at 500, 580, … up to 1060
						// find no change, and the tick at 1140 posts the key to the UI thread and
						// resets the clock, so the next key follows about 1.1 s later. A hold with
						// no move keeps the direction at -1, so the due send only logs an unknown
						// direction.
						if (miLastDirection != miCurDirection) {
							miLastDirection = miCurDirection;
							mbDirectionChange = true;
							return;
						}
						long lTimeSpace = Math.abs(System
								.currentTimeMillis() - mlLastTime);
						if (lTimeSpace > 1100) {
							mlLastTime = System.currentTimeMillis();
							// 这里将第一次 方向改变 丢掉
							if (mbDirectionChange) {
								mbDirectionChange = false;
								return;
							}

							getHandler().post(new Runnable() {

								@Override
								public void run() {
									LogEx.d(LOG_TAG, "cur Direction is "
											+ miCurDirection);
									showDebugMessage("cur Direction is "
											+ miCurDirection);
									sendDirectionKey(miCurDirection);
								}
							});

							mbKeepChange = true;
						}
					}
				};
				mTimer.schedule(mTask, 500, 80);
				m_tvewDirection
						.setBackgroundResource(R.drawable.remote_control_activity_btn_direction_selected);
				// Places the knob under the finger at the press point, clamped to the circle's
				// edge.
				calLocation(miCircleCtrX, miCircleCtrY, miRadii, m_dRawX,
						m_dRawY);
				break;
			case MotionEvent.ACTION_MOVE:
				LogEx.d(LOG_TAG, "Action Move");

				// The direction is judged from the finger's position in the pad's rectangle, not
				// from the knob's clamped position.
				miCurDirection = judgeDirection(m_rlayoutDirectionCtlRegion,
						m_rlayoutRight, event);
				if (!m_isInsizeBtn) {
					calLocation(miCircleCtrX, miCircleCtrY, miRadii, m_dRawX,
							m_dRawY);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				LogEx.d(LOG_TAG, "Action Up");

				// 一次事件之后，将 定时给取消
				mTask.cancel();

				m_tvewDirection
						.setBackgroundResource(R.drawable.remote_control_activity_btn_direction);
				// Snaps the knob back to the circle centre.
				invalidateCtrlBtn(miCircleCtrX, miCircleCtrY);

				miLastDirection = -1;
				miCurDirection = -1;

				// A cancelled gesture ends here and sends no key.
				if (MotionEvent.ACTION_CANCEL == event.getAction()) {
					mbKeepChange = false;
					break;
				}

				// A release inside the knob's rectangle, shrunk by the scaled 15 on each side,
				// counts as OK even after a drag or an auto-repeat, and it returns before the
				// direction logic. Example: with the centre at x 500, a 100-pixel knob and a
				// margin of 15, x must lie between 465 and 535.
				if (m_dRawX > miCircleCtrX - m_tvewDirection.getWidth() / 2
						+ DisplayManager.getRealWidth(15)
						&& m_dRawX < miCircleCtrX + m_tvewDirection.getWidth()
								/ 2 - DisplayManager.getRealWidth(15)
						&& m_dRawY > miCircleCtrY - m_tvewDirection.getHeight()
								/ 2 + DisplayManager.getRealWidth(15)
						&& m_dRawY < miCircleCtrY + m_tvewDirection.getHeight()
								/ 2 - DisplayManager.getRealWidth(15)) {
					m_isInsizeBtn = false;
					showDebugMessage("Send KEY_OK");
					sendKeyCode(4100);
					return false;
				}

				// Otherwise one direction key is sent for the release point, unless the repeat
				// task already sent one during this press.
				int iRes = judgeDirection(m_rlayoutDirectionCtlRegion,
						m_rlayoutRight, event);
				if (!mbKeepChange) {
					sendDirectionKey(iRes);
				}
				mbKeepChange = false;
				break;
			default:
				LogEx.d(LOG_TAG, "Other Event!");
				break;
			}
			return true;
		}
	};

	private long mlLastTime = 0;

	/**
	 * The centre is the region's centre shifted by the right panel's left and top. The radius is
	 * half the region's height, minus half the knob's width, plus the scaled 15, so the knob may
	 * overhang the region's edge by that margin. Example: a region height of 300, a knob width of
	 * 100 and a margin of 15 give 150 - 50 + 15 = 115.
	 */
	private void initCircleData(View v) {
		miCircleCtrX = (v.getLeft() + m_rlayoutRight.getLeft() * 2
				+ v.getRight()) / 2;
		miCircleCtrY = (v.getTop() + m_rlayoutRight.getTop() * 2 + v
				.getBottom()) / 2;
		miRadii = (v.getTop() + v.getBottom() + m_rlayoutRight.getTop() * 2)
				/ 2
				- v.getTop()
				- m_rlayoutRight.getTop()
				- m_tvewDirection.getWidth()
				/ 2
				+ DisplayManager.getRealWidth(15);
	}

	/**
	 * Finds where the ray from the centre through the touch crosses the circle. In each quadrant
	 * the knob goes to that crossing when the touch lies beyond it, and otherwise to the touch
	 * itself. Example: with centre (500, 800) and radius 100, a touch at (700, 800) gives the
	 * crossing (600, 800), and since 700 ≥ 600 the knob sits at 600; a touch at (550, 800) fails
	 * that test, so the knob follows the finger.
	 */
	private void calLocation(int iCircleCtrX, int iCircleCtrY, int iRadii,
			double dRawX, double dRawY) {
		// Resets the stored raw position to -1. The listener reads it again from each event before
		// using it, so only the parameters matter here.
		m_dRawY = -1;
		m_dRawX = -1;
		int iXMove = (int) getTouchXLocation(iCircleCtrX, iCircleCtrY, iRadii,
				dRawX, dRawY);
		int iYMove = (int) getTouchYLocation(iCircleCtrX, iCircleCtrY, iRadii,
				dRawX, dRawY);
		if ((int) dRawX >= iCircleCtrX && (int) dRawY <= iCircleCtrY) {
			// 第一象限
			if ((int) dRawX >= iXMove && (int) dRawY <= iYMove) {
				LogEx.d(LOG_TAG, "First X:" + iXMove + "-Y:" + iYMove);
				invalidateCtrlBtn(iXMove, iYMove);
				return;
			}
		} else if ((int) dRawX < iCircleCtrX && (int) dRawY <= iCircleCtrY) {
			// 第二象限
			if ((int) dRawX <= iXMove && (int) dRawY <= iYMove) {
				LogEx.d(LOG_TAG, "Seconds X:" + iXMove + "-Y:" + iYMove);
				invalidateCtrlBtn(iXMove, iYMove);
				return;
			}
		} else if ((int) dRawX < iCircleCtrX && (int) dRawY > iCircleCtrY) {
			// 第三象限
			if ((int) dRawX <= iXMove && (int) dRawY >= iYMove) {
				LogEx.d(LOG_TAG, "Third X:" + iXMove + "-Y:" + iYMove);
				invalidateCtrlBtn(iXMove, iYMove);
				return;
			}
		} else if ((int) dRawX >= iCircleCtrX && (int) dRawY > iCircleCtrY) {
			// 第四象限
			if ((int) dRawX >= iXMove && (int) dRawY >= iYMove) {
				LogEx.d(LOG_TAG, "Fourth X:" + iXMove + "-Y:" + iYMove);
				invalidateCtrlBtn(iXMove, iYMove);
				return;
			}
		}
		LogEx.d(LOG_TAG, "Cycle Inside X:" + iXMove + "-Y:" + iYMove);
		invalidateCtrlBtn((int) dRawX, (int) dRawY);
	}

	/**
	 * Converts the point into coordinates inside the direction region by subtracting the region's
	 * and the right panel's left and top, then lays the knob out centred there without changing
	 * its size.
	 */
	private void invalidateCtrlBtn(int iLocationX, int iLocationY) {
		m_tvewDirection.layout(iLocationX - m_tvewDirection.getWidth() / 2
				- m_rlayoutDirectionCtlRegion.getLeft()
				- m_rlayoutRight.getLeft(), iLocationY
				- m_tvewDirection.getHeight() / 2
				- m_rlayoutDirectionCtlRegion.getTop() - m_rlayoutRight.getTop(),
				m_tvewDirection.getWidth() / 2 + iLocationX
						- m_rlayoutDirectionCtlRegion.getLeft()
						- m_rlayoutRight.getLeft(),
				m_tvewDirection.getHeight() / 2 + iLocationY
						- m_rlayoutDirectionCtlRegion.getTop()
						- m_rlayoutRight.getTop());
		m_tvewDirection.invalidate();
	}

	// 已知两点坐标，线段AB，AB两点坐标分别为A(x1,y1)、B(x2,y2) 直线CD的表达式为：Y=kX+b
	// 通过A、B计算直线CD的方法如下：
	// k=(y1-y2)/(x1-x2); b=1/2*[(y1+y2)-k(x1+x2)]
	private double getTouchXLocation(int iSourceX, int iSourceY, int iRadii,
			double dDestX, double dDestY) {
		// A vertical ray has no slope, so the crossing's x is the centre's x.
		if (0 == dDestX - iSourceX) {
			return iSourceX;
		} else {
			// Substituting y = kx + b into (x - cx)² + (y - cy)² = r² gives (1 + k²)x² - (2cx -
			// 2k(b - cy))x + (cx² + (b - cy)² - r²) = 0. dPowerfa, dPowerfb and dPowerC hold those
			// coefficients, with dPowerfb negated, so (dPowerfb ± √disc) / (2·dPowerfa) are the
			// two crossings.
			double dK = (dDestY - iSourceY) / (dDestX - iSourceX);
			double dB = iSourceY - dK * iSourceX;
			double dPowerC = ((dB - iSourceY) * (dB - iSourceY) + (iSourceX * iSourceX))
					- iRadii * iRadii;
			double dPowerfa = 1 + dK * dK;
			double dPowerfb = 2 * iSourceX - 2 * dK * (dB - iSourceY);
			double dPowerfc = dPowerfb * dPowerfb - 4 * dPowerfa * dPowerC;

			double dAnswerBac = Math.sqrt(dPowerfc);
			// dPowerC and dPowerfb are reused to hold the smaller and the larger root.
			dPowerC = (dPowerfb - dAnswerBac) / (2 * dPowerfa);
			dPowerfb = (dPowerfb + dAnswerBac) / (2 * dPowerfa);

			// Picks the root on the same side of the centre as the touch, so the crossing lies on
			// the ray toward the finger and not opposite it.
			if (dDestX >= iSourceX) {
				if (dPowerfb > iSourceX) {
					return dPowerfb;
				} else {
					return dPowerC;
				}
			} else {
				if (dPowerfb < iSourceX) {
					return dPowerfb;
				} else {
					return dPowerC;
				}
			}
		}

	}

	private double getTouchYLocation(int iSourceX, int iSourceY, int iRadii,
			double dDestX, double dDestY) {
		// For a vertical ray the quadratic y² - 2cy·y + cy² - r² = 0 gives the crossings cy - r
		// and cy + r. The smaller one is chosen when the touch is above the centre, since screen y
		// grows downward.
		if (0 == dDestX - iSourceX) {
			double dPowerC = iSourceY * iSourceY - iRadii * iRadii;
			double dPowerfa = 1;
			double dPowerfb = 2 * iSourceY;
			double dPowerfc = dPowerfb * dPowerfb - 4 * dPowerfa * dPowerC;

			double dAnswerBac = Math.sqrt(dPowerfc);
			dPowerC = (dPowerfb - dAnswerBac) / (2 * dPowerfa);
			dPowerfb = (dPowerfb + dAnswerBac) / (2 * dPowerfa);

			if (dDestY <= iSourceY)// 方向朝上
			{
				if (dPowerfb < dPowerC) {
					return dPowerfb;
				} else {
					return dPowerC;
				}
			} else {
				if (dPowerfb > dPowerC) {
					return dPowerfb;
				} else {
					return dPowerC;
				}
			}

		} else {
			// Otherwise y follows from the same line through the centre and the touch, at the x
			// chosen by getTouchXLocation.
			double dK = (dDestY - iSourceY) / (dDestX - iSourceX);
			double dB = iSourceY - dK * iSourceX;
			return dK * getTouchXLocation(iSourceX, iSourceY, iRadii, dDestX,
					dDestY)
					+ dB;
		}
	}

	/**
	 * Splits the region's rectangle by its two diagonals into four triangles and reports which one
	 * holds the raw touch; "above" a line means a smaller y. Example: for a 200×200 region at (0,
	 * 0) the lines are y = x and y = 200 - x. (100, 20) lies above both and gives UP; (180, 100)
	 * lies above the first only and gives RIGHT. Points outside the rectangle are classified by
	 * the extended diagonals.
	 */
	private int judgeDirection(View positionView, View diffView,
			MotionEvent event) {
		int iLeftTopX = positionView.getLeft() + diffView.getLeft();
		int iLeftTopY = positionView.getTop() + diffView.getTop();
		int iRightBottomX = positionView.getRight() + diffView.getLeft();
		int iRightBottomY = positionView.getBottom() + diffView.getTop();
		double dRowX = event.getRawX();
		double dRowY = event.getRawY();
		double dk1, db1, dk2, db2;

		// dk1 is the slope of the top-left to bottom-right diagonal and dk2 that of the top-right
		// to bottom-left one; each intercept is fixed by a top corner.
		dk1 = (iLeftTopY - iRightBottomY) * 1.0
				/ (iLeftTopX - iRightBottomX);
		db1 = iLeftTopY - dk1 * iLeftTopX;

		dk2 = (iLeftTopY - iRightBottomY) * 1.0
				/ (iRightBottomX - iLeftTopX);
		db2 = iLeftTopY - dk2 * iRightBottomX;
		if (dk1 * dRowX + db1 > dRowY) {
			if (dk2 * dRowX + db2 > dRowY) {
				return INT_REMOTE_DIRECTION_UP;
			} else {
				return INT_REMOTE_DIRECTION_RIGHT;
			}
		} else {
			if (dk2 * dRowX + db2 > dRowY) {
				return INT_REMOTE_DIRECTION_LEFT;
			} else {
				return INT_REMOTE_DIRECTION_DOWN;
			}
		}
	}

	/**
	 * Any value other than the four directions, such as -1 from a press that never moved, only
	 * logs a warning.
	 */
	private void sendDirectionKey(int iDirection) {
		switch (iDirection) {
		case INT_REMOTE_DIRECTION_UP:
			showDebugMessage("Send Key KEY_UP");
			sendKeyCode(4098);
			break;
		case INT_REMOTE_DIRECTION_DOWN:
			showDebugMessage("Send Key KEY_DOWN");
			sendKeyCode(4099);
			break;
		case INT_REMOTE_DIRECTION_LEFT:
			showDebugMessage("Send Key KEY_LEFT");
			sendKeyCode(4096);
			break;
		case INT_REMOTE_DIRECTION_RIGHT:
			showDebugMessage("Send Key KEY_RIGHT");
			sendKeyCode(4097);
			break;
		default:
			LogEx.w(LOG_TAG, "unkwon direction");
		}
	}

	@Override
	public void onDestroy() {

		if (null != mTimer) {
			mTimer.cancel();
		}
		IPTVClientDLNAManager.getInstance().unregisterEventNotify(
				mCheckSTBListener);
		mCheckSTBListener = null;

		super.onDestroy();
	}

	/**
	 * Has no body, so every message passed to it is dropped.
	 */
	private void showDebugMessage(String showMsg) {
	}

	/**
	 * With no selected renderer the key is not sent at all; the chooser popup opens instead, and
	 * the user must press again after choosing.
	 */
	private void sendKeyCode(int iKeyCode) {
		if (null == IPTVClientDLNAManager.getInstance().getDmr()) {
			showSTBSelectWindow();
		} else {
			IPTVClientDLNAManager.getInstance().sendKeycode(iKeyCode);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogEx.d(LOG_TAG, "onTouch Action ACTION_DOWN");
			// Without a renderer the chooser opens and no timer starts, so the matching release
			// has nothing to cancel.
			if (null == IPTVClientDLNAManager.getInstance().getDmr()) {
				showSTBSelectWindow();
				break;
			}
		
			
			  int iKeyValue = 0;
			  int iAutoSendTime = 0;
			  
			  switch(view.getId())
			  {
			  case R.id.remote_control_activity_tvew_volume_up:
				  iKeyValue = 4106;
				  iAutoSendTime = iVolAutoSendTime;
				  break;
			  case R.id.remote_control_activity_tvew_volume_down:
				  iKeyValue = 4107;
				  iAutoSendTime = iVolAutoSendTime;
				  break;
			  case R.id.remote_control_activity_tvew_channel_up:
				  iKeyValue = 4113;
				  iAutoSendTime = iChannelAutoSendTime;
				  break;
			  case R.id.remote_control_activity_tvew_channel_down:
				  iKeyValue = 4114;
				  iAutoSendTime = iChannelAutoSendTime;
				  break;
			  // Any other view is left unhandled here.
			  default:
				  return false; 
				  
			  } // end switch
			  
			 //因为 在此地方 不能判断 dianji 还是  恒定单击, 所以 先发一次 再说。。。
			  IPTVClientDLNAManager.getInstance().sendKeycode(iKeyValue);
			  final int value = iKeyValue;
			  
			  // Cancels a timer left by an earlier press, so only one key repeats at a time.
			  if (null != tChannelandVolAutoSendTimer) {
				  tChannelandVolAutoSendTimer.cancel();
			  }
			  tChannelandVolAutoSendTimer = new Timer();
			  // The task runs on the timer's own thread and sends directly, without the renderer
			  // check that sendKeyCode makes.
			  tChannelandVolAutoSendTimer.schedule(new TimerTask() {
				  @Override
				  public void run() {
					  LogEx.d(LOG_TAG, "autoSendTimer run");
					  IPTVClientDLNAManager.getInstance().sendKeycode(value);
				  }
			  }, iAutoSendTime, iAutoSendTime);
			  
			
			break;

		case MotionEvent.ACTION_MOVE:	
			LogEx.d(LOG_TAG, "onTouch Action ACTION_MOVE");
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			LogEx.d(LOG_TAG, "onTouch Action ACTION_UP");
			
			  if (null != tChannelandVolAutoSendTimer) 
			  {
				  tChannelandVolAutoSendTimer.cancel();
				  
				  tChannelandVolAutoSendTimer = null;
			  }
			break;
		default:
			break;	
		}   //end Switch 
		  return false;
	}
}
