/*
 * Wraps a one-key phone number login SDK. init configures the SDK and the authorization dialog,
 * activate prefetches the phone number, and login opens the dialog and reports either a token or a
 * failure code. Each stage reports through one registered ThirdLoginCallBack, and events raised
 * while it is null are dropped. The isSupport flag is shared by all three stages: a failed init or
 * prefetch turns it off, and login then answers with a cancel code without opening the SDK. The
 * dialog configuration is rebuilt on each login from isShowLogo and includes a red package banner
 * that keeps polling a server for text.
 */
package com.galratro.core.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.galratro.core.action.UiAction;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.httpServer.RedPackageHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 第三平台登录管理 初始化，预取号，免密登录调起，登录成功返回token
 */
public class ThirdLoginManager {
    /**
     * Set to false at the start of each login and to true on the first reported result, so the
     * auth-open listener and the login listener together deliver at most one loginResult per
     * attempt.
     */
    private boolean isHandleLoginCallBack = false;//登录结果是否已经回调
    /**
     * Starts true. init clears it when a key is empty or SDK init returns any code other than
     * CODE_INIT_SUCCESS, and activate clears it when prefetch fails. login reads it to choose
     * between opening the dialog and reporting a cancel.
     */
    private boolean isSupport = true;
    private ProgressDialog progressDialog = null;
    public static final String SP_FILE_LOGIN_STATE = "sdk_sq_sp_login_state";
    public static final String KEY_IS_SHANYAN_LOGIN_SUCCESSED = "key_is_shanyan_login_successed";

    private static final String TAG = "ThirdLoginManager";
    private static final String CONFIG_GAME_NAME = "game.cfg";
    private static final String KEY_SHANYAN_APPID = "SHANYAN_APPID";
    private static final String KEY_SHANYAN_APPKEY = "SHANYAN_APPKEY";
    /**
     * Filled by init. An empty value in either key makes init stop before the SDK is called.
     */
    private static String APP_ID = "";
    private static String APP_KEY = "";
    /**
     * The only code from either login listener that counts as success, and the only one that leads
     * to token parsing.
     */
    public final static int CODE_LOGIN_SUCCESS = 1000;
    public final static int CODE_LOGIN_CANCEL = 1011;  // 取消登录
    public final static int CODE_LOGIN_OTHER_WAY = 1013; //其他登录方式
    public final static int CODE_LOGIN_FAIL = -1; // 登录失败
    public final static int CODE_LOGIN_FAIL_OFTEN = 1031;
    /**
     * Checked against the SDK init result, and activate also treats it as prefetch success.
     */
    public final static int CODE_INIT_SUCCESS = 1022; // 初始化成功
    public static final String NAME_EVENT_CLICK_LOGIN = "phone_number_login";
    public static final String NAME_EVENT_CLICK_BACK = "select_login_return";
    public static final String NAME_EVENT_CLICK_OTHER_LOGINWAY = "other_login";
    public static final String URL_THIRDLOGIN_EVENT = "http://event-collector.example/api/v1/gn/sqw/platform/commom_event_collect?apikey=YOUR_API_KEY";

    /**
     * Set in init. getDialogUiConfig uses it for the banner's bottom margin, so that margin comes
     * from the init context rather than from the context passed to getDialogUiConfig.
     */
    private Context context;
    //闪验sdk相关
    private ThirdLoginCallBack mThirdLoginCallBacK;

    /**
     * Selects the dialog variant. True shows the logo, uses template type 1 and passes false to
     * setPrivacyState. False hides the logo, uses type 3 and passes true.
     */
    private boolean isShowLogo = false;

    public static boolean isShanYanLoginViewShowing = false;//是否已经调起免密登录

    public static final String CODE_SHANYAN_LOGIN_SWITCH = "20002";// 闪验登录开关code

    private String userAgreementUrl = "";//用户协议

    public void clickEvent(Context context, String eventName, HashMap hashMap) {
    }

    /**
     * On API 28 and newer, fetches the current ActivityThread through reflection and sets its
     * mHiddenApiWarningShown field to true. Below 28 it returns at once, and any reflection
     * exception is swallowed so init carries on.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }


    private static ThirdLoginManager instance;

    private static int dp2px(Context context, int dp) {
        return UiUtil.dp2px(context, dp);
    }

    /**
     * Holds the instance that getInstance creates lazily.
     */
    static ThirdLoginManager loginManager;

