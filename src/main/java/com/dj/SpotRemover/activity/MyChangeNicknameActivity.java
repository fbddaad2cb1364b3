/*
 * Asks the user for a new nickname and hands it back to the screen that started this one. onCreate
 * inflates the layout, lets ButterKnife fill the annotated fields, sets the title and hides the
 * top-right point area. onClick handles the back area and the confirm text. Empty input shows a
 * toast and keeps the screen open; otherwise the text goes back in a result intent and the
 * activity finishes.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Intent;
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

public class MyChangeNicknameActivity extends Activity {
    @Bind(R.id.new_cityView)
    TextView newCityView;
    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_right)
    TextView tvCommonTopHeadRight;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;
    @Bind(R.id.tv_commonTopHead_title)
    TextView tvCommonTopHeadTitle;
    @Bind(R.id.ed_changeNickname)
    EditText edChangeNickname;
    @Bind(R.id.tv_changeNickname)
    TextView tvChangeNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_nickname);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout; before this call every bound field is null.
        ButterKnife.bind(this);
        tvCommonTopHeadTitle.setText("修改昵称");
        llCommonTopHeadPoint.setVisibility(View.INVISIBLE);

    }

    @OnClick({R.id.ll_commonTopHead_back, R.id.tv_changeNickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_commonTopHead_back:
                onBackPressed();
                break;
            case R.id.tv_changeNickname:
                String nickeName = edChangeNickname.getText().toString();
                if (StringUtils.isEmpty(nickeName)) {
                    Toast.makeText(this, "请填写昵称!", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // The caller must read key "name" together with result code 3, which is set
                    // just below, or it will not see the nickname.
                    bundle.putString("name", nickeName);
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    //设置结果，并进行传送
                    this.setResult(3, mIntent);
                    // Finishing is what delivers the result to the caller; the nickname is not
                    // stored anywhere else by this screen.
                    finish();
                }

                break;
        }
    }

}
