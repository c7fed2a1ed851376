/*
 * Draws a four-character captcha into a 120 by 48 bitmap and keeps its text for comparison. One
 * shared instance comes from getInstance; each createBitmap call picks new characters, replaces
 * the stored code, paints them in random dark colours with jitter and adds three random lines.
 * getCode therefore matches only the latest bitmap and is null before the first call.
 */
package com.example.xykjsdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：随机字符画在 Bitmap 上.
 */
public class Code {

    // 只用小写：页面把验证码转成小写后与输入比较
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
    /**
     * With 31 characters, four picks give 31^4 = 923,521 possible codes.
     */
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;
    private static final int FONT_SIZE = 30;
    private static final int LINE_COUNT = 3;

    private static Code instance;

    private final Random random = new Random();
    private String code;

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /**
     * 生成新的验证码并画成图片
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder(CODE_LENGTH);
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // step is 120 / 5 = 24, so character i starts between 24i+12 and 24i+23; the last one, at
        // 84 to 95, leaves room inside the 120 px width.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // The baseline is 24 + 15 minus 0 to 7, so 32 to 39 within the 48 px height.
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2 + random.nextInt(step / 2),
                    HEIGHT / 2 + FONT_SIZE / 2 - random.nextInt(8), paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * @return 最近一次 createBitmap 画出的验证码
     */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Channels stay below 160, keeping text and lines darker than the white background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
