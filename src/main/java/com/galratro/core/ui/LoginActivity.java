package com.galratro.core.ui;

import android.app.Activity;

/**
 * 账号登录界面（界面内容不在本模块）
 */
public class LoginActivity extends Activity {
}
