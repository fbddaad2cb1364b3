/*
 * Screen where the user enters a phone number, requests a verification code and confirms it before
 * a WeChat authorization request is sent. Tapping get-code validates the number, starts a
 * countdown helper on that text and posts the number. The response's result string is kept in
 * strMD5. Confirm hashes the typed code with MD5Utils and proceeds only when it matches strMD5;
 * call_byWX then sends the WeChat auth request and caches the phone and code. phoneNum and strMD5
 * are shared between the click handlers and the network callback.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.bean.VerifyCodeBean;
import com.dj.SpotRemover.utils.CountDownButtonHelper;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.MD5Utils;
import com.dj.SpotRemover.view.FontEditView;
import com.dj.SpotRemover.view.FontTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BondingPhoneActivity extends Activity {
    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_title)
    FontTextView tvCommonTopHeadTitle;
    @Bind(R.id.ed_bonding_phone)
    FontEditView edBondingPhone;
    @Bind(R.id.ed_bonding_Code)
    FontEditView edBondingCode;
    @Bind(R.id.tv_bonding)
    FontTextView tvBonding;
    FontTextView tvBondingGetCode;
    /**
     * Last result string from the code request. It is replaced only when a later response parses
     * and is not blank, so an older value persists across failed requests.
     */
    String strMD5 = "";
    private String phoneNum;                    //手机号码

    private IWXAPI mApi; // 微信接口api
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bonding);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        tvCommonTopHeadTitle.setText("绑定手机号");
        // Looked up by hand because this view has no @Bind field; the binder only wires its click.
        tvBondingGetCode = (FontTextView) findViewById(R.id.tv_bonding_getCode);
        // This is set after ButterKnife.bind, so it replaces the debounced listener the binder
        // attached. Taps on the get-code view therefore run this handler, which ends in getCode,
        // rather than the onClick switch.
        tvBondingGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneNum = edBondingPhone.getText().toString();
                // Length is checked first; an 11-character string still has to pass
                // StringUtils.isMobileNO before a request goes out.
                if (phoneNum.length() != 11) {
                    ToastUtils.show(BondingPhoneActivity.this, "手机号码格式不对!");
                } else if (!StringUtils.isMobileNO(phoneNum)) {
                    ToastUtils.show(BondingPhoneActivity.this, "手机号码错误!");
                } else {
                    // The countdown starts before the request is sent and runs whether or not the
                    // request succeeds.
                    CountDownButtonHelper helper = new CountDownButtonHelper(tvBondingGetCode, "发送验证码", 60, 1);
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {
                            Toast.makeText(getApplicationContext(), "倒计时结束", Toast.LENGTH_SHORT).show();
                        }
                    });
                    helper.start();
                    getCode();
                }
            }
        });
    }

    @OnClick({R.id.ll_commonTopHead_back, R.id.tv_bonding, R.id.tv_bonding_getCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bonding_getCode://获取验证码
                getCode();
                break;
            case R.id.tv_bonding://确定
                // phoneNum is the value captured at the last get-code tap, not the current text,
                // so editing the number afterwards does not change what is checked here.
                if (!StringUtils.isMobileNO(phoneNum)) {
                    ToastUtils.show(this, "手机号码错误!");
                } else {
                    // 输入的验证码经MD5后与服务器返回的结果一致才继续
                    if (strMD5.equals(MD5Utils.encryption(edBondingCode.getText().toString()))) {
                        call_byWX();
                    }
                }
                break;
            case R.id.ll_commonTopHead_back:
                onBackPressed();
                break;
        }

    }

    //获取验证码
    private void getCode() {
        phoneNum = edBondingPhone.getText().toString();
        // Only the length is checked here; the isMobileNO test lives in the caller's listener.
        if (phoneNum.length() == 11) {
            OkHttpUtils
                    .post()
                    .url("http://o2o.service.example/app/registerFirst.action")
                    .addParams("phone", phoneNum)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            VerifyCodeBean info = null;
                            try {
                                // A malformed body leaves info null, so strMD5 keeps its previous
                                // value.
                                info = gson.fromJson(response, VerifyCodeBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (info != null && !StringUtils.isBlank(info.getResult())) {
                                strMD5 = info.getResult();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "手机号码无效!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 发起微信授权并缓存手机号和验证码
     */
    private void call_byWX() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        mApi.registerApp("YOUR_WECHAT_APP_ID");


        // If WeChat is absent, only a toast is shown; the caching below runs either way.
        if (mApi != null && mApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            mApi.sendReq(req);
        } else {
            Toast.makeText(BondingPhoneActivity.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        }

        // Phone and code are read again from the inputs and stored in the ACache under MyPhone and
        // code. An empty field is skipped with a toast rather than stopping the method.
        String phone = edBondingPhone.getText().toString();
        String code = edBondingCode.getText().toString();
        if (JStringKit.isNotEmpty(phone)) {
            mCache.put("MyPhone", phone);
        } else {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
        }
        if (JStringKit.isNotEmpty(code)) {
            mCache.put("code", code);
        } else {
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
        }
    }
}
