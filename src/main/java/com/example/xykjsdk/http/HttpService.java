/*
 * Sends the SDK's account, game, payment and binding requests through one shared LiteHttp client,
 * and routes each reply to whichever screen is current. Each public do* method builds a request
 * from a model object or a multipart form, then hands it with an action tag to a private helper.
 * That helper attaches a listener and calls executeAsync. When the reply arrives, the helper
 * checks its status field and uses the tag to pick a success method on
 * BaseActivity.currentActivity, or shows a Toast for a known error code. The tags only select
 * switch cases and never become part of the request address. initLiteHttp has to run first,
 * because liteHttp stays null until then and every helper calls executeAsync on it.
 */
package com.example.xykjsdk.http;

import android.util.Log;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.XinyouRoleActivity;
import com.example.xykjsdk.XinyouSdk;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindmailModel;
import com.example.xykjsdk.domain.httpmodel.BindphoneModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.CodeModel;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.GiftListModel;
import com.example.xykjsdk.domain.httpmodel.GiftModel;
import com.example.xykjsdk.domain.httpmodel.GoolModle;
import com.example.xykjsdk.domain.httpmodel.LockModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.OrdercheckModel;
import com.example.xykjsdk.domain.httpmodel.PayModel;
import com.example.xykjsdk.domain.httpmodel.PaypwdModel;
import com.example.xykjsdk.domain.httpmodel.PlayModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengSelectModel;
import com.example.xykjsdk.domain.httpmodel.ResetmailModel;
import com.example.xykjsdk.domain.httpmodel.ResetpassModel;
import com.example.xykjsdk.domain.httpmodel.ResetphoneModel;
import com.example.xykjsdk.domain.httpmodel.ResetsecretModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.httpmodel.SelectPaypwdModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.ShiwanModel;
import com.example.xykjsdk.domain.httpmodel.ThirdloginModel;
import com.example.xykjsdk.domain.httpmodel.UpdatePwdModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.httpmodel.UserxieyiModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.domain.request.GameRequest;
import com.example.xykjsdk.domain.request.LoginRequest;
import com.example.xykjsdk.domain.request.UpdatePwdRequest;
import com.example.xykjsdk.domain.response.BaseResponse;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.domain.response.PayResponse;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouForgetActivity;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouMibaoActivity;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http服务.
 * <p/>
 * 业务类请求
 */
public class HttpService {

    /**
     * Single client shared by every helper in this class. It is null until initLiteHttp runs, so a
     * do* call made earlier throws a NullPointerException when its helper calls executeAsync.
     */
    public static LiteHttp liteHttp;

    /**
     * 初始化LiteHttp
     */
    public static void initLiteHttp() {
        // The first call builds the client from the activity that is current at that moment. Any
        // later call keeps that same instance and only rewrites settings on its config, so
        // repeated calls never create a second client.
        if (liteHttp == null) {
            // Socket and connect timeouts are 1000 * 10 = 10,000 ms each, and the default retry
            // count is 0, so a call that times out after 10 seconds is not repeated. POST becomes
            // the default method here. The StringRequest calls rely on that default, because only
            // doMultipartRequest sets a method itself.
            liteHttp = LiteHttp.build(BaseActivity.currentActivity)
                    .setDebugged(false)
                    .setDetectNetwork(true)
                    .setDoStatistics(true)
                    .setUserAgent("Mozilla/5.0 (...)")
                    .setSocketTimeout(1000 * 10)
                    .setConnectTimeout(1000 * 10)
                    .setDefaultMaxRetryTimes(0)
                    .setDefaultHttpMethod(HttpMethods.Post)
                    .create();
        } else {
            // This branch reapplies the same settings except the default HTTP method, which it
            // does not touch, so the method already held in the config stays as it was.
            liteHttp.getConfig()
                    .setDebugged(false)
                    .setDetectNetwork(true)
                    .setDoStatistics(true)
                    .setUserAgent("Mozilla/5.0 (...)")
                    .setSocketTimeout(1000 * 10)
                    .setConnectTimeout(1000 * 10)
                    .setDefaultMaxRetryTimes(0);
        }
    }

    /**
     * 登录
     *
     * @param loginModel
     */
    public static void doLogin(LoginModel loginModel) {
        // Login, server list and password changes are parsed by their own request classes and go
        // through doParsedRequest. The other calls hand raw JSON text to doStringRequest.
        LoginRequest loginRequest = new LoginRequest("https://gm.game-portal.example/api/m/", loginModel);
        // The "login" tag makes doParsedRequest cast the parsed reply to LoginResponseData and
        // pass it to XinyouSdk or XinyouLoginActivity, whichever is current.
        doParsedRequest(loginRequest, "login");
    }

    /**
     * 注册
     *
     * @param regModel
     */
    public static void doReg(RegModel regModel) {
        // On code "1", doStringRequest passes the raw reply to XinyouLoginActivity.doRegSuccess,
        // but only while the login screen is still the current activity; on any other screen the
        // success is dropped. Failure codes, such as the one for an account that already exists,
        // show a Toast whichever screen is current.
        StringRequest regRequest = new StringRequest("https://gm.game-portal.example/api/m/", regModel);
        doStringRequest(regRequest, "reg");
    }

    /**
     * 获取注册服务条款
     *
     * @param userxieyiModel
     */
    public static void douserxieyi(UserxieyiModel userxieyiModel) {
        // The tag is also the case label in doStringRequest, so it must match that label exactly.
        // A code "1" reply reaches doUserxieyiSuccess when the login screen is current.
        StringRequest userxieyiRequest = new StringRequest("https://gm.game-portal.example/api/m/", userxieyiModel);
        doStringRequest(userxieyiRequest, "xy.get.config");
    }

    /**
     * 登录锁
     *
     * @param lockModel
     */
    public static void doLock(LockModel lockModel) {
        // Success goes to XinyouLoginActivity.doLockSuccess. The wrong-password and
        // login-restricted failures, codes "26" and "27", get their own Toasts in the shared error
        // switch.
        StringRequest lockRequest = new StringRequest("https://gm.game-portal.example/api/m/", lockModel);
        doStringRequest(lockRequest, "lock");
    }

