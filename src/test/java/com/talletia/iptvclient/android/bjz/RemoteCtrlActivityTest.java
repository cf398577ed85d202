/*
 * Opens the remote control from a main frame and checks what the picked box receives: single keys,
 * a repeated held key and typed text. The first key finds no box and only opens the picker, so the
 * first keycode received comes from the second key. For the held key, the test counts repeats
 * while the key is down, then checks that no more arrive after it is released.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The main frame's REMOTE button: with no box picked a key opens the box picker; once the
 * box is picked its keys reach it (8504), one held down again and again until it is let go, and so
 * does the text typed in the remote's edit field (8506).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCtrlActivityTest
{
    @Test
    public void keysAHeldKeyAndTextReachThePickedBox() throws Exception
    {
        MainFrameActivity frame = (MainFrameActivity) MoreMenu.open().getParent();
        // the main frame drops taps within 2 s of the last
        long lEnd = System.currentTimeMillis() + 2100;
        StandIn.await(() -> System.currentTimeMillis() > lEnd);
        frame.findViewById(R.id.iptvbase_navgation_btn_remote).performClick();
        // The remote is built from the intent the click started, because Robolectric only records
        // the start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RemoteCtrlActivity remote = Robolectric.buildActivity(RemoteCtrlActivity.class, intent).setup().get();

        remote.findViewById(R.id.remote_control_activity_tvew_key_1).performClick();
        Stb.pickInPopup();
        remote.findViewById(R.id.remote_control_activity_tvew_key_5).performClick();
        StandIn.await(() -> Stb.received("8504", "Keycode").contains("53"));

        View volumeUp = remote.findViewById(R.id.remote_control_activity_tvew_volume_up);
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // At least three of the same keycode show that the key repeats while it is held down.
        StandIn.await(() -> Collections.frequency(Stb.received("8504", "Keycode"), "4106") >= 3);
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // The count at release is kept and compared after 600 ms, which shows the repeats have
        // stopped.
        int iHeld = Stb.received("8504", "Keycode").size();
        Thread.sleep(600);
        assertEquals(iHeld, Stb.received("8504", "Keycode").size());
        // The first keycode comes from key 5, because the earlier key 1 only opened the picker.
        assertEquals("53", Stb.received("8504", "Keycode").get(0));

        remote.findViewById(R.id.remote_control_activity_imgbtn_edit).performClick();
        ((EditText) remote.findViewById(R.id.remote_control_activity_edittxt)).setText("news");
        StandIn.await(() -> Stb.received("8506", "content").contains("news"));
        // The last length sent matches the four letters of "news".
        assertEquals("4", Stb.received("8506", "length").get(Stb.received("8506", "length").size() - 1));
    }
}
