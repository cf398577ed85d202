/*
 * Exercises VideoViewEx under Robolectric. The two-argument constructor used by layout inflation
 * must still accept openPlayer, measuring and laying out must size the inner mView to the view,
 * and each view owns one live thread named mediaplayer that releasePlayer ends.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The queued video view: built as a layout builds it, it opens the path it is given; its video
 * fills the size it is laid out at; releasing the player ends its worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewExTest
{
    @Test
    public void aViewBuiltFromALayoutOpensThePathItIsGiven()
    {
        // A null attribute set stands for inflation with no XML attributes.
        VideoViewEx view = new VideoViewEx(RuntimeEnvironment.getApplication(), null);
        view.openPlayer("/sdcard/Movies/clip.mp4");
        // The path is polled rather than read at once, so it may be set after openPlayer has
        // returned.
        StandIn.await(() -> "/sdcard/Movies/clip.mp4".equals(view.getPath()));
    }

    @Test
    public void theVideoFillsTheViewItIsLaidOutIn()
    {
        VideoViewEx view = new VideoViewEx(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 240);
        assertEquals(320, view.mView.getWidth());
        assertEquals(240, view.mView.getHeight());
    }

    @Test
    public void releasingThePlayerEndsItsWorkerThread()
    {
        long lBefore = workerThreads();
        VideoViewEx view = new VideoViewEx(RuntimeEnvironment.getApplication());
        // Counted straight after construction with no wait, so the thread must already be alive
        // when the constructor returns.
        assertEquals(lBefore + 1, workerThreads());
        view.releasePlayer();
        // Release may finish later, so the count is polled until it falls back to the value from
        // before construction.
        StandIn.await(() -> workerThreads() == lBefore);
    }

    private static long workerThreads()
    {
        // Counts only live threads named exactly mediaplayer, so threads with other names do not
        // affect the count.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> "mediaplayer".equals(thread.getName()) && thread.isAlive()).count();
    }
}
