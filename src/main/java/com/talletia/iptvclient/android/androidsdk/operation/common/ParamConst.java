/*
 * Holds string keys under which request and response parameters are stored: DLNA device commands
 * and device-list fields, paging, request identity, search method, raw response data, and HTTP
 * connection settings. The values are exact, case-sensitive names, and their case varies (for
 * example "Keycode" and "channelcode"), so a key must be copied as written, not re-cased.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

public class ParamConst {

    /**
     * Keys are grouped by prefix: the request or response name in the middle, and REQ or RSP
     * telling which side of the exchange reads the value.
     */
    public static final String DLNA_SENDDMRGETCURRCHANNELINFO_RSP_CHANNELCODE = "channelcode";

    public static final String DLNA_SENDDMRCMD_REQ_KEYCODE = "Keycode";

    public static final String DLNA_SENDDMSCMD_REQ_PROGRAMNAME = "Programname";

    public static final String DLNA_SESSIONID = "SessionID";

    public static final String DLNA_INSTANCEID = "InstanceID";

    public static final String DLNA_SENDDMRPLAY_REQ_SPEED = "Speed";

    public static final String DLNA_SENDDMRCONTENT_REQ_LENGTH = "length";

    public static final String DLNA_SENDDMRCONTENT_REQ_CONTENT = "content";

    public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURI = "CurrentURI";

    public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURIMetaData = "CurrentURIMetaData";

    public static final String DLNA_SENDDMSGETBOOKMARK_REQ_STRTYPE = "strType";

    public static final String DLNA_SENDDMSGETBOOKMARK_REQ_PSTUSER = "pstUser";

    public static final String DLNA_SENDDMSGETBOOKMARK_REQ_OBJECTID = "ObjectID";

    public static final String DLNA_SENDDMSGETBOOKMARK_RSP_BREAKPOINT = "breakpoint";

    /**
     * Field names read from each entry of a device-list response.
     */
    public static final String DLNA_GETLIST_RSP_UDN = "UDN";
    public static final String DLNA_GETLIST_RSP_FRIENDLYNAME = "FriendlyName";
    public static final String DLNA_GETLIST_RSP_MACADDR = "MacAddr";
    public static final String DLNA_GETLIST_RSP_STBNAME = "STBName";
    public static final String DLNA_GETLIST_RSP_STBLANGUAGE = "STBLanguage";
    public static final String DLNA_GETLIST_RSP_USERID = "UserID";

    public static final String DLNA_DEVUDN = "devudn";

    public static final String DLNA_HEADER = "Header";
    public static final String DLNA_NESSAGE = "Message";

    public static final String REQ_NUMPERPAGE = "numperpage";

    public static final String REQUEST_ID = "requestID";
    public static final String REQUEST_IP = "requestIP";

    public static final String STARTSEARCH_REQUEST_MOTHOD = "requestMethod";
    /**
     * The value paired with STARTSEARCH_REQUEST_MOTHOD to select a POST search request.
     */
    public static final String STARTSEARCH_REQUEST_POST = "POST";

    public static final String RESPONSE_RAWDATA = "RawData";

    /**
     * Keys for the settings of a single HTTP exchange: target, method, both timeouts, charsets,
     * headers and POST body.
     */
    public static final String HTTP_URL             = "HttpURL";
    public static final String HTTP_METHOD          = "Method";
    public static final String HTTP_TIMEOUT_CONN    = "ConnTimeout";
    public static final String HTTP_TIMEOUT_SOCKET  = "SocketTimeout";
    public static final String HTTP_REQ_CHARSET     = "RequestCharset";
    public static final String HTTP_REQ_HEADER      = "RequestHeader";
    public static final String HTTP_POST_BODY       = "HttpPostBody";
    public static final String HTTP_RSP_CHARSET     = "ResponseCharset";
}
