/*
 * Shows a loading screen whose progress bar a background thread moves from 0 to 100 while a tip
 * text blinks, then closes itself. It closes either when the thread reaches 100 or when
 * hideLoading clears the shared progressRunning flag and posts message 1 to the handler made in
 * onCreate, so onCreate must run before hideLoading is called.
 */
package com.jaldetix.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sunsun.jg2.tw.R;

import java.util.Timer;
import java.util.TimerTask;

public class LibLoadingActivity extends Activity {
	private static String TAG = "LoadingView";// 输出名字
	private ProgressBar progressbar;//进度条  
	private TextView downloadTips;//下载提示  
	private static boolean progressRunning;//进度条状态 
	private static Handler handler;

	private int blinkState = 0;//闪动状态
	private Timer timer;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utprogressbar);
		
		progressbar=(ProgressBar)findViewById(R.id.utprogressBar);
		downloadTips=(TextView)findViewById(R.id.utdownloadTips);
		progressbar.setIndeterminate(false);
		progressbar.setMax(100);//设置总进度  
		progressbar.setProgress(1);//取当前进度用setProgress  
		progressRunning=true;
		
		////////闪动提示//////
		timer = new Timer();
		TimerTask blinkTask = new TimerTask(){

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
			         public void run() {
			        	// 显示状态切换
		        		if (blinkState == 0) {
		        			blinkState = 1;
		        			// A fully transparent color hides the text; the next tick restores an
		        			// opaque one.
		        			downloadTips.setTextColor(0x00000000);  
		        		}
		        		else {
		        			blinkState = 0;
		        			downloadTips.setTextColor(0xFF00D2FF);  
		        		}
			         }
			    });
			}

		};
		// The first toggle comes after 10 ms, then one every second.
		timer.schedule(blinkTask, 10, 1000); 
    	
		handler =new Handler()
		{
	        @Override
	        public void handleMessage(Message msg) 
	        {
	            switch (msg.what)
	            {
		        	case 1:
		        		progressbar.setProgress(100);
				        Log.e(TAG,"关闭");
						progressRunning=false;
						finish();//关闭加载页面
		        		break;
		        	default:
		        		break;
	            }
	        }
		};

		new Thread(new Runnable() {
	             public void run() {
	            	// Each of the 101 steps sleeps 180 ms while progressRunning is true, about 18
	            	// seconds in all; once it is false the sleep is skipped and the loop runs
	            	// straight to 100.
	            	for(int i=0;i<=100;){
    					try {
    						if(progressRunning){
    							Log.e(TAG,"update");
    							progressbar.setProgress(i);
    							Thread.sleep(180);			
    						}
    		
    						if(i==100){
    							progressRunning=false;
    							finish();//结束加载画面
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    					i++;
    				}
			}
		}).start();

    } 
	
	 @Override  
	    protected void onDestroy() {  
	        super.onDestroy();
	        // Stops the blink task from posting color changes after the screen is destroyed.
	        timer.cancel();
	    }
	 
	 public static void hideLoading(){
		Log.e(TAG,"关闭加载界面"); 
		progressRunning=false;
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	 }
}
