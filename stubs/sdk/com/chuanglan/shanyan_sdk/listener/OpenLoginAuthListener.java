package com.chuanglan.shanyan_sdk.listener;

/**
 * 替身（stand-in）：运营商一键登录 SDK 的回调接口，见 OneKeyLoginManager。
 */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
