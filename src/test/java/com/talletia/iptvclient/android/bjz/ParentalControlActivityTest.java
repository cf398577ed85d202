package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserLockListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * More → Parental control, channel lock: the list shows the TV channels with the server's locks;
 * locking one more (proved by the parental password) is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlActivityTest
{
    @Test
    public void locksAChannelWithTheParentalPasswordAndTheServerKeepsIt() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        // as LoginActivity.skipToMainframe does when parental control is shown
        UserLockListManager.getInstance().prepareUserLockListData();
        StandIn.await(() -> UserLockListManager.getInstance().isLocked("ch02") == 1);

        Activity page = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_parent_control_linear,
                "ParentalControl");
        ListView list = (ListView) page.findViewById(R.id.channel_lock_modify_listview);
        // column 1001: News 24, Sport One (locked for test), Movie Max, Kids Fun, Music Live
        StandIn.await(() -> list.getAdapter().getCount() == 5 && name(list, 3).equals("Kids Fun"));
        assertNotNull(lockIcon(list, 1));
        assertNull(lockIcon(list, 3));

        list.performItemClick(row(list, 3), 3, 3);
        page.findViewById(R.id.lock_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.common_input_dlg_edit)).setText("1234");
        ShadowToast.reset();
        input.findViewById(R.id.common_input_dialog_ok).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.limit_lock_list_replace_succeed), toastText(ShadowToast.getLatestToast().getView()));
        assertNotNull(lockIcon(list, 3));

        // the lock list as the server now holds it
        final int[] reloaded = {-1};
        UserLockListManager.getInstance().new LockListQueryOpt(Arrays.asList("returncode", "contentcode"))
        {
            @Override
            public void showView(BaseRequest req, BaseResponse rsp)
            {
                super.showView(req, rsp);
                reloaded[0] = rsp.getResultCode();
            }
        }.load();
        StandIn.await(() -> reloaded[0] != -1);
        assertEquals(0, reloaded[0]);
        assertEquals(1, UserLockListManager.getInstance().isLocked("ch04"));
        assertEquals(1, UserLockListManager.getInstance().isLocked("ch02"));
        assertEquals(0, UserLockListManager.getInstance().isLocked("ch01"));
    }

    private static View row(ListView list, int iPosition)
    {
        return list.getAdapter().getView(iPosition, null, list);
    }

    private static String name(ListView list, int iPosition)
    {
        return ((TextView) row(list, iPosition).findViewById(R.id.channelName)).getText().toString();
    }

    private static Object lockIcon(ListView list, int iPosition)
    {
        return ((ImageView) row(list, iPosition).findViewById(R.id.lockstate)).getDrawable();
    }

    private static String toastText(View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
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
