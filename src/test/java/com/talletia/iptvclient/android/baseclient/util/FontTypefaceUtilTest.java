/*
 * init loads the typefaces from the application's assets, and the regular, bold and light getters
 * are checked only after it has run.
 */
package com.talletia.iptvclient.android.baseclient.util;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontTypefaceUtilTest
{
    @Test
    public void findsTheThreeFontsInTheAssets()
    {
        FontTypefaceUtil.init(RuntimeEnvironment.getApplication());
        assertNotNull(FontTypefaceUtil.getTypeFaceRegular());
        assertNotNull(FontTypefaceUtil.getTypeFaceBold());
        assertNotNull(FontTypefaceUtil.getTypeFaceLight());
    }
}
