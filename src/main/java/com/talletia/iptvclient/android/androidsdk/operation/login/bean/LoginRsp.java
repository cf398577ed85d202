package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

/**
 * Answer of the native login service to a login, logout or other message.
 */
public class LoginRsp extends BaseResponse
{
}
