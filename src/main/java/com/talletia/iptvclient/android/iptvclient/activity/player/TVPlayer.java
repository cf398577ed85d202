/*
 * Drives the live TV playback screen on top of BasePlayer. It inflates one of two layouts
 * depending on whether live time shift is enabled, binds the volume, fullscreen, pause and
 * progress widgets, and mirrors the music stream volume into a vertical seek bar. Toggling
 * fullscreen flips m_bIsFullscreen; in time-shift mode this re-inflates the control panel and
 * re-runs bindWidgt, setVolume and setWidgtListener in that order, because the new views carry no
 * state or listeners. Fullscreen changes and player closing are reported through a weakly held
 * ITVPlayer, and wait-dialog dismissal through a static, weakly held IWaitDialogAfterSkip. The
 * volume can be persisted under the key "Volum" in iptvclientsys.ini inside the app's files
 * directory.
 */
package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.FileStreamUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.ui.VerticalSeekBarNew;
import com.talletia.iptvclient.android.bjz.MainFrameActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * The activity is itself the click listener for its volume and fullscreen buttons, which onClick
 * tells apart by identity comparison with the bound views.
 */
public class TVPlayer extends BasePlayer implements View.OnClickListener
{
    private ImageView m_imgvewVolumeAdjustment = null;
    private ImageView m_imgvewFullScreen = null;
    /**
     * Selects which time-shift control layout, which pause/play icon set and which volume thumb
     * size are used; false selects the small-screen variants.
     */
    private boolean m_bIsFullscreen = false;
    /**
     * Root view inflated in onCreate and installed as the content view; which layout it holds is
     * fixed for the life of the activity.
     */
    private View m_vewCurrent = null;
    
    /**
     * Points at whichever volume bar the current layout holds; in time-shift mode it is replaced
     * every time the control panel is re-inflated, so references to an older bar go stale.
     */
    private VerticalSeekBarNew m_verticalSeekbarVolume = null;
    
    protected RelativeLayout m_rlayoutVolumeAdjustment;
    
    /**
     * Held weakly so that registering a callback does not keep it alive; every use checks both the
     * reference and get() for null and silently skips the call otherwise.
     */
    private WeakReference<ITVPlayer> m_instanceITVPlayer = null;
    
    // 等待弹框
    private static WeakReference<IWaitDialogAfterSkip> minstanceIWaitDialogAfterSkip;
    
    /**
     * Invoked from dismissWaitDialog before this activity's own wait dialog is dismissed.
     */
    public interface IWaitDialogAfterSkip
    {
        void dismissDialogAfterskip();
    }

    /**
     * Assigned only by bindWidgtWhenTimeShift, so it stays null when live time shift is off.
     */
    private ImageView m_imgviewPause;

    /**
     * Used by bIsHide as the single protected touch area in time-shift mode.
     */
    private RelativeLayout m_rlayoutMainPanel;

    /**
     * Assigned only by bindWidgtWhenTimeShift; setPlayProgressLive and the listener setup rely on
     * it being bound.
     */
    private SeekBar m_seekbarProgress;

    /**
     * Control panel inflated for the current screen size; it is kept as the only child of
     * m_rlayoutControlSurface.
     */
    private View mvewControlSurface;
    
    /**
     * The int results of both callbacks are ignored by this class.
     */
    public interface ITVPlayer
    {
        int onFullscreen(boolean bIsFullscreen);
        int onPlayerClosed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        
        // Requested before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // The layout choice is made once here; later fullscreen toggles only swap the inner
        // control panel, never this root layout.
        if (ClientSwithConfig.isSupportLiveTimeShift())
        {
            m_vewCurrent = mInflater.inflate(R.layout.tvplayer_time_shift_activity_layout, null);
        }
        else
        {
            m_vewCurrent = mInflater.inflate(R.layout.tvplayer_activity_layout, null);
        }
        
        setContentView(m_vewCurrent);
        
