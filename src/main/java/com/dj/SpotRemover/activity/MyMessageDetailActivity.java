/*
 * Shows one message on a detail screen. onCreate reads the MessageBean passed by the message list
 * as the "bean" extra, then LoadData requests the message detail by message id and user id. When
 * the reply arrives, the time and body text are filled from the passed bean, not from the reply
 * body. A failed request leaves both texts empty.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.MessageBean;
import com.dj.SpotRemover.utils.UserUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyMessageDetailActivity extends Activity {
    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_title)
    TextView tvCommonTopHeadTitle;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;
    @Bind(R.id.tv_msgDetail_time)
    TextView tvMsgDetailTime;
    @Bind(R.id.iv_msgDetail)
    ImageView ivMsgDetail;
    @Bind(R.id.tv_msgDetail_content)
    TextView tvMsgDetailContent;
    String id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_msg_detail);
        // Binding follows setContentView so the required views exist; the title is set only after
        // binding fills the field.
        ButterKnife.bind(this);
        tvCommonTopHeadTitle.setText("详情");

        // The list screen starts this activity only with a non-null bean under this key, and the
        // id read from it drives the request.
        MessageBean bean=(MessageBean)getIntent().getSerializableExtra("bean");
        id=bean.getId();
        LoadData(id,bean);
    }

    private void LoadData(String id,final MessageBean  bean) {
        OkHttpUtils
                .get()
                .url("http://o2o.shop.example/app/giveMessageDetail.action")
                .addParams("id", id)
                .addParams("uId", UserUtil.getUID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Every T in the date string becomes a space, so a timestamp with a T
                        // between its date and time parts reads as date, space, time.
                        tvMsgDetailTime.setText(bean.getDate().replace("T"," "));
                        tvMsgDetailContent.setText(bean.getBody());
                    }
                });

    }


    @OnClick(R.id.ll_commonTopHead_back)
    public void onClick() {
        onBackPressed();
    }

}
