/*
 * Opens one of the SDK's two login screens from any Context. Each public method builds an explicit
 * Intent for its screen, and both go through startActivity, which adds FLAG_ACTIVITY_NEW_TASK
 * before launching.
 */
package com.galratro.core.action;

import android.content.Context;
import android.content.Intent;

import com.galratro.core.ui.LoginActivity;
import com.galratro.core.ui.PhoneLoginActivity;

/**
 * 打开 SDK 的登录界面，context 可以不是 Activity
 */
public class UiAction {
    /**
     * This is the extra key for the boolean that invokePhoneLoginActivity passes to
     * PhoneLoginActivity.
     */
    public static final String EXTRA_PHONE_LOGIN_FLAG = "phone_login_flag";

    public void invokePhoneLoginActivity(Context context, boolean flag) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra(EXTRA_PHONE_LOGIN_FLAG, flag);
        startActivity(context, intent);
    }

    public void invokeLoginActivityUI(Context context) {
        startActivity(context, new Intent(context, LoginActivity.class));
    }

    private void startActivity(Context context, Intent intent) {
        // Android rejects an activity start from a non-Activity context, such as the Application,
        // unless this flag is set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
