/*
 * Runs phone-number sign-up. The user first asks for a verification code, which posts the phone
 * number to registerFirst and keeps the MD5 string returned in strMD5. The create button then
 * checks the phone, code and password locally, comparing the MD5 of the typed code with strMD5.
 * Only if every check passes does it call newAccount, which registers, caches the returned profile
 * in ACache and chains into login. login caches the profile again, stores it in UserUtil and opens
 * MainActivity. All of these steps share the phoneNum, pwd, code, strMD5 and info fields.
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
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.bean.RegisterInfoBean;
import com.dj.SpotRemover.bean.UserInfo;
import com.dj.SpotRemover.bean.VerifyCodeBean;
import com.dj.SpotRemover.utils.CountDownButtonHelper;
import com.dj.SpotRemover.utils.MD5Utils;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAccountActivity extends Activity {

    private StringRequest stringRequest;
    /**
     * The Volley queue comes from the application object when the activity instance is built, so
     * getCode's requests go through that shared queue.
     */
    private RequestQueue mQueue = MyApplication.getRequestQueue();
    private String phoneNum;
    private String pwd;
    private String code;
    @Bind(R.id.tv_createAcc_skip)
        TextView tvCreateAccSkip;
    @Bind(R.id.ed_createAcc_phone)
        EditText edCreateAccPhone;
    @Bind(R.id.ed_createAcc_Code)
        EditText edCreateAccCode;
    @Bind(R.id.ed_createAcc_pwd)
        EditText edCreateAccPwd;
    @Bind(R.id.tv_createAcc_login)
        FontTextView tvCreateAccLogin;
    private ACache mCache;
    RegisterInfoBean info;
    TextView tvCreateAcc;
    TextView tv_createAcc_login;

    ArrayList<RegisterInfoBean> list=new ArrayList<>();



    /**
     * strMD5 is written only by the registerFirst response in getCode and read only by the create
     * button's code check, so the check depends on that response having arrived first.
     */
    String strMD5="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_crate_account);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ButterKnife attaches its listeners here, and the setOnClickListener calls below run
        // after it. They replace the bound listeners on the get-code, login and create views, so
        // clicks on those three go to the handlers in this method.
        ButterKnife.bind(this);
        mCache = ACache.get(this);

        TextView tvCreateAccGetCode= (TextView) findViewById(R.id.tv_createAcc_getCode);
        tvCreateAccGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new countdown helper is made on each click and started before the code request
                // is sent; its finish callback only shows a toast.
                CountDownButtonHelper helper =
                        new CountDownButtonHelper(tvCreateAccGetCode, "发送验证码", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        Toast.makeText(getApplicationContext(), "倒计时结束", Toast.LENGTH_SHORT)
                                .show();

                    }
                });
                helper.start();


               // getCode checks the phone length on its own, so a click with a bad number still
               // starts the countdown.
               getCode();
            }
        });

        tv_createAcc_login= (TextView) findViewById(R.id.tv_createAcc_login);
        tv_createAcc_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateAccountActivity.this,LoginActivity.class));
            }
        });

        tvCreateAcc= (TextView) findViewById(R.id.tv_createAcc);
        tvCreateAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum = edCreateAccPhone.getText().toString();
                pwd = edCreateAccPwd.getText().toString();
                code = edCreateAccCode.getText().toString();
                // The checks run in order and stop at the first failure. For example, a ten-digit
                // phone shows the format toast and never reaches the code or password checks, and
                // newAccount runs only when all five checks pass.
                if (phoneNum.length() != 11) {
                    ToastUtils.show(CreateAccountActivity.this, "手机号码格式不对!");
                } else if (!StringUtils.isMobileNO(phoneNum)) {
                    ToastUtils.show(CreateAccountActivity.this, "手机号码错误!");
                }else if(StringUtils.isBlank(code)){
                    ToastUtils.show(CreateAccountActivity.this, "验证码不能为空!");
                }
                // the entered code is checked against the MD5 hash returned by the server
                else if(!strMD5.equals(MD5Utils.encryption(code))){
                    ToastUtils.show(CreateAccountActivity.this, "验证码不对!");
                }
                else if (!(StringUtils.isConstantNorL(pwd)&&pwd.length()>5)) {
                    ToastUtils.show(CreateAccountActivity.this, "密码错误!至少6位且包含字母和数字!");
                } else {
                    newAccount();
                }

            }
        });
    }

    private void getCode() {

        phoneNum = edCreateAccPhone.getText().toString();
        // Only the length is tested here, not the isMobileNO pattern the create button uses.
        if (phoneNum.length() == 11) {
            stringRequest=new StringRequest(Request.Method.POST, "http://o2o.spotshop.example/app/registerFirst.action", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    VerifyCodeBean info = null;
                    try {
                        // A body that isn't valid JSON for VerifyCodeBean leaves info null, and a
                        // null or blank result leaves strMD5 unchanged, as does a network error.
                        info = gson.fromJson(response, VerifyCodeBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (info != null && !StringUtils.isBlank(info.getResult())) {
                        strMD5=info.getResult();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params=new HashMap<String, String>();
                    params.put("phone",phoneNum);
                    return params;
                }
            };
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(this, "手机号码无效!", Toast.LENGTH_LONG).show();
        }
    }

    private void newAccount() {
        phoneNum=edCreateAccPhone.getText().toString();
        code=edCreateAccCode.getText().toString();
        pwd = edCreateAccPwd.getText().toString();
        // The raw password is cached before the request is made, so it is stored even when
        // registration fails.
        mCache.put("pwd",pwd);
        OkHttpUtils.get().url("http://o2o.spotshop.example/app/register.action")
                .addParams("phone",phoneNum)
                .addParams("code",code)
                .addParams("android","true")
                .addParams("pwd", MD5Utils.encryption(pwd))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                String resultJson;
                Gson gson = new Gson();
                try {
                    JSONObject obj = new JSONObject(response);
                    obj.getString("success");
                    // getString throws JSONException when a key is absent, so a response without
                    // msg goes to the catch below even when success is true.
                    String msg = obj.getString("msg");
                    // parseBoolean is true only for the text "true" in any case, so "True" counts
                    // as success while "1" or "yes" count as failure and show msg.
                    boolean success = Boolean.parseBoolean(obj.getString("success"));
                    if (success) {
                        resultJson = obj.getString("result");
                        // The result field holds a JSON string that is parsed a second time into
                        // RegisterInfoBean; the cached values come from that bean.
                        info= gson.fromJson(resultJson, RegisterInfoBean.class);
                        mCache.put("add_time",info.getId());
                        mCache.put("brithday",info.getBrithday());
                        mCache.put("email",info.getEmail());
                        mCache.put("image",info.getImage());
                        mCache.put("is_forbidden",info.getIs_forbidden());
                        mCache.put("name",info.getName());
                        mCache.put("uid",info.getId());
                        mCache.put("phone",info.getPhone());
                        mCache.put("qq_open_id",info.getQq_open_id());
                        mCache.put("score",info.getScore());
                        mCache.put("wx_open_id",info.getWx_open_id());

                        // login reads the phoneNum and pwd fields that newAccount has just set, so
                        // it must run after them.
                        login();
                    } else {
                        Toast.makeText(CreateAccountActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void login() {
        // Sends the same phone and password hash that registration used, taken from the shared
        // fields.
        OkHttpUtils.get().url("http://o2o.spotshop.example/app/login.action")
                .addParams("phone",phoneNum)
                .addParams("pwd",MD5Utils.encryption(pwd))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                String resultJson;
                Gson gson = new Gson();
                Toast.makeText(CreateAccountActivity.this, response, Toast.LENGTH_LONG).show();

                try {
                    JSONObject obj = new JSONObject(response);
                    obj.getString("success");
                    boolean success = Boolean.parseBoolean(obj.getString("success"));
                    if (success) {
                        resultJson = obj.getString("result");
                        info= gson.fromJson(resultJson, RegisterInfoBean.class);
                        mCache.put("add_time",info.getId());
                        mCache.put("brithday",info.getBrithday());
                        mCache.put("email",info.getEmail());
                        mCache.put("image",info.getImage());
                        mCache.put("is_forbidden",info.getIs_forbidden());
                        mCache.put("name",info.getName());
                        mCache.put("uid",info.getId());
                        mCache.put("phone",info.getPhone());
                        mCache.put("qq_open_id",info.getQq_open_id());
                        mCache.put("score",info.getScore());
                        mCache.put("wx_open_id",info.getWx_open_id());
                        // The same result string is parsed again as UserInfo for UserUtil,
                        // alongside the RegisterInfoBean whose values are cached above.
                        UserUtil.setUserInfo(gson.fromJson(resultJson, UserInfo.class));
                        startActivity(new Intent(CreateAccountActivity.this,MainActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.tv_createAcc_skip, R.id.tv_createAcc_login, R.id.tv_createAcc_getCode, R.id.tv_createAcc})
    public void onClick(View view) {
        // Ids other than skip and login match no case, so clicks routed here from the get-code or
        // create views do nothing.
        switch (view.getId()) {
            case R.id.tv_createAcc_skip:
                startActivity(new Intent(CreateAccountActivity.this,MainActivity.class));
                break;
            case R.id.tv_createAcc_login:
                startActivity(new Intent(CreateAccountActivity.this,LoginActivity.class));
                break;
        }
    }


}