        // This class binds its widgets before BasePlayer does, and both happen before setVolume,
        // which writes into m_verticalSeekbarVolume and would fail on a null bar.
        bindWidgt();
        super.bindWidgt();
        
        // 初始化音量
        setVolume();
        
        m_threadVolume = new Thread(new BasePlayer.VolThread());
        m_threadVolume.start();
        
        // Listeners are attached last because they target the views bound above.
        setWidgtListener();
        
        m_bIsTVWatch = true;
        
        GetDNSThread releaseThread = new GetDNSThread();
        releaseThread.start();
    }

    /**
     * <br>功能简述：画界面
     */
    @Override
    protected void bindWidgt()
    {        
        // This method runs again on every fullscreen toggle in time-shift mode, so the image and
        // thumbnail views are hidden again each time.
        mImageView = (ImageView) findViewById(R.id.tvplayer_imageview);
        mImageView.setVisibility(View.INVISIBLE);
        
        mThumbnailView = (ImageView) findViewById(R.id.tvplayer_thumnailView);
        mThumbnailView.setVisibility(View.INVISIBLE);
        
        mPreviewForSW = (SurfaceView) findViewById(R.id.tvplayer_surface);
        
        m_rlayoutControlSurface = (RelativeLayout) findViewById(R.id.tvplayer_rlayout_play_control_surface);
        
        //支持直播时移时加载时移控制面板
        if (ClientSwithConfig.isSupportLiveTimeShift())
        {
            bindWidgtWhenTimeShift();
        }
        else
        {
            m_imgvewVolumeAdjustment = (ImageView) findViewById(R.id.tvplayer_btn_play_volume_adjustment);
            
            m_imgvewFullScreen = (ImageView) findViewById(R.id.tvplayer_btn_play_full_screen);
            
            // The volume panel starts hidden; onClick toggles it on each press of the volume
            // button.
            m_rlayoutVolumeAdjustment = (RelativeLayout) findViewById(R.id.tvplayer_rlayout_play_volume_adjustment);
            m_rlayoutVolumeAdjustment.setVisibility(View.INVISIBLE);
            m_verticalSeekbarVolume = (VerticalSeekBarNew) findViewById(R.id.tvplayer_bar_play_volume_adjustment);
        }
        
        return;
    }

