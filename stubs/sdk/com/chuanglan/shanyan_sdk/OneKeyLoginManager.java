package com.chuanglan.shanyan_sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

/**
 * 替身（stand-in）：运营商一键登录 SDK 不能在此获得，登录服务也不重建。
 * 它按本机的网络和 SIM 状态在主线程作答，授权页是一个 Dialog：配置里的自定义视图和一键登录按钮。
 * 按钮给出含新 token 的 JSON，返回键给出取消。
 */
public class OneKeyLoginManager {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_CANCEL = 1011;
    private static final int CODE_INIT_SUCCESS = 1022;
    private static final int CODE_FAIL = 1023;

    private static OneKeyLoginManager instance;

    private Context context;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        // 替身没有调试输出
    }

    /**
     * appId is ignored here, and the answer depends only on the active network. The carrier SDK
     * uses the app id to initialise against its service.
     */
    public void init(Context context, String appId, final InitListener listener) {
        this.context = context;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean connected = info != null && info.isConnected();
        post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(connected ? CODE_INIT_SUCCESS : CODE_FAIL, connected ? "初始化成功" : "网络不可用");
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        final boolean ready = isSimReady();
        post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(ready ? CODE_INIT_SUCCESS : CODE_FAIL, ready ? "预取号成功" : "SIM卡未就绪");
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.portraitConfig = portraitConfig;
        this.landscapeConfig = landscapeConfig;
    }

    public void openLoginAuth(final boolean finish, final OpenLoginAuthListener openListener, final OneKeyLoginListener loginListener) {
        if (!isSimReady()) {
            post(new Runnable() {
                @Override
                public void run() {
                    openListener.getOpenLoginAuthStatus(CODE_FAIL, "SIM卡未就绪");
                }
            });
            return;
        }
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ShanYanUIConfig config = landscape ? landscapeConfig : portraitConfig;
        final Dialog dialog = new Dialog(context);
        RelativeLayout layout = new RelativeLayout(context);
        for (final ShanYanUIConfig.CustomView customView : config.getCustomViews()) {
            customView.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customView.listener.onClick(context, view);
                    if (customView.finish) {
                        dialog.dismiss();
                    }
                }
            });
            layout.addView(customView.view);
        }
        Button loginButton = new Button(context);
        loginButton.setText(config.getLogBtnText());
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginListener.getOneKeyLoginStatus(CODE_SUCCESS, "{\"token\":\"" + UUID.randomUUID() + "\"}");
                if (finish) {
                    dialog.dismiss();
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(loginButton, params);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                loginListener.getOneKeyLoginStatus(CODE_CANCEL, "用户取消免密登录");
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_SUCCESS, "授权页拉起成功");
            }
        });
    }

    private boolean isSimReady() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
