/*
 * Runs a full-screen video playback screen on top of BasePlayer and keeps its controls in step
 * with values handed to the overridden callbacks. onCreate loads the layout, binds views here and
 * then in the base class, restores brightness and volume onto the two vertical sliders, wires
 * listeners, and starts a volume UI thread and a DNS thread. Brightness and volume go through an
 * ini file in the app's files directory: setVolumBright reads it at startup and saveVolumBright
 * merges the current values back into it. bIsHide tells which touches land in the open area away
 * from the title bar and both sliders.
 */
package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.FileStreamUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.gifview.GifView;
import com.talletia.iptvclient.android.baseclient.ui.VerticalSeekBarNew;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NexPlayerSample extends BasePlayer
{
	private RelativeLayout m_rlayoutPlayTitle;
	
	private TextView m_txtvewPlayTitle;
	
	// 退出图标元素
	private ImageView m_imgviewExit;
	
	// 暂停/播放图标元素
	private ImageView m_imgviewPause;
	
	// 进度条图标元素
	private SeekBar m_seekbarProgress;
	
	private ImageView m_imgviewAdvertised;

	// 音量调节进度条图标元素
	private VerticalSeekBarNew m_verticalSeekbarVolume;
	
	// 音量调节元素
	private RelativeLayout m_rlayoutVolumeAdjustment;
	
	// 窗口时间
	private TextView m_txtviewTimer;
	
	//图片显示（指导广告）
	private ImageView mImageViewAD;
	
	//gif view 控件
	private GifView mgifView;
	
	//gif view  显示部分
	private RelativeLayout mrlayoutGifView;
	
	// 亮度调节进度条图标元素
	private VerticalSeekBarNew m_verticalseekbarBright;
	
	// 亮度调节元素
	private RelativeLayout m_rlayoutBrightRegulate;  
	
	// 播放主界面元素
	private RelativeLayout m_rlayoutMainPanel;       
	   
	@Override
	public void onCreate(Bundle icicle)
	{	
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		super.onCreate(icicle);

		// 请求不带标题的窗口
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		// 加载视图布局文件
		setContentView(R.layout.play_activity_layout);
		
		// 绑定需要操作的控件
		bindWidgt();
		
		// 调用父类的bindWidgt方法
		super.bindWidgt();
		
		// 设置音量和亮度
		setVolumBright();
		
		// 通过AudioManager调节音量
		setVolume();
		
		// 设置监听
		setWidgtListener();
		
		// 更新音量UI线程
		m_threadVolume = new Thread(new VolThread());
		// Started only after setVolume, so the slider's max and progress already hold the stream's
		// values.
		m_threadVolume.start();
		
		// 获取DNS
		GetDNSThread releaseThread = new GetDNSThread();
		releaseThread.start();
	}
	
	// 绑定控件
	@Override
	protected void bindWidgt()
	{
		// 顶部
		m_rlayoutPlayTitle = (RelativeLayout) findViewById(R.id.rlayout_play_title);
		// 锁头
		m_rlayoutControlSurface = (RelativeLayout) findViewById(R.id.rlayout_play_control_surface);                    
		// 底部左 
		m_rlayoutBrightRegulate = (RelativeLayout) findViewById(R.id.rlayout_play_brightness_regulate);
		// 底部右
		m_rlayoutVolumeAdjustment = (RelativeLayout) findViewById(R.id.rlayout_play_volume_adjustment);                
		// 中间部
		m_rlayoutMainPanel = (RelativeLayout) findViewById(R.id.rlayout_play_main_panel);
		//标题栏
		m_txtvewPlayTitle = (TextView) findViewById(R.id.programme_name);
		// 退出图标元素
		m_imgviewExit = (ImageView) findViewById(R.id.btn_play_exit);
		// 暂停/播放图标元素
		m_imgviewPause = (ImageView) findViewById(R.id.btn_play_pause);
		// 进度条图标元素
		m_seekbarProgress = (SeekBar) findViewById(R.id.bar_play_progress);
		// A max of 100 makes the progress a percentage, which setPlayProgress computes from
		// playing time and content duration.
		m_seekbarProgress.setMax(100);
		// Stays hidden until setMainPanel sees a positive duration.
		m_seekbarProgress.setVisibility(View.INVISIBLE);
		// 音量调节进度条图标元素
		m_verticalSeekbarVolume = (VerticalSeekBarNew) findViewById(R.id.bar_play_volume_adjustment);
		// 亮度调节进度条图标元素
		m_verticalseekbarBright = (VerticalSeekBarNew) findViewById(R.id.bar_play_brightness_regulate);
		// 视频面（播放视频必须）
		mPreviewForSW = (SurfaceView) findViewById(R.id.surface);
		//初始闪屏界面
		mImageView = (ImageView) findViewById(R.id.imageview);
		mImageView.setVisibility(View.INVISIBLE);
		//初始闪屏
		mThumbnailView = (ImageView) findViewById(R.id.thumnailView);
		mThumbnailView.setVisibility(View.INVISIBLE);
		m_imgviewAdvertised = (ImageView) findViewById(R.id.imageView_advertisement);
		// 窗口时间
		m_txtviewTimer = (TextView) findViewById(R.id.txtView_timer);
		//动态广告
		mgifView = (GifView) findViewById(R.id.gifView);
		//静态广告
		mImageViewAD = (ImageView) findViewById(R.id.imageviewAD);
		//图片广告
		mrlayoutGifView = (RelativeLayout) findViewById(R.id.rlayout_gifView);
	}
	
	// 设置监听
	private void setWidgtListener()
	{
		// 退出图标元素
		m_imgviewExit.setOnClickListener(mExitListener);
		// 暂停/播放图标元素
		m_imgviewPause.setOnClickListener(mPlayPauseListener);
		// 进度条图标元素
		m_seekbarProgress.setOnSeekBarChangeListener(mSeekbarPlayProgressListener);
		// 音量调节进度条图标元素
		m_verticalSeekbarVolume.setOnSeekBarChangeListener(mSeekbarVolumeListner);
		// 亮度调节进度条图标元素
		m_verticalseekbarBright.setOnSeekBarChangeListener(mSeekbarBrightnessListner);
	}
	
	// 设置音量
	@Override
	public void setVolume()
	{
		// 获取streamMusic流的最大音量
		m_iMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		LogEx.d("Player","m_iMaxVolume:"+m_iMaxVolume);
		// 设置seekbar的最大音量为streamMusic流的最大音量
		m_verticalSeekbarVolume.setMax(m_iMaxVolume);
		// 获取streamMusic流的当前音量
		m_iCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		LogEx.d("Player","m_iCurrentVolume:"+m_iCurrentVolume);
		// 设置seekbar的当前音量为streamMusic流的当前音量
		m_verticalSeekbarVolume.setProgress(m_iCurrentVolume);
		// Runs after the slider is synced, so the base class sees the stream's max and current
		// volume already stored in the fields.
		super.setVolume();
	}

	//通过配置文件设置音量和亮度
	public void setVolumBright()
	{
		// 定义输入流
		InputStream inputStreamConfig;
	
		try 
		{
			// If the ini file does not exist the method returns, leaving m_iCurrentBright and the
			// brightness slider as they were.
			inputStreamConfig = new FileInputStream(getFilesDir().getAbsolutePath()+"/" + "iptvclientsys" + ".ini");
		} catch (FileNotFoundException e1) 
		{
			e1.printStackTrace();
			return;
		}
	
		FileStreamUtil properties = new FileStreamUtil();
		try 
		{
			// A read failure also returns early, so neither brightness branch below runs.
			properties.load(new BufferedInputStream(inputStreamConfig));
		}
		catch (IOException e1) 
		{
			e1.printStackTrace();
			return;
		}
		try 
		{
			inputStreamConfig.close();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		
		// With no Bright key the system screen brightness is used (255 if unset) minus 30, so the
		// full system value 255 maps to 225, the slider's max; a system value of 200 gives 170.
		if(null == properties.get("Bright"))
		{
			if(null != m_verticalseekbarBright)
			{
				m_verticalseekbarBright.setMax(225);
				
				m_iCurrentBright = android.provider.Settings.System.getInt( getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 255); 
				// 亮度修正-30
				m_iCurrentBright = m_iCurrentBright - 30;
				
				LogEx.d("Player","m_iCurrentBright:"+m_iCurrentBright);
				
				m_verticalseekbarBright.setProgress(m_iCurrentBright);
			}
		}
		else
		{
			try
			{
				LogEx.d("Player","m_iCurrentBright:"+properties.get("Bright"));
				// If the value does not parse, the exception is swallowed and the slider below
				// still receives the previous m_iCurrentBright.
				m_iCurrentBright = (Integer.parseInt(properties.get("Bright").toString()));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(null != m_verticalseekbarBright)
			{
				m_verticalseekbarBright.setMax(225);
				Log.d("MODULE_NAME_PLAYER","MaxBright:"+m_verticalseekbarBright.getMax());
				LogEx.d("MODULE_NAME_PLAYER","m_iCurrentBright to be setted:"+m_iCurrentBright);
				// 设置seekbar的当前亮度
				m_verticalseekbarBright.setProgress(m_iCurrentBright);
			}
		}

	}

	@Override
	protected boolean bIsHide(MotionEvent event) 
	{
		// Defaults to false, so a touch on the title bar or either slider is reported as not
		// hiding.
		boolean bIsHide = false;
		// 手势可知范围不包括控制锁层
		if(View.INVISIBLE == m_rlayoutControlSurface.getVisibility())
		{
			bIsHide = true;
		}
		else
		{
			// 获取点击的点的坐标
			int iEventX = (int) event.getRawX();
			int iEventY = (int) event.getRawY();


			// One array is reused for every getLocationOnScreen call; each result is copied into
			// locals before the next call overwrites it.
			int[] location = new int[2];
			// 顶部   X 轴/Y 轴    位置
			int m_rlayoutPlayTitleX, m_rlayoutPlayTitleY;
			m_rlayoutPlayTitle.getLocationOnScreen(location);
			m_rlayoutPlayTitleX = location[0];
			m_rlayoutPlayTitleY  = location[1];
			LogEx.d("Player","titleX:" + m_rlayoutPlayTitleX + "titleXY：" + m_rlayoutPlayTitleY);
			
			// 亮度调节   X 轴/Y 轴    位置
			int m_rlayoutBrightRegulateX, m_rlayoutBrightRegulateY;
			m_rlayoutBrightRegulate.getLocationOnScreen(location);
			m_rlayoutBrightRegulateX = location[0];
			m_rlayoutBrightRegulateY  = location[1];
			LogEx.d("Player","brightX:" + m_rlayoutBrightRegulateX + "brightXY：" + m_rlayoutBrightRegulateY);
			
			// 播放主界面    X轴/Y轴    位置
			int m_rlayoutMainPanelX, m_rlayoutMainPanelY;
			m_rlayoutMainPanel.getLocationOnScreen(location);
			m_rlayoutMainPanelX = location[0];
			m_rlayoutMainPanelY  = location[1];
			LogEx.d("Player","main panelX:" + m_rlayoutMainPanelX + "main panelY：" + m_rlayoutMainPanelY);
			
			// 音量调节    X轴/Y轴    位置
			int m_rlayoutVolumeAdjustmentX, m_rlayoutVolumeAdjustmentY;
			m_rlayoutVolumeAdjustment.getLocationOnScreen(location);
			m_rlayoutVolumeAdjustmentX = location[0];
			m_rlayoutVolumeAdjustmentY  = location[1];
			LogEx.d("Player","volumeX:" + m_rlayoutVolumeAdjustmentX + "volumeY：" + m_rlayoutVolumeAdjustmentY);

			// 手势可触范围不包括顶部，亮度，音量调节
			if((iEventY >= m_rlayoutPlayTitleY + m_rlayoutPlayTitle.getHeight()) && (iEventY <= m_rlayoutMainPanelY)
					// 手势可触范围不包括亮度
					&& ((iEventX <= m_rlayoutBrightRegulateX) || (iEventX >= m_rlayoutBrightRegulateX + m_rlayoutBrightRegulate.getWidth())
							|| (iEventY <= m_rlayoutBrightRegulateY) || (iEventY >= m_rlayoutBrightRegulateY + m_rlayoutBrightRegulate.getHeight()))
					// 手势可触范围不包括音量调节
					&& ((iEventX <= m_rlayoutVolumeAdjustmentX) || (iEventX >= m_rlayoutVolumeAdjustmentX + m_rlayoutVolumeAdjustment.getWidth())
							|| (iEventY <= m_rlayoutVolumeAdjustmentY) || (iEventY >= m_rlayoutVolumeAdjustmentY + m_rlayoutVolumeAdjustment.getHeight())))
			{
				// Reached when the touch is below the title bar's bottom edge, at or above the
				// main panel's top, and outside both slider boxes, edges counting as outside; e.g.
				// a title at y 0 with height 80 and a panel at y 600 accept a touch at y 300 but
				// not at y 50. Raw coordinates are used so they match the on-screen locations.
				bIsHide = true;
			}
		}
		return bIsHide;
	}
  
	@Override
	public void onBatteryChanged(int iCurrentValue,int iMaxValue) 
	{
        // Looked up on every call, and skipped if the layout has no such bar.
        ProgressBar batterybar = (ProgressBar)findViewById(R.id.bettery);
        if(null != batterybar)
        {
        	batterybar.setMax(iMaxValue);
        	batterybar.setProgress(iCurrentValue);
            LogEx.w("Player","battery:level " +iMaxValue + " scale " +iCurrentValue);
        }
	}
	
	@Override
	public void onSystemTimeChanged(String strCurDate) 
	{
		TextView txview = (TextView)findViewById(R.id.system_time);
		if(null != txview)
		{
			txview.setText(strCurDate);
		}
	}
	
	@Override
	public void setPlayTitle(String strValue)
	{
		m_txtvewPlayTitle.setText(strValue);
	}
	
	@Override
	public void onPlayTimeChanged(int iHour,int iMin,int iSecond) 
	{
		TextView txtProgress = (TextView)findViewById(R.id.play_time);    
		// Each part is zero-padded to two digits, so 1, 5, 9 shows as 01:05:09.
		txtProgress.setText(String.format("%02d:%02d:%02d", iHour,iMin,iSecond));
	}

	@Override
	public void onLeftTimeChanged(int iHour,int iMin,int iSecond) 
	{
		TextView txtProgress = (TextView)findViewById(R.id.left_time);
		txtProgress.setText(String.format("%02d:%02d:%02d", iHour,iMin,iSecond));
	}
	
	@Override
	public void setMainPanel()
	{
		// State 2 shows the pause icon, marking playback as running.
		setPlayState(2);

		// A positive duration means seekable content, so the bar is shown, reset to 0 and enabled;
		// otherwise the bar and both time labels are hidden.
		if(mDuration > 0)
		{
			SeekBar sb = (SeekBar)findViewById(R.id.bar_play_progress);
			if(null != sb)
			{
				sb.setVisibility(View.VISIBLE);
				sb.setProgress(0);
				sb.setEnabled(true);
			}
		}
		else
		{
			SeekBar sb = (SeekBar)findViewById(R.id.bar_play_progress);
			if(null != sb)
			{
				sb.setVisibility(View.INVISIBLE);
			}

			TextView txtvewPlayTime = (TextView)findViewById(R.id.play_time);
			if(null != txtvewPlayTime)
			{
				txtvewPlayTime.setVisibility(View.INVISIBLE);
			}
			
			TextView txtvewTotalTime = (TextView)findViewById(R.id.left_time);
			if(null != txtvewTotalTime)
			{
				txtvewTotalTime.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void setPlayState(int iPlayState)
	{
		ImageView btview = (ImageView)findViewById(R.id.btn_play_pause);
		if(null != btview)
		{
			// 1 shows the play icon and 2 the pause icon; any other value leaves the icon
			// unchanged.
			switch(iPlayState)
			{
			case 1:
				btview.setImageDrawable(getResources().getDrawable(R.drawable.play_activity_play_style));
				break;
			case 2:
				btview.setImageDrawable(getResources().getDrawable(R.drawable.play_activity_pause_style));
				break;
			}
		}
	}
	
	@Override
	public void setPlayProgress()
	{
		SeekBar sb = (SeekBar)findViewById(R.id.bar_play_progress);
		
		// Skipped when the duration is not positive, which also avoids dividing by zero, and while
		// the user is touching the bar so updates don't fight the drag. Multiplying before
		// dividing keeps the fraction: 30 of 120 gives 25.
		if(null!= sb && mContentDuration > 0 && !mbTouchingProcessbar)
		{
			sb.setProgress((mPlayingTime * 100) / mContentDuration);
		}
	}

	@Override
	public void setGlContainer() 
	{
		FrameLayout v = (FrameLayout)findViewById(R.id.gl_container);
		v.addView(glRenderer);
	}

	// 保存音量和亮度的值
	@Override
	public void saveVolumBright()
	{
		InputStream inputStreamConfig;
		   
		try 
		{
			// The existing file is read first so keys other than Volum and Bright are kept; if it
			// is missing nothing is saved.
			inputStreamConfig = new FileInputStream(getFilesDir().getAbsolutePath() + "/" + "iptvclientsys" + ".ini");
		} catch (FileNotFoundException e1) 
		{
			e1.printStackTrace();
			return;
		}
		
		FileStreamUtil properties = new FileStreamUtil();
		try 
		{
			properties.load(new BufferedInputStream(inputStreamConfig));
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
			return;
		}
		
		// 保存当前音量
		LogEx.d("MODULE_NAME_PLAYER","Volum to be saved:" + String.valueOf(m_iCurrentVolume));
		properties.setProperty("Volum", String.valueOf(m_iCurrentVolume));
		// 保存当前亮度
		LogEx.d("MODULE_NAME_PLAYER","Bright to be saved:" + String.valueOf(m_iCurrentBright));
		// Written under the same Bright key that setVolumBright reads back at the next start.
		properties.setProperty("Bright", String.valueOf(m_iCurrentBright));
	
		FileOutputStream fos;
		try 
		{
			// Opening the output stream empties the file before store writes the merged properties
			// back.
			fos = new FileOutputStream(getFilesDir().getAbsolutePath() + "/" + "iptvclientsys" +  ".ini");
		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return;
		}
	
		try 
		{
			properties.store(fos, null);
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	
		try 
		{
			fos.close();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void setStopType()
	{
		// Always reports stop type 2.
		m_iStopType = 2; 
	}
	
	@Override
	protected void setViewVisible()
	{
		//设置控件可见
		m_rlayoutMainPanel.setVisibility(View.VISIBLE);
		// Showing the controls hides the ad image and its countdown; setViewInVisible does the
		// reverse but leaves the timer to onAdTimeChanged.
		m_imgviewExit.setVisibility(View.VISIBLE);
		m_imgviewAdvertised.setVisibility(View.INVISIBLE);
		m_txtviewTimer.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViewInVisible()
	{
		//设置控件不可见
		m_rlayoutMainPanel.setVisibility(View.INVISIBLE);
		m_imgviewExit.setVisibility(View.INVISIBLE);
		m_imgviewAdvertised.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onAdTimeChanged(int iHour,int iMin,int iSecond) 
	{
		m_txtviewTimer.setVisibility(View.VISIBLE);
		String strTime = String.format("%02d:%02d:%02d", iHour,iMin,iSecond);
		
		m_txtviewTimer.setText(strTime);
		// The timer is shown for every other value and hidden once the countdown reaches zero.
		if("00:00:00".equals(strTime))
		{
			m_txtviewTimer.setVisibility(View.INVISIBLE);
		}

	}
	@Override
	protected void onAdImageShow()
	{
		mrlayoutGifView.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onAdImageHide()
	{
		mrlayoutGifView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void setGifView(String strLocalPath)
	{  
		// 扩展名（不含点）
		if (!"gif".equalsIgnoreCase(strLocalPath.substring(strLocalPath.lastIndexOf("." ) + 1)))
		{
			Bitmap bm = BitmapFactory.decodeFile(strLocalPath);
			mImageViewAD.setImageBitmap(bm);
		}
		else
		{
		  try 
		  {
			// The stream is decoded with the synchronous decoder; if the file cannot be opened the
			// error is only printed and the view keeps its old image.
			mgifView.setGifImageType(GifView.GifImageType.SYNC_DECODER);
			mgifView.setCahceImage();  
			mgifView.setGifImage(new FileInputStream(strLocalPath));
		  } 
		  catch (FileNotFoundException e) 
		  {
			e.printStackTrace();	
		  }
		}
	}
	
	@Override
	public void showWaitDialog()	
	{		
		showWaitDialogCom(R.string.app_hint_load_data);
	}
	
	@Override
	public void showWaitDialogCom(int iMessageID)	
	{	
		// Only shown while the activity is running; the message helper is created on first use and
		// reused after that.
		if(mbActivityRunning)
		{	
			if(null == m_showMsg)		
			{	
				m_showMsg = IPTVClientUtil.getShowMsgInstance(this, this);		
			}	
				m_showMsg.showWaitDialog(null, getString(iMessageID).toString());	
		}
	}
	
	@Override
	public void dismissWaitDialog()		
	{		
		// Does nothing if no dialog was ever shown.
		if(null != m_showMsg)			
		{			
			m_showMsg.dismissWaitDialog();			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogEx.d("[PLAYER_SAMPLE]","onKeyDown() is called");
		boolean ret = false;
		// Back is always consumed and never reaches the base class; it uninitialises the player
		// only when not opening and the video type is VEDIO_TYPE_POSITIVE, otherwise it does
		// nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mIsOpening && miVedioType == VEDIO_TYPE_POSITIVE)
			    uninitPlayer();
			ret = true; 
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The GIF view is released after the base class has torn down.
		mgifView.destroy(); 
		mgifView.destroyDrawingCache();
	}
}
