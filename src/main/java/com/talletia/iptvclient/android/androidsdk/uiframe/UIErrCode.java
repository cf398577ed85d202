package com.talletia.iptvclient.android.androidsdk.uiframe;

import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;

/**
 * Error codes and their texts for the UI layer; the API is that of ErrCode.
 */
public class UIErrCode extends ErrCode
{
}
