/*
 * Shared helpers for tests that work with the set-top box. pickInPopup drives the box picker that
 * a screen opens when no box is picked, and it returns only once the DLNA manager holds the
 * renderer. received reads back the commands the server recorded for UDN and filters them by
 * request code. Tests call pickInPopup after their screen has opened the picker, and call received
 * after their own actions to check what reached the box.
 */
package com.talletia.iptvclient.android.bjz;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test support for the set-top-box jobs: the catalogue's one box of the user test. */
final class Stb
{
    /**
     * The key under which the server's set-top box records the commands it gets; it equals the
     * renderer's getUDN() once the box is picked.
     */
    static final String UDN = "uuid:stb01-001a2b3c4d5e";

    private Stb()
    {
    }

    /**
     * Picks the box in the picker (SetStbPopupWindow) that a screen opens while no box is picked,
     * once the picker lists it, and waits until it is the renderer.
     */
    static void pickInPopup()
    {
        // Waits for both the popup and an adapter with exactly one row, because the popup can show
        // before its list is filled.
        StandIn.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && ((ListView) popup.getContentView().findViewById(R.id.list)).getAdapter().getCount() == 1;
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list);
        // getView with a null convertView builds the row afresh, and performItemClick hands it
        // with position 0 to the list's listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Callers may send commands to the renderer as soon as this returns.
        StandIn.await(() -> IPTVClientDLNAManager.getInstance().getDmr() != null);
    }

    /** The values under strKey of the commands that the box got with the request code, oldest first. */
    static List<String> received(String strCode, String strKey)
    {
        List<String> listValues = new ArrayList<String>();
        for (Map<String, String> mapCommand : StandIn.server().getSetTopBox().received(UDN))
        {
            // strCode.equals tolerates a command with no "requestID" and skips it. A matching
            // command with no strKey adds null. The server's order is kept, so a code sent twice
            // yields two values, oldest first.
            if (strCode.equals(mapCommand.get("requestID")))
            {
                listValues.add(mapCommand.get(strKey));
            }
        }
        return listValues;
    }
}
