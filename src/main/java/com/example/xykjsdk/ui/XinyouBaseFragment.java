/*
 * Runs the account center screen: a title bar, a radio-group tab bar and eight tab panels, of
 * which only one is shown at a time. onCreate inflates the layout, and initView looks up every
 * view by resource name, wires the listeners and sends the played, user-info and game-tool
 * requests. Every request is a model signed with MD5 of partner id, partner id, timestamp and type
 * joined by #, and is handed to HttpService. The matching do...Success methods parse the reply's
 * data field and update views and shared fields such as vip and the tool links, which later clicks
 * read. Web tabs load a remote page and log in through page script three seconds later; logout
 * loads a page that calls back into jsloginout to clear stored keys and finish.
 */
package com.example.xykjsdk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.adapter.GiftListAdapter;
import com.example.xykjsdk.adapter.PlayedAdapter;
import com.example.xykjsdk.component.imageloader.ImageLoaderHelper;
import com.example.xykjsdk.domain.base.GiftList;
import com.example.xykjsdk.domain.base.Played;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.GiftListModel;
import com.example.xykjsdk.domain.httpmodel.GiftModel;
import com.example.xykjsdk.domain.httpmodel.PlayModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengSelectModel;
import com.example.xykjsdk.domain.httpmodel.SelectPaypwdModel;
import com.example.xykjsdk.domain.httpmodel.UpdatePwdModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.Check;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose inherited currentActivity serves as the toast context in several
 * handlers below.
 */
public class XinyouBaseFragment extends BaseActivity {

    private static final String TAG = "XinyouBaseFragment";
    /**
     * Sent as pid and used twice at the start of every request signature, in the form
     * PartnerID#PartnerID#time#type.
     */
    private static final String PartnerID = "YOUR_PARTNER_ID";
    private TextView sdk_main_title;
    private RadioGroup sdk_mRadioGroup;
    private RadioButton sdk_rbmore;
    private RadioButton sdk_rblibao;
    private RadioButton sdk_rbwabao;
    private RadioButton sdk_rbjiaoyi;
    private RadioButton sdk_rbjubaopen;
    private RadioButton sdk_rbjfshop;
    private RadioButton sdk_rbmine;
    private RadioButton sdk_shezhi;
    private ImageView sdk_web_btnexit;
    private Button sdk_mine_btnExit;
    private TextView sdk_user_nickname;
    private ImageView sdk_imageview;

    private LinearLayout sdk_ll_more;
    private ListView sdk_list_play;
    private TextView sdk_more_playcount;

    private LinearLayout sdk_ll_libao;
    private ListView sdk_list_libao;

    private LinearLayout sdk_ll_wabao;
    private WebView sdk_wabao_web;

    private LinearLayout sdk_ll_jiaoyi;
    private WebView sdk_jiaoyi_web;

    private LinearLayout sdk_ll_jubaopen;
    private WebView sdk_jubaopen_web;

    private LinearLayout sdk_ll_jfshop;
    private WebView sdk_jifenshangcheng_web;

    private LinearLayout sdk_ll_mine;
    private TextView sdk_mine_txtphone;
    private TextView sdk_mine_txtwx;
    private TextView sdk_mine_txtqq;
    private TextView sdk_mine_txttime;
    private TextView sdk_mine_txtaddress;
    private TextView sdk_mine_username;
    private TextView sdk_mine_vip;
    private TextView sdk_mine_ptb;

    private RelativeLayout sdk_mine_rlpwd;
    private RelativeLayout sdk_mine_rlmibao;
    private RelativeLayout sdk_mine_rlrenzheng;
    private RelativeLayout sdk_mine_rlpaypwd;
    private TextView sdk_txt_paypwd;
    private LinearLayout sdk_ll_shezhi;

    private LinearLayout sdk_ll_updatepwd;
    private EditText sdk_update_oldpwd;
    private EditText sdk_update_newpwd;
    private EditText sdk_update_twopwd;
    private Button sdk_update_btnpwd;

    private LinearLayout sdk_ll_mibao;
    private WebView sdk_mibao_web;

    private LinearLayout sdk_ll_renzheng;
    private EditText sdk_renzheng_name;
    private EditText sdk_renzheng_card;
    private Button sdk_renzheng_btnok;
    private LinearLayout sdk_renzheng_select;
    private LinearLayout sdk_renzheng_bind;
    private TextView sdk_renzhengselect_realname;
    private TextView sdk_renzhengselect_idcard;

    private ArrayList<Played> playedArrayList;
    private PlayedAdapter playedAdapter;
    private ArrayList<GiftList> giftListArrayList;
    private GiftListAdapter giftListAdapter;
    /**
     * Shared by the gift-code dialog and the logout confirm. Each use replaces it, and the button
     * callbacks dismiss whatever dialog the field holds when the click happens.
     */
    private XinyouMyDialog myDialog;

    /**
     * Set from the user-info reply, but the requests use hcuname from preferences instead.
     */
    private String uname;
    /**
     * VIP level as a decimal string. It stays "0" until doUserInfoSuccess fills it, so a gift
     * click before then is checked against level 0.
     */
    private String vip = "0";           // 创全局的vipValue
    /**
     * Read once from preferences in initView and copied into every request. They are not re-read,
     * so a preference change made while this screen is open is not seen here.
     */
    private String hcuid, hcgid, hcuname;

