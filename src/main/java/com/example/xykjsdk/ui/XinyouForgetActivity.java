/*
 * Drives a multi-step account recovery screen: the user names an account and picks a verification
 * method, then proves ownership by secret question, mailbox code or phone code, and finally sets a
 * new password. Three panels (verify, update, finish) are swapped by visibility, and inside the
 * verify panel one of four sub-panels is shown. Each step builds a request model signed with an
 * MD5 over pid#pid#time#type and hands it to HttpService. The public do…Success methods take the
 * replies and move the screen forward; nothing in this class calls them. Whether the "uname" extra
 * is empty picks the mode: empty means look the account up and reset its login password; non-empty
 * means use the stored "uid" and set a payment password.
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.PaypwdModel;
import com.example.xykjsdk.domain.httpmodel.ResetpassModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the flow state in fields shared between the click listeners and the reply callbacks, so
 * those callbacks must run on the UI thread that owns the views.
 */
public class XinyouForgetActivity extends BaseActivity{
	private LinearLayout sdk_forget_llyanzheng;
	private LinearLayout sdk_forget_llupdate;
	private LinearLayout sdk_forget_llfinish;
	private LinearLayout sdk_yanzheng_llaccount;

	XinyouForgetPopupWindow menuWindow;
	XinyouMibaoPopupWindow menuMibaoWindow;
	private LinearLayout sdk_yanzheng_llmibao;
	private LinearLayout sdk_yanzheng_llemail;
	private LinearLayout sdk_yanzheng_llphone;
	private LinearLayout sdk_llaccount;
	private EditText sdk_yanzheng_edtaccount;
	private TextView sdk_yanzheng_txttype;
	private LinearLayout sdk_yanzheng_lltype;
	private Button sdk_renzheng_btnok;
	private TextView sdk_mibao_txtwenti;
	private LinearLayout sdk_mibao_llwenti;
	private EditText sdk_mibao_edtpassword;
	private EditText sdk_mibao_edtcode;
	private ImageView sdk_mibao_imgcode;
	private Button sdk_mibao_btnok;
	private EditText sdk_email_edtemail;
	private EditText sdk_email_edtcode;
	public ImageView sdk_email_imgcode;
	private EditText sdk_email_msm;
	private Button sdk_email_btnmsm;
	private Button sdk_email_btnok;
	private EditText sdk_phone_edtphone;
	private EditText sdk_phone_edtcode;
	public ImageView sdk_phone_imgcode;
	private EditText sdk_phone_msm;
	private Button sdk_phone_btnmsm;
	private Button sdk_phone_btnok;
	private EditText sdk_update_edtpwd;
	private EditText sdk_update_edttwopwd;
	private Button sdk_update_btnok;
	private TextView sdk_llfinish_text;
	private Button sdk_finish_btnok;
	/**
	 * uname and uid are filled only by doUserInfoSuccess, so in lookup mode they stay null until
	 * the account lookup has answered.
	 */
	private String uname;
	private String uid;
	private TextView sdk_pwd_title;
	private ImageView sdk_forget_btnexit;
	/**
	 * Expected captcha answers for the question, mailbox and phone sub-panels, each stored
	 * lower-cased and replaced whenever its image is tapped.
	 */
	private String mibaocode;
	private String emailcode;
	/**
	 * Set to "mail" or "phone" by the matching send button and read by doSendSuccess to decide
	 * which button gets the resend countdown.
	 */
	public String mibaotype;
	private String phonecode;
	/**
	 * One timer shared by both send buttons, so starting the countdown for one cancels any
	 * countdown still running on the other.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Binding flags copied from the bind reply, where 0 means the method is bound.
	 */
	private int issecret;
	private int isphone;
	private int ismail;
	/**
	 * Account id read from preferences in initView and used for every request in bound mode.
	 */
	private String hcuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName( getApplication(), "layout", "xykjsdk_activity_forget"));
		currentActivity = this;
		initView();
	}

	private void initView()
	{
		// Read on every creation, so a uid saved by another screen is picked up when the activity
		// opens.
		hcuid = PreferenceUtil.getString(this, "uid");
		sdk_pwd_title = (TextView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_pwd_title"));
		Intent intent = getIntent();
		// getuname selects the mode for the whole activity; each later branch tests it again
		// rather than storing a flag.
		final String title = intent.getStringExtra("title");
		final String getuname = intent.getStringExtra("uname");
		sdk_pwd_title.setText(title);

		sdk_forget_btnexit = (ImageView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_forget_btnexit"));
		sdk_forget_btnexit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sdk_forget_llyanzheng = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_forget_llyanzheng"));
		sdk_forget_llupdate = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_forget_llupdate"));
		sdk_forget_llfinish = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_forget_llfinish"));
		// The screen always opens on the verify panel; only reply callbacks move it to update or
		// finish.
		sdk_forget_llyanzheng.setVisibility(View.VISIBLE);
		sdk_forget_llupdate.setVisibility(View.GONE);
		sdk_forget_llfinish.setVisibility(View.GONE);

		sdk_yanzheng_llaccount = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_yanzheng_llaccount"));
		sdk_yanzheng_llmibao = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_yanzheng_llmibao"));
		sdk_yanzheng_llemail = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_yanzheng_llemail"));
		sdk_yanzheng_llphone = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_yanzheng_llphone"));

		sdk_llaccount = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_llaccount"));
		sdk_yanzheng_edtaccount = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_yanzheng_edtaccount"));
		sdk_yanzheng_txttype = (TextView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_yanzheng_txttype"));
		//保密方式选择
		sdk_yanzheng_lltype = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_yanzheng_lltype"));
		// The chosen method is kept only as the label text, and checkrenzheng and doBindSuccess
		// compare against these exact strings, so the labels in this listener and in those methods
		// must change together.
		sdk_yanzheng_lltype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				menuWindow = new XinyouForgetPopupWindow(XinyouForgetActivity.this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_forget_btn0"))
						{
							// btn0 restores the prompt text, which checkrenzheng treats as
							// "nothing chosen".
							sdk_yanzheng_txttype.setText("請選擇保密方式?");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_forget_btn1"))
						{
							sdk_yanzheng_txttype.setText("保密信箱");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_forget_btn2"))
						{
							sdk_yanzheng_txttype.setText("保密問題");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_forget_btn3"))
						{
							sdk_yanzheng_txttype.setText("保密手機");
						}

					}
				});
				menuWindow.show();
			}
		});

		//检查账户信息
		sdk_renzheng_btnok = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_renzheng_btnok"));
		// Lookup mode calls douserinfo, which leads through doUserInfoSuccess to Bind(uid); bound
		// mode skips the lookup and binds the stored id directly. Both paths end in doBindSuccess,
		// which opens the sub-panel for the chosen method.
		sdk_renzheng_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkrenzheng())
				{
					return;
				}
				if (getuname.equals(""))
				{
					douserinfo(sdk_yanzheng_edtaccount.getText().toString());
				}else
				{
					Bind(hcuid);
				}
			}
		});
