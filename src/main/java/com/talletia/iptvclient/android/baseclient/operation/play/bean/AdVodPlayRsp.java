/*
 * Holds the advertising data that comes back with a VOD play request. It keeps two running totals
 * of ad content length, one for ads shown before the content and one for ads shown after it, plus
 * a list of on-demand ads and a list of pause-image ads. Callers fill it through the setters and
 * read it back through the getters, and no value is derived from another.
 */
package com.talletia.iptvclient.android.baseclient.operation.play.bean;

import java.util.ArrayList;
import java.util.List;

/***
 * 请求VOD播放返回消息
 *
 */
public class AdVodPlayRsp{
    
    /**
     * Both totals start at 0, so a reply with no ads of either kind reads as zero length without
     * any setter being called.
     */
    private int adVodBTotalContentLength = 0; //记录前广告的播放的总长度
    private int adVodETotalContentLength = 0; //记录后广告的播放的总长度
    
    /**
     * Both lists start empty rather than null, so a caller can iterate or add to them at once. The
     * getters return the stored list itself, so changes made through a getter alter this object.
     */
    private List<AdVod> adVodList = new ArrayList<AdVod>();  //记录点播广告
    
    private List<AdPausePic> adPausePicList = new ArrayList<AdPausePic>();  //记录暂停图广告

    public int getAdVodBTotalContentLength() {
        return adVodBTotalContentLength;
    }

    public void setAdVodBTotalContentLength(int adVodTotalContentLength) {
        this.adVodBTotalContentLength = adVodTotalContentLength;
    }

    public int getAdVodETotalContentLength() {
        return adVodETotalContentLength;
    }

    public void setAdVodETotalContentLength(int adVodTotalContentLength) {
        this.adVodETotalContentLength = adVodTotalContentLength;
    }

    public List<AdVod> getAdVodList() {
        return adVodList;
    }

    public void setAdVodList(List<AdVod> adVodList) {
        this.adVodList = adVodList;
    }

    public List<AdPausePic> getAdPausePicList() {
        return adPausePicList;
    }

    public void setAdPausePicList(List<AdPausePic> adPausePicList) {
        this.adPausePicList = adPausePicList;
    }
    
    
}
