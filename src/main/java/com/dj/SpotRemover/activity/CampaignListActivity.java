/*
 * Shows a paged, pull-to-refresh list of campaigns whose kind comes from the CampaignType intent
 * extra. initView wires the header and XListView and fetches the first page. onRefresh resets
 * pageIndex to 0 and onLoadMore advances it, and each calls loadData with the same extra. loadData
 * requests the page and appends its results to dataList, which the adapter shares. It then
 * compares the returned count with pageSize to decide whether more pages remain.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.CampaignAdapter;
import com.dj.SpotRemover.bean.CampaignListBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 活动列表界面
 */
public class CampaignListActivity extends Activity implements XListView.IXListViewListener {

    Context c;
    LinearLayout llCommonTopHeadBack;
    FontTextView tvCommonTopHeadTitle;
    CampaignAdapter adapter;
    XListView lvCampaignList;

    private boolean isLastRow = false;
    private boolean isMore = true;//是否还有更多
    private boolean isLoading = false;
    /**
     * Zero-based page sent as currentPage; a value of 0 also tells loadData to replace dataList
     * instead of appending.
     */
    private int pageIndex = 0;//第几页
    private int pageSize = 10;//每页的条数
    private int type=1;

    /**
     * Backing list passed to CampaignAdapter; it is changed in place so notifyDataSetChanged shows
     * the changes.
     */
    private List<CampaignListBean.ResultBean> dataList = JListKit.newArrayList();
    /**
     * Holds the latest page's result list between responses.
     */
    private List<CampaignListBean.ResultBean> dataList_temp = JListKit.newArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_campaign_list);
        initView();
        c = this;
    }

    private void initView() {
//        header
        tvCommonTopHeadTitle = (FontTextView) findViewById(R.id.tv_commonTopHead_title);
        tvCommonTopHeadTitle.setText("活动");
        llCommonTopHeadBack = (LinearLayout) findViewById(R.id.ll_commonTopHead_back);
        llCommonTopHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String CampaignType = getIntent().getStringExtra("CampaignType");
        lvCampaignList = (XListView) findViewById(R.id.lvCampaignList);
        // The adapter keeps this same dataList, which is why loadData never reassigns it.
        adapter = new CampaignAdapter(this, dataList);
        lvCampaignList.setAdapter(adapter);
        lvCampaignList.setPullLoadEnable(true);
        lvCampaignList.setPullRefreshEnable(true);
        lvCampaignList.setXListViewListener(this);
        loadData(CampaignType);
    }

    @Override
    public void onRefresh() {
        // Re-enables pull-up loading, which loadData turns off after a short page.
        lvCampaignList.setPullLoadEnable(true);
        pageIndex = 0;
        loadData(getIntent().getStringExtra("CampaignType"));
        // loadData is asynchronous, so this stops the refresh header right after the request is
        // issued, before the response arrives; the success path may call it again.
        lvCampaignList.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before isMore is checked, so it moves even when no request is
        // made.
        pageIndex++;
        if (isMore) {
            loadData(getIntent().getStringExtra("CampaignType"));
            lvCampaignList.stopLoadMore();
        }
    }

    private void loadData(String type) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        // A new dialog is created for each request; it is dismissed with dimissFail on error or
        // dimissSuc when a bean is parsed.
        loadingDialog.show();
        OkHttpUtils
                .get()
                .url("http://o2o.service.example/app/giveActivityAction.action")
                .addParams("currentPage", pageIndex + "")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dimissFail();
                        Toast.makeText(CampaignListActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        lvCampaignList.stopRefresh();
                        lvCampaignList.stopLoadMore();
                    }

                    @Override
                    public void onResponse(String response) {
                        lvCampaignList.setVisibility(View.VISIBLE);
                        try {
                            Gson gson = new Gson();
                            CampaignListBean bean = gson.fromJson(response, CampaignListBean.class);
                            if (bean != null) {
                                // A non-empty msg is treated as the no-data case: the list is left
                                // as it was and only a toast is shown.
                                if (!JStringKit.isEmpty(bean.getMsg())) {
                                    loadingDialog.dimissSuc();
                                    Toast.makeText(CampaignListActivity.this, "当前没有数据!", Toast.LENGTH_LONG).show();
                                } else {
                                    loadingDialog.dimissSuc();
                                    // Clears the previous page's list object before the reference
                                    // is replaced; its items were already copied into dataList, so
                                    // that list keeps them.
                                    if (dataList_temp.size() > 0) {
                                        dataList_temp.clear();
                                    }
                                    dataList_temp = bean.getResult();
                                    if (JListKit.isNotEmpty(dataList_temp)) {
                                        // Page 0 comes from the initial load or a refresh, so
                                        // earlier rows are dropped; later pages append. An empty
                                        // result skips all of this and leaves the list unchanged.
                                        if (pageIndex == 0) {
                                            dataList.clear();
                                        }
                                        for (int i = 0; i < dataList_temp.size(); i++) {
                                            dataList.add(dataList_temp.get(i));
                                        }

                                        // With pageSize 10, a page of 10 rows keeps loading
                                        // enabled. A page of 7 marks the last page, stops the
                                        // load-more footer and disables pull-up until the next
                                        // refresh.
                                        if (dataList_temp.size() >= pageSize) {//当返回的数据大于等于pagesize时，表示还可以加载更多
                                            isMore = true;
                                            isLastRow = false;
                                            adapter.notifyDataSetChanged();
                                            lvCampaignList.stopRefresh();
                                        } else { // 否则就是最后一行了
                                            isMore = false;
                                            isLastRow = true;
                                            adapter.notifyDataSetChanged();
                                            lvCampaignList.stopLoadMore();
                                            // 禁用上拉加载更多
                                            lvCampaignList.setPullLoadEnable(false);
                                        }
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
