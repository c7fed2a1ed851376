package com.jaldetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouForgetActivity;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouMibaoActivity;
import com.example.xykjsdk.util.Code;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Objects;

import standin.PlatformServer;

/** Security settings (bind an e-mail) and the pay password set after verifying by that e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobTest {
    private String name;
    private String mail;
    private ActivityController<XinyouBaseFragment> centre;

    @Before
    public void setUp() {
        PlatformServer.start();
        name = "sec" + System.nanoTime() % 1000000000L;
        mail = name + "@mail.example";
        XinyouLoginActivity login = Robolectric.buildActivity(XinyouLoginActivity.class,
                new Intent().putExtra("pid", "YOUR_PID").putExtra("gid", "1")).setup().get();
        type(login, "sdk_login_edtaccount", name);
        type(login, "sdk_login_edtpassword", "secret1");
        click(login, "sdk_login_btnreg");
        Wait.until("register and log in", login::isFinishing);
    }

    @Test
    public void bindsMailWithTheSentCodeWhileTheResendCountsDown() {
        Activity m = mailTab();
        type(m, "sdk_email_edtemail", mail);
        Map<String, String> before = PlatformServer.lastRequest("sendmail");
        click(m, "sdk_email_btnmsm");
        assertEquals("請先輸入圖片驗證碼", ShadowToast.getTextOfLatestToast());
        type(m, "sdk_email_edtcode", "0000");
        click(m, "sdk_email_btnmsm");
        assertEquals("圖片驗證碼有誤", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(before, PlatformServer.lastRequest("sendmail"));
        assertEquals("發送驗證碼", text(m, "sdk_email_btnmsm"));

        assertTrue(bindMail(m).endsWith("秒後重發"));
        assertEquals("清除信箱", text(m, "sdk_email_btnok"));
        assertEquals("發送驗證碼", text(m, "sdk_email_btnmsm"));
    }

    @Test
    public void payPasswordIsSetAfterVerifyingByTheBoundMail() {
        Activity m = mailTab();
        type(m, "sdk_email_edtemail", mail);
        bindMail(m);
        click(m, "sdk_web_btnexit");

        Activity f = open(XinyouForgetActivity.class, "sdk_mine_rlpaypwd");
        assertEquals("支付密碼", text(f, "sdk_pwd_title"));
        assertEquals(name, text(f, "sdk_yanzheng_edtaccount"));
        verifyByMail(f);
        type(f, "sdk_update_edtpwd", "864209");
        type(f, "sdk_update_edttwopwd", "864209");
        click(f, "sdk_update_btnok");
        Wait.until("finish panel", () -> shown(f, "sdk_forget_llfinish"));
        assertEquals("支付密碼設置成功", text(f, "sdk_llfinish_text"));

        click(f, "sdk_forget_btnexit");
        centre.restart().resume();
        click(centre.get(), "sdk_shezhi");
        Wait.until("pay password shown as set", () -> "已設置".equals(text(centre.get(), "sdk_txt_paypwd")));
    }

    @Test
    public void forgotPasswordRecoversTheAccountByTheBoundMailAndLogsInWithTheNewOne() {
        Activity m = mailTab();
        type(m, "sdk_email_edtemail", mail);
        bindMail(m);
        click(m, "sdk_web_btnexit");

        ActivityController<XinyouLoginActivity> lc = Robolectric.buildActivity(XinyouLoginActivity.class,
                new Intent().putExtra("pid", "YOUR_PID").putExtra("gid", "1")).setup();
        XinyouLoginActivity login = lc.get();
        click(login, "sdk_login_txtforget");
        Intent next = shadowOf(login).getNextStartedActivity();
        lc.pause().stop();
        Activity f = Robolectric.buildActivity(XinyouForgetActivity.class, next).setup().get();
        assertEquals("忘記密碼", text(f, "sdk_pwd_title"));
        type(f, "sdk_yanzheng_edtaccount", name);
        verifyByMail(f);
        type(f, "sdk_update_edtpwd", "newpass7");
        type(f, "sdk_update_edttwopwd", "newpass7");
        click(f, "sdk_update_btnok");
        Wait.until("finish panel", () -> shown(f, "sdk_forget_llfinish"));
        assertEquals("密碼修改成功", text(f, "sdk_llfinish_text"));
        click(f, "sdk_finish_btnok");
        assertTrue(f.isFinishing());

        lc.restart().resume();
        type(login, "sdk_login_edtaccount", name);
        type(login, "sdk_login_edtpassword", "newpass7");
        click(login, "sdk_login_btnlogin");
        Wait.until("log in with the new password", login::isFinishing);
        assertEquals(XinyouCallBackNumber.CallBack_Login, shadowOf(login).getResultCode());
        assertEquals(name, shadowOf(login).getResultIntent().getStringExtra("uname"));
    }

    @Test
    public void aProtectionNotBoundGivesItsToast() {
        Activity f = open(XinyouForgetActivity.class, "sdk_mine_rlpaypwd");
        String[][] cases = {{"sdk_forget_btn1", "未綁定信箱"}, {"sdk_forget_btn2", "保密問題未綁定"}, {"sdk_forget_btn3", "保密手機未綁定"}};
        for (String[] c : cases) {
            choose(f, c[0]);
            click(f, "sdk_renzheng_btnok");
            Wait.until(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(shown(f, "sdk_yanzheng_llaccount"));
        }
    }

    @Test
    public void phoneCodeIsSentAndQuestionBoundWithImageCodesInCapitals() {
        Activity m = open(XinyouMibaoActivity.class, "sdk_mine_rlmibao");
        click(m, "sdk_mibao_rbphone");
        Wait.until("bind status", () -> !shown(m, "sdk_mibao_txcheck"));
        type(m, "sdk_phone_edtphone", "0912345678");
        click(m, "sdk_phone_imgcode");
        type(m, "sdk_phone_edtcode", Code.getInstance().getCode().toUpperCase());
        click(m, "sdk_phone_btnmsm");
        Wait.until("sms countdown", () -> text(m, "sdk_phone_btnmsm").endsWith("秒後重發"));

        click(m, "sdk_mibao_rbwennti");
        type(m, "sdk_wenti_txtwenti", "請問父亲的姓名是?");
        type(m, "sdk_wenti_edtpassword", "王大明");
        click(m, "sdk_wenti_imgcode");
        type(m, "sdk_wenti_edtcode", Code.getInstance().getCode().toUpperCase());
        click(m, "sdk_wenti_btnok");
        Wait.until("question bound", () -> "您已經設置了保密問題".equals(text(m, "sdk_mibao_txcheck")));
    }

    /** Opens the user centre, waits until it shows the user, and opens the screen behind the row. */
    private <T extends Activity> T open(Class<T> screen, String row) {
        centre = Robolectric.buildActivity(XinyouBaseFragment.class).setup();
        Wait.until("user centre", () -> name.equals(text(centre.get(), "sdk_user_nickname")));
        click(centre.get(), row);
        Intent next = shadowOf(centre.get()).getNextStartedActivity();
        centre.pause().stop();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The security screen on its e-mail tab, once it knows what is bound. */
    private Activity mailTab() {
        Activity m = open(XinyouMibaoActivity.class, "sdk_mine_rlmibao");
        click(m, "sdk_mibao_rbemail");
        Wait.until("bind status", () -> !shown(m, "sdk_mibao_txcheck"));
        return m;
    }

    /** Sends a code to the typed e-mail and binds it; gives the send button's text while the code is out. */
    private String bindMail(Activity m) {
        click(m, "sdk_email_imgcode");
        type(m, "sdk_email_edtcode", Code.getInstance().getCode().toUpperCase());
        click(m, "sdk_email_btnmsm");
        Wait.until("resend countdown", () -> text(m, "sdk_email_btnmsm").endsWith("秒後重發"));
        String countdown = text(m, "sdk_email_btnmsm");
        type(m, "sdk_email_msm", PlatformServer.lastCode(mail));
        click(m, "sdk_email_btnok");
        Wait.until("mail bound", () -> "您已經綁定信箱".equals(text(m, "sdk_mibao_txcheck")));
        return countdown;
    }

    /** On the forget screen: picks the e-mail, verifies it with the code the stand-in sent, up to the new password panel. */
    private void verifyByMail(Activity f) {
        choose(f, "sdk_forget_btn1");
        click(f, "sdk_renzheng_btnok");
        Wait.until("mail panel", () -> shown(f, "sdk_yanzheng_llemail"));
        type(f, "sdk_email_edtemail", mail);
        click(f, "sdk_email_imgcode");
        type(f, "sdk_email_edtcode", Code.getInstance().getCode().toUpperCase());
        click(f, "sdk_email_btnmsm");
        Wait.until("resend countdown", () -> text(f, "sdk_email_btnmsm").endsWith("秒後重發"));
        type(f, "sdk_email_msm", PlatformServer.lastCode(mail));
        click(f, "sdk_email_btnok");
        Wait.until("new password panel", () -> shown(f, "sdk_forget_llupdate"));
    }

    /** Picks a protection in the choice list. */
    private void choose(Activity f, String button) {
        click(f, "sdk_yanzheng_lltype");
        ShadowDialog.getLatestDialog().findViewById(id(button)).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    private static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int id(String name) {
        return MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", name);
    }

    private static void type(Activity a, String view, String text) {
        ((TextView) a.findViewById(id(view))).setText(text);
    }

    private static void click(Activity a, String view) {
        a.findViewById(id(view)).performClick();
    }

    private static String text(Activity a, String view) {
        return Objects.toString(((TextView) a.findViewById(id(view))).getText());
    }

    private static boolean shown(Activity a, String view) {
        return a.findViewById(id(view)).getVisibility() == View.VISIBLE;
    }
}
