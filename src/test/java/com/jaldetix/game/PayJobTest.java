/*
 * Robolectric tests of buying through dzzActivity.sdkPay. loggedInGame builds the game, registers
 * a random account on the login screen, copies its uid and name into UserInfo, and hooks the codes
 * list to XinyouManagerListener so each callback code is recorded. payScreen then drives the role
 * screen, the XinyouBallsActivity service and the pay screen by hand, since Robolectric does not
 * launch started activities or services itself. assertBackInGame checks the last recorded code and
 * that the service was started again with ontype "1". The tests inspect the order, pay and notice
 * requests that PlatformServer records.
 */
package com.jaldetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.XinyouRoleActivity;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.google.android.trivialdrive.util.IabHelper;
import com.google.android.trivialdrive.util.Purchase;
import com.jaldetix.dzz.UserInfo;
import com.jaldetix.dzz.dzzActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.PlatformServer;

/** Buying from the game (sdkPay → order → pay screen → billing stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {
    /**
     * Passed as the order URL to sdkPay; the tests read the order from PlatformServer's records,
     * not from this address.
     */
    private static final String ORDER_URL = "https://gm.game-portal.example/order";

    /**
     * Callback codes in arrival order; assertBackInGame reads the last one.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        PlatformServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The game started, an account registered on the login screen and handed to the game. */
    private dzzActivity loggedInGame() {
        dzzActivity game = Robolectric.buildActivity(dzzActivity.class).setup().get();
        XinyouManagerListener.getInstance().setConnectionStateListener(codes::add);
        // The login screen is built directly rather than through loginSDK, so its pid and gid
        // extras are supplied here.
        Intent in = new Intent().putExtra("pid", "10000").putExtra("gid", "1000");
        XinyouLoginActivity login = Robolectric.buildActivity(XinyouLoginActivity.class, in).setup().get();
        ((TextView) view(login, "sdk_login_edtaccount")).setText("p" + UUID.randomUUID().toString().substring(0, 8));
        ((TextView) view(login, "sdk_login_edtpassword")).setText("secret1");
        view(login, "sdk_login_btnreg").performClick();
        Wait.until("login", login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        // The result is not handed to the game, so uid and name are copied into UserInfo by hand
        // for the order to use.
        UserInfo.uid = result.getStringExtra("uid");
        UserInfo.accountName = result.getStringExtra("uname");
        // Services started during login are dropped so that getNextStartedService later returns
        // only those from the pay flow.
        shadowOf(app).clearStartedServices();
        return game;
    }

    /**
     * sdkPay up to the pay screen. createOrder opens the role screen before it posts the order, so Android
     * brings the role screen up first; it finishes once its request is sent, and its report comes back
     * before the pay screen comes to front (both take their initgame reply through BaseActivity.currentActivity).
     */
    private XinyouPayGameActivity payScreen(dzzActivity game) {
        // Arguments are product id, name, description, order URL, amount 60, then 1 and the
        // callback name onPay; the amount shows up as money "60" in the order request.
        dzzActivity.sdkPay("gem60", "60 gems", "a pack of gems", ORDER_URL, 60, 1, "onPay");
        // Idling lets the work sdkPay posted start the role screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Robolectric.buildActivity(XinyouRoleActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        Wait.until("role report", () -> codes.contains(XinyouCallBackNumber.CallBack_Role));
        // A one-element array lets the lambda store the service it found, because a captured local
        // must be effectively final.
        Intent[] service = new Intent[1];
        Wait.until("order", () -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        // XinyouBallsActivity is started as a service here, and ontype "2" is the value this flow
        // sends on the way to the pay screen.
        assertEquals(XinyouBallsActivity.class.getName(), service[0].getComponent().getClassName());
        assertEquals("2", service[0].getStringExtra("ontype"));
        // Running its start command is what starts the pay screen, which is read right after.
        Robolectric.buildService(XinyouBallsActivity.class, service[0]).create().startCommand(0, 0);
        Intent pay = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(XinyouPayGameActivity.class, pay).setup().get();
    }

    private static View view(Activity a, String id) {
        // Ids are resolved by name through MResource.
        return a.findViewById(MResource.getIdByName(a, "id", id));
    }

    private void assertBackInGame(Activity screen, int code) {
        assertTrue(screen.isFinishing());
        // The flow must have ended with the given code, e.g. CallBack_PayFail after the fail
        // button.
        assertEquals(code, (int) codes.get(codes.size() - 1));
        // Leaving the pay screen starts the service again with ontype "1".
        assertEquals("1", shadowOf(app).getNextStartedService().getStringExtra("ontype"));
    }

    @Test
    public void unpaidPurchaseShowsExitImageAndFailReturnsToGame() {
        XinyouPayGameActivity pay = payScreen(loggedInGame());

        // Without a preset purchase the purchase comes back unpaid and shows the exit image, and
        // the screen stays open until a button is pressed.
        Wait.until("purchase answered", () -> view(pay, "sdk_ima_payexit").getVisibility() == View.VISIBLE);
        Map<String, String> order = PlatformServer.lastRequest("xy.pay.order.create");
        // The order's other field carries the order id PlatformServer issued last.
        assertEquals(PlatformServer.lastOrder(), order.get("other"));
        assertEquals(UserInfo.uid, order.get("uid"));
        assertEquals("60", order.get("money"));
        assertFalse(pay.isFinishing());

        view(pay, "sdk_pay_btnfail").performClick();
        assertBackInGame(pay, XinyouCallBackNumber.CallBack_PayFail);
    }

    @Test
    public void paidPurchaseIsNotifiedAndReturnsToGame() {
        dzzActivity game = loggedInGame();
        int before = PlatformServer.notices().size();
        // A preset purchase for gem60 makes the next purchase succeed, which leads to the payment
        // notice.
        IabHelper.setNextPurchaseForTest(new Purchase("gem60", "", "{\"productId\":\"gem60\"}", "sig"));
        XinyouPayGameActivity pay = payScreen(game);

        Wait.until("notice", () -> PlatformServer.notices().size() > before);
        Map<String, String> notice = PlatformServer.notices().get(before);
        assertEquals("60", notice.get("amount"));
        List<ShadowLog.LogItem> payOrder = ShadowLog.getLogsForTag("====mDeveloperPayload"); // the pay order's out_trade_no
        // The notice's out_trade_no must match the last value logged under that tag.
        assertEquals(payOrder.get(payOrder.size() - 1).msg, notice.get("out_trade_no"));
        assertEquals(View.VISIBLE, view(pay, "sdk_ima_paysucess").getVisibility());
        // A paid purchase shows the success image and reports CallBack_PayExit.
        assertBackInGame(pay, XinyouCallBackNumber.CallBack_PayExit);
    }

    @Test
    public void orderRefusedEndsTheFlow() {
        loggedInGame();
        // An amount of 0 gets the order refused, and the reply logged under JinGuang2 carries
        // 10001.
        dzzActivity.sdkPay("gem0", "no gems", "a pack of nothing", ORDER_URL, 0, 1, "onPay");
        Wait.until("order reply", () -> ShadowLog.getLogsForTag("JinGuang2").stream()
                .anyMatch(l -> l.msg.startsWith("successJson") && l.msg.contains("10001")));
        // With no service started, the flow stopped before the pay screen.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void payOrderRefusedShowsCodeToastAndBackAsksBeforeLeaving() {
        // The pay screen is started alone with other set to GO-none and no uid, and the server's
        // refusal appears as a Toast.
        Intent in = new Intent().putExtra("pid", "10000").putExtra("gid", "1000").putExtra("sid", "0")
                .putExtra("productid", "gem60").putExtra("money", "60").putExtra("other", "GO-none");
        XinyouManagerListener.getInstance().setConnectionStateListener(codes::add);
        XinyouPayGameActivity pay = Robolectric.buildActivity(XinyouPayGameActivity.class, in).setup().get();

        Wait.until("pay order reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("用戶id異常", ShadowToast.getTextOfLatestToast());
        // Back is sent as a down event and then an up event, as a real key press would arrive.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Instead of finishing the screen, back opens a confirmation dialog.
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertFalse(pay.isFinishing());
        // The sdk_dialog_no button carries the leave label, and clicking it exits with
        // CallBack_PayExit.
        Button leave = question.findViewById(MResource.getIdByName(pay, "id", "sdk_dialog_no"));
        assertEquals("確認退出", leave.getText().toString());
        leave.performClick();
        assertBackInGame(pay, XinyouCallBackNumber.CallBack_PayExit);
    }
}