//变更密码
		//变更密码安全问题
		sdk_mibao_txtwenti = (TextView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_mibao_txtwenti"));
		sdk_mibao_llwenti = (LinearLayout) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_mibao_llwenti"));
		// The question's display text, not an index, is what verifySecret later sends to the
		// server.
		sdk_mibao_llwenti.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuMibaoWindow = new XinyouMibaoPopupWindow(XinyouForgetActivity.this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_wenti_btn1"))
						{
							sdk_mibao_txtwenti.setText("請問父亲的姓名是?");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_wenti_btn2"))
						{
							sdk_mibao_txtwenti.setText("請問母親的姓名是?");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_wenti_btn3"))
						{
							sdk_mibao_txtwenti.setText("請問配偶的生日是?");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_wenti_btn4"))
						{
							sdk_mibao_txtwenti.setText("請問最喜歡的顏色是?");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_wenti_btn5"))
						{
							sdk_mibao_txtwenti.setText("請問最喜歡的食物是?");
						}
						if (v.getId() == MResource.getIdByName( getApplication(), "id", "sdk_wenti_btn6"))
						{
							sdk_mibao_txtwenti.setText("請問最好的朋友姓名是?");
						}
					}
				});
				menuMibaoWindow.show();
			}
		});

		//密保问题验证
		sdk_mibao_edtpassword = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_mibao_edtpassword"));
		sdk_mibao_edtcode = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_mibao_edtcode"));
		sdk_mibao_imgcode = (ImageView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_mibao_imgcode"));
		// The answer is read right after the bitmap is drawn and lower-cased; the typed text is
		// lower-cased too, so the match ignores case (typed "aB3x" matches stored "ab3x").
		sdk_mibao_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		mibaocode = Code.getInstance().getCode().toLowerCase();
		sdk_mibao_imgcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk_mibao_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				mibaocode = Code.getInstance().getCode().toLowerCase();
			}
		});

		sdk_mibao_btnok = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_mibao_btnok"));
		sdk_mibao_btnok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lookup mode uses the uid returned by the account lookup; bound mode uses the
				// preference uid.
				if (getuname.equals(""))
				{
					verifySecret(uid);
				}else
				{
					verifySecret(hcuid);
				}
			}
		});

		//邮箱验证
		sdk_email_edtemail = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_email_edtemail"));
		sdk_email_edtcode = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_email_edtcode"));
		sdk_email_imgcode = (ImageView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_email_imgcode"));
		sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		emailcode = Code.getInstance().getCode().toLowerCase();
		sdk_email_imgcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				emailcode = Code.getInstance().getCode().toLowerCase();
			}
		});

		sdk_email_msm = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_email_msm"));
		sdk_email_btnmsm = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_email_btnmsm"));
		sdk_email_btnmsm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mibaotype is set before the captcha checks, so a click that fails the check
				// still changes which button doSendSuccess will animate.
				mibaotype = "mail";
				if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString()))
				{
					Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
				}else
				{
					// The picture captcha has to match before the mailbox is verified; a
					// successful verify then leads to sendMessage("sendmail") through
					// doVerifymailSuccess.
					if (sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode))
					{
						if (getuname.equals(""))
						{
							doverifymail(uid);
						}else
						{
							doverifymail(hcuid);
						}
					}else
					{
						Toast.makeText(getApplication(), "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		sdk_email_btnok = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_email_btnok"));
		sdk_email_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submits the code received by mail; checkemail runs first, and a success reply
				// moves the screen to the update panel.
				mailcode();
			}
		});

		//手机验证
		sdk_phone_edtphone = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_phone_edtphone"));
		sdk_phone_edtcode = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_phone_edtcode"));
		sdk_phone_imgcode = (ImageView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_phone_imgcode"));
		sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		phonecode = Code.getInstance().getCode().toLowerCase();
		sdk_phone_imgcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				phonecode = Code.getInstance().getCode().toLowerCase();
			}
		});

		sdk_phone_msm = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_phone_msm"));
		sdk_phone_btnmsm = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_phone_btnmsm"));
		sdk_phone_btnmsm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the mailbox send button; a successful verify leads to
				// sendMessage("sendmsc") through doVerifyphoneSuccess.
				mibaotype = "phone";
				if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString()))
				{
					Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
				}else
				{
					if (sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode))
					{
						if (getuname.equals(""))
						{
							doverifyphone(uid);
						}else
						{
							doverifyphone(hcuid);
						}
					}else
					{
						Toast.makeText(getApplication(), "輸入圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

		sdk_phone_btnok = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_phone_btnok"));
		sdk_phone_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submits the code received by phone after checkphone; a success reply moves the
				// screen to the update panel.
				msccode();
			}
		});
		//修改密码
		sdk_update_edtpwd = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_update_edtpwd"));
		sdk_update_edttwopwd = (EditText) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_update_edttwopwd"));

		sdk_update_btnok = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_update_btnok"));
		sdk_update_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkupdate())
				{
					return;
				}
				// Bound mode sets a payment password for hcuid with type "xy.vip.set.paypassword";
				// lookup mode resets the login password for the looked-up uname and uid with type
				// "resetpass". Only the first password field is sent; checkupdate has already
				// confirmed the second one matches.
				if (ValueUtil.isStrNotEmpty(getuname))
				{
					String time = TimeUtil.getNowTimeStamp();
					String pid =	"YOUR_PID";
					String type = "xy.vip.set.paypassword";
					PaypwdModel paypwdModel = new PaypwdModel();
					paypwdModel.setType(type);
					paypwdModel.setPid(pid);
					paypwdModel.setUid(hcuid);
					paypwdModel.setPaypassword(sdk_update_edtpwd.getText().toString());
					paypwdModel.setTime(time);
					// The sign covers only pid, time and type, for example MD5 of
					// "YOUR_PID#YOUR_PID#T#xy.vip.set.paypassword" for timestamp T. The uid and
					// the password are not part of it.
					paypwdModel.setSign(MD5Tools.MD5(pid + '#' + "YOUR_PID" + '#' + time + '#' + type));
					HttpService.doPayPwd(paypwdModel);

				}else
				{
					String time = TimeUtil.getNowTimeStamp();
					String pid =	"YOUR_PID";
					String type = "resetpass";
					ResetpassModel resetpassModel = new ResetpassModel();
					resetpassModel.setType(type);
					resetpassModel.setPid(pid);
					resetpassModel.setUname(uname);
					resetpassModel.setUid(uid);
					resetpassModel.setNewpass(sdk_update_edtpwd.getText().toString());
					resetpassModel.setTime(time);
					resetpassModel.setSign(MD5Tools.MD5(pid + '#' + "YOUR_PID" + '#' + time + '#' + type));
					HttpService.doResetPwd(resetpassModel);
				}
			}
		});
		sdk_llfinish_text = (TextView) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_llfinish_text"));
		sdk_finish_btnok = (Button) findViewById(MResource.getIdByName( getApplication(), "id", "sdk_finish_btnok"));
		sdk_finish_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// In bound mode the account row is hidden and the field is filled and locked, so
		// checkrenzheng's empty-account check passes without typing; the update hint asks for a
		// payment password instead.
		if (ValueUtil.isStrNotEmpty(getuname))
		{
			//已绑定的
			sdk_llaccount.setVisibility(View.GONE);
			sdk_yanzheng_edtaccount.setText(getuname);
			sdk_yanzheng_edtaccount.setEnabled(false);
			sdk_update_edtpwd.setHint("請輸入支付密碼");
		}
	}

	/**
	 * Looks the account up by name with an empty uid; the reply goes to doUserInfoSuccess, which
	 * records uid and uname.
	 */
	private void douserinfo(String uname) {
		String time = TimeUtil.getNowTimeStamp();
		String sign = MD5Tools.MD5("YOUR_PID"  + '#' + "YOUR_PID" + '#' + time + '#' + "xy.vip.query.user");
		UserInfoModel userInfoModel = new UserInfoModel();
		userInfoModel.setType("xy.vip.query.user");
		userInfoModel.setUid("");
		userInfoModel.setPid("YOUR_PID");
		userInfoModel.setUname(uname);
		userInfoModel.setTime(time);
		userInfoModel.setSign(sign);
		HttpService.doUserInfo(userInfoModel);
	}

	/**
	 * Asks which verification methods the uid has bound; doBindSuccess reads the flags from the
	 * reply.
	 */
	public void Bind(String uid) {
		String time = TimeUtil.getNowTimeStamp();
		String sign = MD5Tools.MD5("YOUR_PID" + '#' + "YOUR_PID" + '#' + time + '#' + "bind");
		BindModel bindModel = new BindModel();
		bindModel.setType("bind");
		bindModel.setPid("YOUR_PID");
		bindModel.setUid(uid);
		bindModel.setTime(time);
		bindModel.setSign(sign);
		HttpService.doBind(bindModel);
	}

	/**
	 * Checks the form first. The question text and the answer are URL-encoded with the platform
	 * default charset by the one-argument URLEncoder.encode; no other field in this class is
	 * encoded.
	 */
	public void verifySecret(String uid) {
		if (!checksecret())
		{
			return;
		}
		String time = TimeUtil.getNowTimeStamp();
		String sign = MD5Tools.MD5("YOUR_PID"  + '#' + "YOUR_PID" + '#' + time + '#' + "verifysecret");
		BindsecretModel bindsecretModel = new BindsecretModel();
		bindsecretModel.setType("verifysecret");
		bindsecretModel.setUid(uid);
		bindsecretModel.setQuestion(URLEncoder.encode(sdk_mibao_txtwenti.getText().toString()));
		bindsecretModel.setAnswer(URLEncoder.encode(sdk_mibao_edtpassword.getText().toString()));
		bindsecretModel.setPid("YOUR_PID");
		bindsecretModel.setTime(time);
		bindsecretModel.setSign(sign);
		HttpService.doVerifysecret(bindsecretModel);
	}

	/**
	 * Sends the mailbox address with the code the user typed; the type "mailcode" is used both as
	 * the request type and as the last part of the signed string.
	 */
	public void mailcode()
	{
		if (!checkemail())
		{
			return;
		}
		String time = TimeUtil.getNowTimeStamp();
		String sign =MD5Tools.MD5("YOUR_PID" + '#' + "YOUR_PID" + '#' + time + '#' + "mailcode");
		MailcodeModel mailcodeModel = new MailcodeModel();
		mailcodeModel.setType("mailcode");
		mailcodeModel.setPid("YOUR_PID");
		mailcodeModel.setMail(sdk_email_edtemail.getText().toString());
		mailcodeModel.setMailcode(sdk_email_msm.getText().toString());
		mailcodeModel.setTime(time);
		mailcodeModel.setSign(sign);
		HttpService.doMailcode(mailcodeModel);
	}

	/**
	 * Phone counterpart of mailcode: sends the number and the typed code under type "msccode".
	 */
	public void msccode()
	{
		if (!checkphone())
		{
			return;
		}
		String time = TimeUtil.getNowTimeStamp();
		String sign = MD5Tools.MD5("YOUR_PID" + '#' + "YOUR_PID" + '#' + time + '#' + "msccode");
		MsccodeModel msccodeModel = new MsccodeModel();
		msccodeModel.setType("msccode");
		msccodeModel.setPid("YOUR_PID");
		msccodeModel.setPhone(sdk_phone_edtphone.getText().toString());
		msccodeModel.setSmccode(sdk_phone_msm.getText().toString());
		msccodeModel.setTime(time);
		msccodeModel.setSign(sign);
		HttpService.doMsccode(msccodeModel);
	}

	/**
	 * Registers the typed mailbox against uid; the captcha has already been checked by the send
	 * button, but checkemail has not run, so this step does not require the mailbox field to be
	 * non-empty.
	 */
	public void doverifymail(String uid)
	{
		String time = TimeUtil.getNowTimeStamp();
		String sign =MD5Tools.MD5("YOUR_PID" + '#' + "YOUR_PID" + '#' + time + '#' + "verifymail");

		VerifymailModel verifymailModel = new VerifymailModel();
		verifymailModel.setType("verifymail");
		verifymailModel.setPid("YOUR_PID");
		verifymailModel.setUid(uid);
		verifymailModel.setMail(sdk_email_edtemail.getText().toString());
		verifymailModel.setTime(time);
		verifymailModel.setSign(sign);
		HttpService.doVerifymail(verifymailModel);
	}

	/**
	 * Phone counterpart of doverifymail, sending the typed number under type "verifyphone".
	 */
	public void doverifyphone(String uid)
	{
		String time = TimeUtil.getNowTimeStamp();
		String sign =MD5Tools.MD5("YOUR_PID" + '#' + "YOUR_PID" + '#' + time + '#' + "verifyphone");

		VerifyphoneModel verifyphoneModel = new VerifyphoneModel();
		verifyphoneModel.setType("verifyphone");
		verifyphoneModel.setPid("YOUR_PID");
		verifyphoneModel.setUid(uid);
		verifyphoneModel.setPhone(sdk_phone_edtphone.getText().toString());
		verifyphoneModel.setTime(time);
		verifyphoneModel.setSign(sign);
		HttpService.doVerifyphone(verifyphoneModel);
	}

	/**
	 * type is both the request type and the signed suffix, so "sendmail" and "sendmsc" produce
	 * different signatures for the same time value.
	 */
	public void sendMessage(String type ,String account)
	{
		String time = TimeUtil.getNowTimeStamp();
		SendModel sendModel = new SendModel();
		sendModel.setPid("YOUR_PID");
		sendModel.setAccount(account);
		sendModel.setType(type);
		sendModel.setTime(time);
		sendModel.setSign(MD5Tools.MD5("YOUR_PID" + '#' + "YOUR_PID" + '#' + time + '#' + type));
		HttpService.doSend(sendModel);
	}

	public void doVerifymailSuccess(Object object)
	{
		// Reads the mailbox field again at reply time, so an address edited after verification is
		// the one the code is sent to.
		sendMessage("sendmail", sdk_email_edtemail.getText().toString());
	}

	public void doVerifyphoneSuccess(Object object)
	{
		sendMessage("sendmsc", sdk_phone_edtphone.getText().toString());
	}

	/**
	 * This callback, doMailcodeSuccess and doMsccodeSuccess all lead to the same update panel;
	 * they differ only in which check succeeded.
	 */
	public void doVerifysecretSuccess(Object object)
	{
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.VISIBLE);
		sdk_forget_llfinish .setVisibility(View.GONE);
	}

	public void doMailcodeSuccess(Object object)
	{
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.VISIBLE);
		sdk_forget_llfinish .setVisibility(View.GONE);
	}

	public void doMsccodeSuccess(Object object)
	{
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.VISIBLE);
		sdk_forget_llfinish .setVisibility(View.GONE);
	}

	public void doUserInfoSuccess(Object object) {
		try {
			// "data" is read as text and then parsed a second time as an object. A JSONException
			// is only printed, so a malformed reply leaves uid unset and Bind is never called.
			String data = new JSONObject(object.toString()).getString("data");
			JSONObject user = new JSONObject(data);
			uid = user.getString("uid");
			uname = user.getString("uname");
			Bind(uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Example: with the mailbox label chosen, ismail 0 shows only the email sub-panel; ismail 1
	 * shows the "not bound" toast and leaves the account sub-panel on screen. A label that matches
	 * none of the three changes nothing.
	 */
	public void doBindSuccess(Object object) {
		try {
			JSONObject reply = new JSONObject(object.toString());
			JSONObject data = reply.getJSONObject("data");
			// Each flag arrives as a string and is parsed to int; 0 means bound.
			issecret = Integer.parseInt(data.getString("issecret"));//0 為已綁定
			ismail = Integer.parseInt(data.getString("ismail"));
			isphone = Integer.parseInt(data.getString("isphone"));

			if (sdk_yanzheng_txttype.getText().equals("保密信箱"))
			{
				if (ismail == 0)
				{
					sdk_yanzheng_llaccount.setVisibility(View.GONE);
					sdk_yanzheng_llemail.setVisibility(View.VISIBLE);
					sdk_yanzheng_llmibao.setVisibility(View.GONE);
					sdk_yanzheng_llphone.setVisibility(View.GONE);
				}else
				{
					Toast.makeText(getApplication(), "未綁定信箱", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (sdk_yanzheng_txttype.getText().equals("保密問題"))
			{
				if (issecret == 0)
				{
					sdk_yanzheng_llaccount.setVisibility(View.GONE);
					sdk_yanzheng_llemail.setVisibility(View.GONE);
					sdk_yanzheng_llmibao.setVisibility(View.VISIBLE);
					sdk_yanzheng_llphone.setVisibility(View.GONE);
				}else
				{
					Toast.makeText(getApplication(), "保密問題未綁定", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (sdk_yanzheng_txttype.getText().equals("保密手機"))
			{
				if (isphone == 0)
				{
					sdk_yanzheng_llaccount.setVisibility(View.GONE);
					sdk_yanzheng_llemail.setVisibility(View.GONE);
					sdk_yanzheng_llmibao.setVisibility(View.GONE);
					sdk_yanzheng_llphone.setVisibility(View.VISIBLE);
				}else
				{
					Toast.makeText(getApplication(), "保密手機未綁定", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 验证码发送成功后回调，开始重发倒计时
	 */
	public void doSendSuccess(Object object) {
		// The 60000 ms timer ticks every 1000 ms and shows whole seconds left, so 42500 ms
		// remaining reads as 42. The button is not clickable until onFinish restores its text and
		// colour.
		if (mibaotype == "phone")
		{
			if (countDownTimer != null)
			{
				// Cancelling the old timer stops two countdowns from writing to the buttons at
				// once.
				countDownTimer.cancel();
			}
			countDownTimer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					sdk_phone_btnmsm.setText(millisUntilFinished / 1000 + "秒後重發");
					sdk_phone_btnmsm.setClickable(false);
					sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_borderColor")));
				}

				@Override
				public void onFinish() {
					sdk_phone_btnmsm.setClickable(true);
					sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
					sdk_phone_btnmsm.setText("發送驗證碼");
				}
			};
			countDownTimer.start();
		}
		if (mibaotype == "mail")
		{
			if (countDownTimer != null)
			{
				countDownTimer.cancel();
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
	 * 修改密码成功后回调
	 */
	public void doUpdatePwdSuccess(UpdatePwdResponse response) {
		// Login-password reset goes straight to the finish panel, and its button closes the
		// activity.
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.GONE);
		sdk_forget_llfinish .setVisibility(View.VISIBLE);
	}

	public void doPaypwdSuccess(Object response) {
		// Payment-password success hides the finish button, so the only way out is the exit icon
		// or Back.
		sdk_llfinish_text.setText("支付密碼設置成功");
		sdk_finish_btnok.setVisibility(View.GONE);
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.GONE);
		sdk_forget_llfinish .setVisibility(View.VISIBLE);
	}

	/**
	 * The method is tested by its label text, so the initial prompt, or a reset to it through
	 * btn0, blocks the step.
	 */
	private Boolean checkrenzheng()
	{
		if (ValueUtil.isStrEmpty(sdk_yanzheng_edtaccount.getText().toString()))
		{
			Toast.makeText(this, "帳號不能爲空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (sdk_yanzheng_txttype.getText().equals("請選擇保密方式?"))
		{
			Toast.makeText(this, "請選擇保密方式", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Checks run in order: question text, answer, captcha present, captcha match. Only the first
	 * failure is shown.
	 */
	private Boolean checksecret()
	{
		if (ValueUtil.isStrEmpty(sdk_mibao_txtwenti.getText().toString()))
		{
			Toast.makeText(this, "保密問題不能為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sdk_mibao_edtpassword.getText().toString()))
		{
			Toast.makeText(this, "保密答案不能爲空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sdk_mibao_edtcode.getText().toString()))
		{
			Toast.makeText(this, "驗證碼不能為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The typed captcha is lower-cased before it is compared with the stored lower-cased
		// answer.
		if (!sdk_mibao_edtcode.getText().toString().toLowerCase().equals(mibaocode))
		{
			Toast.makeText(this, "驗證碼有誤", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * The picture captcha is checked again here because it is kept separately from the send
	 * button's check; the mailed code is only checked for presence, and the server judges it.
	 */
	private Boolean checkemail()
	{
		if (ValueUtil.isStrEmpty(sdk_email_edtemail.getText().toString()))
		{
			Toast.makeText(this, "信箱不能為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString()))
		{
			Toast.makeText(this, "圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode))
		{
			Toast.makeText(this, "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sdk_email_msm.getText().toString()))
		{
			Toast.makeText(this, "請輸入信箱驗證碼", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Same order as checkemail: number, captcha present, captcha match, then a code that is
	 * present.
	 */
	private Boolean checkphone()
	{
		if (ValueUtil.isStrEmpty(sdk_phone_edtphone.getText().toString()))
		{
			Toast.makeText(this, "手機號不能為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString()))
		{
			Toast.makeText(this, "圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode))
		{
			Toast.makeText(this, "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sdk_phone_msm.getText().toString()))
		{
			Toast.makeText(this, "請輸入手機驗證碼", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Both fields must be non-empty and equal, with case counted; there is no length or strength
	 * rule.
	 */
	private Boolean checkupdate()
	{
		if (ValueUtil.isStrEmpty(sdk_update_edtpwd.getText().toString()))
		{
			Toast.makeText(this, "請輸入密碼", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sdk_update_edttwopwd.getText().toString()))
		{
			Toast.makeText(this, "請輸入確認密碼", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!sdk_update_edtpwd.getText().toString().equals(sdk_update_edttwopwd.getText().toString()))
		{
			Toast.makeText(this, "兩次密碼不一致", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops a running countdown from updating buttons after the activity is
		// destroyed.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
	}

}