    /**
     * Makes the banner's flipper switch views every 2000 ms by itself, then starts a separate
     * polling chain for each of its two text views.
     */
    private void initCustomView(Context context, View view) {
        ViewFlipper viewFlipper = view.findViewById(UIManager.getID(context, "zk_new_main_vf_top"));
        TextView textView1 = view.findViewById(UIManager.getID(context, "zk_new_main_vf_top_first"));
        TextView textView2 = view.findViewById(UIManager.getID(context, "zk_new_main_vf_top_second"));
        viewFlipper.setFlipInterval(2000);
        viewFlipper.setAutoStart(true);
        changeSelf(textView1, viewFlipper);
        changeSelf(textView2, viewFlipper);
    }

    /**
     * Requests red package text for the current app id. On success it waits 1000 ms and updates
     * the view, then calls itself again, so each view keeps refreshing. A failure ends that view's
     * chain, because onFailure does nothing.
     */
    private void changeSelf(final TextView textView, ViewFlipper viewFlipper) {
        String appId = SdkInfo.getInstance().getAppId();
        RedPackageHttpHelper.getInstance().getRedPackageInfo(appId, new UnionCallBack<String>() {
            @Override
            public void onSuccess(final String msg) {
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a view that is off screen is rewritten, so the line the user is
                        // reading never changes while the flipper shows it.
                        if (viewFlipper.getCurrentView() != textView) {
                            dealString(textView, msg);
                        }
                        changeSelf(textView, viewFlipper);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(String reason) {

            }
        });
    }

    /**
     * Takes its colour from the first tag in the text, removes every tag, and colours everything
     * after "领取了" to the end. If the text has no tag, the view keeps its old text.
     */
    private void dealString(TextView textView, String text) {
        String regex = "</?[^>]+>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        String[] strings = text.split(regex);
        if (matcher.find()) {
            // Only <, | and > are stripped from the first tag, so a tag such as <#FF0000> yields
            // "#FF0000", which Color.parseColor accepts.
            String colorText = matcher.group().replaceAll("[<\\|>]", "");
            LogUtil.d("colorText:" + colorText);
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : strings) {
                stringBuilder.append(s);
            }
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            // The index comes from the raw text, which works when the tags follow the phrase. For
            // example, "Xx领取了<#FF0000>5元</#FF0000>" joins to "Xx领取了5元"; start is 2+3=5 and the
            // span covers indices 5 to 7.
            int start = text.indexOf("领取了") + 3;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorText));
            spannableString.setSpan(colorSpan, start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Builds the dialog: a 320 by 280 window with the logo, masked number, slogan and login button
     * at fixed offsets. It also adds the red package banner at the top, agreement links tagged
     * with a group id, and a link that leads away to the SDK's own login screens. Each call
     * inflates a new banner and starts new polling.
     */
    public ShanYanUIConfig getDialogUiConfig(Context context) {
        Resources resources = context.getResources();
        final int logoPaddingTopPx = resources.getDimensionPixelOffset(UIManager.getDimen(context, "zk_third_sdk_dialog_logo_visible_padding_top"));
        // Turns the pixel dimension back into dp for setLogoOffsetY. For example, 60 px at density
        // 3.0 gives 20.
        int logoPaddingTop = (int) (logoPaddingTopPx / resources.getDisplayMetrics().density);
        int color_accent_default = resources.getColor(UIManager.getColor(context, "zk_third_sdk_accent"));
        int color_btn_text_default = resources.getColor(UIManager.getColor(context, "zk_third_sdk_btn_text"));
        int color_shanyan_slogan = resources.getColor(UIManager.getColor(context, "zk_third_sdk_shanyan_slogan"));
        int colorAgreement = resources.getColor(UIManager.getColor(context, "zk_third_sdk_agreement"));
        // The alternative-login link sits centred, 180 dp from the top with a 10 dp bottom margin.
        // Its click handler is attached at the end of this method.
        TextView otherLoginWayTextView = new TextView(context);
        otherLoginWayTextView.setText("其他方式登录");
        otherLoginWayTextView.setTextColor(color_accent_default);
        otherLoginWayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        otherLoginWayTextView.setPadding(0, 5, 0, 5);
        RelativeLayout.LayoutParams otherLoginWayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLoginWayLayoutParams.setMargins(0, dp2px(context, 180), 0, dp2px(context, 10));
        otherLoginWayLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginWayTextView.setLayoutParams(otherLoginWayLayoutParams);

        Drawable dialogBg = getDrawable(context, "zk_third_sdk_dialog_bg");
        Drawable navReturnImg = getDrawable(context, "zk_third_sdk_close_icon");
        Drawable logo = getDrawable(context, "zk_third_sdk_logo");
        Drawable shanyanButtonBg = getDrawable(context, "zk_third_sdk_btn_large_bg");
        Drawable unchecked = getDrawable(context, "zk_third_sdk_checkbox_normal");
        Drawable checked = getDrawable(context, "zk_third_sdk_checkbox_checked");
        String baseUrl = "https://h5-portal.example/sdk_agreement.html?from=sdk&closeflag=0&tpltype=";
        // Type 1 is used when the logo is shown and type 3 otherwise, and the number is appended
        // to the base query. For example, isShowLogo false gives a URL ending in tpltype=3.
        int tplType = isShowLogo ? 1 : 3;
        String tplUrl = baseUrl + tplType;

        // 红包滚动信息视图
        View redPackageView = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "zk_new_main_redpackage_view"), null);
        RelativeLayout.LayoutParams redPackageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        redPackageLayoutParams.setMargins(0, 0, 0, UiUtil.dp2px(this.context, 80.0F));
        redPackageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        redPackageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        redPackageView.setLayoutParams(redPackageLayoutParams);
        // Polling starts here, before the config is returned, so a banner is already fetching text
        // even if its config is never shown.
        initCustomView(context, redPackageView);

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder()
                //主窗口设置**********************
                .setDialogTheme(true, 320, 280, 0, 0, false)
                .setAuthBGImgPath(dialogBg)//设置窗口背景图片
                .setDialogDimAmount(0.7f)//设置窗口背景透明度
                //导航栏****************************
                .setNavColor(Color.parseColor("#ffffff"))//设置导航栏颜色
                .setNavText("")//设置导航栏标题
                .setNavTextColor(0xFF080808)//设置导航栏标题颜色
                .setNavReturnImgPath(navReturnImg)//设置导航栏返回按钮
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnHeight(25)
                .setNavReturnBtnOffsetRightX(10)
                .setNavReturnImgHidden(true)//隐藏返回按钮
                .setAuthNavHidden(true)
                //logo***************
                .setLogoImgPath(logo)//设置logo图片
                .setLogoWidth(60)//设置logo宽度
                .setLogoHeight(25)//设置logo高度
                .setLogoOffsetY(logoPaddingTop)//设置logo相对导航栏顶部偏移量
                .setLogoHidden(!isShowLogo)//设置隐藏logo
                // 手机掩码****************
                .setNumberColor(color_accent_default)//设置手机号码字体颜色
                .setNumFieldOffsetY(60)//设置号码栏相对导航栏偏移量
                .setNumberSize(18)//设置手机号字体大小
                .setNumberBold(true)//设置字体加粗
                //Slogan******************
                .setSloganTextColor(color_shanyan_slogan) //设置Slogan颜色
                .setSloganOffsetY(95) //设置Slogan相对导航栏偏移量
                .setSloganTextSize(9)//设置Slogan字体大小
                .setSloganHidden(false)//显示Slogan
                .setShanYanSloganHidden(true)//隐藏闪验slogan
                //登录按钮********************
                .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                .setLogBtnTextColor(color_btn_text_default)//设置登录按钮文字颜色
                .setLogBtnImgPath(shanyanButtonBg)//设置登录按钮背景图片
                .setLogBtnOffsetY(135)//设置登录按钮相对于导航栏底部偏移量
                .setLogBtnTextSize(15)//设置登录按钮文字大小
                .setLogBtnWidth(280)//设置登录按钮宽度
                .addCustomView(redPackageView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                    }
                })
                .setLogBtnHeight(40);//设置登录按钮高度

        String userAgreementName = "用户协议";
        String privacyName = "隐私协议";

        Uri.Builder userAgreementUriBuilder = Uri.parse("https://sdk-pages.example/page/yhxy.html").buildUpon();
        // appendQueryParameter encodes the analysis id, so the group value arrives intact even if
        // it contains reserved characters.
        userAgreementUriBuilder.appendQueryParameter("group", SdkInfo.getInstance().getUnionAnalysisId());
        String userAgreementUrlWithGroup = userAgreementUriBuilder.toString();
        Uri.Builder privacyUriBuilder = Uri.parse("https://sdk-pages.example/page/yszc.html").buildUpon();
        privacyUriBuilder.appendQueryParameter("group", SdkInfo.getInstance().getUnionAnalysisId());
        String privacyUrlWithGroup = privacyUriBuilder.toString();

        builder
                .setPrivacyOffsetGravityLeft(false)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyText("登录即同意", "及", "和", "、", "")
                .setAppPrivacyOne(userAgreementName, userAgreementUrlWithGroup)
                .setAppPrivacyTwo(privacyName, privacyUrlWithGroup)
                .setAppPrivacyColor(color_accent_default, colorAgreement)
                .setPrivacyOffsetBottomY(25) //设置协议相对于屏幕底部偏移量
                //选择框******************************
                .setUncheckedImgPath(unchecked)//设置复选框未选中时的图片
                .setCheckedImgPath(checked)//设置复选框选中时的图片
                .setCheckBoxHidden(true)//去除登录复选框
                .setPrivacyState(!isShowLogo)//设置协议的状态 true选中，false不选中
        ;
        return builder.setPrivacyOffsetGravityLeft(false)
                .setPrivacyOffsetX(20)
                .addCustomView(otherLoginWayTextView, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // A register type of "phone" opens the phone login screen. Any other value
                        // opens the account login screen.
                        String registerType = SdkInfo.getInstance().getRegisterType();
                        if (registerType.equals("phone")) {
                            //切换号码登录框模式
                            new UiAction().invokePhoneLoginActivity(context, false);
                        } else {
                            //账号登录框模式
                            new UiAction().invokeLoginActivityUI(context);
                        }
                    }
                })
                .build();
    }

    /**
     * Returns null for a null context or an empty name instead of looking up a resource id.
     */
    public Drawable getDrawable(Context context, String name) {
        return context == null || TextUtils.isEmpty(name) ? null : context.getResources().getDrawable(UIManager.getDrawable(context, name));
    }


    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ThirdLoginManager getInstance() {
        if (loginManager == null) {
            synchronized (ThirdLoginManager.class) {
                loginManager = new ThirdLoginManager();
            }
        }
        return loginManager;
    }

    public ThirdLoginCallBack getThirdLoginCallBacK() {
        return mThirdLoginCallBacK;
    }


    /**
     * 初始化闪验sdk并设置授权页配置
     */
    public void init(final Context context) {
        this.context = context;
        // Enables the SDK's debug output on every init.
        OneKeyLoginManager.getInstance().setDebug(true);
        LogUtil.d("shanyan sdk start init");
        disableAPIDialog();
        try {
            APP_ID = "YOUR_SHANYAN_APP_ID";
            APP_KEY = "xxxx";

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With either key empty, isSupport becomes false and no init callback fires, so login
        // later reports a cancel.
        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)) {
            isSupport = false;
            return;
        }
        if (mThirdLoginCallBacK != null) {
            // initStart fires before the SDK call, and initResult fires later from the SDK
            // listener.
            mThirdLoginCallBacK.initStart();
        }
        // Passes the application context so the SDK does not keep the caller's context. The result
        // arrives asynchronously and can switch isSupport back on.
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), APP_ID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtil.d("shanyan [getInitStatus()] result,code:" + code + ",msg:" + result);
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.initResult(code, result);
                }
                if (code == CODE_INIT_SUCCESS) {
                    isSupport = true;
                    LogUtil.d("shanyan init success");
                } else {
                    isSupport = false;
                    LogUtil.d("shanyan init fail!");
                }

            }
        });
        // The dialog config is set right after init is requested, without waiting for the init
        // result.
        initAuthView(context);
        if (mThirdLoginCallBacK != null) {
            // preLoginStart is signalled here, but the prefetch itself only happens when activate
            // is called.
            mThirdLoginCallBacK.preLoginStart();
        }
    }

    /**
     * Prefetches the phone number. preLoginResult always fires with the SDK code, and any code
     * other than 1022 disables login support until setSupport or a successful init turns it back
     * on.
     */
    public void activate() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                LogUtil.d("shanyan [getPhoneInfoStatus()] result,code:" + code + ",msg:" + result);
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.preLoginResult(code, result);
                }
                if (code == CODE_INIT_SUCCESS) {
                    LogUtil.d("shanyan pre getcode  success");
                } else {
                    isSupport = false;
                    LogUtil.d("shanyan pre getcode  fail!");
                }
            }
        });
    }

    private void initAuthView(Context context) {
        // Builds the config twice, once for each argument, so each argument gets its own view
        // objects and its own banner polling.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getDialogUiConfig(context), getDialogUiConfig(context));
    }

    public boolean isSupport() {
        return isSupport;
    }

    /**
     * Opens the authorization dialog when supported. The final outcome comes from whichever
     * listener reports first, and the flag suppresses later reports for the same attempt.
     */
    public void login(Context context) {
        LogUtil.d("shanyan login start! isSupport：" + isSupport);
        if (isSupport) {
            // Rebuilding here applies any isShowLogo change made since init.
            initAuthView(context);
            isHandleLoginCallBack = false;
            if (mThirdLoginCallBacK != null) {
                mThirdLoginCallBacK.loginStart();
            }
            OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                @Override
                public void getOpenLoginAuthStatus(int code, String result) {
                    // A successful open of the dialog reports nothing; only the login listener
                    // will deliver the outcome.
                    if (code == CODE_LOGIN_SUCCESS) {
                        LogUtil.d("成功拉起授权页");
                    } else {
                        LogUtil.d(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                        if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                            isHandleLoginCallBack = true;
                            mThirdLoginCallBacK.loginResult(code, result);
                        }
                    }
                }
            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int code, String result) {
                    // On success, the result JSON is parsed and its "token" value is delivered, or
                    // an empty string when that key is absent. If parsing throws, the error is
                    // printed and no loginResult is sent for this attempt.
                    if (code == CODE_LOGIN_SUCCESS) {
                        LogUtil.d("成功一键登录,需解析token");
                        try {
                            JSONObject object = new JSONObject(result);
                            String token = object.optString("token", "");
                            if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                                isHandleLoginCallBack = true;
                                mThirdLoginCallBacK.loginResult(code, token);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (code == CODE_LOGIN_CANCEL) {
                        LogUtil.d("点击返回键，取消登录");
                        if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                            isHandleLoginCallBack = true;
                            mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, result);
                        }
                    } else {
                        LogUtil.d(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                        if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                            isHandleLoginCallBack = true;
                            mThirdLoginCallBacK.loginResult(code, result);
                        }
                    }
                }
            });
        } else {
            if (mThirdLoginCallBacK != null) {
                // With login not supported, the SDK is never called. A cancel with an empty string
                // is reported right away, and loginStart does not fire.
                mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, "");
            }
        }
    }


    /**
     * Takes effect the next time a config is built, which happens on each login.
     */
    public void setIsShowLogo(boolean isShowLogo) {
        this.isShowLogo = isShowLogo;
    }

    /**
     * Overrides the flag directly. For example, setting it to true after a failed prefetch lets
     * the next login try the SDK again.
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setThirdLoginCallBacK(ThirdLoginCallBack thirdLoginCallBacK) {
        this.mThirdLoginCallBacK = thirdLoginCallBacK;
    }

    /**
     * Receives events in this order: initStart, initResult, preLoginStart, preLoginResult,
     * loginStart and loginResult. The second argument of loginResult is the token on success, the
     * SDK message on failure, and an empty string when login is not supported.
     */
    public interface ThirdLoginCallBack {
        void initStart();

        void initResult(int code, String msg);

        void preLoginStart();

        void preLoginResult(int code, String msg);

        void loginStart();

        void loginResult(int code, String token);
    }


    /**
     * Ignores null or empty input. It appends "&closeflag=0" unless the URL already contains
     * "closeflag=", so "…?a=1" becomes "…?a=1&closeflag=0".
     */
    public void setUserAgreementUrl(String userAgreementUrl) {
        if (!TextUtils.isEmpty(userAgreementUrl)) {
            this.userAgreementUrl = userAgreementUrl + (userAgreementUrl.contains("closeflag=") ? "" : "&closeflag=0");
            Log.i("GameSDK", "闪验协议：" + this.userAgreementUrl);
        }
    }
}
