/*
 * Guards ImageDisplayMgr against recycling bitmaps that other views still show. The first test
 * puts one resource placeholder in two ImageViews and replaces it in one view with a local PNG
 * written to a temporary folder. The other view's bitmap must then be the same object and must not
 * be recycled. The second test shrinks the in-memory bitmap list to one entry and loads two
 * network images from the test server. It then runs the main looper ahead and requires the first,
 * evicted bitmap to stay in its view unrecycled. Both tests restore in finally blocks the global
 * settings they change.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * Showing an image in a view leaves alone the bitmaps that other views still show.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDisplayMgrTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /** A local image shown over a resource placeholder leaves the placeholder drawable elsewhere. */
    @Test
    public void localImageKeepsTheSharedPlaceholderOfOtherViews() throws IOException
    {
        StandIn.startSdk();
        ImageDisplayMgr mgr = ImageDisplayMgr.getInstance();
        ImageView ivFirst = new ImageView(RuntimeEnvironment.getApplication());
        ImageView ivSecond = new ImageView(RuntimeEnvironment.getApplication());
        ivFirst.setImageResource(R.drawable.vod_poster_locked);
        ivSecond.setImageResource(R.drawable.vod_poster_locked);
        Bitmap bmpPlaceholder = bitmap(ivSecond);
        // Setting one resource in two views yields one shared Bitmap object; this precondition is
        // what makes the later checks meaningful.
        assertSame(bmpPlaceholder, bitmap(ivFirst));

        File file = m_folder.newFile("local.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        // QCS is switched off only for loading the local path and is switched back on in finally,
        // so later tests see the default.
        AndroidSDKMgr.setUseQCS(false);
        try
        {
            mgr.showImageView(file.getAbsolutePath(), ivFirst);
            // Compares identity, so the wait ends only when the view's drawable holds a different
            // Bitmap object.
            StandIn.await(() -> bitmap(ivFirst) != bmpPlaceholder);
        }
        finally
        {
            AndroidSDKMgr.setUseQCS(true);
        }
        assertSame(bmpPlaceholder, bitmap(ivSecond));
        assertFalse(bmpPlaceholder.isRecycled());
    }

    /** A network image pushed out of the memory list stays drawable in the view that shows it. */
    @Test
    public void evictedNetworkImageStaysDrawable()
    {
        StandIn.startSdk();
        ImageDisplayMgr mgr = ImageDisplayMgr.getInstance();
        ImageView ivFirst = new ImageView(RuntimeEnvironment.getApplication());
        ImageView ivSecond = new ImageView(RuntimeEnvironment.getApplication());
        String strBase = "http://127.0.0.1:" + StandIn.server().getPort() + "/img/";
        // With room for one bitmap, loading the second image pushes the first out of the memory
        // list.
        mgr.setMaxBitmapInMemoryNum(1);
        try
        {
            mgr.showImageView(strBase + "evicted.png", ivFirst);
            StandIn.await(() -> bitmap(ivFirst) != null);
            mgr.showImageView(strBase + "newer.png", ivSecond);
            StandIn.await(() -> bitmap(ivSecond) != null);
        }
        finally
        {
            mgr.setMaxBitmapInMemoryNum(100);
        }
        Bitmap bmpFirst = bitmap(ivFirst);
        assertNotSame(bmpFirst, bitmap(ivSecond));
        // Runs every main-looper task posted for the next 11 seconds before the first view's
        // bitmap is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertSame(bmpFirst, bitmap(ivFirst));
        assertFalse(bmpFirst.isRecycled());
    }

    private static Bitmap bitmap(ImageView iv)
    {
        // Returns null for an empty view; any non-null drawable is cast to BitmapDrawable, and the
        // cast fails for any other drawable type.
        return iv.getDrawable() == null ? null : ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }
}
