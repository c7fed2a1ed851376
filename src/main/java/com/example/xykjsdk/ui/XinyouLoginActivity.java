/*
 * Login screen. onCreate builds the form and at once requests the terms text (xy.get.config). The
 * login and register buttons check that both boxes are filled, then send a signed login or reg
 * request through HttpService. Replies come back as doXxx calls on this Activity through
 * currentActivity. A successful reg triggers a login with the same account and password. A
 * successful login saves the session, sets result CallBack_Login with uid and uname, starts the
 * ball service and finishes. Pressing back without logging in sends CallBack_LoginClose.
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.httpmodel.UserxieyiModel;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 登录页: 登录, 注册, 服务条款, 忘记密码入口.
 * 登录成功后以 CallBack_Login 返回 uid 和 uname, 并启动浮球; 未登录就返回时通知 CallBack_LoginClose.
 */
public class XinyouLoginActivity extends BaseActivity {

    private EditText sdk_login_edtaccount;
    private EditText sdk_login_edtpassword;
    private TextView sdk_login_txtxieyi;
    /**
     * pid and gid come from the launching Intent in initView and are null if absent; pid goes into
     * every sign and is saved on login.
     */
    private String pid;
    private String gid;
    // 发出登录/注册请求时的帐号和密码
    private String account;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_login"));
        currentActivity = this;
        // initView must run before douserxieyi because it loads pid, which the terms request signs
        // with; in the other order pid would still be null.
        initView();
        douserxieyi();
    }

    private void initView() {
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        gid = intent.getStringExtra("gid");

        // Views are found by resource name through the application context; the layout must define
        // each id, or the later calls on these views fail.
        sdk_login_edtaccount = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_login_edtaccount"));
        sdk_login_edtpassword = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_login_edtpassword"));
        sdk_login_txtxieyi = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_login_txtxieyi"));

        Button sdk_login_btnlogin = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_login_btnlogin"));
        sdk_login_btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput shows a toast and stops the request when either box is empty.
                if (checkInput()) {
                    login(sdk_login_edtaccount.getText().toString(), sdk_login_edtpassword.getText().toString());
                }
            }
        });

        Button sdk_login_btnreg = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_login_btnreg"));
        sdk_login_btnreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration goes through the same empty-box check as login.
                if (checkInput()) {
                    reg(sdk_login_edtaccount.getText().toString(), sdk_login_edtpassword.getText().toString());
                }
            }
        });

        // 忘记密码: 帐号找回 (uname 为空)
        TextView sdk_login_txtforget = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_login_txtforget"));
        sdk_login_txtforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forget = new Intent(XinyouLoginActivity.this, XinyouForgetActivity.class);
                forget.putExtra("title", "忘記密碼");
                forget.putExtra("uname", "");
                // The login screen is not finished, so it is shown again when the forget screen
                // closes.
                startActivity(forget);
            }
        });
    }

    /**
     * Stores account and password before sending so that doLoginSuccess can save them when the
     * reply comes; a second press before the reply overwrites them. Sign example: pid "7" and time
     * "100" hash "7#7#100#login".
     */
    private void login(String account, String password) {
        this.account = account;
        this.password = password;
        String time = TimeUtil.getNowTimeStamp();
        String type = "login";
        LoginModel loginModel = new LoginModel();
        loginModel.setType(type);
        loginModel.setPid(pid);
        loginModel.setUname(account);
        loginModel.setPassword(password);
        loginModel.setTime(time);
        loginModel.setSign(MD5Tools.MD5(pid + "#" + pid + "#" + time + "#" + type));
        HttpService.doLogin(loginModel);
    }

    /**
     * Same as login but with type reg; the values stored here are what doRegSuccess logs in with.
     */
    private void reg(String account, String password) {
        this.account = account;
        this.password = password;
        String time = TimeUtil.getNowTimeStamp();
        String type = "reg";
        RegModel regModel = new RegModel();
        regModel.setType(type);
        regModel.setPid(pid);
        regModel.setUname(account);
        regModel.setPassword(password);
        regModel.setTime(time);
        regModel.setSign(MD5Tools.MD5(pid + "#" + pid + "#" + time + "#" + type));
        HttpService.doReg(regModel);
    }

    /**
     * The terms request carries only the shared fields; its reply fills sdk_login_txtxieyi in
     * doUserxieyiSuccess.
     */
    private void douserxieyi() {
        String time = TimeUtil.getNowTimeStamp();
        String type = "xy.get.config";
        UserxieyiModel userxieyiModel = new UserxieyiModel();
        userxieyiModel.setType(type);
        userxieyiModel.setPid(pid);
        userxieyiModel.setTime(time);
        userxieyiModel.setSign(MD5Tools.MD5(pid + "#" + pid + "#" + time + "#" + type));
        HttpService.douserxieyi(userxieyiModel);
    }

    // 登录成功: 保存登录信息, 返回游戏
    public void doLoginSuccess(LoginResponseData response) {
        // getData parses the reply again on each call, here twice; this path needs a successful
        // reply whose data is an object.
        String uid = response.getData().getUid();
        String uname = response.getData().getUname();
        // Saves uid, uname, the entered account and password, pid and gid under fixed keys; these
        // key names are what any reader must use.
        PreferenceUtil.putString(getApplication(), "uid", uid);
        PreferenceUtil.putString(getApplication(), "uname", uname);
        PreferenceUtil.putString(getApplication(), "account", account);
        PreferenceUtil.putString(getApplication(), "password", password);
        PreferenceUtil.putString(getApplication(), "pid", pid);
        PreferenceUtil.putString(getApplication(), "gid", gid);

        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        intent.putExtra("uname", uname);
        // setResult must come before finish to reach the caller. The code is CallBack_Login (1),
        // not RESULT_OK (-1), so the caller must compare resultCode against it.
        setResult(XinyouCallBackNumber.CallBack_Login, intent);

        Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
        it.putExtra("ontype", "1");
        // startService needs XinyouBallsActivity to be a Service declared in the manifest.
        startService(it);
        finish();
    }

    // 未登录就关闭登录页
    @Override
    public void onBackPressed() {
        // The game is told before the default back handling finishes the screen; a successful
        // login leaves through doLoginSuccess instead.
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_LoginClose);
        super.onBackPressed();
    }

    // 注册成功: 用刚注册的帐号登录
    public void doRegSuccess(Object object) {
        // Logs in with the account and password stored by reg; if login was pressed in the
        // meantime, the newer values are used.
        login(account, password);
    }

    // 服务条款
    public void doUserxieyiSuccess(Object object) {
        try {
            // The reply is parsed as JSON and its data string shown; bad JSON or a missing data
            // key is only logged and leaves the text unchanged.
            sdk_login_txtxieyi.setText(new JSONObject(object.toString()).getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These handlers only toast one field of their reply; the key is data for all of them except
     * doShiwanSuccess, which reads message.
     */
    public void doLockSuccess(Object object) {
        showData(object, "data");
    }

    public void doGametoolSuccess(Object object) {
        showData(object, "data");
    }

    public void doCodeSuccess(Object object) {
        showData(object, "data");
    }

    /**
     * A failed code request is shown the same way as a successful one.
     */
    public void doCodeFail(Object object) {
        showData(object, "data");
    }

    public void doActivityLoginSuccess(Object object) {
        showData(object, "data");
    }

    public void doShiwanSuccess(Object object) {
        showData(object, "message");
    }

    // 以 Toast 显示回复中 key 对应的文字
    private void showData(Object object, String key) {
        // Parses object.toString() as JSON; non-JSON text or a missing key throws JSONException,
        // which is printed, and no toast appears.
        try {
            Toast.makeText(this, new JSONObject(object.toString()).getString(key), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The account is checked first, so with both boxes empty only the account toast shows; the
     * result is a boxed Boolean that the callers unbox in their if.
     */
    private Boolean checkInput() {
        if (ValueUtil.isStrEmpty(sdk_login_edtaccount.getText().toString())) {
            Toast.makeText(this, "帳號不能爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_login_edtpassword.getText().toString())) {
            Toast.makeText(this, "密碼不能爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
