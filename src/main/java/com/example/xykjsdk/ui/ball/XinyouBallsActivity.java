/*
 * Runs as a started service that acts on the "ontype" extra of each start command. Type "1" adds a
 * floating button over the screen through the WindowManager; tapping it opens XinyouBaseFragment
 * in a new task and removes the button, so it comes back only on the next type "1" command. Type
 * "2" copies the seven payment extras onto an intent for XinyouPayGameActivity and starts it. The
 * button and window manager fields are shared by showBall, hideBall and onDestroy, and a null ball
 * means nothing is on screen.
 */
package com.example.xykjsdk.ui.ball;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouPayGameActivity;

/**
 * 浮球服务. ontype "1": 在游戏上显示浮球, 点击打开用户中心并隐藏浮球;
 * ontype "2": 带支付参数打开支付页.
 */
public class XinyouBallsActivity extends Service {

    /**
     * Each key is copied in this order; a key absent from the start intent is still put, with a
     * null value.
     */
    private static final String[] PAY_EXTRAS = {"pid", "gid", "sid", "productid", "curcode", "money", "other"};

    private WindowManager windowManager;
    private Button ball;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String ontype = intent.getStringExtra("ontype");
        if ("1".equals(ontype)) {
            showBall();
        } else if ("2".equals(ontype)) {
            Intent pay = new Intent(this, XinyouPayGameActivity.class);
            for (String key : PAY_EXTRAS) {
                pay.putExtra(key, intent.getStringExtra(key));
            }
            pay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(pay);
        }
        return START_NOT_STICKY;
    }

    private void showBall() {
        // Stops repeated type "1" commands from adding a second button.
        if (ball != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // On Android O and later such windows must use TYPE_APPLICATION_OVERLAY, earlier ones use
        // TYPE_PHONE; FLAG_NOT_FOCUSABLE keeps key input going to the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        ball = new Button(this);
        ball.setText("用戶中心");
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XinyouBallsActivity.this, XinyouBaseFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                hideBall();
            }
        });
        windowManager.addView(ball, params);
    }

    private void hideBall() {
        if (ball != null) {
            windowManager.removeView(ball);
            ball = null;
        }
    }

    @Override
    public void onDestroy() {
        hideBall();
        super.onDestroy();
    }
}
