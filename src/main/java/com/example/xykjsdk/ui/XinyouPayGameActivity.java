/*
 * Runs a payment screen that turns a game's purchase request into a Google Play billing purchase
 * and reports the outcome to the payment server and to the SDK listener. initView reads the order
 * from the launching intent and uploads game info. When doGameServerSuccess receives the reply, it
 * stores the server ids and calls doget, which creates an order and fills the billing fields.
 * chushihua then sets up IabHelper, chaxun queries the inventory and either consumes an owned item
 * or calls toBuyGooglepay, and the listener built in jianting handles the result, notifies
 * notifyurl through doPaySucc and closes the screen. Every finish() call is paired with starting
 * XinyouBallsActivity through startService with ontype 1 and a XinyouManagerListener callback.
 */
package com.example.xykjsdk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.Codee;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.google.android.trivialdrive.util.IabHelper;
import com.google.android.trivialdrive.util.IabResult;
import com.google.android.trivialdrive.util.Inventory;
import com.google.android.trivialdrive.util.Purchase;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 *
 */
public class XinyouPayGameActivity extends BaseActivity {
    //支付
    private WebView web;
    /**
     * Order fields come from three places: pid, money, other, productid and curcode from the
     * intent; gid, sid, gname and sname from doGameServerSuccess; and uid and uname from
     * PreferenceUtil.
     */
    private String pid;
    private String gid;
    private String sid;
    private String uid;
    private String gname;
    private String sname;
    private String money;
    private String other;
    private String uname;
    /**
     * The empty defaults of productid and curcode are replaced in initView by getStringExtra,
     * which returns null when the extra is absent.
     */
    private String productid = "";
    private String curcode = "";
    private Handler handler = new Handler();
    private XinyouMyDialog myDialog;//退出对话框
    private RelativeLayout sdk_rela_pay;
    private int countpay = 0;
    /**
     * The loading image shows from start until message 1. The success image is shown after a good
     * purchase. The payexit image is shown when a purchase fails or fails verification.
     */
    private ImageView sdk_ima_payload,sdk_ima_paysucess,sdk_ima_payexit;
    //1：隐藏加载图，2：显示支付成功图
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    sdk_ima_payload.setVisibility(View.GONE);
                    break;
                case 2:
                    sdk_ima_paysucess.setVisibility(View.VISIBLE);
                default:
                    break;

            }

        }


    };


    /**
     * Filled by doget or initGoog from the same JSON keys. base64EncodedPublicKey and token both
     * come from the key "token", and mDeveloperPayload holds out_trade_no, which doPaySucc sends
     * as the order number.
     */
    private String base64EncodedPublicKey ="";
    private String mDeveloperPayload ="";
    private String notifyurl ="";
    private String method_code ="";
    private String token ="";
    private String amount  ="";

    /**
     * Both listeners are built in jianting before any purchase can start. chaxun later replaces
     * mConsumeFinishedListener with a listener that behaves the same way.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    /**
     * Becomes true only after IabHelper setup succeeds. chaxun and chacun2 query the inventory
     * only when it is set.
     */
    private boolean isConnect = false;
    IabHelper mHelper;
    /**
     * Copied from the completed Purchase just before doPaySucc runs; they stay empty until a
     * purchase succeeds.
     */
    String originalJson ="";
    String signature ="";




    /**
     * Passed to launchPurchaseFlow so the helper can recognise the billing result when
     * onActivityResult hands it over.
     */
    static final int RC_REQUEST = 10001; // 支付请求码
    //商品id
    static String purchaseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name through MResource, so it must exist under that name in
        // the host app's resources.
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_pay"));
        currentActivity = this;
        // initView must run after setContentView because every view it looks up lives in that
        // layout.
        initView();
    }

    private RelativeLayout sdk_pay_rlpay;
    private LinearLayout sdk_pay_llfail;
    private Button sdk_pay_btnfail;
    private Button sdk_pay_btnreturn;
    private ImageView sdk_txt_exit;
    private void initView(){
        sdk_rela_pay = (RelativeLayout) findViewById(MResource.getIdByName(this, "id", "sdk_rela_pay"));
        // Tapping this area counts as leaving the payment and reports CallBack_PayExit, not a
        // failure.
        sdk_rela_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        });

        sdk_ima_payload = (ImageView) findViewById(MResource.getIdByName(this, "id", "sdk_ima_payload"));
        sdk_ima_paysucess = (ImageView) findViewById(MResource.getIdByName(this, "id", "sdk_ima_paysucess"));
        sdk_ima_payexit = (ImageView) findViewById(MResource.getIdByName(this, "id", "sdk_ima_payexit"));
        // The loading image stays visible until doget or initGoog has parsed an order and sent
        // message 1.
        sdk_ima_payload.setVisibility(View.VISIBLE);


        // Builds the purchase and consume listeners first, so mPurchaseFinishedListener is
        // non-null by the time toBuyGooglepay passes it to the helper.
        jianting();


        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        // The intent's gid and sid only go into the GameModel upload. The gid and sid fields stay
        // null until doGameServerSuccess fills them from the server.
        String gamegid = intent.getStringExtra("gid");
        String gamesid = intent.getStringExtra("sid");
        money = intent.getStringExtra("money");
        other = intent.getStringExtra("other");
        productid = intent.getStringExtra("productid");
        curcode = intent.getStringExtra("curcode");

        //上传游戏信息
        String time = TimeUtil.getNowTimeStamp();
        GameModel game = new GameModel();
        // The model's pid is the fixed constant, while the intent's pid is sent as unid.
        game.setPid("YOUR_PID");
        game.setUnid(pid);
        game.setType("initgame");
        game.setGid(gamegid);
        game.setSid(gamesid);
        game.setTime(time);
        // The sign is MD5 of "YOUR_PID#YOUR_PID#<time>#initgame". The same time string is both
        // sent and signed, so it must not be regenerated between the two.
        game.setSign(MD5Tools.MD5("YOUR_PID"+"#"+"YOUR_PID"+"#"+time+"#"+"initgame"));
        // The rest of the payment flow continues only from doGameServerSuccess, which calls doget.
        HttpService.doGame(game);

        uname = PreferenceUtil.getString(this,"uname");
        // uid and uname come from preferences saved elsewhere; checkPay rejects either when empty.
        uid = PreferenceUtil.getString(this,"uid");


        sdk_pay_rlpay = (RelativeLayout)findViewById(MResource.getIdByName(this,"id","sdk_pay_rlpay"));
        sdk_pay_llfail = (LinearLayout)findViewById(MResource.getIdByName(this,"id","sdk_pay_llfail"));

        sdk_pay_btnfail = (Button)findViewById(MResource.getIdByName(this,"id","sdk_pay_btnfail"));
        // This is the only button that reports CallBack_PayFail; the other exit controls report
        // CallBack_PayExit.
        sdk_pay_btnfail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayFail);
                finish();
            }
        });
        sdk_pay_btnreturn = (Button)findViewById(MResource.getIdByName(this,"id","sdk_pay_btnreturn"));
        sdk_pay_btnreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        });
        sdk_txt_exit = (ImageView)findViewById(MResource.getIdByName(this,"id","sdk_txt_exit"));
        sdk_txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        });



    }


    //获取或处理游戏上传信息结果
    public void doGameServerSuccess(GameResponseData response) {



        // The server's gid and sid overwrite any earlier values, and doget sends these fields with
        // the order, so they must be set before it runs.
        gid = response.getData().getGid();
        sid =response.getData().getSid();
        gname = response.getData().getGname();
        sname = response.getData().getSname();

        doget();

    }

    //将服务端返回的支付地址加载到网页
    public void doPaySuccess(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            // The reply's "data" field is used directly as the page URL.
            String data = jsonObject.getString("data");
            web.loadUrl(data);
            // Exposes this activity's @JavascriptInterface methods (PayExit, jspay, GoogleIpa) to
            // page scripts under the name "android".
            web.addJavascriptInterface(this, "android");
            web.setWebViewClient(new WebViewClient() {
                @Override
                @SuppressLint("JavascriptInterface")
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A null URL returns false, so the WebView handles it itself.
                    if (url != null) {
                        try {
                            web.getSettings().setJavaScriptEnabled(true);
                            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            web.getSettings().setDomStorageEnabled(true);
                            web.addJavascriptInterface(this, "android");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                web.getSettings().setMediaPlaybackRequiresUserGesture(false);
                            }
                            // Payment-app, mail and phone schemes are opened in an outside app
                            // through ACTION_VIEW. Returning true stops the WebView from trying to
                            // load them.
                            if (url.startsWith("weixin://")
                                    || url.startsWith("alipays://")
                                    || url.startsWith("mailto:")
                                    || url.startsWith("tel:")//其他自定义的scheme
                                    ) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(url));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            // If startActivity throws, for example when no app handles the scheme,
                            // returning false lets the WebView try the URL instead.
                            return false;
                        }
                        //网页跳转
                        view.loadUrl(url);
                        // Any other URL is loaded in the same WebView, and returning true keeps
                        // navigation inside this screen.
                        return true;
                    }
                    return false;

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Page alert() calls are shown as native dialogs instead of the WebView default.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(XinyouPayGameActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // The dialog cannot be cancelled, so OK is the only way out and result.confirm()
                // always runs; the page's alert() stays blocked until then.
                b.setCancelable(false);
                b.create().show();
                return true;

            }
        });

    }

    /**
     * Called from page JavaScript. Despite its name, it reports CallBack_PaySuccess after
     * finishing the screen.
     */
    @JavascriptInterface
    public void PayExit() {
        Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
        it.putExtra("ontype", "1");
        startService(it);
        finish();
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PaySuccess);
    }


    //支付前參數檢查
    private Boolean checkPay(){
        // Checks the fields in a fixed order and shows a toast only for the first empty one. money
        // is parsed last: "0.5" fails because 0.5 < 1, and non-numeric text makes
        // Double.parseDouble throw NumberFormatException.
        Boolean canPay = true;
        if(ValueUtil.isStrEmpty(pid)) {
            canPay = false;
            Toast.makeText(this,"Pid為空" ,Toast.LENGTH_SHORT).show();
        } else if(ValueUtil.isStrEmpty(gid)){
            canPay = false;
            Toast.makeText(this,"Gid為空" ,Toast.LENGTH_SHORT).show();
        }else if(ValueUtil.isStrEmpty(sid)){
            canPay = false;
            Toast.makeText(this,"Sid為空" ,Toast.LENGTH_SHORT).show();
        }else if(ValueUtil.isStrEmpty(uid)){
            canPay = false;
            Toast.makeText(this,"Uid為空" ,Toast.LENGTH_SHORT).show();
        }else if(ValueUtil.isStrEmpty(uname)){
            canPay = false;
            Toast.makeText(this,"帳號為空" ,Toast.LENGTH_SHORT).show();
        }else if(ValueUtil.isStrEmpty(other)){
            canPay = false;
            Toast.makeText(this,"訂單號為空" ,Toast.LENGTH_SHORT).show();
        } else if(ValueUtil.isStrEmpty(money)){
            canPay = false;
            Toast.makeText(this,"支付金額為空" ,Toast.LENGTH_SHORT).show();
        }else if(Double.parseDouble(money)<1){
            canPay = false;
            Toast.makeText(this,"充值金額必須大於1元" ,Toast.LENGTH_SHORT).show();
        }
        return canPay;

    }

    //点击返回的情况
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirm dialog instead of closing the screen. Returning true consumes the
        // key so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            myDialog = new XinyouMyDialog(this,
                    MResource.getIdByName(getApplication(), "style", "dialogstyle"));
            myDialog.setTitle("溫馨提示");
            myDialog.setMessage("確認退出  返回游戲");

            // "Continue" only dismisses the dialog, and the payment screen keeps its state.
            myDialog.setYesOnclickListener("繼續充值", new XinyouMyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    myDialog.dismiss();
                }
            });

            // "Confirm exit" closes the screen and reports CallBack_PayExit, like the exit
            // buttons.
            myDialog.setNoOnclickListener("確認退出", new XinyouMyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    myDialog.dismiss();
                    finish();
                    Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
                    intent.putExtra("ontype", "1");
                    startService(intent);
                    XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                }
            });

            myDialog.show();
            return true;
        }

        // Every other key keeps the default behaviour.
        return super.onKeyDown(keyCode, event);
    }



    //重写onResume()
    @Override
    protected void onResume() {
        super.onResume();

    }

    //js退出回调
    @JavascriptInterface
    public void jspay(String alert) {
        // Only logs the text the page sends.
        Log.e("退出js回调", alert);
    }

    //获取google必要信息
    public void doget() {

        Log.e("====", "doget");
        String time = TimeUtil.getNowTimeStamp();
        // Only pid, pid, time and the request type are signed, joined by '#'. For time T the
        // signed text is "YOUR_PID#YOUR_PID#T#xy.pay.order.create"; the other query parameters are
        // not part of the sign.
        String sign = MD5Tools.MD5("YOUR_PID"+"#"+"YOUR_PID"+"#"+time+"#"+"xy.pay.order.create");
        Log.e("====","https://pay.game.example/api/m/" + "?type=xy.pay.order.create" + "&gid=" + gid + "&uid=" + uid
                + "&sid=" + sid  + "&method_code=googleipa" + "&curcode=TWD" + "&other=" + other + "&money=" + money + "&productid=" +productid+"&pid="+"YOUR_PID" + "&time=" + time + "&sign=" + sign);
        // The order is created with method_code "googleipa" and curcode "TWD" fixed. The curcode
        // read from the intent is not sent here.
        OkHttpUtils.get().url("https://pay.game.example/api/m/").
                addParams("type","xy.pay.order.create").
                addParams("gid",gid).
                addParams("uid",uid).
                addParams("sid",sid).
                addParams("method_code","googleipa").
                addParams("other",other).
                addParams("money",money).
                addParams("curcode","TWD").
                addParams("productid",productid).
                addParams("pid","YOUR_PID").
                addParams("time",time).
                addParams("sign",sign).build().execute(new StringCallback() {
            // On a network error nothing is shown, the loading image stays visible and no billing
            // setup starts.
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("====", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String code = jsonObject1.getString("code");
                    // Only code "1" proceeds to billing. Any other code, with the whole reply,
                    // goes to Codee.Code.
                    if ("1".equals(code)) {
                        if (jsonObject1 != null && jsonObject1.length() > 0) {
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            notifyurl = jsonObject.getString("notifyurl");
                            Log.e("====notifyurl", notifyurl);

                            mDeveloperPayload = jsonObject.getString("out_trade_no");
                            Log.e("====mDeveloperPayload", mDeveloperPayload);

                            // The same "token" value serves as the public key IabHelper is built
                            // with in chushihua and as the token sent in doPaySucc.
                            base64EncodedPublicKey = jsonObject.getString("token");
                            Log.e("====base64E", base64EncodedPublicKey);

                            // goodsid becomes the SKU that chaxun looks up in the inventory and
                            // toBuyGooglepay buys.
                            purchaseId = jsonObject.getString("goodsid");
                            Log.e("====purchaseId", purchaseId);

                            method_code = jsonObject.getString("method_code");
                            Log.e("====method_code", method_code);

                            token = jsonObject.getString("token");
                            Log.e("====token", token);

                            amount = jsonObject.getString("amount");
                            Log.e("====amount", amount);

                            // The thread only sends message 1; the handler hides the loading image
                            // on the main thread about 10 ms later.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessageDelayed(1, 10);
                                }
                            }).start();
                            // Must run after all fields are parsed, because chushihua builds the
                            // helper from base64EncodedPublicKey. A missing key makes getString
                            // throw before this line, so billing never starts.
                            chushihua();
                        }
                    }else {
                        Codee.Code(jsonObject1.getString("code"), jsonObject1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取google必要信息
    @JavascriptInterface
    public void GoogleIpa(String payStr) {
        Log.e("登录js谷歌回调", payStr);
        initGoog(payStr);


    }

    /**
     * Mirrors the success branch of doget, but payStr is the data object itself, with no code
     * wrapper. Any missing key throws JSONException, which is caught and only printed, so
     * chushihua is not reached.
     */
    private void initGoog(String payStr) {

        Log.e("登录js谷歌回调1", payStr);

        try {

            Log.e("登录js谷歌回调2", payStr);
            JSONObject jsonObject = new JSONObject(payStr);
            Log.e("登录js谷歌回调3",jsonObject.toString());

            // An empty object "{}" has length 0 and is ignored without starting billing.
            if (jsonObject != null && jsonObject.length() > 0) {
                Log.e("登录js谷歌回调4",payStr);
                notifyurl = jsonObject.getString("notifyurl");
                Log.e("====notifyurl", notifyurl);

                mDeveloperPayload = jsonObject.getString("out_trade_no");
                Log.e("====mDeveloperPayload", mDeveloperPayload);

                base64EncodedPublicKey = jsonObject.getString("token");
                Log.e("====base64E", base64EncodedPublicKey);

                purchaseId = jsonObject.getString("goodsid");
                Log.e("====purchaseId", purchaseId);

                method_code = jsonObject.getString("method_code");
                Log.e("====method_code", method_code);

                token = jsonObject.getString("token");
                Log.e("====token", token);

                amount = jsonObject.getString("amount");
                Log.e("====amount", amount);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessageDelayed(1, 10);
                    }
                }).start();
                chushihua();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //初始化google支付
    private void GoolPay() {

        // Only starts billing setup; it uses whatever fields doget or initGoog last stored.
        chushihua();
    }

    //谷歌支付完成后通知服务端
    public void doPaySucc(){


        // Must run after originalJson and signature are set from the finished purchase, because
        // they are both sent and signed.
        Log.e("通知服务端", "谷歌支付完成通知服务端");

        // Math.random() lies in [0, 1), so the nonce is an integer from 1 to 10. For example, 0.37
        // × 10 + 1 = 4.7 is cut to 4.
        int rando = (int) (Math.random() * 10 + 1);
        String random = String.valueOf(rando);

        String time = TimeUtil.getNowTimeStamp();
        // The sign is MD5 applied twice to eight values joined by '#', in this order:
        // out_trade_no, amount, method_code, signature, originalJson, token, nonce, time. The
        // receiver must rebuild the string in exactly that order.
        OkHttpUtils.post().url(notifyurl)

                .addParams("out_trade_no", mDeveloperPayload)
                .addParams("total_amount", amount)
                .addParams("nonce_str",random)
                .addParams("time",time)
                .addParams("sign",MD5Tools.MD5(MD5Tools.MD5(mDeveloperPayload+"#"+amount+"#"+method_code+"#"+signature+"#"+originalJson+"#"+token+"#"+random+"#"+time)))
                .addParams("originalJson",originalJson)
                .addParams("signature",signature)
                .addParams("method_code",method_code)
                .addParams("token", token)
                .build().execute(new StringCallback() {
            // Errors and replies from the notify call are not acted on; the purchase listener
            // finishes the screen regardless.
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("====res", s);
            }
        });
    }




    //游戏服务器支付成功回调
    public void doGoolPaySuccess(Object object) {

        // The reply is only logged. Malformed JSON prints a stack trace and nothing else happens.
        Log.e("====data", object.toString());
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 初始化
    public void chushihua(){
        // A new helper is built on each call from the key parsed from the order. Setup is
        // asynchronous, and the rest of the flow continues only in the setup listener.
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.e("====", "开始初始化.");
                if (!result.isSuccess()) {
                    // On setup failure isConnect stays false and the message only goes to the log,
                    // so no purchase starts.
                    complain("Problem setting up in-app billing:初始化失败 " + result);
                    return;
                }

                // Set before chaxun because chaxun refuses to query while isConnect is false.
                isConnect = true;

                // mHelper becomes null if onDestroy ran while setup was pending.
                if (mHelper == null) return;

                    chaxun();


                Log.e("====", "Google初始化成功.");
            }
        });
    }

    /**
     * 商品查询
     */
    public void chaxun() {
        // Replaces the consume listener set in jianting; both only log the outcome.
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                Log.e("====", "消耗完。购买（Purchase）： " + purchase + ", result: " + result);

                // if we were disposed of in the meantime, quit.
                if (mHelper == null) return;

                if (result.isSuccess()) {
                    Log.e("====", "消费成功。Provisioning.");
                }
                else {
                    complain("Error while consuming: " + result);
                }
            }
        };
        // Listener that's called when we finish querying the items and subscriptions we own
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                Log.e("====", "查询库存完成.");

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Is it a failure?
                if (result.isFailure()) {
                    complain("查询库存失败: " + result);
                    return;
                }

                Log.e("====", "查询库存成功.");

                // 已有未消耗的商品则先消耗，否则发起购买
                Purchase gasPurchase = inventory.getPurchase(purchaseId);
                    // An owned, unconsumed purchase of purchaseId is consumed, and this run does
                    // not launch a new purchase. A purchase starts only when the inventory has no
                    // such item.
                    if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                        try {
                            // If another helper operation is still running, consumption throws and
                            // the method returns without buying.
                            mHelper.consumeAsync(inventory.getPurchase(purchaseId), mConsumeFinishedListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            complain("Error consuming gas. Another async operation in progress.");
                            return;
                        }
                    }else {
                        Log.e("====", "查询库存成功.");
                        toBuyGooglepay();
                    }
            }
        };








        // The query only runs after successful setup; otherwise the reason is only logged.
        if (isConnect) {
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("====","Google Play初始化失败,当前无法进行支付，請确定您所在地区支持Google Play支付或重启游戏再试！");
        }


    }

    /**
     * 查询库存，结果不做处理
     */
    public void chacun2() {
        // Queries with empty SKU lists and details enabled. The listener discards the result, so
        // the call has no visible effect.
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener2 = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inv) {
            }
        };
        List<String> list = new ArrayList<String>();
        if (isConnect) {
            try {
                mHelper.queryInventoryAsync(true, list, list,
                        mGotInventoryListener2);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("====","Google Play初始化失败,当前无法进行支付，請确定您所在地区支持Google Play支付或重启游戏再试！");
        }
    }

    /**
     * 购买商品
     */
    private void toBuyGooglepay() {
        Log.e("====", "开始购买");
        // launch the gas purchase UI flow.
        // We will be notified of completion via mPurchaseFinishedListener
        String mDeveloperPayload = "测试购买";
        // The payload sent is the local string above, which shadows the mDeveloperPayload field.
        // Any exception from the launch is swallowed, so a failed launch leaves the screen open
        // with no message.
        try {
            // Opens the Play purchase UI. The result comes back through onActivityResult with
            // RC_REQUEST and then reaches mPurchaseFinishedListener.
            mHelper.launchPurchaseFlow(this, purchaseId, RC_REQUEST,
                    mPurchaseFinishedListener, mDeveloperPayload);
        } catch (Exception e) {
        }

    }


    /**
     * 定义回调监听事件，当购买完成之后返回服务器的数据到这个方法进行判断
     */
    public void jianting() {


        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result,
                                              Purchase purchase) {
                Log.e("====", "Purchase finished: " + result + ", purchase: "
                        + purchase);

                // if we were disposed of in the meantime, quit.
                if (mHelper == null)
                    return;

                // On failure the payexit image is shown and the screen stays open, so the user
                // leaves through one of the exit controls.
                if (result.isFailure()) {
                    complain("Error purchasing: " + result);
                    sdk_ima_payexit.setVisibility(View.VISIBLE);

                    return;
                }
                if (!verifyDeveloperPayload(purchase)) {
                    complain("Error purchasing. Authenticity verification failed.");
                    sdk_ima_payexit.setVisibility(View.VISIBLE);
                    return;
                }
                sdk_ima_paysucess.setVisibility(View.VISIBLE);
                Log.e("MyLog1", "购买完成.");
                //调用Purchase 对象盖方法获取购买的商品的订单票据信息
                originalJson = purchase.getOriginalJson();
                signature = purchase.getSignature();
                doPaySucc();

                // Consuming the purchase of purchaseId lets the same managed item be bought again
                // later.
                if (purchase.getSku().equals(purchaseId)) {
                    try {

                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error consuming gas. Another async operation in progress.");
                        return;
                    }
                    Log.e("====", "购买的是" + purchase.getSku());
                }

                // The success image is already visible from the line above; message 2 sets the
                // same state again through the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessageDelayed(2, 10);
                    }
                }).start();

                //进行一次购买成功的回调监听  - 第一種回復遊戲主畫面
                Intent it = new Intent(getApplication(), XinyouBallsActivity.class);
                // After a successful purchase the screen closes with CallBack_PayExit, not
                // CallBack_PaySuccess.
                it.putExtra("ontype", "1");
                startService(it);
                XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
                finish();
            }
        };


        // Callback for when a consumption is finished
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            // Only logs whether consumption succeeded; a failure goes to complain.
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                Log.e("====", "消耗完。购买（Purchase）： " + purchase + ", result: "
                        + result);

                // if we were disposed of in the meantime, quit.
                if (mHelper == null)
                    return;

                if (result.isSuccess()) {


                    Log.e("====", "消费成功。Provisioning.");
                } else {
                    complain("Error while consuming: " + result);
                }
            }
        };

    }





    /** 未校验开发者负载，始终返回true */
    boolean verifyDeveloperPayload(Purchase p) {
        // The payload is read but not compared, and every purchase passes this check.
        String payload = p.getDeveloperPayload();

        return true;
    }

    public void complain(String message) {
        // All billing errors end here and only reach the log; nothing is shown to the user.
        Log.e("====", message);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the helper and then nulling it makes pending billing callbacks stop at their
        // mHelper == null checks.
        if (mHelper != null)
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        mHelper = null;

    }

    void alert(String message) {
        // Uses the support-library dialog. The OK button has no listener, so it only closes the
        // dialog.
        android.support.v7.app.AlertDialog.Builder bld = new android.support.v7.app.AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.e("====", "Showing alert dialog: " + message);
        bld.create().show();
    }
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


           // Pass on the activity result to the helper for handling
           if (mHelper != null) {
               // The helper matches RC_REQUEST and passes the purchase result to
               // mPurchaseFinishedListener. super.onActivityResult is only reached when a helper
               // exists.
               mHelper.handleActivityResult(requestCode,
                       resultCode, data);
               super.onActivityResult(requestCode, resultCode, data);
           }

       }



}
