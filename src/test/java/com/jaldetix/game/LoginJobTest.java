/*
 * Robolectric tests of logging in from dzzActivity: loginSDK starts XinyouLoginActivity for a
 * result, and the test builds that screen from the started intent. The test then fills the account
 * and password fields and clicks register or login, and PlatformServer answers the requests. When
 * the screen finishes, its result is handed back to the game, which then exposes the account, the
 * uid and a URL-encoded JSON hash. setUp resets Engine.calls and the static UserInfo login fields
 * before building the game, so a value left by an earlier test cannot satisfy an assertion.
 */
package com.jaldetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.jaldetix.dzz.UserInfo;
import com.jaldetix.dzz.dzzActivity;
import com.sunsun.jg2.tw.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Objects;

import standin.PlatformServer;

/** Logging in from the game through the SDK's login screen and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private dzzActivity game;
    /**
     * The intent the game started for a result, kept so receiveResult can match the login screen's
     * result to it.
     */
    private Intent started;

    @Before
    public void setUp() {
        PlatformServer.start();
        Engine.calls.clear();
        UserInfo.uid = null;
        UserInfo.accountName = null;
        UserInfo.hash = null;
        game = Robolectric.buildActivity(dzzActivity.class).setup().get();
    }

    /** The engine asks for the login; the screen giantLogin opens. */
    private XinyouLoginActivity openLogin() {
        dzzActivity.loginSDK();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled so that work loginSDK posted has run before the started intent is
        // read.
        started = shadowOf(game).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(XinyouLoginActivity.class, started).setup().get();
    }

    private static void submit(XinyouLoginActivity login, String account, String password, int button) {
        ((EditText) login.findViewById(R.id.sdk_login_edtaccount)).setText(account);
        ((EditText) login.findViewById(R.id.sdk_login_edtpassword)).setText(password);
        login.findViewById(button).performClick();
    }

    /** A new name on the register button: the screen logs it in and closes with CallBack_Login. */
    private XinyouLoginActivity register(String account, String password) {
        XinyouLoginActivity login = openLogin();
        submit(login, account, password, R.id.sdk_login_btnreg);
        Wait.until("register and login", login::isFinishing);
        return login;
    }

    @Test
    public void loginFromGameCarriesAccountToEngineAndHash() throws Exception {
        // The nanoTime suffix has at most five digits, e.g. player42817, and varies per run so
        // registering is unlikely to hit a name already taken.
        String account = "player" + System.nanoTime() % 100000;
        // The account must exist before a plain login, so it is first registered through its own
        // login screen.
        register(account, "secret1");
        XinyouLoginActivity login = openLogin();
        TextView terms = login.findViewById(R.id.sdk_login_txtxieyi);
        // Submitting only after the terms text has arrived keeps that load from overlapping the
        // login request.
        Wait.until("terms text", () -> terms.getText().toString().startsWith("用戶服務條款"));

        submit(login, account, "secret1", R.id.sdk_login_btnlogin);
        Wait.until("login reply", login::isFinishing);
        // Robolectric does not deliver the result by itself, so the login screen's code and intent
        // are fed to the game for the started intent.
        shadowOf(game).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        assertEquals(account, dzzActivity.getAccountName());
        assertEquals(UserInfo.uid, dzzActivity.getUserId_2());
        assertTrue(UserInfo.uid.matches("\\d+"));
        assertTrue(Engine.calls.contains("loginSuccess"));
        // Right after login the hash reads "-1"; the real value only appears later, as the wait
        // below shows.
        assertEquals("-1", dzzActivity.getHash());
        Wait.until("hash", () -> UserInfo.hash != null && !UserInfo.hash.isEmpty());
        // The hash is URL-encoded JSON whose aid is the logged-in uid.
        JSONObject hash = new JSONObject(URLDecoder.decode(dzzActivity.getHash(), "UTF-8"));
        assertEquals(UserInfo.uid, hash.getString("aid"));
        // dzzActivity is instrumented: its System.currentTimeMillis() is the host's clock
        assertEquals(String.valueOf(ShadowSystem.currentTimeMillis() / 1000L), hash.getString("ts"));

        dzzActivity.sendTime("1700000000"); // the server's time, from the engine, goes into the next hash
        try {
            dzzActivity.updateTime();
            // The expected text is the URL-encoded form of "ts":"1700000000", so the wait ends
            // once updateTime has rebuilt the hash from the time given to sendTime.
            Wait.until("hash at server time", () -> UserInfo.hash.contains("%22ts%22%3A%221700000000%22"));
        } finally {
            // Clearing the sent time in finally keeps it from carrying into other tests even when
            // the wait fails.
            dzzActivity.sendTime("");
        }
    }

    @Test
    public void emptyFieldsOrWrongPasswordKeepTheScreenOpen() {
        String account = "typo" + System.nanoTime() % 100000;
        register(account, "secret1");
        XinyouLoginActivity login = openLogin();
        // The last login request is recorded so the empty-field submits can be shown to send none.
        Map<String, String> before = PlatformServer.lastRequest("login");

        submit(login, "", "secret1", R.id.sdk_login_btnlogin);
        assertEquals("帳號不能爲空", ShadowToast.getTextOfLatestToast());
        submit(login, account, "", R.id.sdk_login_btnlogin);
        assertEquals("密碼不能爲空", ShadowToast.getTextOfLatestToast());
        // An unchanged record means neither empty-field submit reached the server.
        assertTrue(Objects.equals(before, PlatformServer.lastRequest("login")));

        submit(login, account, "wrong12", R.id.sdk_login_btnlogin);
        Wait.until("wrong password Toast", () -> "登錄密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the screen open with no result set, so the code stays
        // RESULT_CANCELED, the Activity default.
        assertFalse(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void registeringANewNameLogsItIn() {
        String account = "newbie" + System.nanoTime() % 100000;
        XinyouLoginActivity login = register(account, "secret1");

        // Registration closes the screen with CallBack_Login and puts the uname and a numeric uid
        // in its intent, and the server saw a login for that same name.
        assertEquals(XinyouCallBackNumber.CallBack_Login, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(account, result.getStringExtra("uname"));
        assertEquals(account, PlatformServer.lastRequest("login").get("uname"));
        assertTrue(result.getStringExtra("uid").matches("\\d+"));
    }
}
