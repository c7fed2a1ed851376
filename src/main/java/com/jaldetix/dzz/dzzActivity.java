/*
 * Runs a native game inside a NativeActivity and connects it to Android services, the xykjsdk
 * login and payment screens and the TDGA analytics classes. Static entry points such as loginSDK,
 * sdkPay, openUrl or exitGame store their arguments in static fields and post a message code to
 * handler, which onCreate creates on the main thread, so the real work runs later on the UI thread
 * and reads those fields back. A payment goes sdkPay, then HANDLER_GOTO_PAY, then createOrder's
 * HTTP POST, then giantPay, which starts the SDK service with the order id the server returned.
 * Audio goes through audioInit, which builds one AudioTrack and also closes the loading indicator,
 * and then audioWriteShortBuffer or audioWriteByteBuffer, which stream PCM while playAudio is
 * true. Every static entry point needs onCreate to have set mSingleton and handler first; with no
 * network at startup, handler silently drops everything that is posted to it.
 */
package com.jaldetix.dzz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouListener;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.xykjsdk;
import com.jinguang.gcm.CommonUtilities;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sunsun.jg2.tw.R;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.jaldetix.utils.Helpers;
import com.jaldetix.utils.HttpConnector;
import com.jaldetix.utils.LibLoadingActivity;
import com.jaldetix.utils.LibWebViewActivity;
import com.jaldetix.utils.UTUtils;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class dzzActivity extends NativeActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	/**
	 * Filled in by setUserInfo from the role id, level, zone name and role name; later analytics
	 * calls act on whichever account was set last.
	 */
	static TDGAAccount account;

	public static final String APP_KEY = "YOUR_TALKINGDATA_APP_KEY";
	
	static {
		// Runs when the class is first initialised, so the native methods declared below can be
		// resolved before onCreate calls any of them.
		System.loadLibrary("main");
	}

	private static final String TAG = "JinGuang2";

	public static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Read by showPlatform, which runs registerPushId only after sendGCMUrl has set this flag
     * together with the server URL and sender id.
     */
    private static boolean pushEnable = false;//sendGCMUrl 之后开启推送注册
    private static int reConnectCount = -1;

	/**
	 * These codes travel in msg.arg1 to commandHandler, except COMMAND_SHOW_EDIT_DIALOG, which
	 * travels in msg.what to the EditBoxHandler in mHandler.
	 */
	static final int COMMAND_CHANGE_TITLE = 1;
	static final int COMMAND_SHOW_EDIT_DIALOG = 2;
	static final int COMMAND_TEXTEDIT_HIDE = 3;

	/**
	 * These codes travel in msg.what to the static handler and are dispatched by the switch in
	 * onCreate.
	 */
	private static final int HANDLER_GOTO_INIT = 4;
    private static final int HANDLER_GOTO_LOGIN = 5;
    private static final int HANDLER_GOTO_PAY = 6;
    private static final int HANDLER_GOTO_URL = 7;
    private static final int HANDLER_GOTO_PUSHTOKEN = 8;
	private static final int HANDLER_GOTO_CREATE_ROOM = 9;//create chat room
    private static final int HANDLER_GOTO_QUIT = 10;
    private static final int HANDLER_GOTO_LUNTAN = 11;
    private static final int HANDLER_GOTO_WHOLEPACK = 12;
    private static final int HANDLER_GOTO_SHOWPLATFORM = 13;
    private static final int HANDLER_GOTO_LOGOUT = 14;
    private static final int HANDLER_GOTO_UPDATETIME = 15;

	/**
	 * Created lazily by ShowTextInputTask and reused afterwards; COMMAND_TEXTEDIT_HIDE only hides
	 * it and never removes it from mLayout.
	 */
	protected static View mTextEdit;
	/**
	 * The root view that onCreate sets as the content view; ShowTextInputTask places the text
	 * field in it by margins, so x and y are offsets from this layout's top-left corner.
	 */
	protected static ViewGroup mLayout;
	/**
	 * Shared by audioInit, the two write methods and audioQuit; it stays null until audioInit
	 * succeeds, and the write methods use it without a null check.
	 */
	protected static AudioTrack mAudioTrack;
	private static String extraString;
	
	protected static Intent mServiceIntent;

    protected Context mContext;
    private static Handler handler;
    /**
     * Receives COMMAND_SHOW_EDIT_DIALOG messages from showEditDialog.
     */
    private EditBoxHandler mHandler;

	protected static NotificationManager mNotificationManager;
    
	/**
	 * A server time in seconds set by sendTime; calcHash prefers it over the device clock when it
	 * is not empty.
	 */
	private static String timeStamp;

    /**
     * The G-prefixed fields are written by the static entry points and read later on the main
     * thread by createOrder and giantPay, so a second sdkPay call made before the first message is
     * handled overwrites the product data.
     */
    private static String GproductId;//商品编号
    private static String GproductName;//商品名字
    private static String Gdescription;//商品描述
	private static String GszZoneId;
	private static String GszZoneName;
    private static int Gprice;//商品价格
	private static int Gamount;//游戏货币数量
	private static String GUrl;
    private static String GcallBack;
	/**
	 * The address createOrder posts to; it is set only by sdkPay.
	 */
	private static String GOrderUrl;
	private static String GPushToken;
    private static int Glevel;//用户等级
	private static String luntanUrl;
    private static String wholePackUrl;
	/**
	 * Web view geometry written by openUrl and read by both gotoWebView and luntan, so enterLunTan
	 * reuses whatever geometry the last openUrl stored.
	 */
	private static int szX = 0;
	private static int szY = 0;
	private static int szWidth = 0;
	private static int szHeight = 0;
	
	/**
	 * Both ids are sent on every SDK call in this class: the login screen, the payment service and
	 * updaterole.
	 */
	private static final String XYpid = "10000";
	private static final String XYgid = "1000";//游戏ID
	private static ProgressDialog m_pDialog;//加载对话框
	/**
	 * Set by showIndicator, and cleared either by its progress thread at step 100 or by audioInit;
	 * once it is false the thread stops touching m_pDialog.
	 */
	private static boolean progressRunning = false;//加载对话框标志位
	private static boolean isCancel = false;//加载对话框取消掉

	private static boolean isPlaying = false;
	/**
	 * Chooses the loading UI in both showIndicator and audioInit: true uses LibLoadingActivity,
	 * false uses m_pDialog.
	 */
	private static boolean LoadingActivity = false;
	/**
	 * Turned off in onPause and onStop and back on in onStart and onResume; while it is false each
	 * audio buffer handed to the write methods is dropped whole instead of blocking.
	 */
	private static boolean playAudio = true;
	
	/**
	 * Set in onCreate only when the network is available, and used by the notification runnables.
	 */
	private static AlarmManager alarmManager;

    /**
     * When true, giantLogin reports a login straight away instead of opening the login screen, and
     * then clears the flag.
     */
    private boolean isChangeAccount = false;//切换账号回调用

	private String regId;

	AsyncTask<Void, Void, Void> mRegisterTask;
	private boolean retryAgain = false;

	private LayoutInflater layoutInflater;
	private LinearLayout myLayout;

	private SharedPreferences mPreferences;

	/**
	 * Set by initJGSDK; giantLogin opens the SDK login screen only while this is true.
	 */
	private boolean isOnCreate = true;
	
	private boolean unDoubleLogin = true;

	private Handler textHandler = new Handler();

	/**
	 * Assigned in onCreate and returned by getContext; static methods that dereference it need
	 * onCreate to have run.
	 */
	protected static dzzActivity mSingleton;

	private static Runnable delayRun = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * Runs on the main thread via commandHandler.post. The text field is created once and only
	 * moved and shown again on later calls.
	 */
	static class ShowTextInputTask implements Runnable {
		/**
		 * Added to the requested height; for example h = 40 gives a field 55 pixels high.
		 */
		static final int HEIGHT_PADDING = 15;

		public int x, y, w, h;

		public ShowTextInputTask(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		@Override
		public void run() {
			// The cast works because getContext returns mSingleton, which is this activity.
			dzzActivity context = (dzzActivity)getContext();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h + HEIGHT_PADDING);
			params.leftMargin = x;
			params.topMargin = y;

			// The first call adds the view to mLayout; later calls only move it and make it
			// visible, so the view is never added twice.
			if (mTextEdit == null) {
				mTextEdit = new DummyEdit(context);
				mLayout.addView(mTextEdit, params);
			}
			else {
				mTextEdit.setLayoutParams(params);
				mTextEdit.setVisibility(View.VISIBLE);
			}

			// The soft keyboard attaches to the focused view, so focus has to be requested before
			// showSoftInput.
			mTextEdit.requestFocus();

			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mTextEdit, 0);
		}
	}

    @SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mContext = this;

		/** Android 6.0权限申请  **/
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_PHONE_STATE);

		// The permission request completes asynchronously: when it is granted later,
		// onRequestPermissionsResult fills UserInfo.imei, and until then it stays as it was.
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_PHONE_STATE},
					REQUEST_READ_PHONE_STATE);
		}else{
			UserInfo.imei = UTUtils.getDeviceID(mContext);
		}

        mHandler = new EditBoxHandler(this);
		// mSingleton has to be set before getAvailMemory below, which reaches the activity through
		// mSingleton.
		mSingleton = this;
		// getPlatformId and getChannelId report these values, and createOrder sends the channel id
		// with every order.
		UserInfo.platform = "2";
		UserInfo.channelId = "2";

		// Uses mContext, which was assigned above, to look up the expansion file name.
		getObbPathName();
		final Intent intent = getIntent();
		if (intent != null) {
			final String dataStr = intent.getDataString();
			if (dataStr != null) {
				Log.d(TAG, "the data String"+dataStr);
			}
		}

		// Everything from here on, including the layout, the SDK listener, the loading indicator
		// and the message handler, is set up only when some network is connected. Otherwise only
		// an alert is shown, and a handler that drops what the native side posts.
		if (isNetworkAvailable(this)) {
			// Computes UserInfo.hash on a background thread; getHash returns "-1" until that
			// thread finishes.
			updateTimeStamp();
			mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			UserInfo.MODEL = Build.MODEL;
			UserInfo.osVersion = Build.VERSION.RELEASE;
			UserInfo.osName = "Android " + Build.VERSION.RELEASE;
			UserInfo.mac = getUserMac();
			getAvailMemory();

			mLayout = new RelativeLayout(this);
			setContentView(mLayout);
			// The SDK listener is registered here before any login, so logout and password-change
			// callbacks can reach the native side.
			initJGSDK();
			/** 开启加载画面  **/
			showIndicator();
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			UserInfo.packageName = getContext().getPackageName();
			alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

			NotificationManager nm = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);
			// Clears notifications that were already posted; alarms scheduled by
			// createNotification are left in place.
			nm.cancelAll();

			getSystemService(CLIPBOARD_SERVICE);
			jpushInit();

			// Created on the main thread, so messages posted from the native thread run here on
			// the UI thread. Without network onCreate puts one in its place that drops every message.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Each case reads only the what code; any data it needs has already been
					// stored in static fields, except the pay case, which carries it in a Bundle.
					switch(msg.what){
						case HANDLER_GOTO_INIT: {
							gotoInit();
							break;
						}
						case HANDLER_GOTO_LOGIN: {
							// The hash is refreshed before the login flow so it reflects the
							// current uid and time stamp.
							updateTimeStamp();
							giantLogin();
							break;
						}
						case HANDLER_GOTO_LOGOUT:
							giantLogout();
							break;
						// Unpacks the Bundle built by sdkPay; a key missing from it arrives here
						// as null.
						case HANDLER_GOTO_PAY: {
							Log.e(TAG, "HANDLER_GOTO_PAY");
							Bundle bundle = msg.getData();
							String account = bundle.getString("account");
							String userId = bundle.getString("userId");
							String productId = bundle.getString("productId");
							String serverId = bundle.getString("serverId");
							String playerId = bundle.getString("playerId");
							String playerName = bundle.getString("playerName");
							String mobileOs = bundle.getString("mobileOs");
							String mobileModel = bundle.getString("mobileModel");
							String mobileDevice = bundle.getString("mobileDevice");
							createOrder(account, userId, productId, serverId,
									playerId, playerName, mobileOs, mobileModel, mobileDevice);
							break;
						}
                        case HANDLER_GOTO_SHOWPLATFORM: {
                            showPlatform();
                            break;
                        }
						case HANDLER_GOTO_PUSHTOKEN: {
							setJpushToken();
							break;
						}
						case HANDLER_GOTO_URL: {
                            gotoWebView();
                            break;
                        }
						case HANDLER_GOTO_LUNTAN: {
                            luntan();
                            break;
                        }
						case HANDLER_GOTO_QUIT: {
                            quitGame();
                            break;
                        }
						case HANDLER_GOTO_WHOLEPACK:{
                            wholePack();
							break;
						}
						case HANDLER_GOTO_UPDATETIME: {
							updateTimeStamp();
							break;
						}
					}
				}
			};
		}else{
			showAlert("當前網絡不可以用");
			// Because dispatchMessage is overridden, messages and posted Runnables alike are
			// swallowed, so createNotification and cancelNotification do nothing when offline.
			handler = new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
				}
			};
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only one permission is ever requested, so only grantResults[0] is checked; an empty
		// array means the request was interrupted and is ignored.
		switch (requestCode) {
			case REQUEST_READ_PHONE_STATE:{
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					Log.d(TAG, "getDeviceID...");
					UserInfo.imei = UTUtils.getDeviceID(mContext);
				}
				break;
			}
		 	default:
			 	break;

		}
	}

	protected void gotoInit(){
        Log.d(TAG, "goto init...");
	}

	private void giantLogout() {
		updateTimeStamp();
	}

    /**
     * Reached after setUserInfo; it sends updaterole with Glevel + 1 as text, so a Glevel of 9
     * goes out as "10".
     */
    protected void showPlatform() {
        if(pushEnable)
            registerPushId();
		Log.d(TAG, "showPlatform...");
        /** 更新角色信息  更新角色等级**/
		xykjsdk.getInstance(this).updaterole(XYgid,XYpid,UserInfo.uid,UserInfo.roleName,
				String.valueOf(Glevel + 1),"","","");
    }

    /**
     * 查看网络连接有没有断开
     * @param activity
     * @return
     */
    public boolean isNetworkAvailable(Activity activity)
    {
        // Returns true at the first network whose state is CONNECTED; a missing
        // ConnectivityManager, an empty list or no connected entry all give false.
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
        {
            return false;
        } else
        {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0)
            {
                for (int i = 0; i < networkInfo.length; i++)
                {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs on the main thread from the pay message; the arguments come from the Bundle built by
     * sdkPay, and the price and level come from the static fields.
     */
    private void createOrder(String account, String userId, String productId,
                             String serverId, String playerId, String playerName, String mobileOs,
							 String mobileModel, String mobileDevice) {
        // A new client is made for each order, and the post is asynchronous, so this method
        // returns before the server answers.
        final AsyncHttpClient client = new AsyncHttpClient();
        String url = GOrderUrl;

        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("userId", userId);
        params.put("productId", productId);
        params.put("serverId", serverId);
        params.put("playerId", playerId);
        params.put("playerName", playerName);
        params.put("mobileOs",  "android");
        params.put("mobileModel", mobileModel);
        params.put("mobileDevice", mobileDevice);

        params.put("channelId", UserInfo.channelId);
        params.put("gamebarid",UserInfo.gameBarId);
		params.put("code","");
        // Gprice is sent unchanged as the amount and is also passed to the analytics charge
        // request and to giantPay.
        params.put("currencyAmount", Gprice);
        params.put("currencyType", "CNY");
        params.put("level", Glevel);// 玩家当前等级

		String chargeReason = "UNKNOWN";
		/** TalkingData 充值请求，商品ID 同时作为订单ID **/
		TDGAVirtualCurrency.onChargeRequest(productId, productId, Gprice, "CNY", Gamount, chargeReason);

        // 登陆后更新角色
        xykjsdk.getInstance(this).updaterole(XYgid, XYpid, UserInfo.uid, UserInfo.roleName,
				String.valueOf(Glevel + 1), "", "", "");

        Log.e(TAG, params.toString());
        // The callbacks run later; an order goes on to payment only through the success path.
        client.post(url, params,  new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String successJson = new String(responseBody);
                if (successJson != null) {
                    Log.e(TAG, "successJson" + successJson);
                }

                // Payment starts only when the body is JSON with a genorder object whose code
                // equals 10000 and which has an order field; any other body, or a parse error,
                // ends the flow without a message.
                try {
					JSONObject responseJson = new JSONObject(successJson);
					if (responseJson.has("genorder")) {
						JSONObject genOrder = responseJson.getJSONObject("genorder");
						if (genOrder.has("code") && genOrder.getInt("code") == 10000) {
							if (genOrder.has("order")) {
								String orderId = genOrder.getString("order");
								giantPay(orderId);
							}
						}
					}
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (errorResponse != null) {
                    String failureJson = new String(errorResponse);
                    Log.e(TAG, "failureJson" + failureJson);
                }

            }
        });
    }

    /**
     * The service is started with the order id from createOrder in the "other" extra, together
     * with the product id and the price that sdkPay stored.
     */
    public void giantPay(String orderId) {
        Log.e(TAG, "channel pay... orderId=" + orderId);
        Log.e(TAG, "channel pay... Gprice=" + Gprice);
        Log.e(TAG, "channel pay... GproductId=" + GproductId);

		Intent intent = new Intent();
        // The class is named as a string, so it is resolved at run time inside this application's
        // package.
        intent.setClassName(this.getApplication(), "com.example.xykjsdk.ui.ball.XinyouBallsActivity");
        intent.putExtra("ontype","2");
        intent.putExtra("pid",XYpid);
        intent.putExtra("gid",XYgid);
        intent.putExtra("sid", "0");
        intent.putExtra("productid",GproductId);
        intent.putExtra("curcode","TWD");
        intent.putExtra("money",String.valueOf(Gprice));
        intent.putExtra("other",orderId);
        this.startService(intent);
    }

    /**
     * Opens LibWebViewActivity with luntanUrl and the geometry from the last openUrl; isLunTan
     * true is the only difference from gotoWebView.
     */
    private void luntan() {
        Intent intent = new Intent();
        intent.putExtra("url", luntanUrl);
        intent.putExtra("x", szX);
        intent.putExtra("y", szY);
        intent.putExtra("width", szWidth);
        intent.putExtra("height", szHeight);
        intent.putExtra("isLunTan", true);
        intent.setClass(this, LibWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Leaves the choice of handler to the system through ACTION_VIEW on wholePackUrl, which needs
     * needUpdateWhole to have run first.
     */
    private void wholePack() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(wholePackUrl));
        startActivity(intent);
    }

    /**
     * finish leads to onDestroy, which ends the whole process.
     */
    private void quitGame() {
        finish();
    }
    
    /**
     * Throws when reference is null; registerPushId relies on this to stop when sendGCMUrl has not
     * run.
     */
    private void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException("SenderID Is NULL!");
        }
    }

	/**
	 * Not cancelable, so the only way to close it is the button, whose listener does nothing
	 * beyond the default dismiss.
	 */
	protected void showAlert(String msg) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setCancelable(false);
		ab.setMessage(msg);
		ab.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ab.create().show();
	}

	/**
	 * The screen may lock again while paused, and audio output stops being written.
	 */
	@Override protected void onPause()
    {
		playAudio = false;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();
    }

	@Override protected void onStop()
    {
		playAudio = false;
		super.onStop();
    }

    /**
     * The hash is recomputed on every resume, since the uid or server time may have changed while
     * the activity was in the background.
     */
    @Override protected void onResume()
	{
		playAudio = true;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//don't lock the screen
        super.onResume();
		updateTimeStamp();
    }

    @Override
    protected void onStart() {
    	playAudio = true;
        super.onStart();
    }

	@Override
    protected void onRestart()
	{
		super.onRestart();
	}

	@Override
    protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void jpushInit() {
    }

	/**
	 * Does nothing when the activity does not exist yet or the path is null or empty; the path
	 * goes to VideoActivity under the key "url".
	 */
	public static void playVideo(String videoPath) {
		if (mSingleton == null)
			return;
		if(videoPath == null || videoPath.equals("")) {
			Log.e(TAG, "playVideo videoPath is null");
			return;
		}

		Intent intent = new Intent(mSingleton, VideoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", videoPath);
		intent.putExtras(bundle);
		mSingleton.startActivityForResult(intent, 98765);
	}

	/**
	 * Only the address is stored here; the geometry is the one left by the last openUrl.
	 */
	public static void enterLunTan(String url) {
		luntanUrl = url;
		Message msg = new Message();
		msg.what = HANDLER_GOTO_LUNTAN;
		handler.sendMessage(msg);
	}

	/** 禁止向极光关联设备  **/

	private void setJpushToken() {
        if (UserInfo.pushToken != null) {
        }
	}

	/**
	 * Only queues the message; the hash is recomputed on a background thread once the main thread
	 * handles it.
	 */
	public static void updateTime() {
		Message msg = new Message();
		msg.what = HANDLER_GOTO_UPDATETIME;
		handler.sendMessage(msg);
	}

    /**
     * A new thread is started on every call and overwrites UserInfo.hash when it finishes, so the
     * last thread to finish decides the value.
     */
    private void updateTimeStamp() {
        Thread t = new Thread(new Runnable() {
			public void run() {
				calcHash();
			}
        });
        t.start();
    }

	@Override
	protected void onDestroy() {
		// Ending the process tears down the native library state and every static field, so the
		// next launch starts from scratch.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	/**
	 * Receives every commandHandler code that is not handled directly; here nothing else is
	 * handled and false is returned.
	 */
	protected boolean onUnhandledMessage(int command, Object param) {
		return false;
	}

	/**
	 * The listener receives SDK status codes; logout clears UserInfo.uid and a password change
	 * calls onLogOut, and in both cases the native side learns of it.
	 */
	public void initJGSDK() {
		Log.d(TAG, "sdk init...");
		XinyouManagerListener.getInstance().setConnectionStateListener(new XinyouListener() {
			@Override
			public void demo(int code) {
				if (code == XinyouCallBackNumber.CallBack_LoginExit) {
					Log.e(TAG, "logout success...");
					UserInfo.uid = "";
					onLogOut();
				}
				if (code == XinyouCallBackNumber.CallBack_Role) {
					Log.e(TAG, "更新角色信息成功");
				}
				if (code == XinyouCallBackNumber.CallBack_UpdatePwd) {
					Log.e(TAG, "change pwd success...");
					onLogOut();
				}
				if (code == XinyouCallBackNumber.CallBack_LoginClose) {
					Log.e(TAG, "关闭登录页面");
				}
				if (code == XinyouCallBackNumber.CallBack_PaySuccess) {
					Log.e(TAG, "支付成功");
				}
			}
		});
		isOnCreate = true;
	}

	/**
	 * Only checks that sendGCMUrl has stored both values, and throws NullPointerException when one
	 * is missing.
	 */
	public void registerPushId() {
		checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");
		checkNotNull(CommonUtilities.SENDER_ID, "SENDER_ID");
	}

	private boolean checkToken() {
		Log.e(TAG, "checkToken");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String pathUrl = "https://member.example/gamebarV2/api/authaccount.ashx";
				String param = "gamebarid=" + UserInfo.gameBarId + "&auth=" + UserInfo.token + "&hash=" + UserInfo.hash;
				Log.e(TAG, "the http param is gamebarid=" + UserInfo.gameBarId);
				try {
					String result = HttpConnector.requestGet(pathUrl, param);
					Log.e(TAG, "the checkToken is" + result);
					JSONObject json = new JSONObject(result);
					if (json.has("loginstatus")) {
						if (json.getInt("loginstatus") == 1) {
							loginSuccess();
						} else {
							Log.e(TAG, "check Token occur an error" + json.getString("message"));
							giantLogin();
						}
					}
				} catch (Exception e1) {
					Log.e(TAG, "exception occured" + e1.getStackTrace() + e1.getMessage() + "|" + e1.getCause() + "|"
							+ e1.getLocalizedMessage());
				}
			}
		}).start();
		return false;
	}

	/**
	 * Reads two hex digits per byte, so "0a1f" gives {0x0a, 0x1f}; an odd-length string loses its
	 * last digit, and a non-hex pair throws NumberFormatException.
	 */
	public byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16).byteValue();
		}
		return result;
	}

	// 将按位打包的服务器时间（年6位、月4位、日5位、时5位、分6位、秒6位）转换为秒级时间戳
	public static String trans2NorTime(int num) {
		// Zero is treated as no time and returns "0" without parsing.
		if (num == 0) {
			return "0";
		}
		StringBuffer time = new StringBuffer("20");
		// The field offsets below read a 32-character binary string, so the leading zeros that
		// Integer.toBinaryString drops are put back.
		String bits = String.format("%32s", Integer.toBinaryString(num)).replace(' ', '0');
		// Fields are read from the most significant bit down; for example, minute bits 000111 at
		// positions 20 to 25 append "7".
		time.append(Integer.valueOf(bits.substring(0, 6), 2).toString() + "-");
		time.append(Integer.valueOf(bits.substring(6, 10), 2).toString() + "-");
		time.append(Integer.valueOf(bits.substring(10, 15), 2).toString() + " ");
		time.append(Integer.valueOf(bits.substring(15, 20), 2).toString() + ":");
		time.append(Integer.valueOf(bits.substring(20, 26), 2).toString() + ":");
		time.append(Integer.valueOf(bits.substring(26, 32), 2).toString());
		// The text is parsed in the device's time zone, and the milliseconds are divided by 1000
		// to get seconds; a parse failure returns the empty string.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Log.e(TAG, "the server time is" + time.toString());
			Date d = sdf.parse(time.toString());
			Log.e(TAG, "timestamp" + d.getTime());
			return String.valueOf(d.getTime() / 1000L);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reads GUrl and the geometry that openUrl stored just before posting HANDLER_GOTO_URL.
	 */
	public void gotoWebView() {
		Log.e(TAG, "gotoWebView GUrl=" + GUrl);
		Intent intent = new Intent();
		intent.putExtra("url", GUrl);
		intent.putExtra("x", szX);
		intent.putExtra("y", szY);
		intent.putExtra("width", szWidth);
		intent.putExtra("height", szHeight);
		intent.putExtra("isLunTan", false);
		intent.setClass(this, LibWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * Three outcomes: an account switch reports login at once, isOnCreate false only refreshes the
	 * hash, and otherwise the SDK login screen opens, with its result coming back in
	 * onActivityResult under request code 1000.
	 */
	public void giantLogin() {
		Log.e(TAG, "giantLogin");
		if (isChangeAccount) {
			isChangeAccount = false;
			loginSuccess();
		} else if (!isOnCreate) {
			updateTimeStamp();
		} else {
			Intent intent = new Intent();
			intent.setClassName(this, "com.example.xykjsdk.ui.XinyouLoginActivity");
			intent.putExtra("pid", XYpid);
			intent.putExtra("gid", XYgid);
			startActivityForResult(intent, 1000);
		}
	}

	/**
	 * Takes the generated save name when Helpers finds the expansion file, and otherwise points to
	 * the same file name inside the OBB directory; the result goes into UserInfo.obbFileName for
	 * getObbPath.
	 */
	public void getObbPathName() {
		getSDPath();
		int versionCode = getVersionCode(mContext);
		String fileName = Helpers.getExpansionAPKFileName(this, true, versionCode);
		Log.e(TAG, "fileName is " + fileName);
		if (Helpers.doesFileExist(this, fileName, false)) {
			String obbFileName = Helpers.generateSaveFileName(mContext, fileName);
			Log.e(TAG, "the obb fileName is" + obbFileName);
			UserInfo.obbFileName = obbFileName;
		} else if (getObbDir().getPath() != null && !getObbDir().getPath().equals("")) {
			UserInfo.obbFileName = getObbDir().getPath() + "/" + fileName;
			Log.e(TAG, "the obb file dir is" + UserInfo.obbFileName);
		}
	}

	/**
	 * Returns 0 when the package lookup fails, and that 0 then feeds into the expansion file name.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns "" when getObbPathName found nothing, so the caller can check for an empty string.
	 */
	public static String getObbPath() {
		if (UserInfo.obbFileName == null || UserInfo.obbFileName.equals("")) {
			return "";
		} else {
			return UserInfo.obbFileName;
		}
	}

	/**
	 * Returns "" and leaves UserInfo.hash unchanged while no uid is known.
	 */
	public String calcHash() {
		if (UserInfo.uid != null && !UserInfo.uid.equals("")) {
			long ts;
			// A non-numeric timeStamp makes Long.valueOf throw on the calling thread.
			if (timeStamp != null && !timeStamp.equals("")) {
				ts = Long.valueOf(timeStamp);
			} else {
				ts = System.currentTimeMillis() / 1000L;
			}
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("gamebarid", UserInfo.gameBarId);
				jsonObj.put("aid", UserInfo.uid);
				jsonObj.put("ts", String.valueOf(ts));
			} catch (Exception e) {
				Log.e(TAG, "Exception");
			}
			String json = jsonObj.toString();
			Log.e(TAG, "the hex is" + json);
			try {
				// The JSON is URL-encoded as it is, so {"gamebarid":"g","aid":"7","ts":"12345"}
				// becomes %7B%22gamebarid%22%3A%22g%22... and this is the text getHash returns.
				UserInfo.hash = URLEncoder.encode(json, "UTF-8");
				return UserInfo.hash;
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				try {
					URLDecoder.decode(UserInfo.hash, "UTF-8");
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Returns the external storage path when it is mounted, and "" otherwise.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
			String name = sdDir.getAbsolutePath();
			String name2 = sdDir.getPath();
			Log.e(TAG, "sd card exist " + sdDir + "name:" + name + "name2:" + name2);
		}
		Log.e(TAG, "sd card not exist" + sdDir);
		return sdDir == null ? "" : sdDir.toString();
	}

	// Audio
	public static int audioInit(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames) {
		int channelConfig = isStereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
		// Bytes per frame: stereo 16-bit gives 2 × 2 = 4, and mono 8-bit gives 1.
		int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);

		// The first audio setup doubles as the signal that loading is done, so whichever indicator
		// showIndicator opened is closed here.
		if (LoadingActivity) {
			LibLoadingActivity.hideLoading();
		} else {
		if (m_pDialog != null) {
			if (m_pDialog.isShowing()) {
				m_pDialog.setProgress(100);//force to dismiss
				m_pDialog.dismiss();
				m_pDialog.cancel();
				// Clearing progressRunning stops the progress thread from touching the dialog again.
				progressRunning = false;
			}
		}
		}

		// Rounds the minimum byte size up to whole frames; with 3528 bytes and a 4-byte frame,
		// (3528 + 3) / 4 = 882, so a request for 1024 frames stays 1024 and the buffer is 4096
		// bytes.
		int minBufferFrames = (AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) + frameSize - 1) / frameSize;
		desiredFrames = Math.max(desiredFrames, minBufferFrames);

		// Only the first call creates the track; later calls keep the existing one whatever
		// parameters they pass.
		if (mAudioTrack == null) {
			mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					sampleRate, channelConfig, audioFormat,
					desiredFrames * frameSize, AudioTrack.MODE_STREAM);

			// Instantiating AudioTrack can "succeed" without an exception and
			// the track may still be invalid

			if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
				mAudioTrack = null;
				return -1;
			}

			// Playback starts now, so data written later plays as soon as it arrives.
			mAudioTrack.play();
		}

		return 0;
	}

	/**
	 * Blocks until the whole buffer is written; a write of zero waits 1 ms and tries again, and a
	 * negative result drops the rest of the buffer.
	 */
	public static void audioWriteShortBuffer(short[] buffer) {
		if (playAudio == false) return;

        for (int i = 0; i < buffer.length; ) {
			// write returns how many shorts were accepted, so i moves forward by that amount until
			// it reaches the length.
			int result = mAudioTrack.write(buffer, i, buffer.length - i);

			if (result > 0) {
				i += result;
			} else if (result == 0) {
				try {
					Thread.sleep(1);
				} catch(InterruptedException e) {
				}
			} else {
                Log.w("SDL", "SDL audio: error return from write(short)");
                return;
            }
        }

	}

	/**
	 * Works like the short version, but counts in bytes.
	 */
	public static void audioWriteByteBuffer(byte[] buffer) {
		if (playAudio == false) return;

		for (int i = 0; i < buffer.length; ) {
			int result = mAudioTrack.write(buffer, i, buffer.length - i);

			if (result > 0) {
				i += result;
			} else if (result == 0) {
				try {
					Thread.sleep(1);
				} catch(InterruptedException e) {
				}
            } else {
                Log.w("SDL", "SDL audio: error return from write(byte)");
                return;
            }
        }

	}
	
	/**
	 * Returns 1 at the first character that fails isEmoji's allowed ranges and 0 when all pass; an
	 * empty string gives 0, and a null string throws.
	 */
	public static int isEmojiCharacter(String source) {
	        int len = source.length();
	        for (int i = 0; i < len; i++) {
	            char codePoint = source.charAt(i);
	            if (isEmoji(codePoint)) {
	                Log.e(TAG, "isEmojiCharacter == TRUE");
	                return 1;
	            }
	        }
            Log.e(TAG, "isEmojiCharacter == FALSE");
	        return 0;
	    }
	    /**
	     * Surrogate halves 0xD800 to 0xDFFF fall outside the allowed ranges, so any character
	     * stored as a surrogate pair is flagged, as are control characters other than 0, tab, line
	     * feed and carriage return, and 0xFFFE and 0xFFFF.
	     */
	    private static boolean isEmoji(char codePoint) {
	        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
	                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
	                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
	    }

	// Audio
	public static void audioQuit() {
		// Clearing the field lets the next audioInit build a new track.
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack = null;
		}
	}

	public static boolean setActivityTitle(String title) {
		// Called from SDLMain() thread and can't directly affect the view
		return mSingleton.sendCommand(COMMAND_CHANGE_TITLE, title);
	}

	// Handler for the messages
	Handler commandHandler = new SDLCommandHandler();
	/**
	 * Created as an instance field while the activity is constructed, so it handles messages on
	 * the main thread; getContext returning null means the activity is gone and the message is
	 * dropped.
	 */
	protected static class SDLCommandHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dzzActivity context = (dzzActivity) getContext();
	        if (context == null) return;

			// Dispatches on arg1 because sendCommand stores the command there and leaves what at
			// its default.
			switch (msg.arg1) {
				case COMMAND_CHANGE_TITLE:
					context.setTitle((String) msg.obj);
					break;
				case COMMAND_TEXTEDIT_HIDE:
					if (mTextEdit != null) {
						mTextEdit.setVisibility(View.GONE);
						
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mTextEdit.getWindowToken(), 0);
					}
					break;
				default:
					context.onUnhandledMessage(msg.arg1, msg.obj);
					break;
			}
		}
	}

	// Send a message from the SDLMain thread
	boolean sendCommand(int command, Object data) {
		// The message comes from the handler's pool; the return value is false when it could not
		// be queued.
		Message msg = commandHandler.obtainMessage();
		msg.arg1 = command;
		msg.obj = data;
		return commandHandler.sendMessage(msg);
	}

	// C functions we call
	public static native void shortTalk();
	/**
	 * Implemented in the library loaded by the static block; this class itself calls loginSuccess
	 * after a login and onLogOut after a logout or password change.
	 */
	public static native void startPlay();
	public static native void playEnd();
	public static native void startTalk();
	public static native void talkEnd();
	public static native void sendTalkUrl();
	public static native void closeWebView();
	public static native void hasQuitDialog();
	public static native void hasSwitchAccount();
	public static native void hasUserCenter();
	public static native void loginSuccess();
	public static native void onLogOut();
	public static native void onNativeKeyboardFocusLost();
	private native void setAudioInfo(String infoName, String infoValue);

	/**
	 * Returns whether the task was queued; the field appears later, when the main thread runs
	 * ShowTextInputTask.
	 */
	public static boolean showTextInput(int x, int y, int w, int h) {
		Log.e(TAG, "showTextInput...");
		// Transfer the task to the main thread as a Runnable
		return mSingleton.commandHandler.post(new ShowTextInputTask(x, y, w, h));
	}
	
	public static Context getContext() {
		return mSingleton;
	}

	/**
	 * The int is boxed into msg.obj, and the command goes through commandHandler just as
	 * setActivityTitle does.
	 */
	public static boolean sendMessage(int command, int param)
	{
		return mSingleton.sendCommand(command, param);
	}

    /**
     * The handler only logs for this code.
     */
    public static void initSDK()
    {
		Message msg = new Message();
		msg.what = HANDLER_GOTO_INIT;
		handler.sendMessage(msg);
    }

    /**
     * The hash is refreshed and giantLogin runs on the main thread when this message is handled.
     */
    public static void loginSDK()
    {
		Log.e(TAG, "sdkLogin");
		Message msg = new Message();
		msg.what = HANDLER_GOTO_LOGIN;
		handler.sendMessage(msg);
    }

	public static void Logout()
	{

		Log.e(TAG, "sdklogout");

        Message msg = new Message();
        msg.what = HANDLER_GOTO_LOGOUT;
        handler.sendMessage(msg);
	}

	/**
	 * Stored only; sdkPay sends GszZoneId as serverId, and setUserInfo uses GszZoneName as the
	 * analytics game server.
	 */
	public static void setZone(String zoneId, String zoneName)
	{
		GszZoneId = zoneId;
		GszZoneName = zoneName;
	}

	/** 更新角色信息 **/
	public static void setUserInfo(String szRoleId, String szRoleName, String roleLevel, String zoneId, String zoneName)
	{
		// These fields have to be set before HANDLER_GOTO_SHOWPLATFORM is handled, since
		// showPlatform sends UserInfo.roleName to the SDK.
		UserInfo.roleId = szRoleId;
		UserInfo.roleName = szRoleName;

		/** 角色信息更新后  **/
		Message msg = new Message();
		msg.what = HANDLER_GOTO_SHOWPLATFORM;
		handler.sendMessage(msg);

		// roleLevel has to be numeric; Integer.valueOf throws on anything else, and that stops the
		// level from being stored.
		account = TDGAAccount.setAccount(szRoleId);
		account.setAccountType(TDGAAccount.AccountType.REGISTERED);
		account.setLevel(Integer.valueOf(roleLevel));
		account.setGameServer(GszZoneName);
		account.setAccountName(szRoleName);
		account.setGender(TDGAAccount.Gender.UNKNOW);

		// The same parsed level later feeds createOrder's level field and updaterole's Glevel + 1.
		Glevel = Integer.valueOf(roleLevel);
	}

	public static void sendLvlMsg(String userId, String userName, String zone, String zoneName, String lvl)
	{
		if(UserInfo.platform.equalsIgnoreCase("55")) {
		}
	}

	public static void enterUserCenter()
	{}

	public static void enterChatRoom(String szRoomId)
	{}

	/**
	 * price goes to the payment service as the amount and to the analytics request, while num is
	 * reported only as the virtual currency amount.
	 */
	public static void sdkPay(String productId, String productName, String desc,
							  String orderUrl, int price, int num,  String callBack)
	{
        Log.e(TAG, "lua to java sdkPay...");
		GproductId = productId;
		GproductName = productName;
		Gdescription = desc;
		Gprice = price;
		Gamount = num;
        GOrderUrl = orderUrl;
        GcallBack = callBack;

        Log.e(TAG, "order url is " + GOrderUrl + " | call back:" + GcallBack);

        Message msg = new Message();
        Bundle data = new Bundle();

        // The Bundle records the current login and role state, and createOrder reads it back on
        // the main thread.
        data.putString("account", UserInfo.accountName);
        data.putString("userId", UserInfo.uid);
        data.putString("productId", productId);
		data.putString("serverId", GszZoneId);
		data.putString("playerId", UserInfo.roleId);
        data.putString("playerName", UserInfo.roleName);
        data.putString("mobileOs", UserInfo.osName);
        data.putString("mobileModel", "android");//android
        // Without a device id, "default" is stored in UserInfo.imei itself, so it stays there
        // until the permission result overwrites it.
        if (UserInfo.imei != null) {
            data.putString("mobileDevice", UserInfo.imei);
        } else {
            UserInfo.imei = "default";
            data.putString("mobileDevice", UserInfo.imei);
        }
        msg.setData(data);
        msg.what = HANDLER_GOTO_PAY;
        handler.sendMessage(msg);
	}

	/**
	 * Stores the address and geometry first, because gotoWebView reads them only when the message
	 * is handled.
	 */
	public static void openUrl(String szUrl, int x, int y, int width, int height)
	{
		Log.e(TAG, szX + "and" + x + "and" +  y + "and" + width + "and" + height);
		Log.e(TAG, "szUrl = " + szUrl);
		GUrl = szUrl;
		szX = x;
		szY = y;
		szWidth = width;
		szHeight = height;

		Message msg = new Message();
		msg.what = HANDLER_GOTO_URL;
		handler.sendMessage(msg);
	}

	//获取可用内存大小
	private static String getAvailMemory() {// 获取android当前可用内存大小  
		// Stores the free memory in bytes in UserInfo.freeMem as a side effect and returns it
		// formatted for display.
		ActivityManager am = (ActivityManager) mSingleton.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		Log.e(TAG, mi.availMem + " OS FREE MEM");
		UserInfo.freeMem = String.valueOf(mi.availMem);

		return Formatter.formatFileSize(mSingleton.getBaseContext(), mi.availMem);
	}

	private String getTotalMemory() {// 获得总内存
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine;
		String[] fields;
		long totalMemory = 0;
		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(fileReader, 8192);
			firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

			fields = firstLine.split("\\s+");

			totalMemory = Integer.parseInt(fields[1]) * 1024;
			reader.close();

		} catch (IOException e) {}
		return Formatter.formatFileSize(getBaseContext(), totalMemory);
	}

	/**
	 * Both exitGame and sdkExit post the same quit code, which ends in finish and then the process
	 * kill in onDestroy.
	 */
	public static void exitGame()
	{
		Log.e(TAG, "exitGame");
		Message msg = new Message();
		msg.what = HANDLER_GOTO_QUIT;
		handler.sendMessage(msg);
	}

	public static void sdkExit()
	{
		Log.e("giant", "sdkExit");
		Message msg = new Message();
		msg.what = HANDLER_GOTO_QUIT;
		handler.sendMessage(msg);
	}

    /**
     * Stores the address before posting, because wholePack reads it on the main thread.
     */
    public static void needUpdateWhole(String szUrl)
    {
        Log.e(TAG, "wholePack" + szUrl);
        wholePackUrl = szUrl;
        Message msg = new Message();
        msg.what = HANDLER_GOTO_WHOLEPACK;
        handler.sendMessage(msg);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1000:
				// Only the login request code 1000 is handled, and only a result equal to
				// CallBack_Login; the uid and name it brings are what getUserId_2 and
				// getAccountName return from then on.
				if (resultCode == XinyouCallBackNumber.CallBack_Login) {
					Log.e(TAG, "XinyouCallBackNumber.CallBack_Login...");
					String uid = data.getStringExtra("uid");
					String uname = data.getStringExtra("uname");
					Log.e(TAG, "uid=" + uid);
					Log.e(TAG, "uname=" + uname);
					UserInfo.uid = uid;
					UserInfo.accountName = uname;
					loginSuccess();
				}
				break;
			default:
				break;
		}
	}

	public static void setJpushToken(String szToken)
	{
	}
	
	/**
	 * "-1" stands for no user while uid is null or empty.
	 */
	public static String getUserId_2()
	{
		if (UserInfo.uid == null || UserInfo.uid.equals(""))
		{
			return "-1";

		} else {
			return UserInfo.uid;
		}
	}

	/**
	 * When there is no hash yet this starts a recompute and returns "-1" right away, so a later
	 * call gets the real value.
	 */
	public static String getHash()
	{
		if (UserInfo.hash == null || UserInfo.hash.equals(""))
		{
			updateTime();
			return "-1";

		} else {
			return UserInfo.hash;
		}
	}

	/**
	 * Returns UserInfo.token as it is, even when it is null.
	 */
	public static String getToken()
	{
			return UserInfo.token;
	}

	/**
	 * The value is used by the next calcHash run and does not start one itself.
	 */
	public static void sendTime(String timeStamp)
	{
		Log.d(TAG, "curent time stamp is" + timeStamp);
		dzzActivity.timeStamp = timeStamp;
	}

	public static void openShare(String title, String desc, String url)
	{
	}
		
	/**
	 * Like the other getters below, returns "-1" for null or empty, so the caller has a single
	 * value to test.
	 */
	public static String getAccountName()
	{
		if (UserInfo.accountName == null || UserInfo.accountName.equals(""))
		{
			return "-1";

		} else {
			return UserInfo.accountName;
		}
	}

	/**
	 * Only null maps to "-1"; an empty string is returned unchanged.
	 */
	public static String getGotyeUrl()
	{
		if (UserInfo.gotyeUrl == null)
			return "-1";
		else
		    return UserInfo.gotyeUrl;
	}

	/**
	 * A null duration is reported as "0" rather than "-1".
	 */
	public static String getDuration()
	{
		if (UserInfo.duration == null)
			return "0";
		else
		    return UserInfo.duration;
	}

	public static String getPlatformId()
	{
		if ((UserInfo.platform == null) || UserInfo.platform.equals(""))
		{
			return "-1";

		} else {
			return UserInfo.platform;
		}
	}

	public static String getModelName()
	{
		if ((UserInfo.MODEL == null) || UserInfo.MODEL.equals(""))
		{
			return "-1";

		} else {
			return UserInfo.MODEL;
		}
	}

	public static String getOsName()
	{
		if ((UserInfo.osName == null) || UserInfo.osName.equals(""))
		{
			return "-1";

		} else {
			return UserInfo.osName;
		}
	}

	public static String getChannelId()
	{
		if ((UserInfo.channelId == null) || UserInfo.channelId.equals(""))
		{
			return "-1";

		} else {
			return UserInfo.channelId;
		}
	}

	public static String getMac()
	{
		if ((UserInfo.mac == null) || UserInfo.mac.equals(""))
		{
			return "-1";

		} else {
			return UserInfo.mac;
		}
	}

	/**
	 * Has to run before setUserInfo for showPlatform to attempt push registration.
	 */
	public static void sendGCMUrl(String url, String senderId)
	{
		Log.d(TAG, "the sendUrl is" + url + senderId);
		pushEnable = true;
		CommonUtilities.SERVER_URL = url;
		CommonUtilities.SENDER_ID = senderId;
	}

	/**
	 * Refreshes the reading first and returns the byte count as text; "1000000000" comes back only
	 * when no value was stored.
	 */
	public static String getFreeMemMega()
	{
		getAvailMemory();
		if ((UserInfo.freeMem == null) || UserInfo.freeMem.equals(""))
		{
			return "1000000000";

		} else {
			return UserInfo.freeMem;
		}
	}

	/**
	 * what is COMMAND_SHOW_EDIT_DIALOG, and the dialog parameters ride in obj for EditBoxHandler.
	 */
	public void showEditDialog(String pTitle, String pContent,
		final int pInputMode, final int pInputFlag, final int pReturnType, final int pMaxLength) {

		Message msg = new Message();
		msg.what = COMMAND_SHOW_EDIT_DIALOG;
		msg.obj = new EditBoxHandler.EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
		mHandler.sendMessage(msg);
	}


	/**
	 * A no-op while no activity exists; otherwise the dialog is queued on mHandler.
	 */
	static public void showEditTextDialog(String pTitle, String pContent, final int pInputMode, final int pInputFlag, final int pReturnType, final int pMaxLength) {
		dzzActivity context = (dzzActivity)getContext();

		if (context != null) {			
			context.showEditDialog(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
		}
	}
	
    /**
     * TDReward, TDUse and TDPurchase pass their arguments straight on to the analytics calls.
     */
    static public void TDReward(double goldAmount, String reason) {
    	TDGAVirtualCurrency.onReward(goldAmount, reason);
	}
    
    static public void TDUse(String item, int number) {
    	TDGAItem.onUse(item, number);
	}
    
	static public void TDPurchase(String item, int number, double priceInVirtualCurrency) {
		Log.i(TAG, "the item is:" + item  + "the itemNumber is:" + number +"the priceInVirtualCurrency is:" + priceInVirtualCurrency);
		TDGAItem.onPurchase(item, number, priceInVirtualCurrency);
	}
	
	/**
	 * actionId is both the event name and the "event" entry of the map, and number is sent under
	 * "level".
	 */
	static public void TDEvent(String actionId, int number, String cause)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("event", actionId);
		map.put("level", number);
		map.put("ext", cause);
		TalkingDataGA.onEvent(actionId, map);
	}
	
	/**
	 * Updates Glevel as well, so later orders and updaterole calls use this level.
	 */
	static public void TDLevel(int level)
	{
		Glevel = level;
		TDGAAccount myaccount = TDGAAccount.getTDGAccount(mSingleton);
    	myaccount.setLevel(Glevel);
	}
		
	/**
	 * The three mission methods report begin, completion and failure under the same actionId.
	 */
	static public void TDMissionBegin(String actionId)
	{
		TDGAMission.onBegin(actionId);
	}
	
	static public void TDMissionComplete(String actionId)
	{
		TDGAMission.onCompleted(actionId);
	}
	
	static public void TDMissionFail(String actionId, String reason)
	{
		TDGAMission.onFailed(actionId, reason);
	}
		

	public static void createRole(String userName)
	{

	}

	/**
	 * Runs on the main thread through handler, so nothing is scheduled while the offline handler
	 * is installed.
	 */
	public static void createNotification(final int pId/*notification ID*/, final String pContent, final int pSecond) {
		Log.e(TAG, "createNotification... content=" + pContent);
		handler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getContext(), DzzReceiver.class);
				// The delay is computed in int milliseconds, so pSecond has to stay at or below
				// 2147483 for a positive delay.
				int intervalMs = pSecond * 1000;
				intent.setAction("android.alarm.noti.action");
				intent.putExtra("body", pContent);
				intent.putExtra("Interval", intervalMs);
				intent.putExtra("id", pId);
				Log.e("RegisterNotification", String.valueOf(pId));
				// pId is the request code, so creating again with the same id updates the extras
				// of the existing PendingIntent, and set then replaces its earlier alarm.
				PendingIntent sender = PendingIntent.getBroadcast(getContext(), pId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Log.e("Notification interval", String.valueOf(intervalMs));
				Log.e("Notification content", pContent);
				// The wall-clock time is used, and the device is woken when the alarm fires.
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMs, sender);
			}
		});
	}

	/**
	 * Matches the alarm by action, receiver class and request code; extras are not compared, so
	 * this intent does not need the body or interval.
	 */
	public static void cancelNotification(final int id) {
		Log.e(TAG, "cancelNotification... id=" + id);
		handler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getContext(), DzzReceiver.class);
				intent.setAction("android.alarm.noti.action");
				// FLAG_CANCEL_CURRENT cancels the earlier PendingIntent with this id and hands a
				// new, equal one to alarmManager.cancel, which removes any alarm that matches it.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						getContext(), id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

				alarmManager.cancel(pendingIntent);

			}
		});

	}

	static public void cancelAllNotification() {
	}

    /**
     * 当前活动网络是否为 Wi-Fi
     * @return 1 is wifi
     */
	static public int isWifiConnection() { 
		// Returns 1 only when the active network is Wi-Fi; no active network or any other type
		// gives 0.
		ConnectivityManager connectMgr = (ConnectivityManager) mSingleton.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		if (connectMgr != null) {  
			NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
			if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) 
				return 1;
		}
		return 0;
	}

	/**
	 * 得到处理器架构
	 */
	public static int getCPUType() {
			   // Compares the first three characters of os.arch in upper case: "armv7l" gives 1,
			   // "x86_64" gives 2, and "aarch64" becomes "AAR" and gives 0.
			   String archPrefix = System.getProperty("os.arch").substring(0,3).toUpperCase();
			   int cpuType = 0;
			   if (archPrefix.equals("ARM"))
			   {
				   cpuType = 1;
			   }
			   else if (archPrefix.equals("X86"))
			   {
				   cpuType = 2;
			   }
			   return cpuType;
	}

	/**
	 * A missing file only logs a warning; otherwise the system installer is asked to open the
	 * package through a file URI.
	 */
	public static void installAPK(String apkPath)
	{
		File apkFile = new File(apkPath);
		if(!apkFile.exists())
		{
			Log.w("SDL", "installAPK file not found");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://"+apkFile.toString()), "application/vnd.android.package-archive");
		mSingleton.startActivity(intent);
	}

	/**
	 * The URL is handed to the system through ACTION_VIEW; the activity that opens it is chosen by
	 * the system.
	 */
	public static void openHomepage(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		mSingleton.startActivity(intent);
	}

    public static void msc_Logout() {

    }

	public static void sdkLogout() {

	}

	public static void msc_Init() {

	}

	public static void msc_Exit() {

	}

	public static void msc_Login(String uid) {

	}

	public static void msc_DownLoadMedia(String path) {

	}

	public static void msc_RegisterDelegate() {

	}

	public static void msc_RemoveDelegate() {

	}

	public static void msc_ClearCache() {

	}
	
	/**
	 * Runs cat on the wlan0 address file and returns the first line with surrounding spaces
	 * removed; no output or an IOException returns null, which getMac then reports as "-1".
	 */
	public String getUserMac() {
		String macSerial = null;
	    String line = "";
	    try { 
	    		Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address "); 
	            InputStreamReader streamReader = new InputStreamReader(process.getInputStream()); 
	            LineNumberReader reader = new LineNumberReader(streamReader); 
	  
	            // The loop ends after the first non-null line or at the end of the stream.
	            while (line != null) { 
	                line = reader.readLine();
	                if (line != null) { 
	                    macSerial = line.trim();// 去空格 
	                    break; 
	                } 
	            }
	            process.destroy();
	     } catch (IOException ex) { 
	            ex.printStackTrace(); 
	     } 
	     return macSerial; 
	}

	public static void msc_StartListen() {

	}

	public static void msc_StopListen(int flag) {
	}

	public static void msc_Cancel() {

	}

	@SuppressLint("NewApi")
	public static void setClipboardText(String strText) {
		// Stores the text as a plain-text clip labelled "label".
		if (Build.VERSION.SDK_INT >= 11) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", strText);
			clipboard.setPrimaryClip(clip);
		} else {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", strText);
			clipboard.setPrimaryClip(clip);
		}
	}

	@SuppressLint("NewApi")
	public static String getClipboardText() {
		// Returns the first clip item coerced to text, and "" when the clipboard holds no clip.
		if (Build.VERSION.SDK_INT >= 11) {
			ClipboardManager clipboard = (ClipboardManager) mSingleton.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard.hasPrimaryClip()) {
				ClipData clip = clipboard.getPrimaryClip();
				CharSequence str = clip.getItemAt(0).coerceToText(mSingleton);
				return str.toString();
			} else {
				return "";
			}
		} else {
			ClipboardManager clipboard = (ClipboardManager) mSingleton.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboard.getPrimaryClip();
			CharSequence str = clip.getItemAt(0).coerceToText(mSingleton);
			return str.toString();
		}
	}

	/**
	 * BRAND and MODEL are joined by one space.
	 */
	public static String getDeviceName() {
		return Build.BRAND + " " + Build.MODEL;
	}

	public static String getDeviceVersion() {
		return "android " + Build.VERSION.RELEASE;
	}

	/**
	 * Returns the text "null" when there is no TelephonyManager, and otherwise the SIM operator
	 * name.
	 */
	public static String getNetworkOperator() {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "null";
		}
		return tm.getSimOperatorName();
	}

	/**
	 * Returns "Wifi" both when there is no TelephonyManager and for any network type not listed.
	 */
	public static String getNetworkType() {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "Wifi";
		}
		// Groups the raw values from getNetworkType into three labels; 13 is the only value mapped
		// to "4G".
		switch (tm.getNetworkType()) {
			case 1:
			case 2:
			case 4:
			case 7:
			case 11:
				return "2G";
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 12:
			case 14:
			case 15:
				return "3G";
			case 13:
				return "4G";
			default:
				return "Wifi";
		}
	}

	/**
	 * Blocking, so it has to run off the main thread; it returns "true" when the JSON success
	 * field is true, the msg field otherwise, and "failed" for a non-200 status or any exception.
	 */
	public static String httpPostRequest(String pathUrl, String requestString) {
		try {
			URL url = new URL(pathUrl);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestMethod("POST");
			// Connecting and reading each time out after 5 seconds, and the timeout ends up as
			// "failed" through the catch block.
			httpConn.setReadTimeout(5000);
			httpConn.setConnectTimeout(5000);
			OutputStream outputStream = httpConn.getOutputStream();
			// The body is sent in the platform's default charset, with no Content-Type header set
			// here.
			outputStream.write(requestString.getBytes());
			outputStream.flush();
			outputStream.close();
			int responseCode = httpConn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "utf-8"));
				String returnString = "";
				String line;
				// Lines are joined without separators, which still parses because JSON ignores
				// line breaks.
				while ((line = responseReader.readLine()) != null) {
					returnString = returnString + line;
				}
				responseReader.close();
				httpConn.disconnect();
				JSONTokener tokener = new JSONTokener(returnString);
				JSONObject joResult = new JSONObject(tokener);
				// getBoolean throws when success is missing, and that also leads to "failed".
				boolean ret = joResult.getBoolean("success");
				if (ret) {
					return "true";
				}
				return joResult.getString("msg");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "failed";
	}

	/**
	 * Either starts LibLoadingActivity or shows a horizontal progress dialog that counts from 1 to
	 * 100 on its own thread; audioInit closes whichever one was opened.
	 */
	private void showIndicator() {
		Log.e(TAG, "开始加载");
		if (LoadingActivity) {
			Intent intent = new Intent();
			intent.setClass(this, LibLoadingActivity.class);
			startActivity(intent);
		} else {
			m_pDialog = new ProgressDialog(this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			m_pDialog.setMessage(getResources().getString(R.string.game_load) + "...");
			m_pDialog.setIndeterminate(false);
			m_pDialog.setMax(100);
			m_pDialog.setProgress(1);
			m_pDialog.setCancelable(false);
			if (!m_pDialog.isShowing()) {
				m_pDialog.show();
			}
			// Has to be set before the thread starts, because the loop updates the dialog only
			// while this is true.
			progressRunning = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 101 steps of 180 ms make about 18 s. The dialog then closes unless audioInit
					// has already cleared progressRunning.
					for (int i = 0; i <= 100; i++) {
						try {
							// Once audioInit clears the flag, the remaining iterations skip the
							// sleep, so the thread ends at once.
							if (progressRunning) {
								m_pDialog.setProgress(i);
								Thread.sleep(180);
								if (i == 100) {
									m_pDialog.dismiss();
									progressRunning = false;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	private void hideIndicator() {
		if (m_pDialog.isShowing()) {
			m_pDialog.cancel();
			m_pDialog.dismiss();
		}
	}

	/**
	 * Free bytes on the partition of Environment.getRootDirectory(): block size times available
	 * blocks, for example 4096 × 250000 = 1024000000.
	 */
	@SuppressLint("NewApi")
	public static long getInternalStorageFreeSpace() {
		File root = Environment.getRootDirectory();
		StatFs sf = new StatFs(root.getPath());
		// Both values are long, so the product is computed without int overflow.
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		Log.e(TAG, Long.toString(blockSize * availCount));
		return blockSize * availCount;
	}

	/**
	 * Declared here and implemented in the native library.
	 */
	public static native void SetEditTextDialogResult(byte[] bytes);

	/**
	 * Declared for share results; openShare in this class does not call them.
	 */
	public static native void onShareSuccess();
	public static native void onShareFail();
	public static native void onShareCancel();

}