    /**
     * <br>功能简述：初始化时移播放界面
     */
    private void bindWidgtWhenTimeShift()
    {
        //获取加载小屏or全屏控制面板的实例
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The variant follows m_bIsFullscreen, which onClick flips before calling bindWidgt, so
        // the inflated panel matches the new mode.
        if (m_bIsFullscreen)
        {
            mvewControlSurface = mInflater.inflate(R.layout.tvplayer_time_shift_activity_full_screen_layout, null);
        }
        else
        {
            mvewControlSurface = mInflater.inflate(R.layout.tvplayer_time_shift_activity_small_screen_layout, null);
        }
        // Clearing first keeps exactly one control panel inside m_rlayoutControlSurface; otherwise
        // each toggle would stack another panel on top of the old one.
        if (m_rlayoutControlSurface.getChildCount() > 0)
        {
            m_rlayoutControlSurface.removeAllViews();
        }
        m_rlayoutControlSurface.addView(mvewControlSurface);
        // Looked up on the whole activity rather than on mvewControlSurface, so it is found in the
        // root layout.
        m_rlayoutMainPanel = (RelativeLayout) findViewById(R.id.rlayout_play_main_panel);
        DisplayManager.scaleView(m_rlayoutMainPanel);
        
        m_imgviewPause = (ImageView) mvewControlSurface.findViewById(R.id.btn_play_pause);
        
        // 获取当前的播放状态
        if (mNexPlayer != null && mNexPlayer.isInitialized())
        {
            LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.getState()： " + mNexPlayer.getState());
            if (mNexPlayer.getState() == 3)
            {
                //全屏
                if (m_bIsFullscreen)
                {
                    m_imgviewPause.setImageResource(R.drawable.tvplay_full_screen_pause_btn_style);
                }
                else
                {
                    m_imgviewPause.setImageResource(R.drawable.tvplay_small_screen_pause_btn_style);
                }
            }
            else
            {
                //全屏
                if (m_bIsFullscreen)
                {
                    m_imgviewPause.setImageResource(R.drawable.tvplay_full_screen_play_btn_style);
                }
                else
                {
                    m_imgviewPause.setImageResource(R.drawable.tvplay_small_screen_play_btn_style);
                }
            }
        }
        
        DisplayManager.scaleView(m_imgviewPause);
        
        m_seekbarProgress = (SeekBar) mvewControlSurface.findViewById(R.id.bar_play_progress);
        DisplayManager.scaleView(m_seekbarProgress);
        
        // These lookups search the newly inflated panel, so the fields now point at fresh views
        // that have no listeners until setWidgtListener runs again.
        m_imgvewVolumeAdjustment = (ImageView) mvewControlSurface.findViewById(R.id.tvplayer_btn_play_volume_adjustment);
        DisplayManager.scaleView(m_imgvewVolumeAdjustment);
        
        m_imgvewFullScreen = (ImageView) mvewControlSurface.findViewById(R.id.tvplayer_btn_play_full_screen);
        DisplayManager.scaleView(m_imgvewFullScreen);
        
        m_rlayoutVolumeAdjustment = (RelativeLayout) mvewControlSurface.findViewById(R.id.tvplayer_rlayout_play_volume_adjustment);
        m_rlayoutVolumeAdjustment.setVisibility(View.INVISIBLE);
        DisplayManager.scaleView(m_rlayoutVolumeAdjustment);
        
        m_verticalSeekbarVolume = (VerticalSeekBarNew) mvewControlSurface.findViewById(R.id.tvplayer_bar_play_volume_adjustment);
        DisplayManager.scaleView(m_verticalSeekbarVolume);
        
        // The thumb is 41 base units square in fullscreen and 32 in small screen; both width and
        // height pass through DisplayManager.getRealWidth so the thumb stays square after scaling.
        Drawable drawable;
        if (m_bIsFullscreen)
        {
            drawable = getResources().getDrawable(R.drawable.tvplay_full_screen_point);
            drawable = BitmapUtil.zoomDrawable(drawable, DisplayManager.getRealWidth(41), DisplayManager.getRealWidth(41));
        }
        else
        {
            drawable = getResources().getDrawable(R.drawable.tvplay_small_screen_volume_bar_point);
            drawable = BitmapUtil.zoomDrawable(drawable, DisplayManager.getRealWidth(32), DisplayManager.getRealWidth(32));
        }
        m_verticalSeekbarVolume.setThumb(drawable);
        
    }

    /**
     * <br>功能简述：界面控件监听动作
     */
    private void setWidgtListener()
    {
        // A missing volume or fullscreen view is logged and skipped instead of failing, which
        // covers layouts that lack one of them.
        if (null == m_imgvewVolumeAdjustment)
        {
            LogEx.e("Player", "m_imgvewVolumeAdjustment is null!");
        }
        else
        {
            m_imgvewVolumeAdjustment.setOnClickListener(this);
        }
        if (null == m_imgvewFullScreen)
        {
            LogEx.e("Player", "m_imgvewFullScreen is null!");
        }
        else
        {
            m_imgvewFullScreen.setOnClickListener(this);
        }
        
        if (null == m_verticalSeekbarVolume)
        {
            LogEx.e("Player", "m_verticalSeekbarVolume is null!");
        }
        else
        {
            m_verticalSeekbarVolume.setOnSeekBarChangeListener(mSeekbarVolumeListner);
            
        }
        
        // In time-shift mode the pause button and progress bar are dereferenced without null
        // checks, so bindWidgtWhenTimeShift must have bound them first.
        if (ClientSwithConfig.isSupportLiveTimeShift())
        {
            //点击播放暂停
            m_imgviewPause.setOnClickListener(mPlayPauseListener);
            // 设置快进或者后退的监听
            m_seekbarProgress.setOnSeekBarChangeListener(mSeekbarPlayProgressListener);
        }
    }

