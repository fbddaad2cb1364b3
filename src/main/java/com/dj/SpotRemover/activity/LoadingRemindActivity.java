/*
 * Shows a "logging in" label and, after a fixed two-second delay, closes itself and shows a
 * success toast. No work is checked before the toast; the delay alone decides when it appears.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dj.SpotRemover.R;

public class LoadingRemindActivity extends Activity {

    @Bind(R.id.tv_remind)
    TextView tvRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loading_remind);
        ButterKnife.bind(this);
        // Set after ButterKnife.bind, since tvRemind is null until binding runs.
        tvRemind.setText("登录中");
        // The Handler is tied to the main thread's looper, so the Runnable runs on the UI thread
        // 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingRemindActivity.this.finish();
                // Uses the application context because the activity has just been finished.
                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
            }
        }, 2000);

    }
}
