/*
 * Resets a password by phone verification. The get-code button checks the number, starts a
 * countdown on the button and posts the phone with Volley; a successful reply stores the server's
 * hashed code in strMD5. Submit validates the phone, the code (by hashing it and comparing it with
 * strMD5) and the password, then update sends phone, code and hashed password with an OkHttp GET
 * and opens LoginActivity on success. Skip opens MainActivity. strMD5 is the state shared between
 * the code request's callback and the submit check, so submit can only pass after a code reply has
 * arrived.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.bean.VerifyCodeBean;
import com.dj.SpotRemover.utils.CountDownButtonHelper;
import com.dj.SpotRemover.utils.MD5Utils;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.ToastMaker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity {

    @Bind(R.id.tv_forgetPwd_skip)
    TextView tvForgetPwdSkip;
    @Bind(R.id.ed_forgetPwd_phone)
    EditText edForgetPwdPhone;
    @Bind(R.id.ed_forgetPwd_Code)
    EditText edForgetPwdCode;
    @Bind(R.id.ed_forgetPwd_pwd)
    EditText edForgetPwdPwd;
    @Bind(R.id.tv_forgetPwd_submit)
    TextView tvForgetPwdSubmit;
    FontTextView tv_forgetPwd_getCode;
    private String phoneNum;
    //volley请求队列
    private RequestQueue mQueue = MyApplication.getRequestQueue();
    private StringRequest stringRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_forget_pwd);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        tv_forgetPwd_getCode = (FontTextView) findViewById(R.id.tv_forgetPwd_getCode);
        // This runs after ButterKnife.bind, and a view keeps only one click listener, so this
        // replaces the binder's debouncing listener and get-code taps land here rather than in
        // onClick.
        tv_forgetPwd_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum = edForgetPwdPhone.getText().toString();
                // The length test comes first, so a 10-digit entry is rejected without calling
                // isMobileNO.
                if (phoneNum.length() != 11) {
                    ToastUtils.show(ForgetPasswordActivity.this, "手机号码格式不对!");
                } else if (StringUtils.isMobileNO(phoneNum)) {
                    //定时器开始
                    CountDownButtonHelper helper = new CountDownButtonHelper(tv_forgetPwd_getCode, "发送验证码", 60, 1);
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {
                            Toast.makeText(getApplicationContext(), "倒计时结束", Toast.LENGTH_SHORT).show();
                        }
                    });
                    helper.start();

                    //发送网络请求
                    getCode();
                } else {
                    ToastUtils.show(ForgetPasswordActivity.this, "手机号码格式不对!");
                }
            }
        });
    }

    /**
     * Replaced only when a code reply parses and reports success; a failed or unparsable reply
     * leaves the previous value.
     */
    String strMD5 = "";

    @OnClick({R.id.tv_forgetPwd_skip, R.id.tv_forgetPwd_getCode, R.id.tv_forgetPwd_submit})
    public void onClick(View view) {
        // The checks below run in order, and the first one that fails shows its toast and stops
        // the submit.
        switch (view.getId()) {
            case R.id.tv_forgetPwd_skip:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.tv_forgetPwd_getCode:
                getCode();
                break;
            case R.id.tv_forgetPwd_submit:
                phoneNum = edForgetPwdPhone.getText().toString();
                String code = edForgetPwdCode.getText().toString();
                String pwd = edForgetPwdPwd.getText().toString();

                if (phoneNum.length() != 11) {
                    ToastUtils.show(this, "手机号码格式不对!");
                } else if (!StringUtils.isMobileNO(phoneNum)) {
                    ToastUtils.show(this, "手机号码错误!");
                } else if (StringUtils.isBlank(code)) {
                    ToastUtils.show(this, "验证码不能为空!");
                } else if (!strMD5.equals(MD5Utils.encryption(code))) {
                    ToastUtils.show(this, "验证码不对!");
                } else if (!StringUtils.isConstantNorL(pwd) || pwd.length() <= 5) {
                    ToastUtils.show(this, "密码错误!至少6位且包含字母和数字!");
                } else {
                    update();
                }
                break;
        }
    }

    private void getCode() {
        phoneNum = edForgetPwdPhone.getText().toString();
        if (phoneNum.length() == 11) {
            // POST whose only form parameter is the phone, supplied by getParams below.
            stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/registerFirst.action",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            VerifyCodeBean info = null;
                            try {
                                // A JsonSyntaxException leaves info null, so strMD5 is not
                                // touched.
                                info = gson.fromJson(response, VerifyCodeBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (info != null && info.getSuccess()) {
                                strMD5 = info.getResult();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Reads the phoneNum field when Volley builds the body, so it sends whatever
                    // the field holds at that moment.
                    params.put("phone", phoneNum);
                    return params;
                }
            };
            mQueue.add(stringRequest);
        } else {
            ToastMaker.showLongToast("手机号码无效!");
        }
    }

    private void update() {
        String phone = edForgetPwdPhone.getText().toString();
        // Returns without feedback on a blank phone; onClick has already rejected blank numbers
        // before calling.
        if (StringUtils.isBlank(phone)) {
            return;
        }
        String code = edForgetPwdCode.getText().toString();
        String pwd = edForgetPwdPwd.getText().toString();
        OkHttpUtils
                .get()
                .url("http://api.example/app/forgetPwd.action")
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("pwd", MD5Utils.encryption(pwd))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(ForgetPasswordActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getString throws JSONException if "success" is absent, which the
                            // catch below handles.
                            obj.getString("success");
                            // parseBoolean yields true only for "true" in any letter case; every
                            // other value counts as failure.
                            boolean success = Boolean.parseBoolean(obj.getString("success"));
                            if (success) {
                                Toast.makeText(ForgetPasswordActivity.this, "密码修改成功!", Toast.LENGTH_LONG).show();
                                // LoginActivity is started without finishing this activity, so it
                                // stays on the back stack.
                                startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
                            } else {
                                ToastUtils.show(ForgetPasswordActivity.this, "密码修改失败!");
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });

    }

}