    /**
     * <br>功能简述：设置播放器回调实例
     * @param instanceITVPlayer
     */
    public void setITVPlayerInstance(ITVPlayer instanceITVPlayer)
    {
        // Each call replaces the previous registration; passing null stores a reference whose
        // get() returns null, so later callbacks are skipped.
        m_instanceITVPlayer = new WeakReference<ITVPlayer>(instanceITVPlayer);
        
        return;
    }

    /**
     * <br>功能简述：初始化音量
     */
    protected void setVolum()
    {
        InputStream inputStreamConfig;
        
        try
        {
            // If the config file does not exist, the method returns and leaves the volume fields
            // and the bar untouched.
            inputStreamConfig = new FileInputStream(getFilesDir().getAbsolutePath() + "/iptvclientsys.ini");
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
            
            return;
        }
        
        FileStreamUtil properties =  new FileStreamUtil();
        try
        {
            properties.load(new BufferedInputStream(inputStreamConfig));
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
            
            return;
        }
        
        // The stream is closed only after the load; the values stay available in properties.
        try
        {
            inputStreamConfig.close();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        
        // With no stored value and an audio manager present, the bar uses a 0..100 scale and the
        // current stream volume is converted to a percentage. Example: stream volume 7 of a
        // maximum of 15 gives 7/15*100 = 46.67, which the int cast truncates to 46.
        if (null == properties.get("Volum") && null != mAudioManager)
        {
            LogEx.d("MODULE_NAME_PLAYER", "Read Volum falied!");
            
            //设置最大音量
            m_iMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Log.d("MODULE_NAME_PLAYER", "m_iMaxVolume:" + m_iMaxVolume);
            //设置当前音量,注意：这里的当前音量为百分比
            m_verticalSeekbarVolume.setMax(100);
            m_iCurrentVolume = (int) (((float)mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/m_iMaxVolume)*100);
            Log.d("MODULE_NAME_PLAYER", "m_iCurrentVolume:" + m_iCurrentVolume);
            m_verticalSeekbarVolume.setProgress(m_iCurrentVolume);
        }
        else
        {
            try
            {
                // A value that fails to parse is only printed, so m_iCurrentVolume keeps whatever
                // it held before.
                m_iCurrentVolume = Integer.parseInt(properties.get("Volum").toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The maximum is forced to 100 so that the bar reads the stored value as a percentage.
            m_iMaxVolume = 100;
            Log.d("MODULE_NAME_PLAYER", "m_iMaxVolume:" + m_iMaxVolume);
            m_verticalSeekbarVolume.setMax(m_iMaxVolume);
            LogEx.d("MODULE_NAME_PLAYER", "max to be setted:" + m_verticalSeekbarVolume.getMax());
            LogEx.d("MODULE_NAME_PLAYER", "m_iCurrentVolume to be setted:" + m_iCurrentVolume);
            //设置当前音量,注意：这里的当前音量为百分比
            m_verticalSeekbarVolume.setProgress(m_iCurrentVolume);
        }
    }

    /**
     * Unlike setVolum, this uses raw stream units: the bar's maximum is the stream maximum and its
     * progress is the current stream volume, so a maximum of 15 and a volume of 7 put the bar at 7
     * of 15. It needs a non-null mAudioManager and m_verticalSeekbarVolume, then hands over to
     * BasePlayer.setVolume.
     */
    @Override
    public void setVolume()
    {
        m_iMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogEx.d("Player", "m_iMaxVolume:" + m_iMaxVolume);
        m_verticalSeekbarVolume.setMax(m_iMaxVolume);
        m_iCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogEx.d("Player", "m_iCurrentVolume:" + m_iCurrentVolume);
        m_verticalSeekbarVolume.setProgress(m_iCurrentVolume);
        
        super.setVolume();
    }

    /**
     * <br>功能简述：点击事件处理
     * @param vew
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View vew)
    {
        LogEx.d("Player", "-----------onClick begin---------");
        
        if (m_imgvewFullScreen == vew)
        {
            // The flag is flipped before rebinding so bindWidgtWhenTimeShift inflates the panel
            // for the new mode. After rebinding, setVolume restores the volume bar state and
            // setWidgtListener reattaches listeners to the new views.
            m_bIsFullscreen = !m_bIsFullscreen;
            //直播时移处理
            if (ClientSwithConfig.isSupportLiveTimeShift())
            {
                //重新绑定控件
                bindWidgt();
                //设置音量相关
                setVolume();
                //设置控件监听
                setWidgtListener();
            }
            
            // The callback receives the new state in both modes; without time shift the same views
            // are kept and only the callback reacts.
            if (null != m_instanceITVPlayer)
            {
                ITVPlayer iITVPlayer = m_instanceITVPlayer.get();
                if (null != iITVPlayer)
                {
                    iITVPlayer.onFullscreen(m_bIsFullscreen);
                }
            }
        }
        else if (m_imgvewVolumeAdjustment == vew)
        {
            // Each press toggles the volume panel. Without time shift, the button icon also
            // alternates between two drawables; in time-shift mode the icon is left as it is.
            if (m_rlayoutVolumeAdjustment.getVisibility() == View.VISIBLE)
            {
                m_rlayoutVolumeAdjustment.setVisibility(View.INVISIBLE);
                if (!ClientSwithConfig.isSupportLiveTimeShift())
                {
                    //非时移播放音量按钮图标
                    m_imgvewVolumeAdjustment.setImageResource(R.drawable.tvplayer_sound);
                }
            }
            else
            {
                m_rlayoutVolumeAdjustment.setVisibility(View.VISIBLE);
                if (!ClientSwithConfig.isSupportLiveTimeShift())
                {
                    m_imgvewVolumeAdjustment.setImageResource(R.drawable.tvpalyer_sounddown);
                }
            }
        }
        
    }

    /**
     * <br>功能简述：画面是否隐藏
     * @return true：隐藏。false：显示 
     */
    @Override
    protected boolean bIsHide(MotionEvent event)
    {
        //控制面板已隐藏
        if (View.INVISIBLE == m_rlayoutControlSurface.getVisibility())
        {
            // An already hidden control surface always counts as hidden, and no hit tests run.
            return true;
        }
        
        //如果触碰的区域不在音量设置、全屏控件或者主面板上画，才能隐藏播放主面板
        int iEventX = (int) event.getRawX();
        LogEx.d("Player", "iEventX=" + iEventX);
        int iEventY = (int) event.getRawY();
        LogEx.d("Player", "iEventY=" + iEventY);
        
        // One location array is reused for every hit test below; each getLocationOnScreen call
        // overwrites it.
        int[] location = new int[2];
        m_rlayoutVolumeAdjustment.getLocationOnScreen(location);
        int rlayoutVolumeAdjustmentX = location[0];
        LogEx.d("Player", "rlayoutVolumeAdjustmentX=" + rlayoutVolumeAdjustmentX);
        int rlayoutVolumeAdjustmentY = location[1];
        LogEx.d("Player", "rlayoutVolumeAdjustmentY=" + rlayoutVolumeAdjustmentY);
        
        LogEx.d("Player", "m_rlayoutVolumeAdjustment.getHeight()=" + m_rlayoutVolumeAdjustment.getHeight());
        LogEx.d("Player", "m_rlayoutVolumeAdjustment.getWidth()=" + m_rlayoutVolumeAdjustment.getWidth());
        
        //如果点击的区域在音量进度条上-声音调节控件，什么也不处理
        if ((iEventY < rlayoutVolumeAdjustmentY + m_rlayoutVolumeAdjustment.getHeight())
            && (iEventX > rlayoutVolumeAdjustmentX) && (iEventX < rlayoutVolumeAdjustmentX + m_rlayoutVolumeAdjustment.getWidth())
            && (iEventY > rlayoutVolumeAdjustmentY))
        {
            // All four bounds are strict, so a touch exactly on an edge counts as outside.
            // Example: a panel at (100, 200) sized 60 by 300 accepts x from 101 to 159 and y from
            // 201 to 499. The volume panel is tested even while INVISIBLE, because an invisible
            // view keeps its layout position.
            return false;
        }
        // Without time shift, the fullscreen and volume buttons are tested one by one; with time
        // shift, the whole main panel is tested instead.
        if (!ClientSwithConfig.isSupportLiveTimeShift())
        {
            //全屏控件
            m_imgvewFullScreen.getLocationOnScreen(location);
            int rlayoutFullScreenX = location[0];
            LogEx.d("Player", "rlayoutFullScreenX=" + rlayoutFullScreenX);
            int rlayoutFullScreenY = location[1];
            LogEx.d("Player", "rlayoutFullScreenY=" + rlayoutFullScreenY);

            LogEx.d("Player", "m_imgvewFullScreen.getHeight()=" + m_imgvewFullScreen.getHeight());
            LogEx.d("Player", "m_imgvewFullScreen.getWidth()=" + m_imgvewFullScreen.getWidth());

            //如果点击的区域在全屏按钮上
            if ((iEventY < rlayoutFullScreenY + m_imgvewFullScreen.getHeight()) && (iEventX > rlayoutFullScreenX)
                && (iEventX < rlayoutFullScreenX + m_imgvewFullScreen.getWidth()) && (iEventY > rlayoutFullScreenY))
            {
                //什么也不处理
                return false;
            }

            m_imgvewVolumeAdjustment.getLocationOnScreen(location);
            int imgvewVolumeAdjustmentX = location[0];
            LogEx.d("Player", "imgvewVolumeAdjustmentX=" + imgvewVolumeAdjustmentX);
            int imgvewVolumeAdjustmentY = location[1];
            LogEx.d("Player", "imgvewVolumeAdjustmentY=" + imgvewVolumeAdjustmentY);

            LogEx.d("Player", "m_imgvewVolumeAdjustment.getHeight()=" + m_imgvewVolumeAdjustment.getHeight());
            LogEx.d("Player", "m_imgvewVolumeAdjustment.getWidth()=" + m_imgvewVolumeAdjustment.getWidth());

            //如果点击的区域在声音控制按钮上
            if ((iEventY < imgvewVolumeAdjustmentY + m_imgvewVolumeAdjustment.getHeight()) && (iEventX > imgvewVolumeAdjustmentX)
                && (iEventX < imgvewVolumeAdjustmentX + m_imgvewVolumeAdjustment.getWidth()) && (iEventY > imgvewVolumeAdjustmentY))
            {
                //什么也不处理
                return false;
            }
        }
        else
        {
            //主面板
            m_rlayoutMainPanel.getLocationOnScreen(location);
            int m_rlayoutMainPanelX = location[0];
            int m_rlayoutMainPanelY = location[1];
            LogEx.d("Player", "main panelX:" + m_rlayoutMainPanelX + "main panelY：" + m_rlayoutMainPanelY);
            if ((iEventY < m_rlayoutMainPanelY + m_rlayoutMainPanel.getHeight()) && (iEventX > m_rlayoutMainPanelX)
                    && (iEventX < m_rlayoutMainPanelX + m_rlayoutMainPanel.getWidth()) && (iEventY > m_rlayoutMainPanelY))
            {
                //什么也不处理
                return false;
            }
        }

        // The touch fell outside every tested area, so the panel may be hidden.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onPlayerClosed()
    {
        // The external listener is told first, then BasePlayer's close handling runs and its
        // result is returned.
        if (null != m_instanceITVPlayer)
        {
            ITVPlayer iITVPlayer = m_instanceITVPlayer.get();
            if (null != iITVPlayer)
            {
                iITVPlayer.onPlayerClosed();
            }
        }
        
        return super.onPlayerClosed();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void saveVolumBright()
    {
        InputStream inputStreamConfig;
        
        try
        {
            // The existing file is read so that other keys survive the rewrite; if the file is
            // absent, nothing is created and the volume is not saved.
            inputStreamConfig = new FileInputStream(getFilesDir().getAbsolutePath() + "/iptvclientsys.ini");
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
            
            return;
        }
        
        FileStreamUtil properties =  new FileStreamUtil();
        
        try
        {
            properties.load(new BufferedInputStream(inputStreamConfig));
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
            
            return;
        }
        
        //更新配置文件
        LogEx.d("MODULE_NAME_PLAYER", "Volum to be saved:" + String.valueOf(m_iCurrentVolume));
        // Stores m_iCurrentVolume as a decimal string, replacing any earlier Volum entry.
        properties.setProperty("Volum", String.valueOf(m_iCurrentVolume));
        
        FileOutputStream fos;
        try
        {
            // Opening the output stream truncates the file, so the full property set is written
            // back by store.
            fos = new FileOutputStream(getFilesDir().getAbsolutePath() + "/iptvclientsys.ini");
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            
            return;
        }
        
        try
        {
            properties.store(fos, null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        try
        {
            fos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStopType()
    {
        m_iStopType = 1;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setGlContainer()
    {
        FrameLayout container = (FrameLayout) findViewById(R.id.tvplayer_gl_container);
        // ViewGroup.addView throws when glRenderer already has a parent, so this is called once
        // per renderer unless the renderer is removed first.
        container.addView(glRenderer);
    }
    
    /**
     * <br>功能简述：设置播放主面板
     * <br>功能详细描述：直播时移设置播放状态和播放进度条
     */
    @Override
    public void setMainPanel()
    {
        //直播时移相关
        if (ClientSwithConfig.isSupportLiveTimeShift())
        {
            //播放状态
            setPlayState(2);
            
            //时长为负（直播）时，显示进度条
            if (mDuration < 0)
            {
                // The bar is looked up by id on each call so that it is found in whichever panel
                // is attached now; the null check covers layouts without it. Just before this,
                // setPlayState(2) switches the button to the pause-style icon.
                SeekBar sb = ((SeekBar) findViewById(R.id.bar_play_progress));
                if (null != sb)
                {
                    sb.setVisibility(View.VISIBLE);
                    sb.setEnabled(true);
                }
            }
        }
    }

    /**
     * <br>功能简述：直播时移根据播放状态改变播放暂停按钮图标
     * @param iPlayState
     */
    @Override
    public void setPlayState(int iPlayState)
    {
        if (ClientSwithConfig.isSupportLiveTimeShift())
        {
            // The button is looked up by id instead of read from m_imgviewPause, so it always
            // targets the currently attached panel.
            ImageView btview =  (ImageView) findViewById(R.id.btn_play_pause);
            if (btview != null)
            {
                // 2 selects the pause-style drawable and 1 the play-style one, each in the variant
                // that matches m_bIsFullscreen; any other value leaves the icon unchanged.
                switch (iPlayState)
                {
                    case 2:
                        if (m_bIsFullscreen)
                        {
                            btview.setImageDrawable(getResources().getDrawable(R.drawable.tvplay_full_screen_pause_btn_style));
                        }
                        else
                        {
                            btview.setImageDrawable(getResources().getDrawable(R.drawable.tvplay_small_screen_pause_btn_style));
                        }
                        break;
    
                    case 1:
                        if (m_bIsFullscreen)
                        {
                            btview.setImageDrawable(getResources().getDrawable(R.drawable.tvplay_full_screen_play_btn_style));
                        }
                        else
                        {
                            btview.setImageDrawable(getResources().getDrawable(R.drawable.tvplay_small_screen_play_btn_style));
                        }
                        break;
    
                    default:
                        break;
                }
            }
        }
    }
    
    @Override
    protected void setPlayProgressLive(int iMax, int iPosition)
    {
        // m_seekbarProgress exists only in the time-shift layout. The maximum is set before the
        // progress so the position is not clamped against the previous maximum.
        m_seekbarProgress.setMax(iMax);
        m_seekbarProgress.setProgress(iPosition);
        return;
    }

    /**
     * <br>功能简述：为视频播放界面添加按键处理
     * @param iKeyCode
     * @param event
     * @return 
     */
    @Override
    public boolean onKeyBack(int iKeyCode, KeyEvent event)
    {
        //全屏情况下，按返回键，切换到小屏播放
        if (m_bIsFullscreen)
        {
            // Back is consumed whenever the screen is fullscreen. switchToSmallSreen changes the
            // mode only when an ITVPlayer has been registered, so without one the key is swallowed
            // and the screen stays fullscreen.
            switchToSmallSreen();
            return true;
        }
        
        return super.onKeyBack(iKeyCode, event);
    }
    
    /**
     * <br>功能简述：重载弹框
     */
    @Override
    public void showWaitDialog()
    {
        // The empty body suppresses the base class's plain wait dialog; only showWaitDialogCom
        // shows one here.
        return;
    }
    
    /**
     * <br>功能简述：重载弹框带文字
     * @param iMessageID
     */
    @Override
    public void showWaitDialogCom(int iMessageID)
    {
        // Shown only while the activity is running; the dialog helper is created on first use and
        // then reused.
        if (mbActivityRunning)
        {
            if (null == m_showMsg)
            {
                m_showMsg = IPTVClientUtil.getShowMsgInstance(this, this);
            }
            m_showMsg.showWaitDialog(null, getString(iMessageID).toString());
        }
    }
    
    /**
     * <br>功能简述：关闭弹框
     */
    @Override
    public void dismissWaitDialog()
    {
        // The static callback is notified first, even if this instance never showed a dialog, and
        // then this activity's own dialog is dismissed if it was ever created.
        if (null != minstanceIWaitDialogAfterSkip)
        {
            IWaitDialogAfterSkip iWaitDialogSkip = minstanceIWaitDialogAfterSkip.get();
            if (null != iWaitDialogSkip)
            {
                iWaitDialogSkip.dismissDialogAfterskip();
            }
        }
        
        if (null != m_showMsg)
        {
            m_showMsg.dismissWaitDialog();
        }
    }
    
    /**
    * <br>功能简述：切换到小屏播放
    */
    @Override
    protected void switchToSmallSreen()
    {
        // Acts only with a registered callback while in fullscreen, and mirrors the fullscreen
        // branch of onClick, but only in the direction of small screen.
        if (null != m_instanceITVPlayer && m_bIsFullscreen)
        {
            m_bIsFullscreen = !m_bIsFullscreen;
            //直播时移处理
            if (ClientSwithConfig.isSupportLiveTimeShift())
            {
                //重新绑定控件
                bindWidgt();
                //设置音量相关
                setVolume();
                //设置控件监听
                setWidgtListener();
            }
            
            ITVPlayer iITVPlayer = m_instanceITVPlayer.get();
            if (null != iITVPlayer)
            {
                iITVPlayer.onFullscreen(m_bIsFullscreen);
            }
        }
    }

    /**
     * <br>功能简述：设置关闭等待弹框的回调实例
     * @param iWaitDialogAfterSkip
     */
    public static void setIWaitDialogAfterSkipInstance(MainFrameActivity iWaitDialogAfterSkip)
    {
        // The field is static, so one registration is shared by every TVPlayer instance and each
        // call replaces the last; the MainFrameActivity argument is stored as an
        // IWaitDialogAfterSkip.
        minstanceIWaitDialogAfterSkip = new WeakReference<IWaitDialogAfterSkip>(iWaitDialogAfterSkip);
    }  
}
