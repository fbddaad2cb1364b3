/*
 * Lets the current user change their password. onCreate inflates the layout and binds the fields.
 * onClick runs the submit checks in a fixed order; each failure shows a toast and breaks out of
 * the switch, so no later check or request runs. When all checks pass, ChangePwd posts the
 * MD5-hashed old and new passwords with the user id, showing a LoadingDialog that the response
 * callback closes with the server's message.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.bean.postMsgBean;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.MD5Utils;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyChangePWDActivity extends Activity {
    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;
    @Bind(R.id.tv_commonTopHead_title)
    TextView tvCommonTopHeadTitle;
    @Bind(R.id.ed_changePwd_pastPwd)
    EditText edChangePwdPastPwd;
    @Bind(R.id.ed_changePwd_newPwd)
    EditText edChangePwdNewPwd;
    @Bind(R.id.ed_changePwd_confirmPwd)
    EditText edChangePwdConfirmPwd;
    @Bind(R.id.tv_changePwd_submit)
    TextView tvChangePwdSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_changepwd);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.ll_commonTopHead_back,R.id.tv_changePwd_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_commonTopHead_back:
                onBackPressed();
                break;
            case R.id.tv_changePwd_submit://修改密码
                String oldPwd = edChangePwdPastPwd.getText().toString();
                String newPwd = edChangePwdNewPwd.getText().toString();
                String confirmPwd =  edChangePwdConfirmPwd.getText().toString();

                // The old password needs at least six characters; for example "abc12" has five and
                // stops here.
                if (JStringKit.isEmpty(oldPwd) || oldPwd.length() < 6) {
                    Toast.makeText(this, "旧密码格式不对!", Toast.LENGTH_LONG).show();
                    break;
                }
                if (JStringKit.isEmpty(newPwd) && newPwd.length() > 5) {
                    Toast.makeText(this, "新密码格式不对!", Toast.LENGTH_LONG).show();
                    break;
                }

                if (JStringKit.isEmpty(confirmPwd) && confirmPwd.length() < 6) {
                    Toast.makeText(this, "确认密码格式不对!", Toast.LENGTH_LONG).show();
                    break;
                }

                // confirmPwd passes only when StringUtils.isConstantNorL accepts it and it is at
                // least six characters long; both failures show the same toast.
                if (StringUtils.isConstantNorL(confirmPwd) ) {
                    if (confirmPwd.length()<6){
                        ToastUtils.show(this, "密码错误!至少6位且包含字母和数字!");
                        break;
                    }
                }else {
                    ToastUtils.show(this, "密码错误!至少6位且包含字母和数字!");
                    break;
                }

                // Because the new password must equal the confirmation, the checks above on
                // confirmPwd also hold for newPwd. For example, "abc123" against "abc124" gives
                // the mismatch toast and sends no request.
                if(newPwd.equals(confirmPwd)){
                    ChangePwd(oldPwd,newPwd);
                }else {
                    Toast.makeText(this, "新密码和确认密码不一致!", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
    /**
     * Sends the change request. Both passwords are hashed with MD5Utils.encryption before they are
     * sent, and the user id comes from UserUtil. The dialog shown here is closed in whichever
     * callback fires, so each path must dismiss it.
     */
    private void ChangePwd(String oldPwd,String newPwd) {
        final LoadingDialog loadingDialog = new LoadingDialog(MyChangePWDActivity.this);
        loadingDialog.show();
        OkHttpUtils.post()
                .url("http://o2o.example/app/updatePwdAction.action")
                .addParams("pwd", MD5Utils.encryption(oldPwd))
                .addParams("newPwd", MD5Utils.encryption(newPwd))
                .addParams("uId", UserUtil.getUID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(MyChangePWDActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        // A network failure gets both a toast and the dialog's failure close; the
                        // input fields keep their text for a retry.
                        loadingDialog.dimissFail();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // The reply is parsed as postMsgBean, and its success flag picks the
                        // dialog's success or failure close. On success the server message is
                        // shown after a fixed prefix. The activity stays open either way.
                        postMsgBean pMBean = gson.fromJson(response, postMsgBean.class);
                        if (pMBean.isSuccess()) {
                            loadingDialog.dimissSucWithMsg("密码"+pMBean.getMsg());
                        } else {
                            loadingDialog.dimissFailWithMsg(pMBean.getMsg());
                        }
                    }
                });
    }

}
