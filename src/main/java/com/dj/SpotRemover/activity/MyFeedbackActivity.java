/*
 * Collects a free-text suggestion and a contact entry, checks them, and posts them with the
 * current user id to a feedback endpoint. ButterKnife fills the view fields in onCreate. onClick
 * then validates the input and calls submit, whose asynchronous callback reports through the
 * loading dialog and clears the inputs on success. The advice and contact fields carry the checked
 * text from onClick into submit, so submit must run only after they are set.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.bean.postMsgBean;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class MyFeedbackActivity extends Activity {


    @Bind(R.id.tv_goback)
    TextView tvGoback;
    @Bind(R.id.ed_feedback_advice)
    EditText edFeedbackAdvice;
    @Bind(R.id.ed_feedback_contact)
    EditText edFeedbackContact;
    @Bind(R.id.tv_feedback_submit)
    TextView tvFeedbackSubmit;
    private ACache mCache;
    /**
     * onClick fills these just before submit; they stay empty until the first submit tap.
     */
    private String advice = "", contact = "", uId = "";

    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_feedback);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and fails on any missing id.
        ButterKnife.bind(this);
        mCache=ACache.get(this);
        loadingDialog=new LoadingDialog(this);
    }

    @OnClick({R.id.tv_goback, R.id.tv_feedback_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goback:
                onBackPressed();
                break;
            case R.id.tv_feedback_submit:
                advice = edFeedbackAdvice.getText().toString();
                contact = edFeedbackContact.getText().toString();
                // The checks run in order: a blank suggestion stops first, then a contact that is
                // neither a mobile number nor an email. Only when both pass is the user id read.
                if(StringUtils.isBlank(advice)){
                    Toast.makeText(MyFeedbackActivity.this, "请填写建议!", Toast.LENGTH_LONG).show();
                }else if((!StringUtils.isMobileNO(contact))&&!StringUtils.isEmail(contact)){
                    ToastUtils.show(getApplicationContext(), "手机格式或邮箱格式错误!");
                }else{
                    uId= UserUtil.getUID();
                    // With a blank user id nothing is sent and no message is shown.
                    if(!StringUtils.isBlank(uId)){
                        submit();
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 意见反馈服务接口
     */
    private void submit() {
        // The dialog stays up until one of the two callbacks dismisses it.
        loadingDialog.show();
        OkHttpUtils
                .post()
                .url("http://o2o.shop.example/app/feedBackAction.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("body", advice)
                .addParams("phone", contact)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dimissFail();
                Toast.makeText(MyFeedbackActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson =new Gson();
                // The reply is parsed into a postMsgBean; its success flag picks the dialog
                // outcome, and its message is shown in either case.
                postMsgBean postMsgBean= gson.fromJson(response,com.dj.SpotRemover.bean.postMsgBean.class);
                if(postMsgBean.isSuccess()){
                    // The inputs are cleared only on success, so a rejected submission keeps the
                    // text for another try.
                    edFeedbackAdvice.setText("");
                    edFeedbackContact.setText("");
                    loadingDialog.dimissSucWithMsg(postMsgBean.getMsg());
                }else{
                    loadingDialog.dimissFailWithMsg(postMsgBean.getMsg());
                }
            }
        });


    }
}
