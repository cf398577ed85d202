/*
 * Logs in, embeds the TV page, and waits for the six guide rows and the record button on the last
 * row, "Prime Time". It checks that the button shows the add drawable and that the server holds no
 * recordings. It then taps the button, confirms the dialog, and waits for the cancel drawable.
 * Finally it uses RecordListDataLoader to check that the server keeps one recording, whose code
 * joins the channel, today's date and the start time.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.operation.record.RecordListDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * On the TV page the record button of a programme that has not ended (today's "Prime Time"
 * on Movie Max) asks for confirmation and then books the programme on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class TVRecordBookingTest
{
    @Test
    public void theRecordButtonBooksTheProgrammeOnTheServer()
    {
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        Embedding.embedding();
        Intent intent = new Intent().putExtra("homeToBase", "2");
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        TVActivity tv = (TVActivity) frame.getLocalActivityManager().getActivity("TV");

        AdapterView<?> galleryPrevues = (AdapterView<?>) tv.findViewById(R.id.tv_gvew_program_info);
        // The adapter is null until the page sets it, so null is checked before the count.
        StandIn.await(() -> galleryPrevues.getAdapter() != null && galleryPrevues.getAdapter().getCount() == 6);
        // Index 5 is the sixth and last row, the 20:00 programme.
        final int iPrime = 5;
        // the button shows once the channel's detail (3004) has answered
        StandIn.await(() -> "Prime Time".equals(text(item(galleryPrevues, iPrime), R.id.tv_tvew_item_program_name))
                && item(galleryPrevues, iPrime).findViewById(R.id.tv_imgvew_item_program_record).getVisibility() == View.VISIBLE);
        // Every call to item builds a new row, so this button is taken from a fresh row, and the
        // later wait builds yet another rather than reading this one.
        View button = item(galleryPrevues, iPrime).findViewById(R.id.tv_imgvew_item_program_record);
        // getCreatedFromResId names the drawable resource the background was made from, which
        // tells the add state from the cancel state.
        assertEquals(R.drawable.tv_program_record_add, shadowOf(button.getBackground()).getCreatedFromResId());
        // The empty string means the server keeps no recordings for the user before the tap.
        assertEquals("", recordings());

        button.performClick();
        // The dialog is read right after the click, so the click has to show the confirmation at
        // once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.more_logout_dialog_ok).performClick();

        // A freshly built row reflects the adapter's data after the server has answered the
        // booking.
        StandIn.await(() -> shadowOf(item(galleryPrevues, iPrime).findViewById(R.id.tv_imgvew_item_program_record)
                .getBackground()).getCreatedFromResId() == R.drawable.tv_program_record_cancel);
        // The expected code is "ch03_", then today's date as yyyyMMdd in the default time zone,
        // then "_2000" for the 20:00 start.
        assertEquals("ch03_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_2000", recordings());
    }

    private static View item(AdapterView<?> gallery, int iPosition)
    {
        // A null convertView makes the adapter inflate and fill a new row for the position.
        return gallery.getAdapter().getView(iPosition, null, gallery);
    }

    private static String text(View item, int iId)
    {
        return ((TextView) item.findViewById(iId)).getText().toString();
    }

    /** The prevue codes of the recordings the server keeps for the user (6504). */
    private static String recordings()
    {
        // -1 stands for "no answer yet" until onFirstPageDataReady stores the error code.
        final int[] result = {-1};
        RecordListDataLoader loader = new RecordListDataLoader(RecordListDataLoader.getDefaultResultFieldList())
        {
            @Override
            public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
            {
                result[0] = iErrorCode;
            }

            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
            {
            }

            @Override
            public void resetView(CommonViewHolder viewHolder)
            {
            }
        };
        // prepareAllData answers later, so getCount and getData are read only after the callback
        // has run.
        loader.prepareAllData();
        StandIn.await(() -> result[0] != -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < loader.getCount(); i++)
        {
            // The codes are joined with commas: no recordings give "", and one recording gives
            // just its code.
            sb.append(i > 0 ? "," : "").append(loader.getData(i, null).get("npvr_prevuecode"));
        }
        return sb.toString();
    }
}