    /**
     * Link and show-flag pairs for the four web tabs, plus the contact texts. All are filled only
     * by doGametoolSuccess, so the links stay null until that reply has been parsed.
     */
    private String GJWB_link;
    private String GJWB_show;
    private String XHJY_link;
    private String XHJY_show;
    private String JBP_link;
    private String JBP_show;
    private String JFSC_link;
    private String JFSC_show;
    private String Info_phone;
    private String Info_wechat;
    private String Info_qq;
    private String Info_time;
    private String Info_address;

    /**
     * Web view used only by the logout flow. It is the one view that exposes this activity to page
     * script.
     */
    private WebView web_logout;
    /**
     * Logout page address. Only initViewWeb sets it, and only when a uid is stored; otherwise it
     * keeps its previous value, which is null on first use.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run first so the window exists before setContentView inflates into
        // it.
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name through MResource at runtime, not through
        // compile-time constants, so renaming a resource breaks the lookup without any compile
        // error.
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_main"));
        initView();
    }

    /**
     * 0 while a tab or the settings list is shown, 1 after a settings sub-entry was opened. The
     * title-bar close button reads it to decide between going back a level and leaving the screen.
     */
    private int back = 0;

    /**
     * Reads the cached identifiers, binds every view and listener, sets the first tab as the start
     * state and sends the startup requests. The identifiers must be read before any request is
     * built, because each model copies them.
     */
    private void initView() {

        hcuid = PreferenceUtil.getString(this, "uid");
        hcgid = PreferenceUtil.getString(this, "gid");
        hcuname = PreferenceUtil.getString(this, "uname");
        sdk_main_title = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_main_title"));
        sdk_rbmore = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbmore"));
        sdk_rblibao = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rblibao"));
        sdk_rbwabao = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbwabao"));
        sdk_rbjiaoyi = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjiaoyi"));
        sdk_rbjubaopen = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjubaopen"));
        sdk_rbjfshop = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjfshop"));
        sdk_rbmine = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbmine"));
        sdk_shezhi = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_shezhi"));
        sdk_mibao_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_web"));

        // These four web tabs start hidden. Only doGametoolSuccess can reveal them, and only when
        // the matching show flag is "1".
        sdk_rbwabao.setVisibility(View.GONE);
        sdk_rbjiaoyi.setVisibility(View.GONE);
        sdk_rbjubaopen.setVisibility(View.GONE);
        sdk_rbjfshop.setVisibility(View.GONE);

        sdk_user_nickname = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_user_nickname"));
        sdk_imageview = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_imageview"));

        sdk_ll_more = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_more"));
        sdk_list_play = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_list_play"));
        sdk_more_playcount = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_more_playcount"));

        web_logout = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "web_logout"));

        sdk_ll_libao = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_libao"));
        sdk_list_libao = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_list_libao"));

        sdk_ll_wabao = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_wabao"));
        sdk_wabao_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wabao_web"));

        sdk_ll_jiaoyi = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jiaoyi"));
        sdk_jiaoyi_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jiaoyi_web"));

        sdk_ll_jubaopen = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jubaopen"));
        sdk_jubaopen_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jubaopen_web"));

        sdk_ll_jfshop = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jfshop"));
        sdk_jifenshangcheng_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jifenshangcheng_web"));

        sdk_ll_mine = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_mine"));

        sdk_mine_txtphone = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtphone"));
        sdk_mine_txtwx = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtwx"));
        sdk_mine_txtqq = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtqq"));
        sdk_mine_txttime = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txttime"));
        sdk_mine_txtaddress = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtaddress"));

        sdk_mine_username = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_username"));
        sdk_mine_vip = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_vip"));
        sdk_mine_ptb = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_ptb"));
        sdk_web_btnexit = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_web_btnexit"));
        // With back == 1, the click returns to the settings list, hides every sub-panel and resets
        // back. Otherwise it starts XinyouBallsActivity through startService with ontype=1 and
        // finishes this screen.
        sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back == 1) {
                    sdk_main_title.setText("我的");
                    sdk_ll_shezhi.setVisibility(View.VISIBLE);
                    sdk_ll_updatepwd.setVisibility(View.GONE);
                    sdk_ll_mibao.setVisibility(View.GONE);
                    sdk_ll_renzheng.setVisibility(View.GONE);
                    back = 0;
                } else {
                    Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                    it.putExtra("ontype", "1");
                    startService(it);
                    Log.e("跳转", "跳转");
                    Log.e(TAG, "ACTION_DOWN");
                    finish();
                }
            }
        });
        sdk_mine_btnExit = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_btnExit"));
        sdk_mine_btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLogin();
            }
        });

        sdk_ll_shezhi = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_shezhi"));
        sdk_mine_rlpwd = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlpwd"));
        // These listeners use panels such as sdk_ll_updatepwd that are looked up further down.
        // That works because the fields are read only when a click happens, which is after
        // initView has finished.
        sdk_mine_rlpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back = 1;
                sdk_main_title.setText("修改密碼");
                sdk_ll_shezhi.setVisibility(View.GONE);
                sdk_ll_updatepwd.setVisibility(View.VISIBLE);
                sdk_ll_mibao.setVisibility(View.GONE);
                sdk_ll_renzheng.setVisibility(View.GONE);
            }
        });
        sdk_mine_rlmibao = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlmibao"));
        // Opens XinyouMibaoActivity instead of showing sdk_ll_mibao. back is still set to 1, so
        // the next close-button click returns to the settings list instead of leaving.
        sdk_mine_rlmibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back = 1;
				Intent intent = new Intent(XinyouBaseFragment.this, XinyouMibaoActivity.class);
				startActivity(intent);
            }
        });
        sdk_mine_rlrenzheng = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlrenzheng"));
        sdk_renzheng_bind = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_bind"));
        sdk_renzheng_select = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_select"));
        sdk_renzhengselect_realname = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzhengselect_realname"));
        sdk_renzhengselect_idcard = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzhengselect_idcard"));
        // Shows the verification panel at once and sends a bind query. doRenzhengBindSuccess then
        // chooses which of sdk_renzheng_select and sdk_renzheng_bind is visible.
        sdk_mine_rlrenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back = 1;
                sdk_main_title.setText("實名認證");
                sdk_ll_shezhi.setVisibility(View.GONE);
                sdk_ll_updatepwd.setVisibility(View.GONE);
                sdk_ll_mibao.setVisibility(View.GONE);
                sdk_ll_renzheng.setVisibility(View.VISIBLE);

                String time = TimeUtil.getNowTimeStamp();
                // Same signature scheme as every other request: MD5 over the partner id twice, the
                // timestamp and the type "bind", joined by #.
                String sign = MD5Tools.MD5(PartnerID+"#"+PartnerID+"#"+time+"#bind");

                BindModel bindModel = new BindModel();
                bindModel.setType("bind");
                bindModel.setPid(PartnerID);
                bindModel.setUid(hcuid);
                bindModel.setTime(time);
                bindModel.setSign(sign);
                HttpService.doBind(bindModel);
            }
        });
        sdk_ll_updatepwd = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_updatepwd"));
        sdk_update_oldpwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_oldpwd"));
        sdk_update_newpwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_newpwd"));
        sdk_update_twopwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_twopwd"));
        sdk_update_btnpwd = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_btnpwd"));
        sdk_update_btnpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless checkInput passes. The confirmation field is only
                // compared and is never put in the model.
                if (checkInput()) {
                    String time = TimeUtil.getNowTimeStamp();
                    String pid = PartnerID;
                    String type = "cgpass";
                    UpdatePwdModel updatePwdModel = new UpdatePwdModel();
                    updatePwdModel.setType(type);
                    updatePwdModel.setPid(pid);
                    updatePwdModel.setUname(hcuname);
                    updatePwdModel.setUid(hcuid);
                    updatePwdModel.setOldpass(sdk_update_oldpwd.getText().toString());
                    updatePwdModel.setNewpass(sdk_update_newpwd.getText().toString());
                    updatePwdModel.setTime(time);
                    // pid equals PartnerID here, so this input has the same shape as the shared
                    // scheme, e.g. partner#partner#time#cgpass.
                    String sign_input = pid + "#" + PartnerID + "#" + time + "#" + type;
                    String sign = MD5Tools.MD5(sign_input);
                    updatePwdModel.setSign(sign);
                    HttpService.doUpdatePwd(updatePwdModel);
                }
            }
        });
        sdk_ll_mibao = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_mibao"));
        sdk_ll_renzheng = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_renzheng"));
        sdk_renzheng_name = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_name"));
        sdk_renzheng_card = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_card"));
        sdk_renzheng_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_btnok"));
        sdk_renzheng_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the name and id number only when checkRenZheng finds both fields filled;
                // doRenzhengSuccess then returns to the settings list.
                if (checkRenZheng()) {
                    String time = TimeUtil.getNowTimeStamp();
                    String pid = PartnerID;
                    String type = "fcm";
                    RenzhengModel renzhengModel = new RenzhengModel();
                    renzhengModel.setType(type);
                    renzhengModel.setPid(pid);
                    renzhengModel.setUid(hcuid);
                    renzhengModel.setTime(time);
                    renzhengModel.setRealname(sdk_renzheng_name.getText().toString());
                    renzhengModel.setIdcard(sdk_renzheng_card.getText().toString());
                    String sign_input = pid + "#" + PartnerID + "#" + time + "#" + type;
                    String sign = MD5Tools.MD5(sign_input);
                    renzhengModel.setSign(sign);
                    HttpService.doRenzheng(renzhengModel);
                }
            }
        });
        sdk_txt_paypwd = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_txt_paypwd"));
        sdk_mine_rlpaypwd = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlpaypwd"));
        // Opens XinyouForgetActivity with a title extra and the cached account name. The
        // pay-password label here is refreshed only when the settings tab is selected again.
        sdk_mine_rlpaypwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XinyouBaseFragment.this, XinyouForgetActivity.class);
                intent.putExtra("title", "支付密碼");
                intent.putExtra("uname", hcuname);
                startActivity(intent);
            }
        });

        // The start state mirrors selecting the first tab: the played panel is shown and the other
        // seven panels are hidden.
        sdk_ll_more.setVisibility(View.VISIBLE);
        hide(sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
        // These three startup requests have the matching handlers doPlaySuccess, doUserInfoSuccess
        // and doGametoolSuccess. The tab flags and the VIP level stay at their defaults until
        // those replies are parsed.
        doplay();
        douserinfo();
        dogametool();
        sdk_mRadioGroup = (RadioGroup) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mRadioGroup"));
        // Each branch compares checkedId with an id resolved by name, shows one panel and passes
        // the other seven to hide, so exactly one tab panel stays visible.
        sdk_mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (MResource.getIdByName(getApplication(), "id", "sdk_rbmore") == checkedId) {
                    // The played list is requested again on every selection of this tab, so the
                    // list is rebuilt from the new reply each time.
                    doplay();
                    sdk_main_title.setText("帳號詳細");
                    sdk_ll_more.setVisibility(View.VISIBLE);
                    hide(sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rblibao") == checkedId) {
                    sdk_ll_libao.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    dogifts();
                    sdk_main_title.setText("禮物");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbwabao") == checkedId) {
                    sdk_ll_wabao.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    // Each visit to a web tab configures the view again, reloads the link and
                    // schedules another delayed login script.
                    webView(sdk_wabao_web,GJWB_link);
                    sdk_main_title.setText("挂機挖寶");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjiaoyi") == checkedId) {
                    sdk_ll_jiaoyi.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    webView(sdk_jiaoyi_web,XHJY_link);
                    sdk_main_title.setText("玩家交易");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjubaopen") == checkedId) {
                    sdk_ll_jubaopen.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jfshop, sdk_ll_mine, sdk_ll_shezhi);
                    webView(sdk_jubaopen_web,JBP_link);
                    sdk_main_title.setText("聚寶盆");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjfshop") == checkedId) {
                    sdk_ll_jfshop.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_mine, sdk_ll_shezhi);
                    webView(sdk_jifenshangcheng_web,JFSC_link);
                    sdk_main_title.setText("積分商城");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbmine") == checkedId) {
                    sdk_ll_mine.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_shezhi);
                    sdk_main_title.setText("客服中心");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_shezhi") == checkedId) {
                    // Refreshes the pay-password label and resets the settings panel to its list
                    // view, with every sub-panel hidden.
                    SelectPaypwd();
                    sdk_main_title.setText("我的");
                    sdk_ll_shezhi.setVisibility(View.VISIBLE);
                    sdk_ll_updatepwd.setVisibility(View.GONE);
                    sdk_ll_mibao.setVisibility(View.GONE);
                    sdk_ll_renzheng.setVisibility(View.GONE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine);
                }
            }
        });

    }

    /**
     * Asks for the profile of the cached uid with an empty uname. The reply fills the header image
     * and nickname, the VIP level and the currency label.
     */
    private void douserinfo() {
        String time = TimeUtil.getNowTimeStamp();
        String sign_input = PartnerID + "#" + PartnerID  + "#" + time + "#xy.vip.query.user";
        String sign = MD5Tools.MD5(sign_input);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setType("xy.vip.query.user");
        userInfoModel.setUid(hcuid);
        userInfoModel.setPid(PartnerID);
        userInfoModel.setUname("");
        userInfoModel.setTime(time);
        userInfoModel.setSign(sign);
        HttpService.doUserInfo(userInfoModel);
    }

    /**
     * Asks, by the cached game id, for the web-tab links, their show flags and the contact texts.
     */
    private void dogametool() {
        String time = TimeUtil.getNowTimeStamp();
        String sign_input = PartnerID + "#" + PartnerID + "#" + time + "#get.game.tool.wap";
        String sign = MD5Tools.MD5(sign_input);
        GametoolModel gametoolModel = new GametoolModel();
        gametoolModel.setPid(PartnerID);
        gametoolModel.setType("get.game.tool.wap");
        gametoolModel.setTime(time);
        gametoolModel.setSign(sign);
        gametoolModel.setGid(hcgid);
        HttpService.doGametool(gametoolModel);
    }

    /**
     * Asks whether a pay password is set. doSelectPaypwdSuccess then marks the label as set
     * whenever it is called.
     */
    public void SelectPaypwd() {
        String time = TimeUtil.getNowTimeStamp();
        String sign_input = PartnerID + "#" + PartnerID + "#" + time + "#xy.vip.query.paypassword";
        String sign = MD5Tools.MD5(sign_input);
        SelectPaypwdModel selectPaypwd = new SelectPaypwdModel();
        selectPaypwd.setType("xy.vip.query.paypassword");
        selectPaypwd.setPid(PartnerID);
        selectPaypwd.setUid(hcuid);
        selectPaypwd.setTime(time);
        selectPaypwd.setSign(sign);
        HttpService.doSelectPaypwd(selectPaypwd);
    }

    /**
     * Requests the played list for the cached uid, signed with the type "played".
     */
    private void doplay() {
        String time = TimeUtil.getNowTimeStamp();
        PlayModel playModel = new PlayModel();
        playModel.setPid(PartnerID);
        playModel.setUid(hcuid);
        playModel.setType("played");
        playModel.setTime(time);
        String sign_input = PartnerID + "#" + PartnerID + "#" + time + "#played";
        String sign = MD5Tools.MD5(sign_input);
        playModel.setSign(sign);
        HttpService.doplayed(playModel);
    }

    /**
     * Requests the gift list by game id. Unlike most other requests here, no uid is sent.
     */
    private void dogifts() {
        String time = TimeUtil.getNowTimeStamp();
        GiftListModel giftListModel = new GiftListModel();
        giftListModel.setPid(PartnerID);
        giftListModel.setTime(time);
        giftListModel.setType("giftlist");
        giftListModel.setGid(hcgid);
        String sign_input = PartnerID + "#" + PartnerID + "#" + time + "#giftlist";
        String sign = MD5Tools.MD5(sign_input);
        giftListModel.setSign(sign);
        HttpService.dogift(giftListModel);
    }

    /**
     * cardnumber carries the pack_id of the chosen gift. paypass is either the text typed into the
     * password dialog or an empty string for gifts that cost no points.
     */
    private void dogetgift(String cardnumber, String paypass) {
        String time = TimeUtil.getNowTimeStamp();
        GiftModel giftModel = new GiftModel();
        giftModel.setPid(PartnerID);
        giftModel.setUid(hcuid);
        giftModel.setTime(time);
        giftModel.setGid(hcgid);
        giftModel.setCardnumber(cardnumber);
        giftModel.setType("card");
        giftModel.setPaypassword(paypass);
        String sign_input = PartnerID + "#" + PartnerID + "#" + time + "#card";
        String sign = MD5Tools.MD5(sign_input);
        giftModel.setSign(sign);
        HttpService.doGetGift(giftModel);
    }

