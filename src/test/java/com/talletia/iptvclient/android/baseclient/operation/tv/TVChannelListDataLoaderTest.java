/*
 * Logs in, then drives a TVChannelListDataLoader whose requests ask for three records a page.
 * prepareFirstPageData returns 0 at once, and the first page arrives later through
 * onFirstPageDataReady. getCount then gives the column's total, not the rows loaded so far, and
 * asking for an unloaded position returns null until its page arrives through showView.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TVChannelListDataLoaderTest
{
    @Test
    public void loadsTheArchiveColumnsChannelsPageByPage()
    {
        assertEquals("0", StandIn.login("test", "test123"));

        // -1 marks "not yet called", since a successful callback reports 0.
        final int[] firstPage = {-1};
        final List<String> shown = new ArrayList<String>();
        TVChannelListDataLoader loader = new TVChannelListDataLoader(TVChannelListDataLoader.getDefaultResultFieldList())
        {
            @Override
            public BaseRequest getRequest()
            {
                BaseRequest req = super.getRequest();
                // Three per page splits the column's four channels over two pages.
                req.setRecordNumPerPage(3);
                return req;
            }

            @Override
            public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
            {
                firstPage[0] = iErrorCode;
            }

            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
            {
                shown.add(viewHolder.m_iPosition + ":" + mapResult.get("tv_channelname"));
            }

            @Override
            public void resetView(CommonViewHolder viewHolder)
            {
            }
        };

        assertEquals(0, loader.prepareFirstPageData());
        StandIn.await(() -> firstPage[0] != -1);
        assertEquals(0, firstPage[0]);
        // column 1002 holds four channels: three on the first page, the fourth on the second
        assertEquals(4, loader.getCount());
        // Rows are maps keyed by result field names.
        assertEquals("News 24", loader.getData(0, null).get("tv_channelname"));
        assertEquals("1002", loader.getData(2, null).get("tv_columncode"));

        CommonViewHolder holder = new CommonViewHolder();
        // Position 3 is on the unloaded second page: getData gives null now, and the row later
        // reaches showView with the holder's position set to 3.
        assertNull(loader.getData(3, holder));
        StandIn.await(() -> !shown.isEmpty());
        assertEquals("[3:Kids Fun]", shown.toString());
    }
}
