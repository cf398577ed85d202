/*
 * Books a recording through RecordAddDataLoader, then checks it in the More menu's Records page
 * and deletes it there. The loader's showView only notes that a response came, and resetView does
 * nothing, so booking touches no view. After the delete the page is opened a second time, and
 * MoreMenu.loadsSettle is taken before that. That way the wait covers the reload, which shows the
 * server no longer holds the recording.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.baseclient.operation.record.RecordAddDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import java.util.function.BooleanSupplier;

/**
 * More → Records: a recording booked as the TV screen books it (yesterday's "Evening News" on
 * ch01) shows in the list as recorded, and deleting it (after the confirmation) drops its row and
 * removes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest
{
    @Test
    public void showsTheServersRecordingAndDeletesItOnTheServer() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();

        Calendar yesterday = Calendar.getInstance();
        // A programme from the day before is already over, which is why its row is expected to
        // show as recorded.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        final boolean[] booked = new boolean[1];
        RecordAddDataLoader book = new RecordAddDataLoader(RecordAddDataLoader.getDefaultResultFieldList())
        {
            public void showView(BaseRequest req, BaseResponse rsp)
            {
                booked[0] = rsp != null;
            }

            public void resetView()
            {
            }
        };
        book.setChannelCode("ch01");
        // The prevue code is the channel, the yyyyMMdd date and the start time, so it names
        // yesterday's 18:00 programme on ch01.
        book.setPrevueCode("ch01_" + new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()) + "_1800");
        book.load();
        // The page is opened only once the server has answered the booking.
        StandIn.await(() -> booked[0]);

        ListView list = records(more);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = MoreMenu.row(list, 0);
        assertEquals("Evening News", MoreMenu.text(row, R.id.more_activity_records_tvew_program_name));
        assertTrue(MoreMenu.text(row, R.id.more_activity_records_tvew_recorddate).startsWith("18:00 - 20:00"));
        assertEquals(more.getString(R.string.record_state_success), MoreMenu.text(row, R.id.more_activity_records_tvew_recordstate));

        // The operation icon only opens the confirmation; nothing is deleted until the dialog's OK
        // is clicked.
        row.findViewById(R.id.more_activity_records_ivew_operation).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.more_logout_dialog_ok).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 0);

        // This is taken before the page is reopened, so the loads the reopening starts are the
        // ones awaited.
        BooleanSupplier loaded = MoreMenu.loadsSettle(more);
        ListView again = records(more);
        StandIn.await(loaded);
        assertEquals(0, again.getAdapter().getCount());
    }


    private static ListView records(IPTVBaseMoreActivity more)
    {
        return (ListView) MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_records_linear, "Record")
                .findViewById(R.id.record_activity_lvew_npvr);
    }
}
