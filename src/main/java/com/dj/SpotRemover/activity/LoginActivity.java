/*
 * Runs the login screen, offering phone-and-password login against a remote endpoint, a WeChat
 * authorization entry point and links to other screens. onCreate sets up a full-screen, title-less
 * window, binds the views and prepares the ACache and Gson instances used later. Taps on the bound
 * buttons reach onClick, which dispatches by view id, while the WeChat button gets its own
 * listener in onCreate. Network replies arrive in StringCallback handlers that parse the JSON,
 * store the user through UserUtil, pick the next activity and finish this one. ACache carries
 * state between screens under the keys MyPhone, MyPwd, WeiXinLoginOut and isPhoneLoginOut.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.bean.RegisterInfoBean;
import com.dj.SpotRemover.bean.UserInfo;
import com.dj.SpotRemover.bean.WeiXinLoginBean;
import com.dj.SpotRemover.utils.IsLogin;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.MD5Utils;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    @Bind(R.id.tv_login_skip)
    TextView tvLoginSkip;
    @Bind(R.id.ed_login_phone)
    EditText edLoginPhone;
    @Bind(R.id.ed_login_pwd)
    EditText edLoginPwd;
    @Bind(R.id.tv_login_forgetPwd)
    FontTextView tvLoginForgetPwd;
    @Bind(R.id.tv_login)
    FontTextView tvLogin;
    @Bind(R.id.tv_login_createAcc)
    FontTextView tvLoginCreateAcc;
    @Bind(R.id.tv_login_weixin)
    TextView tvLoginWeixin;
    @Bind(R.id.tv_login_weixinWenzi)
    FontTextView tv_login_weixinWenzi;

    private UserInfo info;
    private Gson gson;
    private ACache mCache;
    Context mContext;
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding after setContentView lets the generated binder find every view; until this call
        // all bound fields are null.
        ButterKnife.bind(this);
        /**
         * 获取手机上的实际显示宽度像素
         */
        SystemHelper.initWH(this);
        mCache = ACache.get(this);
        gson = new Gson();
        // 绑定到微信
        mContext = this;
        // setOnClickListener replaces the debounced listener the binder attached to this view, so
        // WeChat taps are handled here rather than in onClick.
        tvLoginWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String WeiXinLoginOut = mCache.getAsString("WeiXinLoginOut");
                // A WeiXinLoginOut cache entry that JStringKit.isNotEmpty accepts leads to WeChat
                // authorization; otherwise the user is sent to BondingPhoneActivity with a message
                // that no WeChat account is linked.
                if (JStringKit.isNotEmpty(WeiXinLoginOut)) {
                    call_byWX();
                } else {
                    startActivity(new Intent(LoginActivity.this, BondingPhoneActivity.class));
                    Toast.makeText(LoginActivity.this, "你还没有绑定微信号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 打开微信
     */
    private void call_byWX() {
        // A new IWXAPI is created and registered on each tap, replacing mApi; the same app id must
        // be given to both calls.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        // Without the WeChat app no authorization screen can open, so only a toast is shown and
        // this activity stays open.
        if (mApi != null && mApi.isWXAppInstalled()) {  //有微信
            final SendAuth.Req req = new SendAuth.Req();

            req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
            req.state = "wechat_sdk_demo_test_neng";// 用于保持请求和回调的状态，授权请求或原样带回
            mApi.sendReq(req);// 请求微信授权
            // The login screen closes as soon as the request is sent, without waiting for WeChat's
            // answer.
            finish();
        } else {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Holds the parsed reply of the most recent WeChat login request and is overwritten on each
     * response.
     */
    WeiXinLoginBean wxBean;

    /**
     * 微信登录
     */
    private void login_byWX(String weixinId) {
        // Sends the WeChat open id as the wxopenId query parameter of a GET request. On a parsed
        // reply it copies nine fields of the returned user into a new UserInfo, stores it through
        // UserUtil, opens MainActivity and finishes.
        OkHttpUtils.get()
                .url("http://api.example/app/wxLogin.action")
                .addParams("wxopenId", weixinId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        wxBean = gson.fromJson(response, WeiXinLoginBean.class);
                        // Gson returns null for an empty response body, and in that case the
                        // handler ends without any message.
                        if (wxBean != null) {
                            WeiXinLoginBean.ResultBean.UserBean userBean = wxBean.getResult().getUser();
                            info = new UserInfo();
                            info.setImage(userBean.getImage());
                            info.setWx_open_id(userBean.getWx_open_id());
                            info.setName(userBean.getName());
                            info.setAdd_time(userBean.getAdd_time());
                            info.setBrithday(userBean.getBrithday());
                            info.setEmail(userBean.getEmail());
                            info.setPhone(userBean.getPhone());
                            info.setUser_totalprice(userBean.getUser_totalprice());
                            info.setId(userBean.getId());
                            UserUtil.setUserInfo(info);
                            Toast.makeText(LoginActivity.this, "你已使用微信成功登陆!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
    }

    @OnClick({R.id.tv_login_skip, R.id.tv_login_forgetPwd, R.id.tv_login, R.id.tv_login_createAcc, R.id.tv_login_weixin})
    public void onClick(View view) {
        // Four of the five ids listed in the annotation have a case here; tv_login_weixin falls
        // through because its tap is taken by the listener set in onCreate.
        switch (view.getId()) {
            case R.id.tv_login_skip:
                // Skip just closes the screen without logging in, returning to whatever activity
                // lies beneath it.
                finish();
                break;
            case R.id.tv_login_forgetPwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_login:
                loginByPhone();
                break;
            case R.id.tv_login_createAcc:
                startActivity(new Intent(this, CreateAccountActivity.class));
                break;
        }
    }

    List<RegisterInfoBean> list = new ArrayList<>();

    /**
     * 手机号登录
     */
    private void loginByPhone() {
        // Reads the typed phone and password as they are, so empty fields go out as empty strings;
        // the password is sent as MD5Utils.encryption of the typed text.
        Toast.makeText(this, "登录中...", Toast.LENGTH_SHORT).show();
        //执行网络登录操作
        String phone = edLoginPhone.getText().toString();
        String pwd = edLoginPwd.getText().toString();

        // Both values are cached before the request is sent, so they are stored whether or not the
        // login succeeds.
        mCache.put("MyPhone", phone);
        mCache.put("MyPwd", pwd);

        OkHttpUtils.get()
                .url("http://api.example/app/login.action")
                .addParams("phone", phone)
                .addParams("pwd", MD5Utils.encryption(pwd))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(LoginActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        try {
                            JSONObject obj = new JSONObject(response);
                            obj.getString("success");
                            // success is read as text and parsed, so only "true" in any letter
                            // case counts; a missing key throws a JSONException, which is caught
                            // below and leaves the screen unchanged with no message.
                            boolean success = Boolean.parseBoolean(obj.getString("success"));
                            if (success) {
                                String resultJson = obj.getString("result");
                                info = gson.fromJson(resultJson, UserInfo.class);
                                UserUtil.setUserInfo(info);
                                // The password is read from the field again at reply time rather
                                // than taken from the pwd captured before the request.
                                UserUtil.writeUserInfo(LoginActivity.this, info.getPhone(), edLoginPwd.getText().toString());
                                Toast.makeText(LoginActivity.this, "你已成功登陆!", Toast.LENGTH_SHORT).show();
                                // Stores a fixed marker under isPhoneLoginOut to record that this
                                // session came from phone login.
                                mCache.put("isPhoneLoginOut", "POToL");
                                Intent intent;
                                // A pending sign-in tag sends the user to MySignInActivity and is
                                // then reset to false, so that detour happens once; otherwise
                                // MainActivity opens.
                                if (IsLogin.getSignInTag()) {
                                    intent = new Intent(LoginActivity.this, MySignInActivity.class);
                                    IsLogin.setSignInTag(false); // 设置为false
                                } else {
                                    intent = new Intent(LoginActivity.this, MainActivity.class);
                                }
                                // If an instance of the target activity is already in the task,
                                // the activities above it are closed instead of stacking another
                                // copy on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            } else {
                                // Any reply whose success is not true shows the same
                                // wrong-account-or-password message, whatever the server's reason.
                                ToastUtils.show(getApplicationContext(), "帐号或密码错误!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Only passes the result to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
