/*
 * Turns a server return code into a toast on BaseActivity.currentActivity. A static map, filled
 * once when the class loads, holds 41 messages for codes from 2 to 44. Code picks the server's own
 * "data" text for code "0", the map entry for any other code, and shows nothing when that gives no
 * text.
 */
package com.example.xykjsdk.util;

import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单失败时按返回码提示（与 HttpService 的返回码表相同）.
 */
public class Codee {

    /**
     * Lookups compare strings exactly, so "05" or " 5" finds no message.
     */
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("2", "pid異常");
        MESSAGES.put("3", "合作暫停");
        MESSAGES.put("4", "游戲id異常");
        MESSAGES.put("5", "游戲服id異常或未到開服時間");
        MESSAGES.put("6", "用戶id異常");
        MESSAGES.put("7", "time參數異常");
        MESSAGES.put("8", "訂單號已存在");
        MESSAGES.put("9", "充值金額異常");
        MESSAGES.put("10", "請求類型異常");
        MESSAGES.put("11", "sign錯誤");
        MESSAGES.put("12", "ip不在白名單");
        MESSAGES.put("13", "支付方式異常");
        MESSAGES.put("14", "註冊帳號不合法");
        MESSAGES.put("15", "帳號已存在");
        MESSAGES.put("16", "密碼不符合要求");
        MESSAGES.put("17", "手機號不正確");
        MESSAGES.put("18", "信箱不正確");
        MESSAGES.put("19", "真實姓名錯誤");
        MESSAGES.put("20", "身份證號錯誤");
        MESSAGES.put("21", "手機號已被綁定");
        MESSAGES.put("22", "信箱已被綁定");
        MESSAGES.put("23", "帳號不存在");
        MESSAGES.put("24", "綁定手機號不存在");
        MESSAGES.put("25", "綁定信箱不存在");
        MESSAGES.put("26", "登錄密碼錯誤");
        MESSAGES.put("27", "登錄受限");
        MESSAGES.put("28", "保密問題不存在");
        MESSAGES.put("29", "保密答案不存在");
        MESSAGES.put("30", "來源異常");
        MESSAGES.put("31", "驗證碼錯誤");
        MESSAGES.put("34", "請求超時");
        MESSAGES.put("35", "平臺幣數量異常");
        MESSAGES.put("36", "禮物編號異常或者禮物不存在");
        MESSAGES.put("37", "禮物已領取完");
        MESSAGES.put("38", "優惠券碼錯誤");
        MESSAGES.put("39", "vip等級不滿足要求");
        MESSAGES.put("40", "支付密碼未設置或錯誤");
        MESSAGES.put("41", "積分不足，扣除失敗");
        MESSAGES.put("42", "游戲接口不存在或異常");
        MESSAGES.put("43", "未登錄站點");
        MESSAGES.put("44", "沒有此操作的權限");
    }

    /**
     * 在当前页面 Toast 失败原因：code "0" 显示服务器的 "data" 文本，其他按码表，不在表中的码不提示。
     *
     * @param code  返回码
     * @param reply 服务器返回的整个 JSON
     * @throws JSONException code "0" 的回复没有 "data" 时
     */
    public static void Code(String code, JSONObject reply) throws JSONException {
        // For any code other than "0" reply is never read, so it may even be null.
        String message = "0".equals(code) ? reply.getString("data") : MESSAGES.get(code);
        // Codes without an entry, such as "1", "32" or "45", give null and so no toast.
        if (message != null) {
            Toast.makeText(BaseActivity.currentActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
