/*
 * Receives WeChat SDK callbacks and finishes itself after each one. For a successful login
 * authorization, it builds the access-token URL from the returned code and runs getOpenId on an IO
 * thread. It then switches to the main thread to post the openid on EventBus or show a failure
 * toast. Denied logins, mini-program returns and any other response type only close the activity,
 * with mini-program results logged first.
 */
package org.lannenia.puyanggonghui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.lannenia.puyanggonghui.base.EventBusHub;
import org.lannenia.puyanggonghui.constant.Constant;
import org.lannenia.puyanggonghui.utils.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 描述：微信登录相关的Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so later intents are handled by the same SDK
     * instance.
     */
    private IWXAPI api;

    /**
     * 获取微信用户授权之后的用户openId
     *
     * @param url 获取access_token的请求地址
     * @return 用户openId
     */
    private String getOpenId(String url) {
        // Blocking network call, so it must run off the main thread. It returns null for a non-200
        // status, for any URL, IO or JSON error, or when the response has no openid key.
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String openId = null;
        try {
            URL weChatUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) weChatUrl.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.connect();
            // Only a 200 response is read; any other status leaves openId null.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                    // The line breaks put back here are only whitespace, which the JSON parser
                    // ignores.
                    response.append("\r\n");
                }
                JSONObject object = new JSONObject(response.toString());
                // getString throws JSONException when the key is absent; that is caught below and
                // null is returned.
                openId = object.getString("openid");
                LogUtils.d("openid:" + openId);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Each resource is null-checked because a failure can happen before it was opened; the
            // reader is closed before the stream and the connection.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return openId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Dispatches the SDK result in the launching intent to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    //请求回调
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 客户端回调结果
     *
     * @param baseResp
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //登录回调
            String code = ((SendAuth.Resp) baseResp).code;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                //如果用户同意
                String urlStr = Constant.INSTANCE.getWX_API_URL() + "sns/oauth2/access_token?appid=YOUR_WX_APP_ID" +
                        "&code=" + code + "&grant_type=authorization_code";
                // The flatMap calls getOpenId with the captured urlStr, not its argument s. In
                // RxJava 2, Observable.just rejects null, so a null openid reaches the error
                // consumer instead of the success one.
                Observable.just(urlStr)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String s) throws Exception {
                                return Observable.just(getOpenId(urlStr));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Only an empty string reaches this toast; null goes to the error
                                // path.
                                if (TextUtils.isEmpty(s)) {
                                    ToastUtil.showShort("网络异常，获取微信信息失败");
                                } else {
                                    EventBus.getDefault().post(new EventBusHub.OpenIdEvent(s));
                                }
                                // Finishing in both branches keeps the activity from staying open
                                // after the result is handled.
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Covers network or parse failures that yielded null, as well as
                                // any other error in the chain.
                                ToastUtil.showShort("网络异常，获取微信信息失败");
                                finish();
                            }
                        });
            } else {
                // Any non-OK errCode, such as a denied or cancelled login, closes without a
                // message.
                finish();
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//小程序跳转回调
            // The cast holds because the type is the mini-program launch command; its data and
            // error are only logged.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;

            LogUtils.d("extraData:" + extraData);
            LogUtils.d("errStr:" + launchMiniProResp.errStr);
            LogUtils.d("errCode:" + launchMiniProResp.errCode);
            finish();
        } else {
            // Any other response type is ignored and the activity closes.
            finish();
        }
    }
}
