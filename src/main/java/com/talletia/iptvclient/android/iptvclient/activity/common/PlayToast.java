/*
 * Builds a lookup table from fixed string keys to localized texts for the playback prompts
 * (loading, unlock dialog, authentication, subscription failures, currency unit and language
 * type). Each call creates a new map, stores it in the static field and returns it. The values
 * therefore follow the language of the Context passed to the most recent call.
 */
package com.talletia.iptvclient.android.iptvclient.activity.common;

import android.content.Context;

import com.talletia.iptvclient.android.R;

import java.util.HashMap;
import java.util.Map;

public class PlayToast
{
     /**
      * Public and static, so it holds whatever map the last getPlayToastMap call built, and it is
      * null until the first call.
      */
     public static Map<String, String> m_mapPlayToast;
    
    public static Map<String, String> getPlayToastMap(Context context)
    {
    	// A fresh map is created on every call rather than reused, so callers that kept an earlier
    	// map keep its older texts.
    	m_mapPlayToast = new HashMap<String, String>();
        m_mapPlayToast.put("load_data", context.getString(R.string.app_hint_load_data));//正在加载数据，请稍候...
        m_mapPlayToast.put("password_hint", context.getString(R.string.login_activity_login_passwd));//请输入密码
        m_mapPlayToast.put("unlock_showinfo", context.getString(R.string.column_unlock_dialog_title));
        m_mapPlayToast.put("unlock_ok", context.getString(R.string.unlock_activity_btn_ok));
        m_mapPlayToast.put("unlock_NO", context.getString(R.string.common_btn_cancel));
        m_mapPlayToast.put("unlock_failed", context.getString(R.string.column_lock_input_error));//解除失败，密码错误
        
        m_mapPlayToast.put("auth_failed_purchase", context.getString(R.string.auth_failed_purchase));//自动订购的Toast提示词
        m_mapPlayToast.put("auth_failed", context.getString(R.string.auth_failed));//播放鉴权的Toast提示词
        m_mapPlayToast.put("play_failed", context.getString(R.string.play_activity_play_failed));//播放鉴权失败的Toast提示词
        
        m_mapPlayToast.put("valid_characters_input", context.getString(R.string.valid_characters_input));//非有效密码
        m_mapPlayToast.put("langtype", context.getString(R.string.login_activity_user_language));//语言类型
        m_mapPlayToast.put("product_price_unit", context.getString(R.string.product_subscribe_currency_unit));//货币单位
        m_mapPlayToast.put("subscribe_failed", context.getString(R.string.product_subscribe_failed));//自动订购失败的Toast提示词
        
        return m_mapPlayToast;
    
    }


}
