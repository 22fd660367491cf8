package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * 替身（stand-in）：运营商一键登录 SDK 的回调接口，见 OneKeyLoginManager。
 */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
