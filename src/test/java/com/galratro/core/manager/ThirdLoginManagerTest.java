/*
 * Tests ThirdLoginManager against the one-key login SDK and a local red-packet server shared by
 * the whole class. Each callback is recorded as a short string in calls, and tests compare that
 * list with the expected order. setUp resets SdkInfo and the callback before each test. Network
 * and SIM state are changed through Robolectric shadows, and main-looper work runs only when idle
 * or idleFor is called.
 */
package com.galratro.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.galratro.core.action.UiAction;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.httpServer.RedPackageHttpHelper;
import com.galratro.core.ui.LoginActivity;
import com.galratro.core.ui.PhoneLoginActivity;
import com.galratro.server.RedPackageServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginManagerTest {
    /**
     * The field is static, so one server serves every test. Its request count only grows, so tests
     * compare against a count read before they act.
     */
    private static RedPackageServer server;
    private final List<String> calls = new ArrayList<>();
    private final ThirdLoginManager manager = ThirdLoginManager.getInstance();
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RedPackageServer(0, Paths.get("stubs/server/claims.txt"));
        System.setProperty(RedPackageHttpHelper.KEY_URL_RED_PACKAGE, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkInfo.getInstance().setAppId("1002");
        SdkInfo.getInstance().setUnionAnalysisId("group 1");
        SdkInfo.getInstance().setRegisterType("phone");
        manager.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBack() {
            public void initStart() { calls.add("initStart"); }
            public void initResult(int code, String msg) { calls.add("initResult " + code); }
            public void preLoginStart() { calls.add("preLoginStart"); }
            public void preLoginResult(int code, String msg) { calls.add("preLoginResult " + code); }
            public void loginStart() { calls.add("loginStart"); }
            public void loginResult(int code, String token) { calls.add("loginResult " + code + " " + token); }
        });
    }

    @After
    public void drainRedPackageRequests() throws InterruptedException {
        // 让进行中的红包请求在本测试内回到主线程，不落进下一个测试
        Thread.sleep(300);
        idle();
    }

    @Test
    public void initStartsSdkAndReportsItsAnswer() {
        manager.init(app);
        idle();
        // init is expected to report initStart, then preLoginStart, then the SDK's init code 1022.
        assertEquals(List.of("initStart", "preLoginStart", "initResult 1022"), calls);
        assertTrue(manager.isSupport());
    }

    @Test
    public void activateReportsPreFetch() {
        initSdk();
        manager.activate();
        idle();
        // initSdk already cleared the init entries, so only the pre-fetch answer remains here.
        assertEquals(List.of("preLoginResult 1022"), calls);
        assertTrue(manager.isSupport());
    }

    @Test
    public void supportFollowsInitAndPreFetch() {
        // With the SIM absent, the pre-fetch answers 1023 and support is expected to drop. A later
        // successful init restores it, and with no active network init fails and support drops
        // again.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        initSdk();
        manager.activate();
        idle();
        assertEquals(List.of("preLoginResult 1023"), calls);
        assertFalse(manager.isSupport());

        initSdk();
        assertTrue(manager.isSupport());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        initSdk();
        assertFalse(manager.isSupport());
    }

    @Test
    public void oneKeyLoginGivesTokenOncePerAttempt() {
        initSdk();
        manager.login(app);
        idle();
        assertEquals(List.of("loginStart"), calls);
        tap("本机号码一键登录");
        String result = calls.get(1);
        // The token is the UUID from the SDK's JSON answer: 36 hex digits and dashes.
        assertTrue(result, result.matches("loginResult 1000 [0-9a-f-]{36}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A cancel after the dialog has closed must not add a second result, so one attempt gives
        // exactly one loginResult.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals(2, calls.size());
    }

    @Test
    public void backCancelsLogin() {
        initSdk();
        manager.login(app);
        idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals(List.of("loginStart", "loginResult 1011 用户取消免密登录"), calls);
    }

    @Test
    public void unsupportedLoginCancelsWithoutSdk() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        initSdk();
        manager.login(app);
        idle();
        // With no network, login is expected to answer 1011 with an empty message at once. It
        // reports no loginStart and opens no dialog.
        assertEquals(List.of("loginResult 1011 "), calls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedOpenPassesSdkCodeAndMessage() {
        initSdk();
        // The SIM is removed after a successful init, so opening the auth page fails. The SDK's
        // code and message are expected unchanged in loginResult.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        manager.login(app);
        idle();
        assertEquals(List.of("loginStart", "loginResult 1023 SIM卡未就绪"), calls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialogConfigStylesAuthPage() {
        initSdk();
        ShanYanUIConfig config = manager.getDialogUiConfig(app);
        assertEquals("本机号码一键登录", config.getLogBtnText());
        List<ShanYanUIConfig.CustomView> views = config.getCustomViews();
        assertEquals(2, views.size());
        assertEquals(id("zk_new_main_vf_top"), views.get(0).view.getId());
        assertFalse(views.get(0).finish);
        TextView otherWay = (TextView) views.get(1).view;
        assertEquals("其他方式登录", otherWay.getText().toString());
        assertEquals(app.getColor(app.getResources().getIdentifier("zk_third_sdk_accent", "color", app.getPackageName())),
                otherWay.getCurrentTextColor());
        assertTrue(views.get(1).finish);
    }

    @Test
    public void bannerShowsClaimOnHiddenPage() throws InterruptedException {
        int before = server.getRequestCount();
        initSdk();
        manager.login(app);
        // Waits until the server count has risen by 8 and the callbacks for those requests have
        // run.
        awaitRequests(before + 8);
        idleFor(1000);
        View banner = bannerView();
        TextView hidden = banner.findViewById(id("zk_new_main_vf_top_second"));
        assertEquals("", ((TextView) banner.findViewById(id("zk_new_main_vf_top_first"))).getText().toString());
        assertEquals("风之子领取了6元", hidden.getText().toString());
        Spanned text = (Spanned) hidden.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF6600, span.getForegroundColor());
        assertEquals("6元", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
    }

    @Test
    public void failedBannerRequestEndsPolling() throws InterruptedException {
        // This app id has no claims on the server. A failed fetch is expected to stop polling, so
        // five more seconds of looper time must not add a request.
        SdkInfo.getInstance().setAppId("no-claims");
        int before = server.getRequestCount();
        initSdk();
        manager.login(app);
        int requests = awaitRequests(before + 8);
        idleFor(5000);
        Thread.sleep(300);
        idle();
        assertEquals(requests, server.getRequestCount());
        assertEquals("", ((TextView) bannerView().findViewById(id("zk_new_main_vf_top_second"))).getText().toString());
    }

    @Test
    public void otherLoginWayOpensScreenByRegisterType() {
        initSdk();
        manager.login(app);
        idle();
        tap("其他方式登录");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true means a missing extra also fails this check.
        assertFalse(intent.getBooleanExtra(UiAction.EXTRA_PHONE_LOGIN_FLAG, true));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Any register type other than phone opens LoginActivity, and neither path is expected to
        // report a loginResult.
        SdkInfo.getInstance().setRegisterType("account");
        manager.login(app);
        idle();
        tap("其他方式登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calls.stream().noneMatch(call -> call.startsWith("loginResult")));
    }

    @Test
    public void getDrawableByName() {
        assertNotNull(manager.getDrawable(app, "zk_third_sdk_logo"));
        // A null context or an empty name is expected to give null rather than throw.
        assertNull(manager.getDrawable(null, "zk_third_sdk_logo"));
        assertNull(manager.getDrawable(app, ""));
    }

    @Test
    public void userAgreementUrlGetsCloseFlagOnce() {
        ShadowLog.clear();
        // A URL without closeflag is expected to gain "&closeflag=0", one that already has it
        // stays as is, and null or "" logs nothing.
        manager.setUserAgreementUrl("https://sdk-pages.example/a.html?x=1");
        manager.setUserAgreementUrl("https://sdk-pages.example/b.html?closeflag=1");
        manager.setUserAgreementUrl(null);
        manager.setUserAgreementUrl("");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameSDK")) {
            if (item.type == Log.INFO) {
                logged.add(item.msg);
            }
        }
        assertEquals(List.of("闪验协议：https://sdk-pages.example/a.html?x=1&closeflag=0",
                "闪验协议：https://sdk-pages.example/b.html?closeflag=1"), logged);
    }

    /**
     * Runs init and delivers its callbacks, then clears calls so a test sees only what follows.
     */
    private void initSdk() {
        manager.init(app);
        idle();
        calls.clear();
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View bannerView() {
        return ShadowDialog.getLatestDialog().findViewById(id("zk_new_main_vf_top"));
    }

    /**
     * Clicks the first view in the newest dialog whose text contains the given string, then drains
     * the main looper so the callbacks land.
     */
    private void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** 等服务器收到 count 个请求，且它们的回调都已回到主线程 */
    private int awaitRequests(int count) throws InterruptedException {
        // Polls for at most 250 × 20 ms, which is 5 s of real time.
        for (int i = 0; i < 250 && server.getRequestCount() < count; i++) {
            Thread.sleep(20);
        }
        // The extra sleep gives the background threads time to post their callbacks before idle
        // runs them.
        Thread.sleep(300);
        idle();
        assertTrue(server.getRequestCount() >= count);
        // Returns the count actually seen, which can exceed count, so a caller can later check
        // that no further request arrived.
        return server.getRequestCount();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
