/*
 * Builds the parameter map for an authorization request with requestID 4000 from an AuthReq
 * supplied through setRequest. It also offers a static helper that converts a rental term and a
 * unit code into an hour count capped at 99. getRequest reads the stored AuthReq at call time, so
 * setRequest must be called first. With no AuthReq set, the first getter call throws a
 * NullPointerException. Both view callbacks are empty, so this loader contributes only the
 * request.
 */
package com.talletia.iptvclient.android.baseclient.operation.play;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AuthReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthLoader extends CommonDataLoader
{
    public static final String LOG_TAG = "AuthLoader";

    AuthReq                            mreqAuth = null;

    public AuthLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    public void setRequest(AuthReq request)
    {
        mreqAuth = request;
    }

    @Override
    public BaseRequest getRequest()
    {
        BaseRequest request = new BaseRequest();
        Map<String, String> mapParams = new HashMap<String, String>();
        // requestID always carries the fixed value 4000. The optional fields below are added only
        // when non-empty. auth_programcode is always put, even when it is empty or null.
        mapParams.put("requestID", String.valueOf(4000));
        // The content type goes through String.valueOf before the emptiness test, so if
        // getContenttype returns null, the text "null" is tested and added.
        if (!StringUtil.isEmptyString(String.valueOf(mreqAuth.getContenttype())))
        {
            mapParams.put("auth_contenttype", String.valueOf(mreqAuth.getContenttype()));
        }
        if (!StringUtil.isEmptyString(mreqAuth.getColumncode()))
        {
            mapParams.put("auth_columncode", mreqAuth.getColumncode());
        }
        if (!StringUtil.isEmptyString(mreqAuth.getPlaytime()))
        {
            mapParams.put("auth_playtime", mreqAuth.getPlaytime());
        }

        if (!StringUtil.isEmptyString(mreqAuth.getDefinition()))
        {
            mapParams.put("auth_definition", mreqAuth.getDefinition());
        }
        if (!StringUtil.isEmptyString(mreqAuth.getTerminalFlag()))
        {
            mapParams.put("auth_terminalflag", mreqAuth.getTerminalFlag());
        }
        mapParams.put("auth_programcode", mreqAuth.getProgramcode());
        request.setRequestParamsMap(mapParams);
        return request;
    }

    @Override
    public void showView(BaseRequest request, BaseResponse response)
    {

    }

    /**
     * 
     * translateRentalUnitToHour
     * 
     * @param strRentalterm String
     * @param strRentalunit String
     * @return int
     * @exception throws no exceptions
     */
    public static int translateRentalUnitToHour(String strRentalterm, String strRentalunit)
    {
        LogEx.d(LOG_TAG, "strRentalterm = " + strRentalterm);
        LogEx.d(LOG_TAG, "strRentalunit = " + strRentalunit);

        // iReturnValue stays 0 unless a known unit code matches. iResultHour starts at 99, the
        // value returned when the converted hours exceed 99.
        int iReturnValue = 0;
        int iResultHour = 99;
        // A conversion is attempted only when both strings are non-empty; if either is empty, the
        // method returns 1.
        if (!StringUtil.isEmptyString(strRentalterm) && !StringUtil.isEmptyString(strRentalunit))
        {
            int iRentalterm = 0;
            try
            {
                // A term or unit that fails to parse is logged and left at 0. A bad term therefore
                // yields 0 hours, and a bad unit falls into case 0.
                iRentalterm = Integer.parseInt(strRentalterm);
            }
            catch (Exception e)
            {
                LogEx.e(LOG_TAG, "parse strRentalterm error!");
            }

            LogEx.d(LOG_TAG, "iRentalterm = " + iRentalterm);

            int iRentalunit = 0;
            try
            {
                iRentalunit = Integer.parseInt(strRentalunit);
            }
            catch (Exception e)
            {
                LogEx.e(LOG_TAG, "parse strRentalunit error!");
            }

            LogEx.d(LOG_TAG, "iRentalunit = " + iRentalunit);

            // convert the rental term to hours according to the unit code
            switch (iRentalunit)
            {
            // Units 0 and 6 pass the term through unchanged. Units 1 to 5 multiply it by 24, 7*24,
            // 30*24, 6*30*24 and 12*30*24; for example, term 3 with unit 1 gives 72.
            case 0:
                iReturnValue = iRentalterm;
                break;
            case 1:
                iReturnValue = iRentalterm * 24;
                break;
            case 2:
                iReturnValue = iRentalterm * 7 * 24;
                break;
            case 3:
                iReturnValue = iRentalterm * 30 * 24;
                break;
            case 4:
                iReturnValue = iRentalterm * 6 * 30 * 24;
                break;
            case 5:
                iReturnValue = iRentalterm * 12 * 30 * 24;
                break;
            case 6:
                iReturnValue = iRentalterm;
                break;
            case 7:
                // Divides by 60 and truncates toward zero, so term 90 gives 1 and term 59 gives 0.
                iReturnValue = (int) (iRentalterm / 60.0f);
                break;
            default:
                // An unknown unit code leaves iReturnValue at 0, which passes the cap below and is
                // returned.
                LogEx.e(LOG_TAG, "invalid Rentalunit!");
                break;
            }

            // Caps the result at 99: term 5 with unit 1 gives 120, so 99 is returned. Values of 99
            // or less, including 0 and negatives, are returned unchanged.
            if (iReturnValue <= 99)
            {
                iResultHour = iReturnValue;
            }
        }
        else
        {
            iResultHour = 1;
        }

        return iResultHour;
    }

    @Override
    public void resetView()
    {

    }

}
