/*
 * Shows a web page in a WebView, taking its address and options from the starting Intent, and
 * closes through the close button, the back key or handler message 10000. A progress dialog is
 * shown when a page starts and dismissed when it finishes or the screen closes. Each close path
 * calls dzzActivity.closeWebView before finishing, and the two mask images and the activity itself
 * consume touches.
 */
package com.jaldetix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.sunsun.jg2.tw.R;
import com.jaldetix.dzz.dzzActivity;

public class LibWebViewActivity extends Activity {
	private static final String TAG = "JinGuang2";
	private WebView mWebView;
	private String url;
	private DisplayMetrics dm;
	private WindowManager wm;
	private ProgressDialog mDialog;
	
	// 传递过来的位置和大小
	private double boundsX ,boundsY ,boundsWidth ,boundsHeight;
	
	/**
	 * Static and replaced by each onCreate, so it refers to the latest instance's handler.
	 */
	private static Handler handler = null;
	
	// 关闭按钮和遮罩层
	ImageView webview_cancel;
	ImageView webview_zhezhao_1;
	ImageView webview_zhezhao_2;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ut_webview);		
		
		mWebView = (WebView) findViewById(R.id.webview);
		webview_cancel = (ImageView) findViewById(R.id.webview_cancel);
		webview_zhezhao_1 = (ImageView) findViewById(R.id.webview_zhezhao_1);
		webview_zhezhao_2 = (ImageView) findViewById(R.id.webview_zhezhao_2);
		
		// 开启硬件加速
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		// 点击关闭按钮消息
		webview_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "webview cancel...");
				
				// 通知dzzActivity关闭WebView
				dzzActivity.closeWebView();
				
				finish();
			}
		});
		
		// 注册遮罩层的事件
		webview_zhezhao_1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on this mask, so nothing beneath it receives
				// the event.
				return true;
			}
		});
		webview_zhezhao_2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();	
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras returns null for an Intent without extras, so this line needs them present;
		// missing int keys below read as 0.
		url = bundle.getString("url");
		boundsX = bundle.getInt("x");
		boundsY = bundle.getInt("y");
		boundsWidth = bundle.getInt("width");
		boundsHeight = bundle.getInt("height");
		
		// loadView reads url from the extras again, giving the same value.
		loadView();
		
		// 创建消息处理器
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 处理消息，关闭Webview
				if (msg.what == 10000) {
					closeWebView();
				}
			}
		};
						
	}
	
	protected void loadView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		mDialog = new ProgressDialog(this);
		
		// A missing isLunTan extra reads as false and selects the second message.
		boolean isLunTan = bundle.getBoolean("isLunTan");
		if (isLunTan) {
			// Only the dialog text is set here; onPageStarted shows it, and onPageFinished or
			// closeWebView dismisses it.
			mDialog.setMessage(getResources().getString(R.string.open_luntan) + "...");
		}
		else {
			mDialog.setMessage(getResources().getString(R.string.open_gonggao) + "...");
		}
		
		url = bundle.getString("url");
		removeCookie();
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true); 
		mWebView.getSettings().setSavePassword(false);
		mWebView.requestFocus(View.FOCUS_DOWN);
		mWebView.setHorizontalScrollBarEnabled(false);
		
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
			
		});
		
        //扩大比例的缩放   
		mWebView.getSettings().setLoadWithOverviewMode(true);   
        //自适应屏幕   
		mWebView.getSettings().setUseWideViewPort(true);
        
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置定位的权限   
        mWebView.getSettings().setGeolocationEnabled(true);  
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        
        mWebView.getSettings().setAllowFileAccess(true);  
        mWebView.getSettings().setLoadWithOverviewMode(true);  
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The later call wins over LOAD_DEFAULT above, so pages are fetched from the network
        // instead of the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        mWebView.setWebViewClient(new MyWebViewClient());
        Log.e("jinguang2", "libweb url=" + url);
        mWebView.loadUrl(url);
	}
	
	
	public void onBackPressed() {
		// Walks back through page history first and closes only when there is no earlier page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}
		else {
			super.onBackPressed();		
			
			// 通知dzzActivity关闭WebView
			dzzActivity.closeWebView();
			
			finish();
		}
	}
	
	private void lockOrientation() {
		// Pins the requested orientation to the current one so rotation stops changing it; an
		// undefined orientation leaves it unchanged.
		int currentOrientation = getResources().getConfiguration().orientation;
		switch (currentOrientation)
		{
		case Configuration.ORIENTATION_PORTRAIT:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			break;
		}
	}
	
    /**
     * 返回键关闭WebView窗口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key press: earlier page if any, else closeWebView; returning true keeps
        // the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面  
            } 
            else
            {
            	closeWebView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 触摸事件不向下传递
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Touches that no view handled are consumed here and go no further.
    	return true;
    }
	
    /**
     * 关闭WebView
     */
    public void closeWebView() {
		// 通知dzzActivity关闭WebView
		dzzActivity.closeWebView();
		
		// The dialog is dismissed before finish so it is not left showing over a finished
		// activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		finish();
    }
	
	class MyWebViewClient extends WebViewClient {
		
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url); 
			
			if (mDialog != null && mDialog.isShowing()) { 
				mDialog.dismiss(); 
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = true;
            // Returning true blocks links starting with intent or youku and does nothing else with
            // them; other URLs get the default result, which lets the WebView load them.
            if (url.startsWith("intent") || url.startsWith("youku")){
                return true;
            }
            else{
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
		}
		
		 @Override  
         public void onPageStarted(WebView view, String url,Bitmap favicon) {  
            super.onPageStarted(view, url, favicon);

            Log.v("fxch", "LibWebViewLoginActivity onPageStarted -> url:" + url);

            // isShowing stops a redirect from showing the dialog twice, and isFinishing keeps it
            // off an activity that is closing.
            if (mDialog!= null && !mDialog.isShowing() && !isFinishing()) { 
            	mDialog.show();
            }
         }  
		 
		 @Override
		 public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			 // The alert uses dzzActivity's context rather than this activity.
			 AlertDialog.Builder builder = new AlertDialog.Builder(dzzActivity.getContext());
			 builder.setMessage("SSL 证书验证无效");
			 builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
			 	// Both buttons call cancel, so the page with the certificate error is not loaded
			 	// whichever is chosen.
			 	handler.cancel();
			 }
			});
			builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
			 	handler.cancel();
			 }
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		 }
		 
	}
	
	/**
	 * 清除cookie
	 */
	@SuppressWarnings("deprecation")
	private void removeCookie() {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Clears every stored cookie so the page starts with no earlier session.
		cookieManager.removeAllCookie();
	}
	
}
