/*
 * Shows an optional splash image and then opens the next screen, finishing itself once that screen
 * has started. In onCreate the layout is set and the splash image is scaled.
 * ClientSwithConfig.IsShowLaunchPage() decides whether the image is shown and whether the handoff
 * waits 2000 ms or runs at once. The delayed Runnable picks the target screen. If ActivityMgr
 * reports application status 2, the top activity of the running task decides between the home page
 * and the main frame. Otherwise the configured login mode decides between the old and new login
 * screens.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 初始化界面类。<br>
 * <p>
 */
public class InitActivity extends Activity {
    /**
     * 类名
     */
    private static final String LOG_TAG = InitActivity.class.getSimpleName();

    /**
     * 启动画面图片
     */
    private ImageView m_imageViewSplashScreen = null;

    /**
     * 启动画面消失消息处理
     */
    private Handler mHandlerSplashScreenHidden = new Handler();

    /**
     * onCreate事件。<br>
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置初始页面
        setContentView(R.layout.init_activity_main);

        //过场广告图片
        m_imageViewSplashScreen = (ImageView) findViewById(R.id.init_activity_splash_screen);
        //调节广告图片显示样式
        DisplayManager.scaleView(m_imageViewSplashScreen);

        //根据ClientSwithConfig配置项设置初始页面可见性
        if (ClientSwithConfig.IsShowLaunchPage()) {
            // The same config flag is read again below to set the handoff delay, so the image is
            // visible exactly for the wait.
            m_imageViewSplashScreen.setVisibility(View.VISIBLE);
        } else {
            m_imageViewSplashScreen.setVisibility(View.GONE);
        }

        //显示初始页面
        if (ClientSwithConfig.IsShowLaunchPage()) {
            LogEx.i(LOG_TAG, "show LaunchPage.");

            // A java.util.Timer runs its task on its own background thread, not the UI thread.
            Timer timer = new Timer();
            //2000毫秒后向Handler发送空消息并取消定时器
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Sends an empty message with what 0 to the UI-thread handler. The Timer is
                    // then cancelled so its background thread ends after this single run.
                    mHandlerSplashScreenHidden.sendEmptyMessage(0);
                    timer.cancel();
                }
            }, 2000);
        }

        //延迟后启动对应界面
        mHandlerSplashScreenHidden.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on the Handler built in the field initializer, so it runs on the main
                // thread. The delay is 2000 ms when the launch page is shown and 0 otherwise.
                Intent intent = new Intent();

                // 应用程序状态为2时，根据当前顶层activity启动主页
                if (2 == ActivityMgr.getActivityMgr().getApplicationStatus()) {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // getRunningTasks(1) asks for at most one task, the most recent one. Its top
                    // activity is read from element 0.
                    List<ActivityManager.RunningTaskInfo> runningActivities = am.getRunningTasks(1);
                    ActivityManager.RunningTaskInfo contextActivity = runningActivities.get(0);
                    String currentActivity = contextActivity.topActivity.getClassName();
                    // 顶层activity为HomePageActivity，启动中间主页
                    if (currentActivity.endsWith("HomePageActivity")) {
                        intent.setClass(InitActivity.this, HomePageActivity.class);
                        LogEx.i(LOG_TAG, "start HomePageActivity.");

                    }
                    // 否则启动MainFrameActivity
                    else {
                        intent.setClass(InitActivity.this, MainFrameActivity.class);
                        LogEx.i(LOG_TAG, "start MainActivity.");
                    }
                }
                // 否则跳转到登陆页面
                else {
                    // 登录模式未配置或为EPG，启动老登录页面
                    if (ClientSwithConfig.strLoginMode == null || "EPG".equalsIgnoreCase(ClientSwithConfig.strLoginMode)) {
                        intent.setClass(InitActivity.this, LoginActivity.class);
                        LogEx.i(LOG_TAG, "start LoginActivity.");
                    }
                    // 其他登录模式，启动新登录页面
                    else {
                        intent.setClass(InitActivity.this, LoginNewActivity.class);
                        LogEx.i(LOG_TAG, "start LoginNewActivity.");
                    }
                }
                // finish() follows, so Back from the new screen does not return to this splash.
                startActivity(intent);

                //结束init页面
                finish();
            }
        }, (ClientSwithConfig.IsShowLaunchPage()) ? 2000 : 0);
    }

}
