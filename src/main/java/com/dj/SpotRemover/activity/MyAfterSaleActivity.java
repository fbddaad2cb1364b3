/*
 * Shows a paged list of the user's after-sale questions, with pull-to-refresh and load-more.
 * onCreate binds views, and initParams sets the titles, registers this as the list listener and
 * loads page 0. onResume and onRefresh reset pageIndex to 0, and onLoadMore advances it. loadData
 * fetches the page with the user id behind a loading dialog. Its response callback replaces the
 * list on page 0, appends on later pages, and on a page shorter than pageSize marks the end and
 * turns off pull-load. pageIndex, isMore, dataList and adapter are shared between these steps and
 * the async callbacks.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.AfterSaleAdapter;
import com.dj.SpotRemover.bean.AfterSaleItemBean;
import com.dj.SpotRemover.bean.AfterSaleListBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View.OnClickListener part handles the two top-bar containers, and IXListViewListener
 * receives the list's refresh and load-more gestures.
 */
public class MyAfterSaleActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {


    @Bind(R.id.ll_topBar_back)
    LinearLayout llTopBarBack;
    @Bind(R.id.tv_topBar_rightTitle)
    TextView tvTopBarRightTitle;
    @Bind(R.id.ll_topBar_rightTitle)
    LinearLayout llTopBarRightTitle;
    @Bind(R.id.tv_topBar_title)
    TextView tvTopBarTitle;
    @Bind(R.id.lv_afterSale)
    XListView lvAfterSale;
    LayoutInflater inflater;
    AfterSaleAdapter adapter;
    /**
     * The adapter holds this exact list, so it is cleared and appended in place and never
     * reassigned, which lets notifyDataSetChanged show the new rows.
     */
    List<AfterSaleItemBean> dataList = new ArrayList<AfterSaleItemBean>();
    /**
     * Reassigned to each response's result page and then copied into dataList.
     */
    List<AfterSaleItemBean> dataList_temp = new ArrayList<AfterSaleItemBean>();
    private boolean isLastRow = false;
    /**
     * Gates onLoadMore and is cleared once a page comes back shorter than pageSize.
     */
    private boolean isMore = true;// 标识是否继续载
    private boolean isLoading = false;
    String type = "1";
    /**
     * Zero-based page sent as currentPage; after two load-mores from a fresh start it is 2.
     */
    private int pageIndex = 0;
    /**
     * Not sent to the server, only compared with the returned page size to detect the last page.
     */
    private int pageSize = 10;
    private LinearLayout loading_llyt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_aftersale);
        // Must run before initParams, which uses the bound views.
        ButterKnife.bind(this);
        initParams();
    }

    protected void initParams() {
        tvTopBarTitle.setText("专家售后");
        tvTopBarRightTitle.setText("提问");
        // Row taps are accepted but do nothing.
        lvAfterSale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        lvAfterSale.setPullLoadEnable(true);
        lvAfterSale.setPullRefreshEnable(true);
        lvAfterSale.setXListViewListener(this);


        // First load of page 0 into an empty list.
        loadData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A last page reached earlier disables pull-load, so returning here re-enables it before
        // reloading from page 0.
        lvAfterSale.setPullLoadEnable(true);
        pageIndex=0;
        loadData();
    }

    @Override
    public void onRefresh() {
        lvAfterSale.setPullLoadEnable(true);
        pageIndex = 0;
        loadData();
        // The request is asynchronous, so the refresh header is closed before data arrives, and
        // the callbacks close it again.
        lvAfterSale.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so loadData asks for the next page, and onError steps it
        // back if the request fails.
        pageIndex++;
        if (isMore) {
            loadData();
            lvAfterSale.stopLoadMore();
        }

    }

    /**
     * 加载售后问题列表数据
     */
    private void loadData() {
        // A new dialog for each call, closed in whichever callback runs.
        final LoadingDialog loadingDialog =new LoadingDialog(this);
        loadingDialog.show();
        OkHttpUtils.get()//
                .url("http://o2o.spotshop.example/app/giveQuestionList.action")//
                .addParams("currentPage", pageIndex + "")
                .addParams("uId", UserUtil.getUID())
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the onLoadMore increment so a retry asks for the same page; for
                        // example, a failure on page 3 leaves 2, and the next load-more requests 3
                        // again.
                        if (pageIndex > 0) pageIndex--;
                        loadingDialog.dimissFailWithMsg("请求失败，请检查网络后重试");
                        lvAfterSale.stopRefresh();
                        lvAfterSale.stopLoadMore();
                    }

                    @Override
                    public void onResponse(String response) {
                        lvAfterSale.setVisibility(View.VISIBLE);
                        //msg字段为空时才解析列表
                        loadingDialog.dimissSuc();
                        try {
                            // A body that is not JSON or has no msg key throws JSONException and
                            // leaves the list unchanged.
                            JSONObject json = new JSONObject(response);
                            String msg= json.getString("msg");
                            // A non-empty msg means the list is neither parsed nor updated.
                            if(msg.isEmpty()) {
                                Gson gson = new Gson();
                                AfterSaleListBean info = gson.fromJson(response, AfterSaleListBean.class);
                                if (info == null)
                                    return;

                                // success is a string, and only "true" in any letter case passes.
                                if (Boolean.parseBoolean(info.getSuccess())) {
                                    if (dataList_temp.size() >= 0) {
                                        dataList_temp.clear();
                                    }
                                    dataList_temp = info.getResult();
                                    // A null or empty result leaves both the list and the paging
                                    // flags as they were.
                                    if (JListKit.isNotEmpty(dataList_temp)) {
                                        // Page 0 replaces the rows, and later pages append to
                                        // them.
                                        if (pageIndex == 0)
                                            dataList.clear();
                                        // 处理数据
                                        for (int i = 0; i < dataList_temp.size(); i++) {
                                            dataList.add(dataList_temp.get(i));
                                        }

                                        // A full page, for example 10 of 10, may have more after
                                        // it; a page of 7 is treated as the last one.
                                        if (dataList_temp.size() >= pageSize) {
                                            isMore = true;
                                            isLastRow = false;
                                            // The adapter is created on the first non-empty page
                                            // and reused after that.
                                            if (adapter == null) {
                                                adapter = new AfterSaleAdapter(MyAfterSaleActivity.this, dataList);
                                                lvAfterSale.setAdapter(adapter);
                                            } else adapter.notifyDataSetChanged();
                                            lvAfterSale.stopRefresh();
                                        } else {
                                            isMore = false;
                                            isLastRow = true;
                                            if (adapter == null) {
                                                adapter = new AfterSaleAdapter(MyAfterSaleActivity.this, dataList);
                                                lvAfterSale.setAdapter(adapter);
                                            } else adapter.notifyDataSetChanged();
                                            lvAfterSale.stopLoadMore();
                                            // Stays off until onRefresh or onResume turns it back
                                            // on.
                                            lvAfterSale.setPullLoadEnable(false);
                                        }

                                    }


                                }
                            }
                        } catch (JSONException e) {
                            // The dialog is already dismissed, so a parse failure is only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    @OnClick({R.id.ll_topBar_back, R.id.ll_topBar_rightTitle})
    public void onClick(View view) {
        // Both the binder's listeners and the @OnClick ids lead here, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.ll_topBar_back:
                onBackPressed();
                break;
            case R.id.ll_topBar_rightTitle:
                startActivity(new Intent(this, AskExpertActivity.class));
                break;
            default:
                break;
        }
    }
}
