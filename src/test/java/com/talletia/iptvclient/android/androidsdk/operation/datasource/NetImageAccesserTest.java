/*
 * Checks how NetImageAccesser turns an image address into a local file name. Two addresses that
 * differ only in the file before an identical query must map to different names, and an address
 * with no extension must still give a name without a slash.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Downloaded images are kept under a file name of their own: one per address, in the image folder.
 */
@RunWith(RobolectricTestRunner.class)
public class NetImageAccesserTest
{
    @Test
    public void imagesThatDifferBeforeTheQueryGetFilesOfTheirOwn()
    {
        NetImageAccesser accesser = NetImageAccesser.getInstance();
        assertNotEquals(accesser.getLocalFileNameByURL("http://127.0.0.1:8080/posters/a.png?w=200"),
                accesser.getLocalFileNameByURL("http://127.0.0.1:8080/posters/b.png?w=200"));
    }

    @Test
    public void anImageWithoutAnExtensionGetsAFileInTheImageFolder()
    {
        // A slash in the name would place the file in a subfolder rather than directly in the
        // image folder.
        assertFalse(NetImageAccesser.getInstance().getLocalFileNameByURL("http://127.0.0.1:8080/posters/42").contains("/"));
    }
}