    /**
     * 三方登录
     *
     * @param thirdloginModel
     */
    public static void dothirdlogin(ThirdloginModel thirdloginModel) {
        // Failures for this tag go through the shared code switch in doStringRequest, like every
        // other tagged string request.
        StringRequest thirdloginRequest = new StringRequest("https://gm.game-portal.example/api/m/", thirdloginModel);
        doStringRequest(thirdloginRequest, "thirdlogin");
    }

    /**
     * played 请求
     *
     * @param playModel
     */
    public static void doplayed(PlayModel playModel) {
        // Success is delivered to doPlaySuccess only when currentActivity is a XinyouBaseFragment.
        // On any other screen a code "1" reply does nothing.
        StringRequest playedRequest = new StringRequest("https://gm.game-portal.example/api/m/", playModel);
        doStringRequest(playedRequest, "played");
    }

    /**
     * 礼包列表
     *
     * @param giftListModel
     */
    public static void dogift(GiftListModel giftListModel) {
        // This request and doGetGift both name their variable giftRequest, but they use different
        // tags, "giftlist" and "card". Those tags are what keep their callbacks apart; the list
        // reply goes to doGiftListSuccess on XinyouBaseFragment.
        StringRequest giftRequest = new StringRequest("https://gm.game-portal.example/api/m/", giftListModel);
        doStringRequest(giftRequest, "giftlist");
    }

    /**
     * 领取礼包
     *
     * @param giftModel
     */
    public static void doGetGift(GiftModel giftModel) {
        StringRequest giftRequest = new StringRequest("https://gm.game-portal.example/api/m/", giftModel);
        // Claim results use the tag "card" and reach doGetGiftSuccess on XinyouBaseFragment. The
        // gift failures, codes "36" and "37", have Toasts only in doStringRequest.
        doStringRequest(giftRequest, "card");

    }

    /**
     * 获取用户信息
     *
     * @param userInfoModel
     */
    public static void doUserInfo(UserInfoModel userInfoModel) {
        // Either XinyouBaseFragment or XinyouForgetActivity can receive the user info reply,
        // depending on which one is current when it arrives.
        StringRequest userInfoRequest = new StringRequest("https://gm.game-portal.example/api/m/", userInfoModel);
        doStringRequest(userInfoRequest, "xy.vip.query.user");
    }

    /**
     * 选服
     *
     * @param gameModel
     */
    public static void doGame(GameModel gameModel) {
        // GameRequest parses the body into GameResponseData. Under "game.aspx", doParsedRequest
        // casts to that type and passes it to XinyouSdk, XinyouRoleActivity or
        // XinyouPayGameActivity, whichever is current. Failure codes "4" and "5" report a bad game
        // id, or a bad server id or a server that is not yet open.
        GameRequest gameRequest = new GameRequest("https://gm.game-portal.example/api/m/", gameModel);
        doParsedRequest(gameRequest, "game.aspx");
    }

    /**
     * 修改密码
     *
     * @param updatePwdModel
     */
    public static void doUpdatePwd(UpdatePwdModel updatePwdModel) {
        // UpdatePwdRequest parses the reply into UpdatePwdResponse, which is the type that both
        // the success cast and the code "0" Toast in doParsedRequest expect for this tag.
        UpdatePwdRequest updatePwdRequest = new UpdatePwdRequest("https://gm.game-portal.example/api/m/", updatePwdModel);
        // Only this tag turns a code "0" failure into a Toast of the server's text in
        // doParsedRequest.
        doParsedRequest(updatePwdRequest, "cgpass");
    }

    /**
     * 重置密码
     *
     * @param resetpassModel
     */
    public static void doResetPwd(ResetpassModel resetpassModel) {
        UpdatePwdRequest updatePwdRequest = new UpdatePwdRequest("https://gm.game-portal.example/api/m/", resetpassModel);
        // Reset reuses UpdatePwdRequest, so its reply is the UpdatePwdResponse that doParsedRequest
        // casts to for "resetpass". Success goes only to XinyouForgetActivity, while "cgpass"
        // success goes to XinyouBaseFragment.
        doParsedRequest(updatePwdRequest, "resetpass");
    }

    /**
     * 实名认证
     */
    public static void doRenzheng(RenzhengModel renzhengModel) {
        // Success reaches XinyouBaseFragment.doRenzhengSuccess. Failure codes "19" and "20" report
        // a wrong real name or a wrong ID card number.
        StringRequest renzhengRequest = new StringRequest("https://gm.game-portal.example/api/m/", renzhengModel);
        doStringRequest(renzhengRequest, "fcm");
    }

    /**
     * 获取实名认证
     */
    public static void doRenzhengGet(RenzhengSelectModel renzhengSelectModel) {
        // The query has its own tag, "getfcm", so its reply goes to doRenzhengGetSuccess rather
        // than to the callback of the submit call above.
        StringRequest renzhengSelectRequest = new StringRequest("https://gm.game-portal.example/api/m/", renzhengSelectModel);
        doStringRequest(renzhengSelectRequest, "getfcm");
    }

    /**
     * 支付
     */
    public static void doPay(PayModel payModel) {
        // Success goes to XinyouPayGameActivity.doPaySuccess. Order number, amount and payment
        // method failures are codes "8", "9" and "13" in the shared error switch.
        StringRequest payRequest = new StringRequest("https://gm.game-portal.example/api/m/", payModel);
        doStringRequest(payRequest, "pay");
        // This log line runs as soon as the request is queued, before any reply, because
        // doStringRequest returns right after executeAsync.
        Log.e("支付", "zhifu");
    }

    /**
     * 获取游戏信息
     *
     * @param gameID
     * @param serverID
     */
    public static void doGameName(String gameID, String serverID) {
        // Built without a model, so the request has no body until doMultipartRequest attaches the
        // form.
        StringRequest gameNameRequest = new StringRequest("https://gm.game-portal.example/api/m/");

        // The form carries the action name in the "xykj" part, alongside the game and server ids.
        // doMultipartRequest sends this form as the POST body.
        MultipartBody multipartBody = new MultipartBody();
        multipartBody.addPart(new StringPart("xykj", "get.game.list"));
        multipartBody.addPart(new StringPart("game", gameID));
        multipartBody.addPart(new StringPart("server", serverID));
        // Unlike the other calls, this reply is judged by an "IsSuccess" field rather than by
        // "code".
        doMultipartRequest(gameNameRequest, "h5.aspx", multipartBody);
    }

