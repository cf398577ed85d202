/*
 * Changes the parental level through the Parental control page and follows the change to two
 * places: the level list when the page is opened again, and the play check of a rated title.
 * levelTab reaches the level tab each time. check reads which drawable a row's check image was
 * created from, so the test sees the selection the adapter draws. After the password confirms the
 * new level, the test waits until the stored LimitLevel is 30 before reopening, so both the
 * reopened page and the play check see the new value.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * More → Parental control, level: the level picked and proved by the parental password is
 * the one that the reopened page shows and that the play check uses, so a title rated PG then asks
 * for the parental password instead of playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class ParentalLevelTest
{
    /** The play dialogs' maker, which the manifest's Application registers (here the plain Application runs). */
    private static final IPTVClientBaseApplication s_app = new IPTVClientBaseApplication();

    @Test
    public void thePickedLevelIsShownReopenedAndHoldsBackARatedTitle() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        Activity page = levelTab(more);
        ListView levels = (ListView) page.findViewById(R.id.level_modify_listview);
        // the server holds LimitLevel 4 for test (only the "15" rating blocked), which the page shows as Level 1
        assertEquals(R.drawable.level_img_checkbox_focus, check(levels, 0));

        // Row 3 is Level 4, since row 0 shows Level 1; it is selected before OK so the change
        // applies to it.
        levels.performItemClick(MoreMenu.row(levels, 3), 3, 3);
        page.findViewById(R.id.level_change_ok_btn).performClick();
        // The dialog shown right after OK is the password input. It is kept so that the later
        // unlock dialog can be told apart from it.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.common_input_dlg_edit)).setText("1234");
        input.findViewById(R.id.common_input_dialog_ok).performClick();
        // Level 4 blocks PG and above: 2 + 4 + 8 + 16
        StandIn.await(() -> "30".equals(AccessLocalInfo.getUserInfoValueDirectly("LimitLevel")));

        ListView reopened = (ListView) levelTab(more).findViewById(R.id.level_modify_listview);
        // After reopening, row 3 has the focused check and row 0 the unfocused one.
        assertEquals(R.drawable.level_img_checkbox_focus, check(reopened, 3));
        assertEquals(R.drawable.level_img_checkbox_unfocus, check(reopened, 0));

        // The Long Road is rated PG (2): its watch button asks for the parental password, which lets it play
        BasePlayerMgr.setIGlobalBasePlayMgrInstance(s_app);
        VodWatchTest.watchTheLongRoad();
        // A newly shown dialog, different from the earlier input dialog, shows that play was
        // stopped to ask for the password.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != input && ShadowDialog.getLatestDialog().isShowing());
        // No activity has been started yet, so the player is held back until the password is
        // given.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Dialog unlock = ShadowDialog.getLatestDialog();
        ((EditText) unlock.findViewById(R.id.common_input_dlg_edit)).setText("1234");
        unlock.findViewById(R.id.common_input_dialog_ok).performClick();
        // peekNextStartedActivity only looks at the intent, so the next line can still take that
        // same intent.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(IPTVClientBaseActivity.classPlay.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens Parental control from the More menu and shows its level tab. */
    private static Activity levelTab(IPTVBaseMoreActivity more)
    {
        Activity page = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_parent_control_linear, "ParentalControl");
        page.findViewById(R.id.parent_control_level_modification).performClick();
        return page;
    }

    /** The check image that the level list draws on the row. */
    private static int check(ListView levels, int iRow)
    {
        // getCreatedFromResId gives the resource id the background was loaded from, so rows are
        // compared by which check drawable they use.
        return shadowOf(MoreMenu.row(levels, iRow).findViewById(R.id.show_level_check_img).getBackground()).getCreatedFromResId();
    }
}
