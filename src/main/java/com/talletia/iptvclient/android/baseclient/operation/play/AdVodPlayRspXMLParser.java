/*
 * Builds its result in one pass with an XmlPullParser over the response string, filling AdVod and
 * AdPausePic beans. A START_TAG of advod or pausepic opens a bean, and each later START_TAG is
 * read as a child field of the open bean via nextText. The matching END_TAG adds the bean to the
 * response; for clips, addAdVod also accumulates the position totals. Any exception ends the
 * parse, and the response is returned with everything added so far.
 */
package com.talletia.iptvclient.android.baseclient.operation.play;

import android.util.Xml;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AdPausePic;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AdVod;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AdVodPlayRsp;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Parses the advertisement server's answer to a play request into an AdVodPlayRsp. Each
 * &lt;advod&gt; element holds one clip (&lt;position&gt; 0 before the film, 1 after it,
 * &lt;contentcode&gt;, &lt;contentlength&gt; in seconds, &lt;playnum&gt;), each &lt;pausepic&gt;
 * one pause picture (&lt;bigpicurl&gt;, &lt;midpicurl&gt;, &lt;smallpicurl&gt;); tag names are
 * matched ignoring case and other elements are skipped. The before and after totals are the
 * clips' lengths times their play counts.
 */
public class AdVodPlayRspXMLParser
{
    private static final String LOG_TAG = "AdVodPlayRspXMLParser";

    /**
     * @return the AdVodPlayRsp; on malformed XML, what was read before the fault
     */
    public Object parseXML(String strXml)
    {
        // Created before parsing so a response is always returned, never null.
        AdVodPlayRsp rsp = new AdVodPlayRsp();
        // The bean being filled, or null outside its element; child tags are only read while one
        // is open.
        AdVod adVod = null;
        AdPausePic adPausePic = null;
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(strXml));
            // The loop stops at END_DOCUMENT. Every other event, such as text or whitespace,
            // matches no branch and is skipped.
            for (int iEvent = parser.getEventType(); iEvent != XmlPullParser.END_DOCUMENT; iEvent = parser.next())
            {
                // Text events have no name, so an empty string is used; lowercasing makes "AdVod"
                // and "advod" match.
                String strTag = parser.getName() == null ? "" : parser.getName().toLowerCase();
                if (iEvent == XmlPullParser.START_TAG && "advod".equals(strTag))
                {
                    adVod = new AdVod();
                }
                else if (iEvent == XmlPullParser.START_TAG && "pausepic".equals(strTag))
                {
                    adPausePic = new AdPausePic();
                }
                else if (iEvent == XmlPullParser.START_TAG && adVod != null)
                {
                    // nextText leaves the parser on the child's END_TAG, so that tag never reaches
                    // the branches below. A child with nested elements makes nextText throw, which
                    // ends the parse.
                    setAdVodField(adVod, strTag, parser.nextText().trim());
                }
                else if (iEvent == XmlPullParser.START_TAG && adPausePic != null)
                {
                    setAdPausePicField(adPausePic, strTag, parser.nextText().trim());
                }
                else if (iEvent == XmlPullParser.END_TAG && "advod".equals(strTag) && adVod != null)
                {
                    addAdVod(rsp, adVod);
                    adVod = null;
                }
                else if (iEvent == XmlPullParser.END_TAG && "pausepic".equals(strTag) && adPausePic != null)
                {
                    rsp.getAdPausePicList().add(adPausePic);
                    adPausePic = null;
                }
            }
        }
        catch (Exception e)
        {
            LogEx.w(LOG_TAG, "Failed to parse the advertisement XML: " + e);
        }
        return rsp;
    }

    private static void addAdVod(AdVodPlayRsp rsp, AdVod adVod)
    {
        rsp.getAdVodList().add(adVod);
        // For example, contentlength 15 with playnum 2 adds 30 to the total for its position.
        int iLength = adVod.getContentLength() * adVod.getPlayNum();
        // Clips at any other position are listed but count toward neither total.
        if (adVod.getPosition() == 0)
        {
            rsp.setAdVodBTotalContentLength(rsp.getAdVodBTotalContentLength() + iLength);
        }
        else if (adVod.getPosition() == 1)
        {
            rsp.setAdVodETotalContentLength(rsp.getAdVodETotalContentLength() + iLength);
        }
    }

    private static void setAdVodField(AdVod adVod, String strTag, String strValue)
    {
        // Unknown child tags are read and discarded, which keeps the parser moving past them.
        if ("position".equals(strTag))
        {
            adVod.setPosition(parseInt(strValue));
        }
        else if ("contentcode".equals(strTag))
        {
            adVod.setContentCode(strValue);
        }
        else if ("contentlength".equals(strTag))
        {
            adVod.setContentLength(parseInt(strValue));
        }
        else if ("playnum".equals(strTag))
        {
            adVod.setPlayNum(parseInt(strValue));
        }
    }

    private static void setAdPausePicField(AdPausePic adPausePic, String strTag, String strValue)
    {
        if ("bigpicurl".equals(strTag))
        {
            adPausePic.setBigPicURL(strValue);
        }
        else if ("midpicurl".equals(strTag))
        {
            adPausePic.setMidPicURL(strValue);
        }
        else if ("smallpicurl".equals(strTag))
        {
            adPausePic.setSmallPicURL(strValue);
        }
    }

    /**
     * Text that is not a number reads as 0.
     */
    private static int parseInt(String strValue)
    {
        try
        {
            // The text has already been trimmed by the caller, so " 12 " parses as 12. An empty
            // element reads as 0 through the catch below.
            return Integer.parseInt(strValue);
        }
        catch (NumberFormatException e)
        {
            LogEx.w(LOG_TAG, "Not a number: " + strValue);
            return 0;
        }
    }
}