    /**
     * 获取角色信息
     *
     * @param roleModel
     */
    public static void doRole(RoleModel roleModel) {
        // Success goes to XinyouRoleActivity.doRoleSuccess, and only when the role screen is
        // current.
        StringRequest roleRequest = new StringRequest("https://gm.game-portal.example/api/m/", roleModel);
        doStringRequest(roleRequest, "updaterole");
    }

    /**
     * 验证码
     *
     * @param sendModel
     */
    public static void doSend(SendModel sendModel) {
        // Both XinyouMibaoActivity and XinyouForgetActivity have a doSendSuccess, and the one that
        // is current receives the reply.
        StringRequest sendRequest = new StringRequest("https://gm.game-portal.example/api/m/", sendModel);
        doStringRequest(sendRequest, "send");
    }

    /**
     * 绑定
     *
     * @param bindModel
     */
    public static void doBind(BindModel bindModel) {
        // A successful bind calls a different method depending on the screen:
        // doRenzhengBindSuccess on XinyouBaseFragment, or doBindSuccess on XinyouMibaoActivity or
        // XinyouForgetActivity. Codes "21" and "22" report that the phone or the mailbox is
        // already bound.
        StringRequest bindRequest = new StringRequest("https://gm.game-portal.example/api/m/", bindModel);
        doStringRequest(bindRequest, "bind");
    }

    /**
     * 绑定保密问题
     *
     * @param bindsecretModel
     */
    public static void doBindsecret(BindsecretModel bindsecretModel) {
        // Success is delivered only to XinyouMibaoActivity. On any other screen a code "1" reply
        // does nothing.
        StringRequest bindsecretRequest = new StringRequest("https://gm.game-portal.example/api/m/", bindsecretModel);
        doStringRequest(bindsecretRequest, "bindsecret");
    }

    /**
     * 重置保密问题
     *
     * @param resetsecretModel
     */
    public static void doResetsecret(ResetsecretModel resetsecretModel) {
        // Like bindsecret, success reaches only XinyouMibaoActivity, here through
        // doResetsecretSuccess. Codes "28" and "29" report a missing secret question or a missing
        // answer.
        StringRequest resetsecretRequest = new StringRequest("https://gm.game-portal.example/api/m/", resetsecretModel);
        doStringRequest(resetsecretRequest, "resetsecret");
    }

    /**
     * 绑定邮箱
     *
     * @param bindmailModel
     */
    public static void doBindmail(BindmailModel bindmailModel) {
        // The mailbox bind and reset calls, and the phone pair below, each report success to
        // XinyouMibaoActivity alone through a method of their own.
        StringRequest bindmailRequest = new StringRequest("https://gm.game-portal.example/api/m/", bindmailModel);
        doStringRequest(bindmailRequest, "bindmail");
    }

    /**
     * 重置邮箱
     *
     * @param resetmailModel
     */
    public static void doResetmail(ResetmailModel resetmailModel) {
        // Failure codes come from the shared switch; "18" and "25" are the mailbox-related entries
        // there.
        StringRequest resetmailRequest = new StringRequest("https://gm.game-portal.example/api/m/", resetmailModel);
        doStringRequest(resetmailRequest, "resetmail");
    }

    /**
     * 绑定手机号
     *
     * @param bindphoneModel
     */
    public static void doBindphone(BindphoneModel bindphoneModel) {
        // Among the shared failure codes, "17", "21" and "24" are the phone-related ones.
        StringRequest bindphoneRequest = new StringRequest("https://gm.game-portal.example/api/m/", bindphoneModel);
        doStringRequest(bindphoneRequest, "bindphone");
    }

    /**
     * 重置手机号
     *
     * @param resetphoneModel
     */
    public static void doResetphone(ResetphoneModel resetphoneModel) {
        // Success goes only to doResetphoneSuccess on XinyouMibaoActivity.
        StringRequest resetphoneRequest = new StringRequest("https://gm.game-portal.example/api/m/", resetphoneModel);
        doStringRequest(resetphoneRequest, "resetphone");
    }

    /**
     * 验证保密问题
     *
     * @param verifysecretModel
     */
    public static void doVerifysecret(BindsecretModel verifysecretModel) {
        // Verification reuses BindsecretModel, the same model type that doBindsecret sends. Only
        // the tag "verifysecret" routes the reply to XinyouForgetActivity.doVerifysecretSuccess
        // instead of the bind callback.
        StringRequest verifysecretRequest = new StringRequest("https://gm.game-portal.example/api/m/", verifysecretModel);
        doStringRequest(verifysecretRequest, "verifysecret");
    }

    /**
     * 获取邮箱验证码
     *
     * @param mailcodeModel
     */
    public static void doMailcode(MailcodeModel mailcodeModel) {
        // The mail code reply is accepted by either XinyouMibaoActivity or XinyouForgetActivity.
        // Code "31" reports a wrong verification code.
        StringRequest mailcodeRequest = new StringRequest("https://gm.game-portal.example/api/m/", mailcodeModel);
        doStringRequest(mailcodeRequest, "mailcode");
    }

    /**
     * 获取手机验证码
     *
     * @param msccodeModel
     */
    public static void doMsccode(MsccodeModel msccodeModel) {
        // Like the mail code call, the reply can reach doMsccodeSuccess on either
        // XinyouMibaoActivity or XinyouForgetActivity.
        StringRequest msccodeRequest = new StringRequest("https://gm.game-portal.example/api/m/", msccodeModel);
        doStringRequest(msccodeRequest, "msccode");
    }

    /**
     * 验证邮箱
     *
     * @param verifymailModel
     */
    public static void doVerifymail(VerifymailModel verifymailModel) {
        // Verification success can land on XinyouForgetActivity or on XinyouMibaoActivity, each
        // through its own doVerifymailSuccess.
        StringRequest verifymailRequest = new StringRequest("https://gm.game-portal.example/api/m/", verifymailModel);
        doStringRequest(verifymailRequest, "verifymail");
    }

