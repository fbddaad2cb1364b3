/*
 * Lists recommended apps fetched from the server and opens a chosen one in
 * AppDownloadWebviewActivity. onCreate binds the views, sets the title and registers the row
 * handler, then loadData requests the list. Its response replaces dataList and builds a fresh
 * AppAdapter over it. A row tap only arms that row's load button, and a tap on the button then
 * passes the row's url and name to the web-view screen. downLoadApp saves a GET response as a file
 * in the external storage root and only logs the outcome.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.adapter.AppAdapter;
import com.dj.SpotRemover.bean.AppItemBeam;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppRecomendActivity extends Activity {

    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_title)
    FontTextView tvCommonTopHeadTitle;
    @Bind(R.id.lv_app)
    ListView lvApp;
    AppAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, when loadData succeeds; click handlers index
     * into it by list position.
     */
    List<AppItemBeam.ResultBean> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app);
        ButterKnife.bind(this);
        tvCommonTopHeadTitle.setText("应用推荐");
        // The row click opens nothing itself: it sets a listener on that row's tv_app_load view,
        // so the button reacts only after its row has been tapped once.
        lvApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FontTextView tvAppLoad = (FontTextView)view.findViewById(R.id.tv_app_load);
                tvAppLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppRecomendActivity.this,AppDownloadWebviewActivity.class);
                        // The lookup runs at button-tap time, so it reads whatever list dataList
                        // holds then.
                        intent.putExtra("url",dataList.get(position).getUrl());
                        intent.putExtra("AppName",dataList.get(position).getName());
                        startActivity(intent);
                    }
                });
            }
        });
        loadData();
    }

    /**
     * The file is named AppName and written under the external storage root; progress callbacks do
     * nothing, and both outcomes are only logged.
     */
    private void downLoadApp(String url,String AppName) {

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), AppName)
                {

                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e("AppRecomendActivity", "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File file) {
                        Log.e("AppRecomendActivity", "onResponse :" + file.getAbsolutePath());
                    }
                });
    }

    /**
     * Asks for page 0 for the current user id; errors are ignored, so on failure the list stays
     * empty.
     */
    private void loadData() {
        OkHttpUtils.get().url("http://o2o.service.example/app/giveAppliction.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("currentPage", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        AppItemBeam bean = gson.fromJson(response, AppItemBeam.class);
                        // Gson returns null for an empty body, and in that case the list and
                        // adapter are left unchanged.
                        if (bean != null) {
                            // The same list reference goes to the new adapter, so positions from
                            // lvApp line up with dataList.
                            dataList = bean.getResult();
                            adapter = new AppAdapter(AppRecomendActivity.this,dataList);
                            lvApp.setAdapter(adapter);
                        }
                    }
                });
    }

    @OnClick(R.id.ll_commonTopHead_back)
    public void onClick() {
        onBackPressed();
    }
}
