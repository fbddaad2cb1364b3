/*
 * Settings screen whose views and clicks are wired by ButterKnife through the generated binder.
 * onClick handles back, opening feedback and logging out. Logout records in ACache which login
 * method was active, blanks the stored credentials, clears UserUtil's user info and finishes.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;

public class MySettingActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_title)
    FontTextView tvCommonTopHeadTitle;
    @Bind(R.id.tv_mySet_phoneNum)
    FontTextView tvMySetPhoneNum;
    @Bind(R.id.ll_mySet_feedback)
    LinearLayout llMySetFeedback;
    @Bind(R.id.tv_mySet_versionNum)
    FontTextView tvMySetVersionNum;
    @Bind(R.id.tv_mySet_quit)
    FontTextView tvMySetQuit;
    /**
     * Disk-backed ACache for this context; the logout branch reads and writes it.
     */
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_setting);
        // Must run after setContentView and before tvCommonTopHeadTitle is used, because it fills
        // the annotated fields.
        ButterKnife.bind(this);
        tvCommonTopHeadTitle.setText("设置");
        mCache = ACache.get(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The same four ids that the binder wires; the phone-number view has no case below.
     */
    @OnClick({R.id.ll_commonTopHead_back, R.id.ll_mySet_feedback, R.id.tv_mySet_quit, R.id.tv_mySet_phoneNum})
    @Override
    public void onClick(View view ) {
        switch (view.getId()){
            case R.id.ll_commonTopHead_back:
                onBackPressed();
                break;
            case R.id.ll_mySet_feedback:
                startActivity(new Intent(this,MyFeedbackActivity.class));
                break;
            case R.id.tv_mySet_quit:
                // A stored openId takes precedence. If both openId and phone credentials exist,
                // only isWeiXinLoginOut is set to "LToO"; if neither exists, no marker is written.
                if(!TextUtils.isEmpty(mCache.getAsString("Weixin_openId"))){
                    mCache.put("isWeiXinLoginOut","LToO");
                }else if(!TextUtils.isEmpty(mCache.getAsString("MyPhone"))&&!TextUtils.isEmpty(mCache.getAsString("MyPwd"))){
                    mCache.put("isPhoneLoginOut","PLToO");
                }
                Toast.makeText(MySettingActivity.this,"退出登录...",Toast.LENGTH_SHORT).show();
                // Credentials are overwritten with empty strings rather than removed, so the
                // isEmpty checks above treat them as absent next time.
                mCache.put("MyPhone", "");
                mCache.put("MyPwd", "");
                mCache.put("Weixin_openId","");
                mCache.put("WeiXinLoginOut","1");
                // Clears the in-memory user before finishing.
                UserUtil.setUserInfo(null);
                finish();
                break;
        }
    }
}
