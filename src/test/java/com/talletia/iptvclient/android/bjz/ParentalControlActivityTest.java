/*
 * Checks channel locks under Parental control end to end: the lock list the server holds, the page
 * that edits it, and the Live TV play check. The test loads the user's lock list into
 * UserLockListManager and waits for the server's lock on ch02. It then locks Kids Fun through the
 * page and the password dialog, and reloads the list from the server with a LockListQueryOpt.
 * Finally it opens two main frames to play one unlocked channel and one locked channel. The
 * helpers build rows straight from the adapter, so they read what the adapter would draw, and
 * toastText digs the text out of a toast's view tree.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserLockListManager;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * More → Parental control, channel lock: the list shows the TV channels with the server's locks;
 * locking one more (proved by the parental password) is kept by the server, and with the portal's
 * Check_Channel_Lock_Before_Play_Enable the locked channel asks for the password before it plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class ParentalControlActivityTest
{
    /** The play dialogs' maker, which the manifest's Application registers (here the plain Application runs). */
    private static final IPTVClientBaseApplication s_app = new IPTVClientBaseApplication();

    @Test
    public void locksAChannelThatTheServerKeepsAndThatAsksForThePasswordBeforeItPlays() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        // as LoginActivity.skipToMainframe does when parental control is shown
        UserLockListManager.getInstance().prepareUserLockListData();
        // The page is opened only after the manager holds the server's locks, so the rows it draws
        // can already show ch02 as locked.
        StandIn.await(() -> UserLockListManager.getInstance().isLocked("ch02") == 1);

        Activity page = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_parent_control_linear,
                "ParentalControl");
        ListView list = (ListView) page.findViewById(R.id.channel_lock_modify_listview);
        // column 1001: News 24, Sport One (locked for test), Movie Max, Kids Fun, Music Live
        StandIn.await(() -> list.getAdapter().getCount() == 5 && name(list, 3).equals("Kids Fun"));
        // Row 1, Sport One, is locked on the server and so has a lock image; row 3, Kids Fun, has
        // none yet.
        assertNotNull(lockIcon(list, 1));
        assertNull(lockIcon(list, 3));

        // The row is clicked first so the lock button that follows has a selected channel to act
        // on.
        list.performItemClick(row(list, 3), 3, 3);
        page.findViewById(R.id.lock_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.common_input_dlg_edit)).setText("1234");
        // The toast record is cleared so that the wait below sees only the toast this lock change
        // raises.
        ShadowToast.reset();
        input.findViewById(R.id.common_input_dialog_ok).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        // The toast's view is searched for its text because its layout may wrap the TextView in
        // groups.
        assertEquals(page.getString(R.string.limit_lock_list_replace_succeed), toastText(ShadowToast.getLatestToast().getView()));
        assertNotNull(lockIcon(list, 3));

        // the lock list as the server now holds it
        final int[] reloaded = {-1};
        // The manager's own query is run again, asking only for returncode and contentcode. The
        // subclass keeps super.showView, so the manager still takes in the answer, and it adds
        // nothing but capturing the result code.
        UserLockListManager.getInstance().new LockListQueryOpt(Arrays.asList("returncode", "contentcode"))
        {
            @Override
            public void showView(BaseRequest req, BaseResponse rsp)
            {
                super.showView(req, rsp);
                // Any code other than the -1 sentinel shows that the answer has come, which is
                // what the wait below checks.
                reloaded[0] = rsp.getResultCode();
            }
        }.load();
        StandIn.await(() -> reloaded[0] != -1);
        assertEquals(0, reloaded[0]);
        // With row i holding channel ch0(i+1), ch04 (Kids Fun) is now locked alongside ch02, while
        // ch01 (News 24) stays unlocked.
        assertEquals(1, UserLockListManager.getInstance().isLocked("ch04"));
        assertEquals(1, UserLockListManager.getInstance().isLocked("ch02"));
        assertEquals(0, UserLockListManager.getInstance().isLocked("ch01"));

        // Live TV: News 24 plays at once, Kids Fun once the parental password is given
        BasePlayerMgr.setIGlobalBasePlayMgrInstance(s_app);
        // Every source gets a one-minute length, so Robolectric's MediaPlayer has media info for
        // whatever channel address the player is given.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Called once, before any main frame is built in watch.
        Embedding.embedding();
        // News 24 carries no lock, so its player is embedded and no password dialog is shown.
        LocalActivityManager news = watch(0);
        StandIn.await(() -> news.getActivity("Player") != null);
        assertNull(passwordDialog());

        LocalActivityManager kids = watch(3);
        // For the locked channel the password dialog comes first, and no player is embedded until
        // it is answered.
        StandIn.await(() -> passwordDialog() != null);
        assertNull(kids.getActivity("Player"));
        Dialog unlock = passwordDialog();
        ((EditText) unlock.findViewById(R.id.common_input_dlg_edit)).setText("1234");
        // The same password that confirmed the lock change also unlocks play, and after that the
        // player is embedded.
        unlock.findViewById(R.id.common_input_dialog_ok).performClick();
        StandIn.await(() -> kids.getActivity("Player") != null);
    }

    /** The parental password's dialog when it is the one shown last and still open, else null. */
    private static Dialog passwordDialog()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The earlier lock-change dialog uses the same edit field, so only isShowing keeps it from
        // counting once it has closed.
        return dialog.isShowing() && dialog.findViewById(R.id.common_input_dlg_edit) != null ? dialog : null;
    }

    /**
     * Opens Live TV in a new main frame and taps the channel twice (the first tap selects it and
     * loads its guide, the next one plays it); returns the frame's embedded screens.
     */
    private static LocalActivityManager watch(int iChannel)
    {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, new Intent().putExtra("homeToBase", "2")).setup().get();
        TVActivity tv = (TVActivity) frame.getLocalActivityManager().getActivity("TV");
        AdapterView<?> channels = (AdapterView<?>) tv.findViewById(R.id.tv_gallery_channel_info);
        // The loop waits for all five channels of the column before tapping, so the tapped
        // position exists.
        StandIn.await(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 5);
        View panel = tv.findViewById(R.id.program_detail_llayout);
        channels.performItemClick(channels.getSelectedView(), iChannel, 0);
        // a tap while the guide loads only asks the user to wait
        StandIn.await(() -> {
            // While the programme panel stays hidden, each poll taps again, so a tap that only
            // asked the user to wait is repeated until one takes effect.
            if (panel.getVisibility() != View.VISIBLE)
            {
                channels.performItemClick(channels.getSelectedView(), iChannel, 0);
            }
            return panel.getVisibility() == View.VISIBLE;
        });
        // The manager is returned so callers can poll for the "Player" screen, which is embedded
        // after this method returns.
        return frame.getLocalActivityManager();
    }

    private static View row(ListView list, int iPosition)
    {
        // A fresh row view is built on each call, with no view to recycle, so every read reflects
        // the adapter's current data.
        return list.getAdapter().getView(iPosition, null, list);
    }

    private static String name(ListView list, int iPosition)
    {
        return ((TextView) row(list, iPosition).findViewById(R.id.channelName)).getText().toString();
    }

    private static Object lockIcon(ListView list, int iPosition)
    {
        // The tests only compare this with null: a drawable marks a locked row.
        return ((ImageView) row(list, iPosition).findViewById(R.id.lockstate)).getDrawable();
    }

    // Searches depth first and returns the text of the first TextView it finds, or null when the
    // tree holds none.
    private static String toastText(View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
        // The loop condition also ends at once for a leaf view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            String strText = toastText(((ViewGroup) view).getChildAt(i));
            if (strText != null)
            {
                return strText;
            }
        }
        return null;
    }
}
