/*
 * Holds the three URLs of one pause-picture advertisement, one per size. Each URL stays null until
 * its setter is called, so a reader must expect null for any size the source did not supply.
 */
package com.talletia.iptvclient.android.baseclient.operation.play.bean;

/***
 * 暂停图广告: the same picture in three sizes.
 */
public class AdPausePic {

    private String bigPicURL = null;

    private String midPicURL = null;

    private String smallPicURL = null;

    public String getBigPicURL() {
        return bigPicURL;
    }

    public void setBigPicURL(String bigPicURL) {
        this.bigPicURL = bigPicURL;
    }

    public String getMidPicURL() {
        return midPicURL;
    }

    public void setMidPicURL(String midPicURL) {
        this.midPicURL = midPicURL;
    }

    public String getSmallPicURL() {
        return smallPicURL;
    }

    public void setSmallPicURL(String smallPicURL) {
        this.smallPicURL = smallPicURL;
    }
}
