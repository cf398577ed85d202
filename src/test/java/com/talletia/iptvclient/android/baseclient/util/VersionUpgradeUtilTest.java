/*
 * Compares version strings and reads version checks from a JSON file. The file holds parallel
 * arrays, and the position of the device type in Type picks its Latest, Lowest and URL entries.
 * The check helper fixes the type to GPAD, the message IDs and a fresh result list, so each call
 * differs only in JSON, offer flag and current version.
 */
package com.talletia.iptvclient.android.baseclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talletia.iptvclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Version comparison and the result codes of a version check: 1 forcible (below Lowest), 3 or 2
 * offered or announced (below Latest), 0 up to date or unreadable.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpgradeUtilTest
{
	/**
	 * The order here decides which string the ua, ub, fa and fb getters return.
	 */
	private static final int[] MSG_IDS = {R.string.update_ua, R.string.update_ub, R.string.update_fa, R.string.update_fb,
		R.string.update_desc};

	/**
	 * GPAD is second in Type, so its entries are the second of each array.
	 */
	private static final String JSON = "{\"file_data\":{\"Type\":[\"GPHONE\",\"GPAD\"],\"Latest\":[\"9.0\",\"3.06.10T3\"],"
			+ "\"Lowest\":[\"9.0\",\"3.06\"],\"HttpURL\":[\"\",\"http://h/pad.apk\"],\"StoreURL\":[\"\",\"market://pad\"]}}";

	private static int check(String strJson, boolean bIsOfferUpgrade, String strCurVersion)
	{
		Context context = RuntimeEnvironment.getApplication();
		return VersionUpgradeUtil.getVersionInfo(context, strJson, new ArrayList<Map<String, Object>>(), bIsOfferUpgrade, "GPAD",
				MSG_IDS, strCurVersion);
	}

	@Test
	public void comparesVersionsPartByPart()
	{
		// Parts are compared as numbers, so 6 equals 06, and a missing part counts as 0.
		assertEquals(0, VersionUpgradeUtil.compareVersion("3.6", "3.06"));
		assertEquals(0, VersionUpgradeUtil.compareVersion("3.06", "3.06.0"));
		assertTrue(VersionUpgradeUtil.compareVersion("3.06.9", "3.06.10") < 0);
		// Equal numbers, so the suffix after T decides.
		assertTrue(VersionUpgradeUtil.compareVersion("3.06.10T2", "3.06.10T3") < 0);
		assertTrue(VersionUpgradeUtil.compareVersion("4.0", "3.99.99") > 0);
		assertTrue(VersionUpgradeUtil.compareVersion("3.06", "3.06.1") < 0);
	}

	@Test
	public void resultCodeFollowsLowestAndLatestOfTheType()
	{
		Context context = RuntimeEnvironment.getApplication();
		List<Map<String, Object>> listResult = new ArrayList<Map<String, Object>>();
		// 3.05.99 is below Lowest (3.06), so the update is forcible (1); the row and getters then
		// carry GPAD's Latest, URLs and the forcible messages.
		assertEquals(1, VersionUpgradeUtil.getVersionInfo(context, JSON, listResult, true, "GPAD", MSG_IDS, "3.05.99"));
		assertEquals("3.06.10T3", listResult.get(0).get("Latest"));
		assertEquals("market://pad", VersionUpgradeUtil.getStoreUrl());
		assertEquals("http://h/pad.apk", VersionUpgradeUtil.getHttpUrl());
		assertEquals(context.getString(R.string.update_fb), VersionUpgradeUtil.getFb());
		assertEquals(context.getString(R.string.update_ub), VersionUpgradeUtil.getUb());

		// Between Lowest and Latest: 3 when an upgrade is offered, 2 when not.
		assertEquals(3, check(JSON, true, "3.06.10T2"));
		assertEquals(2, check(JSON, false, "3.06.10T2"));
		assertEquals(0, check(JSON, true, "3.06.10T3"));
		// A type missing from Type, an error object and text that isn't JSON all give 0.
		assertEquals(0, check(JSON.replace("GPAD", "GSTB"), true, "1.0"));
		assertEquals(0, check("{\"error\":\"1\",\"error_description\":\"no file\"}", true, "1.0"));
		assertEquals(0, check("not json", true, "1.0"));
	}
}
