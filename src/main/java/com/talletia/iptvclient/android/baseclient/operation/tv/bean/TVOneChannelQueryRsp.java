/*
 * Adds no fields to BaseResponse; its explicit no-argument constructor only runs the implicit
 * superclass call.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

public class TVOneChannelQueryRsp extends BaseResponse {

    public TVOneChannelQueryRsp() {

    }

}