// 修改密碼
    public void doUpdatePwdSuccess(UpdatePwdResponse response){
        // After a password change, nine preference keys are removed, including the stored account
        // and password. The host is then notified with CallBack_UpdatePwd and the screen closes.
        Toast.makeText(XinyouBaseFragment.this,"修改成功",Toast.LENGTH_SHORT).show();
        PreferenceUtil.removeKey(getApplication(), "account");
        PreferenceUtil.removeKey(getApplication(), "password");
        PreferenceUtil.removeKey(getApplication(), "wxappid");
        PreferenceUtil.removeKey(getApplication(), "wxsecret");
        PreferenceUtil.removeKey(getApplication(), "pid");
        PreferenceUtil.removeKey(getApplication(), "gid");
        PreferenceUtil.removeKey(getApplication(), "sid");
        PreferenceUtil.removeKey(getApplication(), "uname");
        PreferenceUtil.removeKey(getApplication(), "uid");
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_UpdatePwd);
        finish();
    }


    /**
     * Builds a fresh list and adapter for each reply. The count label shows the full length of
     * data, while the loop below reads only indices 0 to 2.
     */
    public void doPlaySuccess(Object object) {
        playedArrayList = new ArrayList<>();
        playedAdapter = new PlayedAdapter(getApplication(), MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_moreitem"), playedArrayList);
        sdk_list_play.setAdapter(playedAdapter);

        Played played;
        List<Played> playedList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            sdk_more_playcount.setText("" + jsonArray.length());
            // If data holds fewer than three items, getJSONObject throws JSONException at the
            // first missing index. The catch logs it, and the items already read are still added,
            // e.g. two items give a count of 2 and two rows.
            for (int i = 0; i < 3; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                played = new Played();
                played.gid = item.getString("gid");
                played.gname = item.getString("gname");
                played.sid = item.getString("sid");
                played.sname = item.getString("sname");
                playedList.add(played);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is filled after the try block, so a parse failure still shows whatever was read
        // before it.
        playedArrayList.addAll(playedList);
        playedAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh adapter and item-click listener for each reply. The listener reads
     * giftListArrayList, the same list handed to the adapter, so a click position maps to the row
     * shown.
     */
    public void doGiftListSuccess(Object object) {
        giftListArrayList = new ArrayList<>();
        giftListAdapter = new GiftListAdapter(getApplication(), MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_libaoitem"), giftListArrayList);
        sdk_list_libao.setAdapter(giftListAdapter);
        sdk_list_libao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GiftList gift = giftListArrayList.get(position);
                // The click goes on only when Check.isFastClick() returns true.
                if (Check.isFastClick()) {
                    // VIP gate: a gift whose pack_vip exceeds the user's vip is refused, e.g.
                    // pack_vip "3" with vip "1" shows a toast and returns. An empty pack_vip skips
                    // the check.
                    if (ValueUtil.isStrNotEmpty(gift.getPack_vip())) {
                        int pack_vip = Integer.valueOf(gift.getPack_vip());
                        int uservip = Integer.valueOf(vip);
                        if (pack_vip > uservip) {
                            Toast.makeText(currentActivity, "vip等級不滿足要求", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A gift with a non-empty pack_integral other than "0" asks for a password in
                    // a dialog before claiming. A value of "0", or an empty one, claims at once
                    // with an empty password.
                    if (ValueUtil.isStrNotEmpty(gift.getPack_integral())) {
                        if (!gift.getPack_integral().equals("0")) {
                            final EditText etpass = new EditText(XinyouBaseFragment.this);
                            etpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            AlertDialog.Builder builder = new AlertDialog.Builder(XinyouBaseFragment.this);
                            builder.setTitle("請輸入密碼");
                            builder.setView(etpass);
                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The typed text is read only when the positive button is
                                    // pressed, so the value sent is whatever the field holds at
                                    // that moment.
                                    dogetgift(gift.getPack_id(), etpass.getText().toString());
                                }
                            });
                            // A null listener lets the negative button just close the dialog, with
                            // no claim sent.
                            builder.setNegativeButton("取消", null);
                            builder.show();
                        } else {
                            dogetgift(gift.getPack_id(), "");
                        }
                    } else {
                        dogetgift(gift.getPack_id(), "");
                    }
                }
            }
        });
        sdk_list_libao.setTextFilterEnabled(true);

        GiftList giftList;
        List<GiftList> giftLists = new ArrayList<GiftList>();
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Reads every item. A missing key stops parsing at that item, and the items before it
            // are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                giftList = new GiftList();
                giftList.pack_id = item.getString("pack_id");
                giftList.pack_name = item.getString("pack_name");
                giftList.pack_introduce = item.getString("pack_introduce");
                giftList.pack_integral = item.getString("pack_integral");
                giftList.pack_vip = item.getString("pack_vip");
                giftLists.add(giftList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        giftListArrayList.addAll(giftLists);
        giftListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the code from data in a dialog whose button copies it to the clipboard and closes the
     * dialog. A reply without data only logs.
     */
    public void doGetGiftSuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            final String card = jsonObject.getString("data");
            myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
            myDialog.setTitle("領取成功");
            myDialog.setMessage("卡號：" + card);
            myDialog.setYesOnclickListener("复制", new XinyouMyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(card);
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * data may be a nested object or a JSON string. getString returns the JSON text in either
     * case, and that text is parsed again.
     */
    public void doUserInfoSuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            String data = jsonObject.getString("data");
            JSONObject info = new JSONObject(data);
            String nickname = info.getString("nickname");
            uname = info.getString("uname");
            // The vip stored here is the value the gift VIP gate compares against.
            vip = info.getString("vip");
            String currency = info.getString("currency");
            String head = info.getString("head");

            showImageView(this, sdk_imageview, head);
            sdk_user_nickname.setText(nickname);
            sdk_mine_username.setText(uname);
            sdk_mine_vip.setText("VIP" + vip);
            sdk_mine_ptb.setText(currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An isfcm of 0 switches to the read-only view and requests the stored name and id number. Any
     * other value shows the entry form; a reply with no data only logs.
     */
    public void doRenzhengBindSuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            JSONObject data = jsonObject.getJSONObject("data");
            String isfcm = data.getString("isfcm");
            int isfcmStatus = Integer.parseInt(isfcm);
            if (isfcmStatus == 0) {
                sdk_renzheng_select.setVisibility(View.VISIBLE);
                sdk_renzheng_bind.setVisibility(View.GONE);

                String time = TimeUtil.getNowTimeStamp();
				RenzhengSelectModel renzhengSelectModel = new RenzhengSelectModel();
                renzhengSelectModel.setPid(PartnerID);
                renzhengSelectModel.setUid(hcuid);
                renzhengSelectModel.setUname(hcuname);
                renzhengSelectModel.setTime(time);
                renzhengSelectModel.setType("getfcm");
                String sign_input = PartnerID + "#" + PartnerID + "#" + time + "#getfcm";
                String sign = MD5Tools.MD5(sign_input);
                renzhengSelectModel.setSign(sign);
                HttpService.doRenzhengGet(renzhengSelectModel);
            } else {
                sdk_renzheng_select.setVisibility(View.GONE);
                sdk_renzheng_bind.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored name and id number partly masked in the read-only view.
     */
    public void doRenzhengGetSuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            JSONObject data = jsonObject.getJSONObject("data");
            String realname = data.getString("realname");
            String idcard = data.getString("idcard");
            char[] nameChars=realname.toCharArray();
            char[] idcardChars=idcard.toCharArray();
            String maskedName = null;
            // A one-character name is shown as is. An empty name matches none of the branches, so
            // maskedName stays null.
            if(nameChars.length==1){
                maskedName = realname;
            }
            // 保留首字，其餘（兩字以上時為中間部分）以 * 代替
            if(nameChars.length==2){
                maskedName = realname.substring(0, 1) + "*";
            }
            // A name longer than two characters keeps its first and last characters with a single
            // * between them, e.g. a five-character name becomes first*last, so the name's length
            // is not shown.
            if(nameChars.length>2){
                maskedName = realname.substring(0, 1) + "*" + realname.substring(nameChars.length-1);
            }
            // Positions 6 to 13 are replaced, eight characters in all. An 18-character number
            // keeps its first six and last four characters, while a 10-character one keeps only
            // its first six.
            for(int j=0;j<idcardChars.length;j++){
                if(j>5&&j<14){
                    idcardChars[j]='*';
                }
            }
            String maskedIdcard=String.valueOf(idcardChars);
            sdk_renzhengselect_realname.setText(maskedName);
            sdk_renzhengselect_idcard.setText(maskedIdcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the settings list and toasts success. The reply content is not read.
     */
    public void doRenzhengSuccess(Object object) {
        sdk_ll_shezhi.setVisibility(View.VISIBLE);
        sdk_ll_updatepwd.setVisibility(View.GONE);
        sdk_ll_mibao.setVisibility(View.GONE);
        sdk_ll_renzheng.setVisibility(View.GONE);
        Toast.makeText(currentActivity, "认证成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks the label as set without reading the reply.
     */
    public void doSelectPaypwdSuccess(Object object) {
        sdk_txt_paypwd.setText("已設置");
    }

    /**
     * Loads imageUrl into imageView through the shared Universal Image Loader instance, using
     * display options from ImageLoaderHelper.
     */
    public static void showImageView(Context context, ImageView imageView, String imageUrl) {
        ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper(context);
        DisplayImageOptions options = imageLoaderHelper.getOptions();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }


    /**
     * A missing key throws JSONException and jumps to the catch. Fields assigned before it keep
     * their new values, while tab visibility and the contact texts stay as they were.
     */
    public void doGametoolSuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            String data = jsonObject.getString("data");
            JSONObject tools = new JSONObject(data);
            GJWB_link = tools.getString("GJWB_link");
            GJWB_show = tools.getString("GJWB_show");
            XHJY_link = tools.getString("XHJY_link");
            XHJY_show = tools.getString("XHJY_show");
            JBP_link = tools.getString("JBP_link");
            JBP_show = tools.getString("JBP_show");
            JFSC_link = tools.getString("JFSC_link");
            JFSC_show = tools.getString("JFSC_show");
            Info_phone = tools.getString("Info_phone"); //客服中心的信息
            Info_wechat = tools.getString("Info_wechat");
            Info_qq = tools.getString("Info_qq");
            Info_time = tools.getString("Info_time");
            Info_address = tools.getString("Info_address");

            // Only the exact string "1" shows a tab; any other value hides it.
            if ("1".equals(GJWB_show)) {
                sdk_rbwabao.setVisibility(View.VISIBLE);
            } else {
                sdk_rbwabao.setVisibility(View.GONE);
            }
            if ("1".equals(XHJY_show)) {
                sdk_rbjiaoyi.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjiaoyi.setVisibility(View.GONE);
            }
            if ("1".equals(JBP_show)) {
                sdk_rbjubaopen.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjubaopen.setVisibility(View.GONE);
            }
            if (JFSC_show.equals("1")) {
                sdk_rbjfshop.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjfshop.setVisibility(View.GONE);
            }
            sdk_mine_txtphone.setText(Info_phone);
            sdk_mine_txtwx.setText(Info_wechat);
            sdk_mine_txtqq.setText(Info_qq);
            sdk_mine_txttime.setText(Info_time);
            sdk_mine_txtaddress.setText(Info_address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the seven panels passed in. Callers pass every tab panel except the one they show.
     */
    private void hide(LinearLayout libao, LinearLayout wabao, LinearLayout jiaoyi, LinearLayout jubaopen, LinearLayout jfshop, LinearLayout mine, LinearLayout shezhi) {
        libao.setVisibility(View.GONE);
        wabao.setVisibility(View.GONE);
        jiaoyi.setVisibility(View.GONE);
        jubaopen.setVisibility(View.GONE);
        jfshop.setVisibility(View.GONE);
        mine.setVisibility(View.GONE);
        shezhi.setVisibility(View.GONE);
    }


    /**
     * Sets up a web tab. With an empty link it only toasts. Otherwise it enables JavaScript, DOM
     * storage and autoplay, loads the link, installs the clients and schedules the delayed login.
     */
    private void webView(final WebView web, String url) {
        if (ValueUtil.isStrEmpty(url)) {
            Toast.makeText(currentActivity, "此功能尚未開放", Toast.LENGTH_SHORT).show();
        } else {
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web.getSettings().setDomStorageEnabled(true);
            // setMediaPlaybackRequiresUserGesture exists only from API 17, which is why this call
            // is guarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                web.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            web.loadUrl(url);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading ( WebView view, String url){
                    // Returning false with a null URL lets the WebView handle the navigation
                    // itself.
                    if (url == null)
                        return false;
                    try {
                        // The listed app schemes are handed to an external app through
                        // ACTION_VIEW. If no app can take one, startActivity throws, the catch
                        // returns false, and the WebView tries to load the URL itself.
                        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")
                                || url.startsWith("mqqwpa://") || url.startsWith("baiduhaokan://") || url.startsWith("snssdk1112://") || url.startsWith("aqiyi://")) {//特殊url处理
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    // Any other URL loads in the same view, so navigation stays inside the tab.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @SuppressLint("NewApi")
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(XinyouBaseFragment.this);
                    builder.setMessage("提示");
                    builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // Replaces the page's alert with a native dialog that cannot be cancelled.
                    // confirm() on OK releases the waiting script, and returning true stops the
                    // WebView from showing its own alert.
                    AlertDialog.Builder b = new AlertDialog.Builder(XinyouBaseFragment.this);
                    b.setTitle("Alert");
                    b.setMessage(message);
                    b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    b.setCancelable(false);
                    b.create().show();
                    return true;
                }

            });
//                使用默认浏览器下载
            web.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads are handed to whatever app handles ACTION_VIEW for the URL, not
                    // saved by this view.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // The tab link is kept so the delayed task can compare origins with the page shown by
            // then.
            final String loginUrl = url;
            web.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String password = PreferenceUtil.getString(getApplication(), "password");
                    final String account = PreferenceUtil.getString(getApplication(), "account");
                    // JSONObject.quote wraps each value in double quotes and escapes quotes and
                    // backslashes, so an account such as a"b reaches the page as "a\"b". A reply
                    // code of 1 makes the page reload.
                    web.post(new Runnable() {
                        @Override
                        public void run() {
                            // 僅在與功能入口同源的頁面上登錄
                            if (!isSameOrigin(loginUrl, web.getUrl())) {
                                return;
                            }
                            // 帳號和密碼作為 JS 字串字面量轉義後傳入
                            web.loadUrl("javascript:XYUS.login_s({uname:" + JSONObject.quote(account) + ",pass:" + JSONObject.quote(password) + "},function(jon){if (jon.code == 1) {  window.location.reload();}})");
                        }
                    });
                }
            }, 3000);
        }
    }

    private static boolean isSameOrigin(String expected, String actual) {
        if (expected == null || actual == null) {
            return false;
        }
        Uri e = Uri.parse(expected);
        Uri a = Uri.parse(actual);
        return e.getScheme() != null && e.getScheme().equalsIgnoreCase(a.getScheme())
                && e.getHost() != null && e.getHost().equalsIgnoreCase(a.getHost())
                && e.getPort() == a.getPort();
    }

    // 配置改变的执行的方法
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    // 按返回键时启动浮球服务
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the same service as the close button. super then handles the key, which for
        // Back finishes the activity by default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
            it.putExtra("ontype", "1");
            startService(it);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 退出登錄
    public void exitLogin() {
        // Confirming runs initViewWeb, which loads the logout page. The stored keys are cleared
        // only later, when that page calls jsloginout.
        myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
        myDialog.setTitle("退出登錄");
        myDialog.setMessage("確定要退出登錄嗎？");
        myDialog.setYesOnclickListener("退出", new XinyouMyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                initViewWeb();
                myDialog.dismiss();
            }
        });
        myDialog.setNoOnclickListener("取消", new XinyouMyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    // 判断修改密码框是否为空以及是否一致
    private Boolean checkInput() {
        // Checks in order and stops at the first failure with a toast: old, new and confirm must
        // be non-empty, then new must equal confirm, e.g. new "abc" with confirm "abd" gives the
        // mismatch toast and false.
        Boolean check = true;
        if (ValueUtil.isStrEmpty(sdk_update_oldpwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this,"原密碼不能爲空", Toast.LENGTH_SHORT).show();
            check = false;
        } else if (ValueUtil.isStrEmpty(sdk_update_newpwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "新密碼不能為空", Toast.LENGTH_SHORT).show();
            check = false;
        } else if (ValueUtil.isStrEmpty(sdk_update_twopwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "確認密碼不能爲空", Toast.LENGTH_SHORT).show();
            check = false;
        } else if (!sdk_update_newpwd.getText().toString().equals(sdk_update_twopwd.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "兩次密碼不一致", Toast.LENGTH_SHORT).show();
            check = false;
        }
        return check;
    }

    // 判断fcm框是否为空
    private Boolean checkRenZheng() {
        // Only emptiness is checked, the name before the id number. No format check of the id
        // number is made here.
        Boolean fcm = true;
        if (ValueUtil.isStrEmpty(sdk_renzheng_name.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "姓名不能爲空", Toast.LENGTH_SHORT).show();
            fcm = false;
        } else if (ValueUtil.isStrEmpty(sdk_renzheng_card.getText().toString())) {
            Toast.makeText(XinyouBaseFragment.this, "身份證號不能爲空", Toast.LENGTH_SHORT).show();
            fcm = false;
        }
        return fcm;
    }

    private void initViewWeb() {
        // With a uid stored, url points at the logout page. Without one, url keeps its old value,
        // so on first use webView() only toasts.
        if (ValueUtil.isStrNotEmpty(PreferenceUtil.getString(this, "uid"))) {
            url = "https://portal.example/api/m/login/?type=logout&device=1";
            Log.e("js退出", url);
        }
        webView();
    }

    /**
     * Same setup as the tool-page loader, but for web_logout, and it also registers this activity
     * as the "android" object so page script can call the annotated methods below.
     */
    @SuppressLint({"JavascriptInterface", "NewApi"})
    private void webView() {
        if (ValueUtil.isStrEmpty(url)) {
            Toast.makeText(currentActivity, "此功能尚未開放", Toast.LENGTH_SHORT).show();
        } else {
            web_logout.getSettings().setJavaScriptEnabled(true);
            web_logout.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web_logout.getSettings().setDomStorageEnabled(true);
            // On API 17 and later, only methods marked @JavascriptInterface are reachable through
            // this object from page script.
            web_logout.addJavascriptInterface(this, "android");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                web_logout.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            web_logout.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading ( WebView view, String url){
                    if (url == null)
                        return false;
                    try {
                        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")
                                || url.startsWith("mqqwpa://") || url.startsWith("baiduhaokan://") || url.startsWith("snssdk1112://") || url.startsWith("aqiyi://")) {//特殊url处理
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @SuppressLint("NewApi")
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(XinyouBaseFragment.this);
                    builder.setMessage("提示");
                    builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            // Unlike the tool pages, this view gets its client before loading, and no login script
            // is scheduled.
            web_logout.loadUrl(url);

            web_logout.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    Log.e("js登錄", message);
                    AlertDialog.Builder b = new AlertDialog.Builder(XinyouBaseFragment.this);
                    b.setTitle("提示");
                    b.setMessage(message);
                    Log.e("彈出", message);
                    b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    b.setCancelable(false);
                    b.create().show();
                    return true;
                }
            });
//                使用默认浏览器下载
            web_logout.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Only logs the message passed from page script.
     */
    @JavascriptInterface
    public void jslogin(String alert){
        Log.e("登錄js回调", alert);
    }

    /**
     * Takes a JSON string from page script. A reply that carries a code field, whatever its value,
     * clears five identity keys (account and password are kept), notifies the host with
     * CallBack_LoginExit and finishes. Unparseable text or a missing code only logs.
     */
    @JavascriptInterface
    public void jsloginout(String alert){
        Log.e("退出js回调", alert);
        String code = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(alert);
            if (jsonObject != null) {
                code = jsonObject.getString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code != null) {
            PreferenceUtil.removeKey(getApplication(), "pid");
            PreferenceUtil.removeKey(getApplication(), "gid");
            PreferenceUtil.removeKey(getApplication(), "sid");
            PreferenceUtil.removeKey(getApplication(), "uname");
            PreferenceUtil.removeKey(getApplication(), "uid");
            XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_LoginExit);
            finish();
        }
    }
}
