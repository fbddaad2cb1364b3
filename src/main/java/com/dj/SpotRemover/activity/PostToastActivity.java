package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dj.SpotRemover.R;

/**
 * Post menu opened by the centre tab button: "发布" opens the user's posts, "问专家" the
 * ask-expert screen. The menu closes once a choice is made.
 */
public class PostToastActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_toast);
        findViewById(R.id.iv_postToast_post).setOnClickListener(this);
        findViewById(R.id.iv_postToast_expert).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_postToast_post:
                // 跳转我的帖子
                startActivity(new Intent(this, MyNewPublishActivity.class));
                break;
            case R.id.iv_postToast_expert:
                // 跳转提问专家
                startActivity(new Intent(this, AskExpertActivity.class));
                break;
            default:
                break;
        }
        finish();
    }
}
