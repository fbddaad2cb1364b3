/*
 * Shows the current user's published items in a list with pull-to-refresh and load-more, fed by a
 * paged HTTP GET. onCreate binds the views and loads page 0. onResume, onRefresh and onLoadMore
 * then set pageIndex and call loadData. Its callback appends each returned page to dataList,
 * clears the list first for page 0, and uses the page size to decide whether more pages may exist.
 * Each raw response is also written to the ACache under a fixed key.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.PulishAdapter;
import com.dj.SpotRemover.bean.PulishItemBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyPublishActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
    LayoutInflater inflater;
    private LinearLayout ll_commonTopHead_back;
    private TextView new_cityView;
    private LinearLayout ll_commonTopHead_point;
    private TextView tv_commonTopHead_title;
    private TextView tv_commonTopHead_right;
    private XListView lv_publish;
    PulishAdapter adapter;
    Gson gson=new Gson();
    /**
     * Holds every page loaded so far and is the list the adapter is built with; dataList_temp
     * holds only the most recent page from the server.
     */
    List<PulishItemBean.ResultBean> dataList= new ArrayList<>();
    List<PulishItemBean.ResultBean> dataList_temp= new ArrayList<>();
    private LinearLayout loading_llyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_publish);
        // bindViews runs before loadData inside initParams, because loadData shows loadingDialog
        // and the callback touches lv_publish, and both are created in bindViews.
        initParams();
        mCache = ACache.get(this);
    }

    LoadingDialog loadingDialog;

    protected void initParams() {
        bindViews();
        loadData();
    }
    private ACache mCache;
    /**
     * Reloads from the first page each time the screen returns to the foreground and re-enables
     * load-more, which the last-page branch of loadData may have turned off.
     */
    protected void onResume() {
        super.onResume();
        lv_publish.setPullLoadEnable(true);
        pageIndex=0;
        loadData();
    }
    private boolean isLastRow = false;
    private boolean isMore = true;
    private boolean isLoading = false;
    /**
     * Zero-based page number sent as currentPage; pageSize is the page length the server is
     * expected to return while more pages remain.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Pull-to-refresh starts again from page 0; the page-0 branch in the callback clears dataList
     * before adding the fresh results.
     */
    public void onRefresh() {
        lv_publish.setPullLoadEnable(true);
        pageIndex= 0;
        loadData();
        lv_publish.stopRefresh();
    }

    public void onLoadMore() {
        pageIndex++;
        // isMore is false once a short page has arrived, so no request is sent past the last page.
        if (isMore) {
            loadData();
            lv_publish.stopLoadMore();
        }
    }

    /**
     * 加载数据的函数
     */
    private void loadData() {
        loadingDialog.show();
        OkHttpUtils
                .get()
                .url("http://o2o.shop.example/app/giveMyContent.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("currentPage", pageIndex+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; page 0 is left unchanged.
                        if (pageIndex > 0) pageIndex--;
                        loadingDialog.dimissFail();
                        Toast.makeText(MyPublishActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        lv_publish.setVisibility(View.VISIBLE);
                        loadingDialog.dimissSuc();
                        // Caches the raw JSON before parsing, so a response that fails the checks
                        // below is still stored.
                        mCache.put("PublishDate",response);
                        PulishItemBean bean =  gson.fromJson(response,PulishItemBean.class);
                        if(bean == null) return;
                        // The server reports an empty result through its msg text rather than
                        // through an empty list; in that case nothing in dataList changes.
                        if(bean.getMsg().equals("没有数据")){
                            Toast.makeText(MyPublishActivity.this,"没有数据",Toast.LENGTH_SHORT).show();
                        }else{
                            dataList_temp=bean.getResult();
                            if (JListKit.isNotEmpty(dataList_temp)) {
                                // Only the first page replaces the list; later pages are appended
                                // after the items already shown.
                                if(pageIndex==0){
                                    dataList.clear();
                                }
                                for (int i = 0; i < dataList_temp.size(); i++) {
                                    dataList.add(dataList_temp.get(i));
                                }
                                // A full page suggests more may follow. For example, page 0
                                // returning 10 items keeps isMore true; page 1 returning 4 brings
                                // dataList to 14 items, sets isMore false and disables pull-load.
                                if (dataList_temp.size() >= pageSize) {
                                    if (adapter == null) {
                                        // The adapter is created once with this same dataList
                                        // instance; later pages only call notifyDataSetChanged on
                                        // it.
                                        adapter = new  PulishAdapter(MyPublishActivity.this,dataList,lv_publish);
                                        lv_publish.setAdapter(adapter);
                                    } else adapter.notifyDataSetChanged();
                                    isMore = true;
                                    isLastRow = false;
                                    lv_publish.stopRefresh();
                                } else {
                                    isMore = false;
                                    isLastRow = true;
                                    if (adapter == null) {
                                        adapter = new  PulishAdapter(MyPublishActivity.this,dataList,lv_publish);
                                        lv_publish.setAdapter(adapter);
                                    } else adapter.notifyDataSetChanged();
                                    lv_publish.stopLoadMore();
                                     lv_publish.setPullLoadEnable(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // Created first because loadData, called right after bindViews, shows this dialog
        // immediately.
        loadingDialog=new LoadingDialog(this);
        ll_commonTopHead_back = (LinearLayout) findViewById(R.id.ll_commonTopHead_back);
        ll_commonTopHead_back.setOnClickListener(this);
        new_cityView = (TextView) findViewById(R.id.new_cityView);
        ll_commonTopHead_point = (LinearLayout) findViewById(R.id.ll_commonTopHead_point);
        // Hides the header's right-side point area, which this screen does not use.
        ll_commonTopHead_point.setVisibility(View.INVISIBLE);
        tv_commonTopHead_title = (TextView) findViewById(R.id.tv_commonTopHead_title);
        tv_commonTopHead_right = (TextView) findViewById(R.id.tv_commonTopHead_right);
        tv_commonTopHead_title.setText("我的发布");
        lv_publish = (XListView)findViewById(R.id.lv_publish);
        lv_publish.setPullLoadEnable(true);
        lv_publish.setPullRefreshEnable(true);
        lv_publish.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is registered with this listener, in bindViews.
        switch (v.getId()){
            case  R.id.ll_commonTopHead_back:
                onBackPressed();
                break;
        }
    }
}
