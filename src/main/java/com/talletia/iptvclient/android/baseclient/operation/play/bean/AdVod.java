/*
 * Describes one VOD advertisement: where it plays relative to the main feature, its content code
 * and length, how many times it is played, and the play URL that a later lookup fills in.
 */
package com.talletia.iptvclient.android.baseclient.operation.play.bean;

import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

/***
 * 点播广告: one advertisement clip and how often it is played.
 */
public class AdVod {

    private int position = 0; //0：正片前播放，1：正片后播放

    private String contentCode = null; //广告内容编码，用于查询播放地址

    private int contentLength = 0; //广告时长（秒）

    private int playNum = 0; //播放次数

    private String url = null; //播放地址，查询后填入

    private CommonDataLoader URLLoader = null; //查询播放地址的请求，null表示尚未查询

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * playNum defaults to 0, as do position (before the feature) and contentLength, so an object
     * built without setters describes a zero-length clip placed before the feature.
     */
    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CommonDataLoader getURLLoader() {
        return URLLoader;
    }

    /**
     * Setting a loader here is what marks the address as queried; setting it back to null lets the
     * address be looked up again.
     */
    public void setURLLoader(CommonDataLoader URLLoader) {
        this.URLLoader = URLLoader;
    }
}
