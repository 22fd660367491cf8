/*
 * Runs the whole one-key login flow once under Robolectric. It starts a local red-packet server,
 * points RedPackageHttpHelper at it, fills SdkInfo and registers a callback that prints each step.
 * It then calls init, activate and login on ThirdLoginManager in that order, waits for the banner
 * text, prints it, and clicks the login button on the dialog.
 */
package com.galratro.core.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.httpServer.RedPackageHttpHelper;
import com.galratro.server.RedPackageServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 示例：游戏接入一键登录。mvn -q test -Dtest=ThirdLoginExample
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginExample {

    @Test
    public void run() throws Exception {
        RedPackageServer server = new RedPackageServer(0, Paths.get("stubs/server/claims.txt"));
        // The helper reads this property on each request, so it must be set before login starts
        // any banner request.
        System.setProperty(RedPackageHttpHelper.KEY_URL_RED_PACKAGE, server.getUrl());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInfo.getInstance().setAppId("1001");
        SdkInfo.getInstance().setUnionAnalysisId("group-7");
        SdkInfo.getInstance().setRegisterType("phone");

        ThirdLoginManager manager = ThirdLoginManager.getInstance();
        manager.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBack() {
            public void initStart() { System.out.println("initStart"); }
            public void initResult(int code, String msg) { System.out.println("initResult " + code + " " + msg); }
            public void preLoginStart() { System.out.println("preLoginStart"); }
            public void preLoginResult(int code, String msg) { System.out.println("preLoginResult " + code + " " + msg); }
            public void loginStart() { System.out.println("loginStart"); }
            public void loginResult(int code, String token) { System.out.println("loginResult " + code + " token=" + token); }
        });
        manager.init(game);
        manager.activate();
        // Runs the main-looper messages queued so far, so callbacks posted during init and
        // activate are delivered before login is called.
        shadowOf(Looper.getMainLooper()).idle();
        manager.login(game);

        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView second = page.findViewById(game.getResources().getIdentifier("zk_new_main_vf_top_second", "id", game.getPackageName()));
        // Polls up to 100 times. Each pass sleeps 20 ms of real time so the background request can
        // finish, then advances the main looper's clock by 100 ms so posted and delayed messages
        // run. The loop stops as soon as the second banner line has text.
        for (int i = 0; i < 100 && second.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("banner: " + second.getText());

        ArrayList<View> button = new ArrayList<>();
        page.findViewsWithText(button, "本机号码一键登录", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the button label, which makes the callback
        // print the loginResult line.
        button.get(0).performClick();
        server.stop();
    }
}
