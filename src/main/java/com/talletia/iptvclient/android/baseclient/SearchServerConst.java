/*
 * Holds the fixed string codes sent as search request parameters: condition fields, content kinds,
 * filter fields, media protocols, rating and response-field lists, match modes and sort keys. The
 * same text recurs across groups ("2" is the channel content kind, the content-code filter, HLS,
 * fuzzy search and title sort), so a code has meaning only in the parameter it is placed in.
 */
package com.talletia.iptvclient.android.baseclient;

public class SearchServerConst {
    public static final String STR_CONDITION_ACTOR = "17";

    public static final String STR_CONDITION_DIRECTOR = "18";

    public static final String STR_CONDITION_TITLE = "16";

    public static final String STR_CONTENT_CHANNEL = "2";

    public static final String STR_CONTENT_LIVE = "1";

    // 3代表回看
    public static final String STR_CONTENT_TVOD = "3";

    // 0代表点播
    public static final String STR_CONTENT_VOD = "0";

    public static final String STR_FITER_CONTENT_CODE = "2";

    public static final String STR_FITER_PROGRAM_NAME = "0";

    public static final String STR_FITER_PROGRAM_TYPE = "1";

    public static final String STR_LANGUAGE_ENG = "4";

    public static final String STR_LANGUAGE_TYPE_ENG = "eng";

    public static final String STR_MEDIASERVICES_HLS = "2";

    public static final String STR_MEDIASERVICES_RTSP = "1";

    /**
     * The pair starts from "0", so STR_PLATCEER_ONE is "0" and STRING_PLATCEER_TWO is "1".
     */
    public static final String STR_PLATCEER_ONE = "0";
    public static final String STRING_PLATCEER_TWO = "1";

    /**
     * Pipe-separated rating ids: 0 followed by each power of two from 1 to 1024, twelve entries in
     * all.
     */
    public static final String STR_RATINGID = "0|1|2|4|8|16|32|64|128|256|512|1024";

    /**
     * Pipe-separated field indices 0 through 29, thirty consecutive entries.
     */
    public static final String STR_RSPFIELD = "0|1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29";

    public static final String STR_SEARCH_FUZZY = "2";

    public static final String STR_SEARCH_GRADUAL = "1";

    public static final String STR_SEARCH_PRECIES = "3";

    public static final String STR_SEARCH_WORDMATCH = "4";

    // 0 -时间，1 -热播，2 -名称，3 -级别，4 -频道号，5 -频道以及VOD混排
    public static final String STR_SORT_BY_TITLE = "2";

    public static final String STR_SORT_VOD_AND_CHANNEL = "5";
}
