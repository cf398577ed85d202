/*
 * Declares a single no-argument method that implementers run when notified; it returns nothing.
 */
package com.talletia.iptvclient.android.baseclient.operation.login;

// 用来统一标识登录与登出之后的操作
public interface ILoginStatusNotify {
    void notifyLoginStatus();
}