    /**
     * 验证手机号
     *
     * @param verifyphoneModel
     */
    public static void doVerifyphone(VerifyphoneModel verifyphoneModel) {
        // Same routing as doVerifymail, through doVerifyphoneSuccess on whichever of the two
        // screens is current.
        StringRequest verifyphoneRequest = new StringRequest("https://gm.game-portal.example/api/m/", verifyphoneModel);
        doStringRequest(verifyphoneRequest, "verifyphone");
    }

    /**
     * 验证订单
     *
     * @param ordercheckModel
     */
    public static void doOrderCheck(OrdercheckModel ordercheckModel) {
        // Failure replies for the order check go through the same code switch as the other string
        // requests.
        StringRequest ordercheckRequest = new StringRequest("https://gm.game-portal.example/api/m/", ordercheckModel);
        doStringRequest(ordercheckRequest, "get.pay.order.h5");
    }

    /**
     * 查询支付密码
     *
     * @param selectPaypwdModel
     */
    public static void doSelectPaypwd(SelectPaypwdModel selectPaypwdModel) {
        // The pay password query is the one tag for which code "40" shows no Toast in
        // doStringRequest. Other codes are reported as usual, and success goes to
        // XinyouBaseFragment.doSelectPaypwdSuccess.
        StringRequest paypwdRequest = new StringRequest("https://gm.game-portal.example/api/m/", selectPaypwdModel);
        doStringRequest(paypwdRequest, "xy.vip.query.paypassword");
    }

    /**
     * 设置支付密码
     *
     * @param paypwdModel
     */
    public static void doPayPwd(PaypwdModel paypwdModel) {
        // Setting the pay password reports success only to XinyouForgetActivity, not to the
        // XinyouBaseFragment that receives the query's reply. A "40" reply here does show the pay
        // password Toast.
        StringRequest paypwdRequest = new StringRequest("https://gm.game-portal.example/api/m/", paypwdModel);
        doStringRequest(paypwdRequest, "xy.vip.set.paypassword");
    }

    /**
     * 游戏工具APP
     *
     * @param gametoolModel
     */
    public static void doGametool(GametoolModel gametoolModel) {
        // The tool info reply can reach XinyouBaseFragment or XinyouLoginActivity, each through
        // doGametoolSuccess.
        StringRequest gametoolRequest = new StringRequest("https://gm.game-portal.example/api/m/", gametoolModel);
        doStringRequest(gametoolRequest, "get.game.tool.wap");
    }

    /**
     * 获取推广码
     *
     * @param codeModel
     */
    public static void doCode(CodeModel codeModel) {
        // This is the only string tag whose code "0" failure calls a screen method, doCodeFail on
        // XinyouLoginActivity, instead of showing the reply's "data" text.
        StringRequest codeRequest = new StringRequest("https://gm.game-portal.example/api/m/", codeModel);
        doStringRequest(codeRequest, "get.spread.code");
    }

    /**
     * 上报用户活跃
     *
     * @param activityLoginModel
     */
    public static void doActivityLogin(ActivityLoginModel activityLoginModel) {
        // Activity reports deliver success to XinyouLoginActivity.doActivityLoginSuccess. On other
        // screens nothing is called.
        StringRequest activityRequest = new StringRequest("https://gm.game-portal.example/api/m/", activityLoginModel);
        doStringRequest(activityRequest, "xy.report.user.active");
    }

    /**
     * 试玩
     *
     * @param shiwanModel
     */
    public static void doShiwan(ShiwanModel shiwanModel) {
        // This request goes to a separate host rather than the shared base address. Its reply is
        // read for "status" and "message" fields, so it uses doRequestShiwan instead of the "code"
        // dispatcher.
        StringRequest shiwanRequest = new StringRequest("https://service.pceggs.com/TryAD/TryAD_Register.ashx", shiwanModel);
        doRequestShiwan(shiwanRequest);
    }

    /**
     * 谷歌支付
     */
    public static void doPayGool(GoolModle goolModle, String path) {
        // The address comes from the caller rather than the shared base URL. The reply still goes
        // through doStringRequest, so the endpoint at path must answer with the same "code" JSON.
        StringRequest payGoolRequest = new StringRequest(path, goolModle);
        // Success is handed to XinyouPayGameActivity.doGoolPaySuccess; on any other screen the
        // reply is dropped.
        doStringRequest(payGoolRequest, "goolpay");
    }

