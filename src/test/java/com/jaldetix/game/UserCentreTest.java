package com.jaldetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xykjsdk.XinyouRoleActivity;
import com.example.xykjsdk.domain.base.Played;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.jaldetix.dzz.UserInfo;
import com.jaldetix.dzz.dzzActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.Map;

import standin.PlatformServer;

/** Role report, the floating ball and the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PlatformServer.start();
        Engine.calls.clear();
    }

    @Test
    public void roleReportReachesServerAndCallsBackRole() {
        dzzActivity before = Robolectric.buildActivity(dzzActivity.class).setup().get();
        UserInfo.uid = null; // before login the server refuses the report, and no role screen stays open
        dzzActivity.setUserInfo("r1", "勇者", "1", "1", "一服");
        shadowOf(Looper.getMainLooper()).idle();
        Intent refused = shadowOf(before).getNextStartedActivity();
        XinyouRoleActivity early = Robolectric.buildActivity(XinyouRoleActivity.class, refused).setup().get();
        Wait.until("refusal", () -> "帳號不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(early.isFinishing());

        dzzActivity game = login("role" + System.nanoTime());
        reportRole(game, "9");
        assertTrue(logged("TalkingData", "setAccount r1"));
        Map<String, String> sent = PlatformServer.lastRequest("updaterole");
        assertEquals("勇者", sent.get("rolename"));
        assertEquals("10", sent.get("level"));
        assertEquals(UserInfo.uid, sent.get("uid"));
        assertTrue(logged("JinGuang2", "更新角色信息成功"));

        try { // a level that isn't a number leaves Glevel as it was
            dzzActivity.setUserInfo("r1", "勇者", "ten", "1", "一服");
            fail();
        } catch (NumberFormatException expected) {
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", shadowOf(game).getNextStartedActivity().getStringExtra("level"));
    }

    @Test
    public void ballShowsAndOpensUserCentre() {
        Intent start = new Intent(app, XinyouBallsActivity.class).putExtra("ontype", "1");
        Robolectric.buildService(XinyouBallsActivity.class, start).create().startCommand(0, 0);
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        assertEquals(1, views.size());

        views.get(0).performClick();

        assertEquals(XinyouBaseFragment.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wm.getViews().isEmpty());
    }

    @Test
    public void userCentreShowsAccountChangesPasswordClaimsGiftAndLogsOut() {
        String name = "centre" + System.nanoTime();
        dzzActivity game = login(name);
        reportRole(game, "3");
        XinyouBaseFragment centre = Robolectric.buildActivity(XinyouBaseFragment.class).setup().get();
        Wait.until("user info", () -> text(centre, "sdk_mine_vip").equals("VIP0"));
        assertEquals(name, text(centre, "sdk_user_nickname"));
        assertEquals(name, text(centre, "sdk_mine_username"));
        assertEquals("0", text(centre, "sdk_mine_ptb"));
        ListView played = view(centre, "sdk_list_play");
        Wait.until("played", () -> played.getAdapter().getCount() == 1);
        assertEquals("遊戲1000", ((Played) played.getAdapter().getItem(0)).gname);

        Wait.until("game tools", () -> view(centre, "sdk_rbwabao").getVisibility() == View.VISIBLE);
        view(centre, "sdk_rbwabao").performClick();
        refusesBadCertificate(view(centre, "sdk_wabao_web"));

        view(centre, "sdk_shezhi").performClick();
        view(centre, "sdk_mine_rlpwd").performClick();
        ((EditText) view(centre, "sdk_update_oldpwd")).setText("wrong1");
        ((EditText) view(centre, "sdk_update_newpwd")).setText("newpass1");
        ((EditText) view(centre, "sdk_update_twopwd")).setText("newpass1");
        view(centre, "sdk_update_btnpwd").performClick();
        Wait.until("old password refused", () -> "舊密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));

        view(centre, "sdk_rblibao").performClick();
        ListView gifts = view(centre, "sdk_list_libao");
        Wait.until("gift list", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 3);
        shadowOf(gifts).performItemClick(0);
        Wait.until("card", () -> ShadowDialog.getLatestDialog() instanceof XinyouMyDialog && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().findViewById(id("sdk_dialog_message"))).startsWith("卡號：XY1000-1-"));

        view(centre, "sdk_shezhi").performClick();
        view(centre, "sdk_mine_btnExit").performClick();
        assertEquals("確定要退出登錄嗎？", text(ShadowDialog.getLatestDialog().findViewById(id("sdk_dialog_message"))));
        ShadowDialog.getLatestDialog().findViewById(id("sdk_dialog_yes")).performClick();
        WebView web = view(centre, "web_logout");
        assertEquals("https://portal.example/api/m/login/?type=logout&device=1", shadowOf(web).getLastLoadedUrl());
        refusesBadCertificate(web);
        boolean[] confirmed = {false};
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "已退出", new JsResult(r -> confirmed[0] = true)));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已退出", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        ((XinyouBaseFragment) shadowOf(web).getJavascriptInterface("android")).jsloginout("{\"code\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", PreferenceUtil.getString(app, "uid"));
        assertEquals("", UserInfo.uid);
        assertTrue(Engine.calls.contains("onLogOut"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void giftNeedingVipIsRefusedBeforeTheUserInfoArrives() {
        XinyouBaseFragment centre = Robolectric.buildActivity(XinyouBaseFragment.class).setup().get();
        view(centre, "sdk_rblibao").performClick();
        ListView gifts = view(centre, "sdk_list_libao");
        Wait.until("gift list", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 3);
        Wait.until("vip refusal", () -> { // taps until one is past the fast-click guard
            shadowOf(gifts).performItemClick(1);
            return "vip等級不滿足要求".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** A page whose certificate fails is not loaded, even when the user taps continue. */
    static void refusesBadCertificate(WebView web) {
        boolean[] calls = {false, false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                calls[0] = true;
            }

            @Override
            public void cancel() {
                calls[1] = true;
            }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calls[0]);
        assertTrue(calls[1]);
    }

    /** Logs a new account in through the game's login screen (register, then login). */
    private dzzActivity login(String account) {
        dzzActivity game = Robolectric.buildActivity(dzzActivity.class).setup().get();
        dzzActivity.loginSDK();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        XinyouLoginActivity screen = Robolectric.buildActivity(XinyouLoginActivity.class, intent).setup().get();
        ((EditText) view(screen, "sdk_login_edtaccount")).setText(account);
        ((EditText) view(screen, "sdk_login_edtpassword")).setText("secret1");
        view(screen, "sdk_login_btnreg").performClick();
        Wait.until("login", screen::isFinishing);
        shadowOf(game).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return game;
    }

    private void reportRole(dzzActivity game, String level) {
        dzzActivity.setUserInfo("r1", "勇者", level, "1", "一服");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(XinyouRoleActivity.class, intent).setup();
        Wait.until("role reported", () -> logged("JinGuang2", "更新角色信息成功"));
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity a, String name) {
        return (T) a.findViewById(id(name));
    }

    private String text(Activity a, String name) {
        return text(view(a, name));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
