package com.talletia.iptvclient.android.androidsdk.ui;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bitmap window keeps each bitmap at its real position when the window moves back by one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageListMgrTest
{
    @Test
    public void aBitmapPutInFrontTakesThePositionBeforeTheWindow()
    {
        Bitmap bmp0 = bitmap(), bmp1 = bitmap(), bmp2 = bitmap();
        ImageListMgr mgr = new ImageListMgr();
        mgr.setMaxSize(3);
        mgr.addBitmap(bmp0);
        mgr.addBitmap(bmp1);
        mgr.addBitmap(bmp2); // the window slides on: positions 1 and 2 remain
        mgr.setMaxSize(4);
        mgr.addBitmap2FirstPos(bmp0);
        assertSame(bmp0, mgr.getBitmap(0));
        assertSame(bmp1, mgr.getBitmap(1));
        assertSame(bmp2, mgr.getBitmap(2));
    }

    private static Bitmap bitmap()
    {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
