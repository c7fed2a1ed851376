/*
 * Lets the user of the uid saved in preferences set or clear a secret question and answer, and
 * bind or clear an email address and a phone number. initView wires three panels and a RadioGroup
 * that shows one panel at a time, and Bind asks the server which of the three items are already
 * set. Every request method fills a model with the same fields: a timestamp, a pid and an MD5
 * signature over them. Each request is sent with a static HttpService call. Replies come back
 * through the public doXxxSuccess methods, which chain the next request or flip the issecret,
 * ismail and isphone flags and relabel the panels. Each of the three flags uses 0 for "already
 * set" and 1 for "not set", and one CountDownTimer is shared by the mail and phone send buttons.
 */
package com.example.xykjsdk.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindmailModel;
import com.example.xykjsdk.domain.httpmodel.BindphoneModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.ResetmailModel;
import com.example.xykjsdk.domain.httpmodel.ResetphoneModel;
import com.example.xykjsdk.domain.httpmodel.ResetsecretModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class XinyouMibaoActivity extends BaseActivity {
    /**
     * User id read from preferences under "uid" and sent with each bind, reset and verify request;
     * mailcode, msccode and sendMessage do not send it.
     */
    private String hcuid;
    /**
     * Status of the secret question from doBindSuccess: 0 means it is set, so the panel offers
     * clearing; 1 means it is not set, so it offers binding. Like ismail and isphone, it stays at
     * the int default 0 until a reply arrives.
     */
    private int issecret;
    private int ismail;
    private int isphone;

    public ImageView sdk_web_btnexit;
    private TextView sdk_mibao_txcheck;
    private LinearLayout sdk_mibao_llwenti;
    private LinearLayout sdk_wenti_llwenti;
    private TextView sdk_wenti_txtwenti;
    private Button sdk_wenti_btnok;
    private EditText sdk_wenti_edtpassword;
    private EditText sdk_wenti_edtcode;
    public ImageView sdk_wenti_imgcode;
    /**
     * Lowercased answer for the question panel's image code, compared against the user's
     * lowercased input so the check ignores case.
     */
    private String wenticode;//验证码

    private LinearLayout sdk_mibao_llemail;
    private EditText sdk_email_edtemail;
    private EditText sdk_email_edtcode;
    public ImageView sdk_email_imgcode;
    private String emailcode;//图片验证码
    private EditText sdk_email_msm;
    private Button sdk_email_btnmsm;
    private Button sdk_email_btnok;

    private LinearLayout sdk_mibao_llphone;
    private EditText sdk_phone_edtphone;
    private EditText sdk_phone_edtcode;
    public ImageView sdk_phone_imgcode;
    private String phonecode;//图片验证码
    private EditText sdk_phone_msm;
    private Button sdk_phone_btnmsm;
    private Button sdk_phone_btnok;
    XinyouMibaoPopupWindow menuWindow;//选择问题
    private RadioGroup sdk_mibao_mRadioGroup;
    private RadioButton sdk_mibao_rbwennti;
    private RadioButton sdk_mibao_rbemail;
    private RadioButton sdk_mibao_rbphone;

    private CountDownTimer countDownTimer; //验证码倒计时60秒
    /**
     * Which of the mail or phone panels was last chosen on the RadioGroup. doSendSuccess uses it
     * to pick the button that counts down. It stays null until one of those radio buttons is
     * checked, and choosing the question panel leaves the old value in place.
     */
    public String mibaotype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are looked up by name through MResource rather than through
        // R constants.
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_mibao"));
        // Stores this instance in currentActivity, a field inherited from BaseActivity.
        currentActivity = this;
        initView();
    }

    private void initView() {
        // The uid must be read before Bind runs, because Bind puts hcuid into its request.
        hcuid = PreferenceUtil.getString(this, "uid");
        // The status request is sent before any views are looked up. doBindSuccess writes to
        // sdk_mibao_txcheck and sdk_wenti_btnok, so it depends on initView having assigned them by
        // the time it runs.
        Bind();

        sdk_web_btnexit = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_web_btnexit"));
        sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //选问题、邮箱、手机

        sdk_mibao_txcheck = (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_txcheck"));

        sdk_mibao_llwenti = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_llwenti"));
        sdk_wenti_txtwenti = (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_wenti_txtwenti"));
        sdk_wenti_edtpassword = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_wenti_edtpassword"));
        sdk_wenti_edtcode = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_wenti_edtcode"));
        sdk_wenti_imgcode = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_wenti_imgcode"));
        // Draws a fresh image code for the question panel and keeps its lowercased text right
        // away, so the image and wenticode always match.
        sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        wenticode = Code.getInstance().getCode().toLowerCase();//把验证码变成小写
        sdk_wenti_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image draws a new code and replaces the expected answer, so a code
                // shown earlier no longer passes.
                sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
                wenticode = Code.getInstance().getCode().toLowerCase();//刷新后改变验证码为小写
            }
        });
        sdk_wenti_btnok = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_wenti_btnok"));
        sdk_wenti_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the action from issecret. When 0 (set), the button clears the question
                // through Resetsecret. When 1 (not set), it binds a new one. Both paths run
                // checksecret first, and any other value does nothing.
                if (issecret == 0) {
                    Resetsecret();
                }
                if (issecret == 1) {
                    Bindsecret();
                }

            }
        });

        sdk_mibao_llemail = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_llemail"));
        sdk_email_edtemail = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_email_edtemail"));
        sdk_email_edtcode = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_email_edtcode"));
        sdk_email_imgcode = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_email_imgcode"));
        sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        emailcode = Code.getInstance().getCode().toLowerCase();//把验证码变成小写
        sdk_email_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
                emailcode = Code.getInstance().getCode().toLowerCase();//刷新后改变验证码为小写
            }
        });
        sdk_email_msm = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_email_msm"));
        sdk_email_btnmsm = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_email_btnmsm"));
        // Send-code button for the mail panel. It requires a matching image code first, so the
        // send request only goes out after that check.
        sdk_email_btnmsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty image code field stops here with a toast, before the comparison below
                // runs.
                if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
                    Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)) {
                    Toast.makeText(getApplication(), "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If a mail is already bound (ismail 0), the address is first checked with
                // verifymail, and doVerifymailSuccess then sends the code. If no mail is bound
                // (1), the code is sent straight to the typed address with type "sendmail".
                if (ismail == 0) {
                    doverifymail();
                }
                if (ismail == 1) {
                    sendMessage("sendmail", sdk_email_edtemail.getText().toString());
                }

            }
        });
        sdk_email_btnok = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_email_btnok"));
        sdk_email_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkemail covers the address, the image code and the emailed code. Only then is
                // the code checked by mailcode, and doMailcodeSuccess decides between Resetmail
                // and Bindmail.
                if (checkemail()) {
                    mailcode();
                }

            }
        });
        //手机绑定
        sdk_mibao_llphone = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_llphone"));
        sdk_phone_edtphone = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_phone_edtphone"));
        sdk_phone_edtcode = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_phone_edtcode"));
        sdk_phone_imgcode = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_phone_imgcode"));
        sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        phonecode = Code.getInstance().getCode().toLowerCase();
        sdk_phone_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
                phonecode = Code.getInstance().getCode().toLowerCase();
            }
        });
        sdk_phone_msm = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_phone_msm"));
        sdk_phone_btnmsm = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_phone_btnmsm"));
        // Phone counterpart of the mail send button: image code check, then verifyphone when
        // isphone is 0 or a direct "sendmsc" send when it is 1.
        sdk_phone_btnmsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
                    Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)) {
                    Toast.makeText(getApplication(), "輸入圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For isphone 0 the number must pass verifyphone before doVerifyphoneSuccess sends
                // the code.
                if (isphone == 0) {
                    doverifyphone();
                }
                if (isphone == 1) {
                    sendMessage("sendmsc", sdk_phone_edtphone.getText().toString());
                }

            }
        });
        sdk_phone_btnok = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_phone_btnok"));
        sdk_phone_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkphone()) {
                    // After checkphone passes, msccode checks the SMS code. doMsccodeSuccess then
                    // runs Resetphone or Bindphone depending on isphone.
                    msccode();
                }
            }
        });
        // Starting state: only the question panel is visible. The status line stays hidden until
        // doBindSuccess or a radio change shows it.
        sdk_mibao_llwenti.setVisibility(View.VISIBLE);
        sdk_mibao_llemail.setVisibility(View.GONE);
        sdk_mibao_llphone.setVisibility(View.GONE);
        sdk_mibao_txcheck.setVisibility(View.GONE);
        sdk_wenti_llwenti = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_wenti_llwenti"));
        sdk_wenti_llwenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap of the question row. Its click listener copies
                // the chosen question text into sdk_wenti_txtwenti, and checksecret and the secret
                // requests later read the question from there.
                menuWindow = new XinyouMibaoPopupWindow(XinyouMibaoActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each clicked view id is compared with six resource ids looked up by
                        // name. A click that matches none leaves the question text unchanged.
                        if (view.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn1")) {
                            sdk_wenti_txtwenti.setText("請問父亲的姓名是?");
                        }
                        if (view.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn2")) {
                            sdk_wenti_txtwenti.setText("請問母親的姓名是?");
                        }
                        if (view.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn3")) {
                            sdk_wenti_txtwenti.setText("請問配偶的生日是?");
                        }
                        if (view.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn4")) {
                            sdk_wenti_txtwenti.setText("請問最喜歡的顏色是?");
                        }
                        if (view.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn5")) {
                            sdk_wenti_txtwenti.setText("請問最喜歡的食物是?");
                        }
                        if (view.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn6")) {
                            sdk_wenti_txtwenti.setText("請問最好的朋友姓名是?");
                        }
                    }
                });
                // 显示窗口
                menuWindow.show();
            }
        });

        sdk_mibao_mRadioGroup = (RadioGroup) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_mRadioGroup"));
        sdk_mibao_rbwennti = (RadioButton) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_rbwennti"));
        sdk_mibao_rbemail = (RadioButton) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_rbemail"));
        sdk_mibao_rbphone = (RadioButton) findViewById(MResource.getIdByName(this.getApplication(), "id", "sdk_mibao_rbphone"));
        // Switching tabs hides the other two panels and rebuilds the status line and button label
        // from that tab's flag. This is the only place the mail and phone labels are set from the
        // flags fetched by Bind.
        sdk_mibao_mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbwennti") == checkedId) {
                    sdk_mibao_llemail.setVisibility(View.GONE);
                    sdk_mibao_llphone.setVisibility(View.GONE);
                    // 0 means the question is already set, so the status line is shown and the
                    // button offers clearing. Otherwise the line is hidden and the button offers
                    // binding.
                    if (issecret == 0) {
                        sdk_mibao_txcheck.setVisibility(View.VISIBLE);
                        sdk_mibao_txcheck.setText("您已經設置了保密問題");
                        sdk_wenti_btnok.setText("清除保密");
                    } else {
                        sdk_mibao_txcheck.setVisibility(View.GONE);
                        sdk_wenti_btnok.setText("綁定保密");
                    }
                    sdk_mibao_llwenti.setVisibility(View.VISIBLE);
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbemail") == checkedId) {
                    // Recorded so a later doSendSuccess runs the countdown on the mail send
                    // button.
                    mibaotype = "mail";
                    sdk_mibao_llwenti.setVisibility(View.GONE);
                    sdk_mibao_llphone.setVisibility(View.GONE);
                    if (ismail == 0) {
                        sdk_mibao_txcheck.setVisibility(View.VISIBLE);
                        sdk_mibao_txcheck.setText("您已經綁定信箱");
                        sdk_email_btnok.setText("清除信箱");
                    } else {
                        sdk_mibao_txcheck.setVisibility(View.GONE);
                        sdk_email_btnok.setText("確認綁定");
                    }
                    sdk_mibao_llemail.setVisibility(View.VISIBLE);
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbphone") == checkedId) {
                    // Recorded so a later doSendSuccess runs the countdown on the phone send
                    // button.
                    mibaotype = "phone";
                    sdk_mibao_llwenti.setVisibility(View.GONE);
                    sdk_mibao_llemail.setVisibility(View.GONE);
                    if (isphone == 0) {
                        sdk_mibao_txcheck.setVisibility(View.VISIBLE);
                        sdk_mibao_txcheck.setText("您已經綁定手機");
                        sdk_phone_btnok.setText("清除手機");
                    } else {
                        sdk_mibao_txcheck.setVisibility(View.GONE);
                        sdk_phone_btnok.setText("確認綁定");
                    }
                    sdk_mibao_llphone.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /*查询信息*/
    public void Bind() {
        String time = TimeUtil.getNowTimeStamp();
        // Signature pattern shared by every request here: MD5 of pid, "#", pid again, "#", the
        // timestamp, "#" and the request type. For a time string T it hashes
        // "YOUR_PID#YOUR_PID#T#bind". The same T is also set on the model.
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "bind");
        BindModel bindModel = new BindModel();
        bindModel.setType("bind");
        bindModel.setPid("YOUR_PID");
        bindModel.setUid(hcuid);
        bindModel.setTime(time);
        bindModel.setSign(sign);
        HttpService.doBind(bindModel);
    }

    /*绑定密保*/
    public void Bindsecret() {
        // Nothing is sent unless the question, answer and image code all pass. A failed check
        // shows its own toast.
        if (!checksecret()) {
            return;
        }
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "bindsecret");
        BindsecretModel bindsecretModel = new BindsecretModel();
        bindsecretModel.setType("bindsecret");
        bindsecretModel.setUid(hcuid);
        // Question and answer are URL-encoded before they go into the model. The mail and phone
        // values in the other requests are passed as typed.
        bindsecretModel.setQuestion(URLEncoder.encode(sdk_wenti_txtwenti.getText().toString()));
        bindsecretModel.setAnswer(URLEncoder.encode(sdk_wenti_edtpassword.getText().toString()));
        bindsecretModel.setPid("YOUR_PID");
        bindsecretModel.setTime(time);
        bindsecretModel.setSign(sign);
        HttpService.doBindsecret(bindsecretModel);
    }

    /*重设密保*/
    public void Resetsecret() {
        if (!checksecret()) {
            return;
        }
        String time = TimeUtil.getNowTimeStamp();
        // Same fields as Bindsecret, including the typed question and answer. Only the type and
        // the signed type string differ ("resetsecret").
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "resetsecret");
        ResetsecretModel resetsecretModel = new ResetsecretModel();
        resetsecretModel.setType("resetsecret");
        resetsecretModel.setUid(hcuid);
        resetsecretModel.setQuestion(URLEncoder.encode(sdk_wenti_txtwenti.getText().toString()));
        resetsecretModel.setAnswer(URLEncoder.encode(sdk_wenti_edtpassword.getText().toString()));
        resetsecretModel.setPid("YOUR_PID");
        resetsecretModel.setTime(time);
        resetsecretModel.setSign(sign);
        HttpService.doResetsecret(resetsecretModel);
    }

    /*绑定信箱*/
    public void Bindmail() {
        // No input checks of its own. It runs from doMailcodeSuccess, after checkemail has passed
        // and the emailed code was accepted.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "bindmail");
        BindmailModel bindmailModel = new BindmailModel();
        bindmailModel.setType("bindmail");
        bindmailModel.setUid(hcuid);
        bindmailModel.setPid("YOUR_PID");
        // Reads the email field at send time, so editing it between sending the code and this call
        // sends the edited address.
        bindmailModel.setMail(sdk_email_edtemail.getText().toString());
        bindmailModel.setTime(time);
        bindmailModel.setSign(sign);
        HttpService.doBindmail(bindmailModel);
    }

    /*重设信箱*/
    public void Resetmail() {
        // Called when ismail is 0, after the emailed code is accepted. doResetmailSuccess then
        // sets ismail to 1.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "resetmail");
        ResetmailModel resetmailModel = new ResetmailModel();
        resetmailModel.setType("resetmail");
        resetmailModel.setUid(hcuid);
        resetmailModel.setPid("YOUR_PID");
        resetmailModel.setMail(sdk_email_edtemail.getText().toString());
        resetmailModel.setTime(time);
        resetmailModel.setSign(sign);
        HttpService.doResetmail(resetmailModel);
    }

    /*绑定手机*/
    public void Bindphone() {
        // Reached only through doMsccodeSuccess when isphone is 1. The phone field is read when
        // the request is built.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "bindphone");
        BindphoneModel bindphoneModel = new BindphoneModel();
        bindphoneModel.setType("bindphone");
        bindphoneModel.setUid(hcuid);
        bindphoneModel.setPid("YOUR_PID");
        bindphoneModel.setPhone(sdk_phone_edtphone.getText().toString());
        bindphoneModel.setTime(time);
        bindphoneModel.setSign(sign);
        HttpService.doBindphone(bindphoneModel);
    }

    /*重设手机*/
    public void Resetphone() {
        // Reached through doMsccodeSuccess when isphone is 0. doResetphoneSuccess then sets
        // isphone to 1.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "resetphone");
        ResetphoneModel resetphoneModel = new ResetphoneModel();
        resetphoneModel.setType("resetphone");
        resetphoneModel.setUid(hcuid);
        resetphoneModel.setPid("YOUR_PID");
        resetphoneModel.setPhone(sdk_phone_edtphone.getText().toString());
        resetphoneModel.setTime(time);
        resetphoneModel.setSign(sign);
        HttpService.doResetphone(resetphoneModel);
    }

    /*验证信箱验证码*/
    public void mailcode() {
        String time = TimeUtil.getNowTimeStamp();
        // Sends the typed address together with the code from sdk_email_msm, and no uid.
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "mailcode");
        MailcodeModel mailcodeModel = new MailcodeModel();
        mailcodeModel.setType("mailcode");
        mailcodeModel.setPid("YOUR_PID");
        mailcodeModel.setMail(sdk_email_edtemail.getText().toString());
        mailcodeModel.setMailcode(sdk_email_msm.getText().toString());
        mailcodeModel.setTime(time);
        mailcodeModel.setSign(sign);
        HttpService.doMailcode(mailcodeModel);

    }

    /*验证手机验证码*/
    public void msccode() {
        // Phone counterpart of mailcode. It pairs the typed number with the SMS code from
        // sdk_phone_msm.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "msccode");
        MsccodeModel msccodeModel = new MsccodeModel();
        msccodeModel.setType("msccode");
        msccodeModel.setPid("YOUR_PID");
        msccodeModel.setPhone(sdk_phone_edtphone.getText().toString());
        msccodeModel.setSmccode(sdk_phone_msm.getText().toString());
        msccodeModel.setTime(time);
        msccodeModel.setSign(sign);
        HttpService.doMsccode(msccodeModel);
    }

    /*发送验证码*/
    public void sendMessage(String type, String account) {
        // type is both the request type and the last part of the signed string. It is "sendmail"
        // for the mail panel and "sendmsc" for the phone panel, and account is the typed address
        // or number.
        String time = TimeUtil.getNowTimeStamp();
        SendModel sendModel = new SendModel();
        sendModel.setPid("YOUR_PID");
        sendModel.setAccount(account);
        sendModel.setType(type);
        sendModel.setTime(time);
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + type);
        sendModel.setSign(sign);
        HttpService.doSend(sendModel);
    }

    /*验证邮箱*/
    public void doverifymail() {
        // Sends the uid with the typed address. Its success callback is what lets a code be sent
        // when a mail is already bound.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "verifymail");
        VerifymailModel verifymailModel = new VerifymailModel();
        verifymailModel.setType("verifymail");
        verifymailModel.setPid("YOUR_PID");
        verifymailModel.setUid(hcuid);
        verifymailModel.setMail(sdk_email_edtemail.getText().toString());
        verifymailModel.setTime(time);
        verifymailModel.setSign(sign);
        HttpService.doVerifymail(verifymailModel);
    }

    /*验证手机*/
    public void doverifyphone() {
        // Sends the uid with the typed number, as the step before "sendmsc" when isphone is 0.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "verifyphone");
        VerifyphoneModel verifyphoneModel = new VerifyphoneModel();
        verifyphoneModel.setType("verifyphone");
        verifyphoneModel.setPid("YOUR_PID");
        verifyphoneModel.setUid(hcuid);
        verifyphoneModel.setPhone(sdk_phone_edtphone.getText().toString());
        verifyphoneModel.setTime(time);
        verifyphoneModel.setSign(sign);
        HttpService.doVerifyphone(verifyphoneModel);
    }

    /**
     * Public and not called inside this class. It sends the mail code to the address as it reads
     * now, and the reply object is not used.
     */
    public void doVerifymailSuccess(Object obj) {
        sendMessage("sendmail", sdk_email_edtemail.getText().toString());
    }

    /**
     * Public and not called inside this class. It sends the SMS code to the number currently
     * typed.
     */
    public void doVerifyphoneSuccess(Object obj) {
        sendMessage("sendmsc", sdk_phone_edtphone.getText().toString());

    }

    /**
     * Runs the second half of the confirm flow: clear the mail when one is bound (0), bind it when
     * none is (1). Any other value sends nothing.
     */
    public void doMailcodeSuccess(Object obj) {
        if (ismail == 0) {
            Resetmail();
        }
        if (ismail == 1) {
            Bindmail();
        }
    }


    /**
     * Same choice for the phone: 0 leads to Resetphone, 1 to Bindphone.
     */
    public void doMsccodeSuccess(Object obj) {
        if (isphone == 0) {
            Resetphone();
        }
        if (isphone == 1) {
            Bindphone();
        }
    }

    public void doSendSuccess(Object obj) {
        // The countdown goes to whichever panel mibaotype names. With mibaotype still null,
        // neither branch runs and no timer starts.
        if (mibaotype == "phone") {
            // Both panels share one timer field. Cancelling and then calling onFinish directly
            // restores the button the old timer was driving, even if it belonged to the other
            // panel, before a new timer takes the field.
            if (null != countDownTimer) {
                countDownTimer.cancel();//每次发送短信，重新开始计时
                countDownTimer.onFinish();
            }
            // 60 seconds with a tick each second. onTick shows the remaining whole seconds, for
            // example 42500 ms left divides to 42. While ticking the button is not clickable and
            // uses the border color.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sdk_phone_btnmsm.setText(millisUntilFinished / 1000 + "秒後重發");
                    sdk_phone_btnmsm.setClickable(false);
                    sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_borderColor")));
                }

                @Override
                public void onFinish() {
                    // When the minute is up, the button becomes clickable again and gets its white
                    // color and the send-code label back.
                    sdk_phone_btnmsm.setClickable(true);
                    sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
                    sdk_phone_btnmsm.setText("發送驗證碼");
                }
            };
            countDownTimer.start();
        }
        // Mail copy of the branch above, driving sdk_email_btnmsm instead of the phone button.
        if (mibaotype== "mail") {
            if (null != countDownTimer) {
                countDownTimer.cancel();//每次发送短信，重新开始计时
                countDownTimer.onFinish();
            }
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sdk_email_btnmsm.setText(millisUntilFinished / 1000 + "秒後重發");
                    sdk_email_btnmsm.setClickable(false);
                    sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_borderColor")));
                }

                @Override
                public void onFinish() {
                    sdk_email_btnmsm.setClickable(true);
                    sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
                    sdk_email_btnmsm.setText("發送驗證碼");
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Handles the status reply, read as JSON text via obj.toString(). Only the question panel's
     * labels are updated here. The mail and phone labels wait for a radio change.
     */
    public void doBindSuccess(Object obj) {
        try {
            JSONObject reply = new JSONObject(obj.toString());
            JSONObject data = reply.getJSONObject("data");
            // Each flag comes as a string inside "data" and is parsed to an int. A non-numeric
            // value throws NumberFormatException, which the JSONException catch below does not
            // handle.
            issecret = Integer.parseInt(data.getString("issecret"));
            ismail = Integer.parseInt(data.getString("ismail"));
            isphone = Integer.parseInt(data.getString("isphone"));
            if (issecret == 0) {
                sdk_mibao_txcheck.setVisibility(View.VISIBLE);
                sdk_mibao_txcheck.setText("您已經設置了保密問題");
                sdk_wenti_btnok.setText("清除保密");
            }
            if (issecret == 1) {
                sdk_mibao_txcheck.setVisibility(View.GONE);
                sdk_wenti_btnok.setText("綁定保密");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doBindsecretSuccess(Object obj) {
        // After a successful bind the question counts as set (0), so the next press of the button
        // clears it. cleanmibao empties the answer and draws a new image code.
        issecret = 0;
        sdk_mibao_txcheck.setVisibility(View.VISIBLE);
        sdk_mibao_txcheck.setText("您已經設置了保密問題");
        sdk_wenti_btnok.setText("清除保密");
        cleanmibao();
    }

    public void doResetsecretSuccess(Object obj) {
        // After clearing, the flag becomes 1 so the button binds again. The chosen question text
        // is left in place, and only the answer and image code are reset.
        issecret = 1;
        sdk_mibao_txcheck.setVisibility(View.GONE);
        sdk_mibao_txcheck.setText("");
        sdk_wenti_btnok.setText("綁定保密");
        cleanmibao();
    }

    public void doBindmailSuccess(Object obj) {
        // Marks the mail as bound and empties the mail panel, which also draws a new image code.
        ismail = 0;
        sdk_mibao_txcheck.setVisibility(View.VISIBLE);
        sdk_mibao_txcheck.setText("您已經綁定信箱");
        sdk_email_btnok.setText("清除信箱");
        cleanemail();
        // The timer is cancelled without running onFinish, so the lines below restore the send
        // button by hand.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        sdk_email_btnmsm.setClickable(true);
        sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
        sdk_email_btnmsm.setText("發送驗證碼");
    }

    public void doResetmailSuccess(Object obj) {
        // Marks the mail as not bound, so the next confirm in this panel runs Bindmail.
        ismail = 1;
        sdk_mibao_txcheck.setVisibility(View.GONE);
        sdk_mibao_txcheck.setText("");
        sdk_email_btnok.setText("確認綁定");
        cleanemail();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        sdk_email_btnmsm.setClickable(true);
        sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
        sdk_email_btnmsm.setText("發送驗證碼");
    }

    public void doBindphoneSuccess(Object obj) {
        // Marks the phone as bound and relabels the confirm button for clearing. After cancelling
        // any running timer, the send button is restored by hand, since cancel does not run
        // onFinish.
        isphone = 0;
        sdk_mibao_txcheck.setVisibility(View.VISIBLE);
        sdk_mibao_txcheck.setText("您已經綁定手機");
        sdk_phone_btnok.setText("清除手機");
        cleanphone();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        sdk_phone_btnmsm.setClickable(true);
        sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
        sdk_phone_btnmsm.setText("發送驗證碼");
    }

    public void doResetphoneSuccess(Object obj) {
        // Marks the phone as not bound, clears the panel and restores the send button the same
        // way.
        isphone = 1;
        sdk_mibao_txcheck.setVisibility(View.GONE);
        sdk_mibao_txcheck.setText("");
        sdk_phone_btnok.setText("確認綁定");
        cleanphone();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        sdk_phone_btnmsm.setClickable(true);
        sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
        sdk_phone_btnmsm.setText("發送驗證碼");
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: question text, answer,
     * then whether the image code is empty, then whether it matches.
     */
    private Boolean checksecret() {
        if (ValueUtil.isStrEmpty(sdk_wenti_txtwenti.getText().toString())) {
            Toast.makeText(this, "保密問題不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_wenti_edtpassword.getText().toString())) {
            Toast.makeText(this, "保密答案不能爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_wenti_edtcode.getText().toString())) {
            Toast.makeText(this, "圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Lowercases the input to match wenticode, so "aB3" and "ab3" are treated the same.
        if (!sdk_wenti_edtcode.getText().toString().toLowerCase().equals(wenticode)) {
            Toast.makeText(this, "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: address, image code present, image code matches, emailed code present.
     * No format check is done on the address.
     */
    private Boolean checkemail() {
        if (ValueUtil.isStrEmpty(sdk_email_edtemail.getText().toString())) {
            Toast.makeText(this, "信箱不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
            Toast.makeText(this, "圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)) {
            Toast.makeText(this, "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_email_msm.getText().toString())) {
            Toast.makeText(this, "請輸入信箱驗證碼", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Same order as checkemail, with the phone number in place of the address and the SMS code
     * field last.
     */
    private Boolean checkphone() {
        if (ValueUtil.isStrEmpty(sdk_phone_edtphone.getText().toString())) {
            Toast.makeText(this, "手機號不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
            Toast.makeText(this, "圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)) {
            Toast.makeText(this, "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_phone_msm.getText().toString())) {
            Toast.makeText(this, "請輸入手機驗證碼", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Empties the answer and image code fields and draws a new image code. The question text is
     * not touched.
     */
    public void cleanmibao() {
        sdk_wenti_edtpassword.setText("");
        sdk_wenti_edtcode.setText("");
        sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        wenticode = Code.getInstance().getCode().toLowerCase();//把验证码变成小写
    }

    /**
     * Also empties the address field, so after a bind or clear the user must type the address
     * again.
     */
    public void cleanemail() {
        sdk_email_edtemail.setText("");
        sdk_email_msm.setText("");
        sdk_email_edtcode.setText("");
        sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        emailcode = Code.getInstance().getCode().toLowerCase();//把验证码变成小写
    }

    /**
     * Resets all three phone inputs and replaces phonecode, so an old image code no longer passes
     * checkphone.
     */
    public void cleanphone() {
        sdk_phone_edtphone.setText("");
        sdk_phone_msm.setText("");
        sdk_phone_edtcode.setText("");
        sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        phonecode = Code.getInstance().getCode().toLowerCase();//把验证码变成小写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep updating buttons after the activity is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }
}