    /**
     * Handles replies that a JsonAbsRequest subclass has already turned into a BaseResponse
     * subtype, which is why the listener calls getCode() instead of parsing text. The tag decides
     * which concrete type orgResponse is cast to, so each do* method must pair its tag with the
     * matching request class.
     */
    private static void doParsedRequest(JsonAbsRequest request, String optionType) {
        // Every helper attaches an anonymous HttpListener built with the same three flags, so the
        // helpers differ only in what their onSuccess does.
        request.setHttpListener(new HttpListener(true, false, true) {
            @Override
            public void onStart(AbstractRequest abstractRequest) {
                super.onStart(abstractRequest);
            }

            // onFailure only calls the base class, so a network error or timeout gets no Toast and
            // no screen callback from this class.
            @Override
            public void onFailure(HttpException e, Response response) {
                super.onFailure(e, response);
            }

            @Override
            public void onUploading(AbstractRequest request, long total, long len) {
            }

            @Override
            public void onEnd(Response response) {
            }

            @Override
            public void onSuccess(Object orgResponse, Response response) {
                // A null result stops here. The Toast says the server returned no data, and no
                // callback runs.
                if (orgResponse == null) {
                    Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code "1" is success. Any other value, including "0", goes to the error switch,
                // and the comparison is between strings, so the code must read exactly "1".
                if (((BaseResponse) orgResponse).getCode().equals("1")) { // 接口返回成功时
                    // The tag is matched exactly. "login", "game.aspx", "cgpass" and "resetpass"
                    // are the only tags sent to this helper, and they are the four cases handled
                    // here.
                    switch (optionType) {
                        case "game.aspx":
                            // 登录页游戏服务器
                            if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                            }
                            // 主界面游戏选服
                            // 承担角色界面选服，
                            if (BaseActivity.currentActivity instanceof XinyouSdk) {
                                XinyouSdk xinyouSdk = (XinyouSdk) BaseActivity.currentActivity;
                                // Each receiving screen gets the same GameResponseData object.
                                // XinyouSdk, XinyouRoleActivity and XinyouPayGameActivity are
                                // checked in turn with separate ifs.
                                xinyouSdk.doGameServerSuccess((GameResponseData) orgResponse);
                            }
                            if (BaseActivity.currentActivity instanceof XinyouRoleActivity) {
                                XinyouRoleActivity xinyouRoleActivity = (XinyouRoleActivity) BaseActivity.currentActivity;
                                xinyouRoleActivity.doGameServerSuccess((GameResponseData) orgResponse);
                            }
                            if (BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
                                XinyouPayGameActivity xinyouPayGameActivity = (XinyouPayGameActivity) BaseActivity.currentActivity;
                                xinyouPayGameActivity.doGameServerSuccess((GameResponseData) orgResponse);
                            }
                            break;
                        case "login":
                            // 登录操作成功后处理
                            if (BaseActivity.currentActivity instanceof XinyouSdk) {
                                XinyouSdk xinyouSdk = (XinyouSdk) BaseActivity.currentActivity;
                                // The LoginResponseData cast matches LoginRequest, the only
                                // request sent with the "login" tag.
                                xinyouSdk.doLoginSuccess((LoginResponseData) orgResponse);
                            }
                            if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                xinyouLoginActivity.doLoginSuccess((LoginResponseData) orgResponse);
                            }
                            break;
                        case "cgpass":
                            if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                // Password change success is delivered only when currentActivity
                                // is a XinyouBaseFragment.
                                XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                xinyouBaseFragment.doUpdatePwdSuccess((UpdatePwdResponse) orgResponse);
                            }
                            break;
                        case "resetpass":
                            if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                // No break follows because this is the last case in the switch.
                                XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                xinyouForgetActivity.doUpdatePwdSuccess((UpdatePwdResponse) orgResponse);
                            }
                    }
                } else { // 不成功或失败时
                    // Each listed code maps to one fixed Toast, and the text is the same whichever
                    // tag produced the reply.
                    switch (((BaseResponse) orgResponse).getCode()) {   //按不同的返回值，进行相关处理
                        case "0":
                            if (optionType.equals("cgpass")) {
                                // The cast to UpdatePwdResponse holds because the "cgpass" check
                                // above only lets through replies from UpdatePwdRequest. getData()
                                // supplies the server's own message text.
                                Toast.makeText(BaseActivity.currentActivity, ((UpdatePwdResponse) orgResponse).getData(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "2":
                            Toast.makeText(BaseActivity.currentActivity, "pid", Toast.LENGTH_SHORT).show();
                            break;
                        case "3":
                            Toast.makeText(BaseActivity.currentActivity, "合作暫停", Toast.LENGTH_SHORT).show();
                            break;
                        case "4":
                            Toast.makeText(BaseActivity.currentActivity, "游戲id異常", Toast.LENGTH_SHORT).show();
                            break;
                        case "5":
                            Toast.makeText(BaseActivity.currentActivity, "游戲服id異常或未到開服時間", Toast.LENGTH_SHORT).show();
                            break;
                        case "6":
                            Toast.makeText(BaseActivity.currentActivity, "用戶id異常", Toast.LENGTH_SHORT).show();
                            break;
                        case "7":
                            Toast.makeText(BaseActivity.currentActivity, "time參數異常", Toast.LENGTH_SHORT).show();
                            break;
                        case "8":
                            Toast.makeText(BaseActivity.currentActivity, "訂單號已存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "9":
                            Toast.makeText(BaseActivity.currentActivity, "充值金額異常", Toast.LENGTH_SHORT).show();
                            break;
                        case "10":
                            Toast.makeText(BaseActivity.currentActivity, "請求類型異常", Toast.LENGTH_SHORT).show();
                            break;
                        case "11":
                            Toast.makeText(BaseActivity.currentActivity, "sign錯誤", Toast.LENGTH_SHORT).show();
                            break;
                        case "12":
                            Toast.makeText(BaseActivity.currentActivity, "ip不在白名單", Toast.LENGTH_SHORT).show();
                            break;
                        case "13":
                            Toast.makeText(BaseActivity.currentActivity, "支付方式異常", Toast.LENGTH_SHORT).show();
                            break;
                        case "14":
                            Toast.makeText(BaseActivity.currentActivity, "註冊帳號不合法", Toast.LENGTH_SHORT).show();
                            break;
                        case "15":
                            Toast.makeText(BaseActivity.currentActivity, "帳號已存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "16":
                            Toast.makeText(BaseActivity.currentActivity, "密碼不符合要求", Toast.LENGTH_SHORT).show();
                            break;
                        case "17":
                            Toast.makeText(BaseActivity.currentActivity, "手機號不正確", Toast.LENGTH_SHORT).show();
                            break;
                        case "18":
                            Toast.makeText(BaseActivity.currentActivity, "信箱不正確", Toast.LENGTH_SHORT).show();
                            break;
                        case "19":
                            Toast.makeText(BaseActivity.currentActivity, "真實姓名錯誤", Toast.LENGTH_SHORT).show();
                            break;
                        case "20":
                            Toast.makeText(BaseActivity.currentActivity, "身份證號錯誤", Toast.LENGTH_SHORT).show();
                            break;
                        case "21":
                            Toast.makeText(BaseActivity.currentActivity, "手機號已被綁定", Toast.LENGTH_SHORT).show();
                            break;
                        case "22":
                            Toast.makeText(BaseActivity.currentActivity, "信箱已被綁定", Toast.LENGTH_SHORT).show();
                            break;
                        case "23":
                            Toast.makeText(BaseActivity.currentActivity, "帳號不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "24":
                            Toast.makeText(BaseActivity.currentActivity, "綁定手機號不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "25":
                            Toast.makeText(BaseActivity.currentActivity, "綁定信箱不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "26":
                            Toast.makeText(BaseActivity.currentActivity, "登錄密碼錯誤", Toast.LENGTH_SHORT).show();
                            break;
                        case "27":
                            Toast.makeText(BaseActivity.currentActivity, "登錄受限", Toast.LENGTH_SHORT).show();
                            break;
                        case "28":
                            Toast.makeText(BaseActivity.currentActivity, "保密問題不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "29":
                            Toast.makeText(BaseActivity.currentActivity, "保密答案不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "30":
                            Toast.makeText(BaseActivity.currentActivity, "來源異常", Toast.LENGTH_SHORT).show();
                            break;
                        case "31":
                            Toast.makeText(BaseActivity.currentActivity, "驗證碼錯誤", Toast.LENGTH_SHORT).show();
                            break;
                        case "34":
                            Toast.makeText(BaseActivity.currentActivity, "請求超時", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
        // executeAsync queues the request and returns at once, so the calling do* method finishes
        // before any callback runs.
        liteHttp.executeAsync(request);
    }

    private static void doPayResponseRequest(JsonAbsRequest request, String optionType) {
        request.setHttpListener(new HttpListener(true, false, true) {
            @Override
            public void onStart(AbstractRequest abstractRequest) {
                super.onStart(abstractRequest);
            }

            @Override
            public void onFailure(HttpException e, Response response) {
                super.onFailure(e, response);
            }

            @Override
            public void onUploading(AbstractRequest request, long total, long len) {
            }

            @Override
            public void onEnd(Response response) {
            }

            @Override
            public void onSuccess(Object orgResponse, Response response) {
                if (orgResponse == null) {
                    Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (((PayResponse) orgResponse).getSuccess()) { // 接口返回成功时
                    switch (optionType) {
                        case "login":
                            break;
                    }
                } else { // 不成功或失败时
                    Toast.makeText(BaseActivity.currentActivity, ((PayResponse) orgResponse).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        liteHttp.executeAsync(request);
    }

    /**
     * Sends a request whose body is the given multipart form and judges the reply by an
     * "IsSuccess" field. POST is set explicitly here together with the body, instead of relying on
     * the client default.
     */
    private static void doMultipartRequest(StringRequest request, final String optionType, MultipartBody multipartBody) {
        // setMethod and setHttpBody return the request, which lets the listener be attached in the
        // same chain.
        request.setMethod(HttpMethods.Post).setHttpBody(multipartBody).setHttpListener(new HttpListener(true, false, true) {
            @Override
            public void onStart(AbstractRequest abstractRequest) {
                super.onStart(abstractRequest);
            }

            @Override
            public void onFailure(HttpException e, Response response) {
                super.onFailure(e, response);
            }

            @Override
            public void onUploading(AbstractRequest request, long total, long len) {
            }

            @Override
            public void onEnd(Response response) {
            }

            @Override
            public void onSuccess(Object orgResponse, Response response) {
                // Same null rule as the other helpers: a Toast, and then nothing else runs.
                if (orgResponse == null) {
                    Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    // orgResponse is the reply text from the StringRequest, so toString yields the
                    // body. A body that is not JSON throws JSONException, which the catch below
                    // only prints.
                    jsonObject = new JSONObject(orgResponse.toString());
                    // Android's org.json getString coerces non-string values, so both
                    // "IsSuccess":true and "IsSuccess":"true" compare equal to "true". A missing
                    // key throws JSONException instead.
                    if (jsonObject.getString("IsSuccess").equals("true")) {
                        switch (optionType) {
                            case "h5.aspx":
                                // 获取游戏信息
                                break;
                        }

                    } else { // 不成功或失败时
                        switch (optionType) {
                            case "login":
                                break;
                            case "h5.aspx":
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        liteHttp.executeAsync(request);
    }

    /**
     * Dispatcher for the tagged StringRequest calls. It parses the reply text as JSON and reads
     * "code" as a string. On "1" it calls the success method that the tag names on the matching
     * current screen; on other codes it shows the mapped Toast or, for a few tags, calls a failure
     * handler.
     */
    private static void doStringRequest(StringRequest request, final String optionType) {
        request.setHttpListener(new HttpListener(true, false, true) {
            @Override
            public void onStart(AbstractRequest abstractRequest) {
                super.onStart(abstractRequest);
            }

            @Override
            public void onFailure(HttpException e, Response response) {
                // Transport failures go only to the base listener. No Toast is shown from here,
                // and no screen callback runs.
                super.onFailure(e, response);
            }

            @Override
            public void onUploading(AbstractRequest request, long total, long len) {
            }

            @Override
            public void onEnd(Response response) {
            }

            @Override
            public void onSuccess(Object orgResponse, Response response) {
                if (orgResponse == null) {
                    Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    // Example: the body {"code":1,"data":"ok"} parses, getString("code") coerces
                    // the number 1 to "1", and the success switch runs. A body that is not JSON
                    // throws JSONException, the catch only prints it, and the user sees nothing.
                    jsonObject = new JSONObject(orgResponse.toString());
                    // Success callbacks receive orgResponse, the unparsed reply text, and not
                    // jsonObject, so each screen gets the raw reply.
                    if (jsonObject.getString("code").equals("1")) {
                        // Every case checks the type of currentActivity before casting. A reply
                        // that lands after the user has moved to another screen therefore skips
                        // the callback instead of failing the cast.
                        switch (optionType) {
                            case "reg":
                                if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                    XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                    xinyouLoginActivity.doRegSuccess(orgResponse);
                                }
                                break;
                            case "xy.get.config":
                                if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                    XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                    xinyouLoginActivity.doUserxieyiSuccess(orgResponse);
                                }
                                break;
                            case "played":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doPlaySuccess(orgResponse);
                                }
                                break;
                            case "giftlist":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doGiftListSuccess(orgResponse);
                                }
                                break;
                            case "card":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doGetGiftSuccess(orgResponse);
                                }
                                break;
                            case "thirdlogin":
                                if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                }
                                break;
                            case "lock":
                                if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                    XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                    xinyouLoginActivity.doLockSuccess(orgResponse);
                                }
                                break;
                            case "xy.vip.query.user":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doUserInfoSuccess(orgResponse);
                                }
                                // The two checks are separate ifs, so the user info reply reaches
                                // whichever of the two screens is current.
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doUserInfoSuccess(orgResponse);
                                }
                                break;
                            case "updaterole":
                                if (BaseActivity.currentActivity instanceof XinyouRoleActivity) {
                                    XinyouRoleActivity xinyouRoleActivity = (XinyouRoleActivity) BaseActivity.currentActivity;
                                    xinyouRoleActivity.doRoleSuccess(orgResponse);
                                }
                                break;
                            case "pay":
                                if (BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
                                    XinyouPayGameActivity xinyouPayGameActivity = (XinyouPayGameActivity) BaseActivity.currentActivity;
                                    xinyouPayGameActivity.doPaySuccess(orgResponse);
                                }
                                break;

                            case "fcm":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doRenzhengSuccess(orgResponse);
                                }
                                break;
                            case "getfcm":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doRenzhengGetSuccess(orgResponse);
                                }
                                break;
                            case "bind":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    // The bind case tries three screens in turn.
                                    // XinyouBaseFragment uses doRenzhengBindSuccess, while the
                                    // other two use doBindSuccess.
                                    xinyouBaseFragment.doRenzhengBindSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doBindSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doBindSuccess(orgResponse);
                                }
                                break;
                            case "bindsecret":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doBindsecretSuccess(orgResponse);
                                }
                                break;
                            case "resetsecret":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doResetsecretSuccess(orgResponse);
                                }
                                break;
                            case "bindmail":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doBindmailSuccess(orgResponse);
                                }
                                break;
                            case "resetmail":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doResetmailSuccess(orgResponse);
                                }
                                break;
                            case "bindphone":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doBindphoneSuccess(orgResponse);
                                }
                                break;
                            case "resetphone":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doResetphoneSuccess(orgResponse);
                                }
                                break;
                            case "verifysecret":
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doVerifysecretSuccess(orgResponse);
                                }
                                break;
                            case "mailcode":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doMailcodeSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doMailcodeSuccess(orgResponse);
                                }
                                break;
                            case "msccode":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doMsccodeSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doMsccodeSuccess(orgResponse);
                                }
                                break;
                            case "verifymail":
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doVerifymailSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doVerifymailSuccess(orgResponse);
                                }
                                break;
                            case "verifyphone":
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doVerifyphoneSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doVerifyphoneSuccess(orgResponse);
                                }
                                break;
                            case "send":
                                if (BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
                                    XinyouMibaoActivity xinyouMibaoActivity = (XinyouMibaoActivity) BaseActivity.currentActivity;
                                    xinyouMibaoActivity.doSendSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doSendSuccess(orgResponse);
                                }
                                break;
                            case "xy.vip.query.paypassword":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doSelectPaypwdSuccess(orgResponse);
                                }
                                break;
                            case "xy.vip.set.paypassword":
                                if (BaseActivity.currentActivity instanceof XinyouForgetActivity) {
                                    XinyouForgetActivity xinyouForgetActivity = (XinyouForgetActivity) BaseActivity.currentActivity;
                                    xinyouForgetActivity.doPaypwdSuccess(orgResponse);
                                }
                                break;
                            case "get.game.tool.wap":
                                if (BaseActivity.currentActivity instanceof XinyouBaseFragment) {
                                    XinyouBaseFragment xinyouBaseFragment = (XinyouBaseFragment) BaseActivity.currentActivity;
                                    xinyouBaseFragment.doGametoolSuccess(orgResponse);
                                }
                                if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                    XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                    xinyouLoginActivity.doGametoolSuccess(orgResponse);
                                }
                                break;
                            case "get.spread.code":
                                if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                    XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                    xinyouLoginActivity.doCodeSuccess(orgResponse);
                                }
                                break;
                            case "xy.report.user.active":
                                if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                    XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                    xinyouLoginActivity.doActivityLoginSuccess(orgResponse);
                                }
                                break;
                            case "goolpay":
                                if (BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
                                    XinyouPayGameActivity xinyouPayGameActivity = (XinyouPayGameActivity) BaseActivity.currentActivity;
                                    xinyouPayGameActivity.doGoolPaySuccess(orgResponse);
                                }
                                break;
                        }
                    } else { // 不成功或失败时
                        // The failure switch reads "code" from the same parsed object. Only the
                        // listed values produce a Toast or a callback.
                        switch (jsonObject.getString("code")) {   //按不同的返回值，进行相关处理
                            case "0":
                                // For the spread code tag, a "0" is handed to the login screen's
                                // doCodeFail with the raw reply. If another screen is current,
                                // nothing is shown at all.
                                if (optionType.equals("get.spread.code")) {
                                    if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                                        XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                                        xinyouLoginActivity.doCodeFail(orgResponse);
                                    }
                                } else {
                                    // Example: {"code":0,"data":"busy"} shows a Toast reading
                                    // "busy". {"code":0} with no "data" makes getString throw
                                    // JSONException, so nothing is shown.
                                    Toast.makeText(BaseActivity.currentActivity, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                                }

                                break;
                            case "2":
                                Toast.makeText(BaseActivity.currentActivity, "pid異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "3":
                                Toast.makeText(BaseActivity.currentActivity, "合作暫停", Toast.LENGTH_SHORT).show();
                                break;
                            case "4":
                                Toast.makeText(BaseActivity.currentActivity, "游戲id異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "5":
                                Toast.makeText(BaseActivity.currentActivity, "游戲服id異常或未到開服時間", Toast.LENGTH_SHORT).show();
                                break;
                            case "6":
                                Toast.makeText(BaseActivity.currentActivity, "用戶id異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "7":
                                Toast.makeText(BaseActivity.currentActivity, "time參數異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "8":
                                Toast.makeText(BaseActivity.currentActivity, "訂單號已存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "9":
                                Toast.makeText(BaseActivity.currentActivity, "充值金額異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "10":
                                Toast.makeText(BaseActivity.currentActivity, "請求類型異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "11":
                                Toast.makeText(BaseActivity.currentActivity, "sign錯誤", Toast.LENGTH_SHORT).show();
                                break;
                            case "12":
                                Toast.makeText(BaseActivity.currentActivity, "ip不在白名單", Toast.LENGTH_SHORT).show();
                                break;
                            case "13":
                                Toast.makeText(BaseActivity.currentActivity, "支付方式異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "14":
                                Toast.makeText(BaseActivity.currentActivity, "註冊帳號不合法", Toast.LENGTH_SHORT).show();
                                break;
                            case "15":
                                Toast.makeText(BaseActivity.currentActivity, "帳號已存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "16":
                                Toast.makeText(BaseActivity.currentActivity, "密碼不符合要求", Toast.LENGTH_SHORT).show();
                                break;
                            case "17":
                                Toast.makeText(BaseActivity.currentActivity, "手機號不正確", Toast.LENGTH_SHORT).show();
                                break;
                            case "18":
                                Toast.makeText(BaseActivity.currentActivity, "信箱不正確", Toast.LENGTH_SHORT).show();
                                break;
                            case "19":
                                Toast.makeText(BaseActivity.currentActivity, "真實姓名錯誤", Toast.LENGTH_SHORT).show();
                                break;
                            case "20":
                                Toast.makeText(BaseActivity.currentActivity, "身份證號錯誤", Toast.LENGTH_SHORT).show();
                                break;
                            case "21":
                                Toast.makeText(BaseActivity.currentActivity, "手機號已被綁定", Toast.LENGTH_SHORT).show();
                                break;
                            case "22":
                                Toast.makeText(BaseActivity.currentActivity, "信箱已被綁定", Toast.LENGTH_SHORT).show();
                                break;
                            case "23":
                                Toast.makeText(BaseActivity.currentActivity, "帳號不存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "24":
                                Toast.makeText(BaseActivity.currentActivity, "綁定手機號不存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "25":
                                Toast.makeText(BaseActivity.currentActivity, "綁定信箱不存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "26":
                                Toast.makeText(BaseActivity.currentActivity, "登錄密碼錯誤", Toast.LENGTH_SHORT).show();
                                break;
                            case "27":
                                Toast.makeText(BaseActivity.currentActivity, "登錄受限", Toast.LENGTH_SHORT).show();
                                break;
                            case "28":
                                Toast.makeText(BaseActivity.currentActivity, "保密問題不存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "29":
                                Toast.makeText(BaseActivity.currentActivity, "保密答案不存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "30":
                                Toast.makeText(BaseActivity.currentActivity, "來源異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "31":
                                Toast.makeText(BaseActivity.currentActivity, "驗證碼錯誤", Toast.LENGTH_SHORT).show();
                                break;
                            case "34":
                                Toast.makeText(BaseActivity.currentActivity, "請求超時", Toast.LENGTH_SHORT).show();
                                break;
                            // Codes "35" to "44" are mapped only in this dispatcher; doParsedRequest
                            // shows nothing for them. Codes absent from both lists, such as "32"
                            // and "33", show nothing in either helper.
                            case "35":
                                Toast.makeText(BaseActivity.currentActivity, "平臺幣數量異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "36":
                                Toast.makeText(BaseActivity.currentActivity, "禮物編號異常或者禮物不存在", Toast.LENGTH_SHORT).show();
                                break;
                            case "37":
                                Toast.makeText(BaseActivity.currentActivity, "禮物已領取完", Toast.LENGTH_SHORT).show();
                                break;
                            case "38":
                                Toast.makeText(BaseActivity.currentActivity, "優惠券碼錯誤", Toast.LENGTH_SHORT).show();
                                break;
                            case "39":
                                Toast.makeText(BaseActivity.currentActivity, "vip等級不滿足要求", Toast.LENGTH_SHORT).show();
                                break;
                            case "40":
                                // For the pay password query, a "40" reply shows nothing and calls
                                // no screen method. For every other tag it shows the pay password
                                // message.
                                if (!optionType.equals("xy.vip.query.paypassword")) {
                                    Toast.makeText(BaseActivity.currentActivity, "支付密碼未設置或錯誤", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "41":
                                Toast.makeText(BaseActivity.currentActivity, "積分不足，扣除失敗", Toast.LENGTH_SHORT).show();
                                break;
                            case "42":
                                Toast.makeText(BaseActivity.currentActivity, "游戲接口不存在或異常", Toast.LENGTH_SHORT).show();
                                break;
                            case "43":
                                Toast.makeText(BaseActivity.currentActivity, "未登錄站點", Toast.LENGTH_SHORT).show();
                                break;
                            case "44":
                                Toast.makeText(BaseActivity.currentActivity, "沒有此操作的權限", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors end here with only a stack trace, including a missing "code"
                    // key or a missing "data" key on a "0" reply. The user gets no message.
                    e.printStackTrace();
                }

            }
        });
        // The listener above runs later, when LiteHttp delivers the reply. This call does not wait
        // for it.
        liteHttp.executeAsync(request);
    }

    /**
     * Handles the trial request, whose reply follows a different convention: "status" "0" means
     * success, and any other status is reported with the reply's "message" text.
     */
    private static void doRequestShiwan(StringRequest request) {
        request.setHttpListener(new HttpListener(true, false, true) {
            @Override
            public void onStart(AbstractRequest abstractRequest) {
                super.onStart(abstractRequest);
            }

            @Override
            public void onFailure(HttpException e, Response response) {
                // As in the other helpers, failures reach only the base listener, so the login
                // screen gets no callback for them.
                super.onFailure(e, response);
            }

            @Override
            public void onUploading(AbstractRequest request, long total, long len) {
            }

            @Override
            public void onEnd(Response response) {
            }

            @Override
            public void onSuccess(Object orgResponse, Response response) {
                if (orgResponse == null) {
                    Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(orgResponse.toString());
                    // Example: {"status":"0"} with the login screen current calls doShiwanSuccess
                    // with the raw reply, while {"status":"2","message":"x"} shows a Toast reading
                    // "x". A reply without "status" throws JSONException, which is only printed.
                    if (jsonObject.getString("status").equals("0")) {
                        if (BaseActivity.currentActivity instanceof XinyouLoginActivity) {
                            XinyouLoginActivity xinyouLoginActivity = (XinyouLoginActivity) BaseActivity.currentActivity;
                            xinyouLoginActivity.doShiwanSuccess(orgResponse);
                        }
                    } else {
                        // A failure reply that lacks "message" also throws JSONException here, so
                        // no Toast appears.
                        Toast.makeText(BaseActivity.currentActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Queued like the others; the method returns before the reply is handled.
        liteHttp.executeAsync(request);
    }


}
