/*
 * Shows the current user's collected items in a paged list that supports pull-down refresh and
 * pull-up loading. onCreate calls bindViews, which finds the views by hand, wires the list's
 * listener and starts the first load. onResume, onRefresh and onLoadMore then change pageIndex and
 * call loadData again. loadData fetches one page for the user id, caches the raw reply and merges
 * its items into dataList, the list shown through ConcernAdapter. changeFocusState posts a focus
 * toggle for one item and relabels the given button from the reply.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.ConcernAdapter;
import com.dj.SpotRemover.bean.ConcernActivityBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCollectionActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener {
    Context c;
    private TextView tv_commonTopHead_title,tv_commonTopHead_right, new_cityView;
    private LinearLayout ll_commonTopHead_back, ll_commonTopHead_point, loading_llyt;
    LoadingDialog loadingDialog;
    LayoutInflater inflater;
    ConcernAdapter adapter;
    Gson gson=new Gson();
    /**
     * The list handed to ConcernAdapter. The code clears and appends to this same object rather
     * than reassigning it, then calls notifyDataSetChanged.
     */
    List<ConcernActivityBean.ResultBean> dataList=new ArrayList<>();
    List<ConcernActivityBean.ResultBean> dataList_temp=new ArrayList<>();
    private ACache mCache;//缓存数据
    private XListView lv_concern;
    //标志是否为最后一行
    private boolean isLastRow = false;
    /**
     * Set from the size of the last page received; while false, onLoadMore sends no request.
     */
    private boolean isMore = true;
    private boolean isLoading = false;
    /**
     * Zero-based page number sent as currentPage; onError steps it back after a failed load-more.
     */
    private int pageIndex = 0;
    /**
     * Not sent to the server; a page with fewer items than this is treated as the last one.
     */
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_concern);
        c = this;
        // bindViews already starts a load, and onResume runs after onCreate, so opening the screen
        // requests page 0 twice.
        bindViews();
        mCache = ACache.get(MyCollectionActivity.this);
    }

    /**
     * 组件、监听
     */
    private void bindViews() {
        ll_commonTopHead_back = (LinearLayout) findViewById(R.id.ll_commonTopHead_back);
        ll_commonTopHead_back.setOnClickListener(this);
        new_cityView = (TextView) findViewById(R.id.new_cityView);
        ll_commonTopHead_point = (LinearLayout) findViewById(R.id.ll_commonTopHead_point);
        ll_commonTopHead_point.setVisibility(View.INVISIBLE);
        tv_commonTopHead_title = (TextView) findViewById(R.id.tv_commonTopHead_title);
        tv_commonTopHead_right = (TextView) findViewById(R.id.tv_commonTopHead_right);
        tv_commonTopHead_title.setText("我的收藏");
        lv_concern = (XListView) findViewById(R.id.lv_concern);
        lv_concern.setPullLoadEnable(true);
        lv_concern.setPullRefreshEnable(true);
        lv_concern.setXListViewListener(this);
        loadingDialog = new LoadingDialog(this);
        loadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        lv_concern.setPullLoadEnable(true);
        pageIndex = 0;
        loadData();
    }
    /**
     * Pull-up loading is turned back on because a short last page switches it off in loadData;
     * page 0 then replaces the list.
     */
    @Override
    public void onRefresh() {
        lv_concern.setPullLoadEnable(true);
        pageIndex = 0;
        loadData();
        lv_concern.stopRefresh();
    }
    /**
     * The page number is advanced before the check, so loadData asks for the next page; with no
     * more pages, nothing is sent.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        if (isMore) {
            loadData();
            lv_concern.stopLoadMore();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commonTopHead_back:
                onBackPressed();
                break;
            default:
        }
    }
    /**
     * Every call shows the loading dialog and fetches page pageIndex. Worked case with pageSize
     * 10: page 0 returns 10 items, so dataList is replaced by them and isMore stays true. A
     * pull-up makes pageIndex 1, which returns 4 items, giving 14 in dataList, isMore false and
     * pull-up loading disabled.
     */
    private void loadData() {
        loadingDialog.show();
        OkHttpUtils.get()
                .url("http://o2o.example/app/giveMyFocusContent.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("currentPage",pageIndex+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the increment from onLoadMore, so the next pull-up asks for the
                        // same page again; page 0 stays 0.
                        if (pageIndex > 0) pageIndex--;
                        loadingDialog.dimissFail();
                        Toast.makeText(MyCollectionActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dimissSuc();
                        // The raw reply is stored under "MyConcernData" for every page, so the
                        // cache holds the last page fetched, not the merged list.
                        mCache.put("MyConcernData",response);
                        ConcernActivityBean aBean = gson.fromJson(response, ConcernActivityBean.class);
                        if (aBean != null) {
                            // A reply whose message equals the server's fixed no-data text only
                            // raises a toast; the shown list is left as it was.
                            if(aBean.getMsg().equals("没有数据!")){
                                Toast.makeText(MyCollectionActivity.this,"当前没有数据!",Toast.LENGTH_LONG).show();
                            }else {
                                if(dataList_temp.size()>0){
                                    dataList_temp.clear();
                                }
                                dataList_temp = aBean.getResult();
                                if (JListKit.isNotEmpty(dataList_temp)) {
                                    // Page 0 replaces the old items and later pages append, so a
                                    // refresh does not repeat entries.
                                    if (pageIndex ==0) {
                                        dataList.clear();
                                    }
                                    for (int i = 0; i<dataList_temp.size(); i++) {
                                        dataList.add(dataList_temp.get(i));
                                    }
                                    // A full page means more may follow. The adapter is built on
                                    // the first page that has items and is only notified after
                                    // that.
                                    if ( dataList_temp.size() >= pageSize) {
                                        isMore = true;
                                        isLastRow = false;
                                        if (adapter == null) {
                                            adapter = new ConcernAdapter(MyCollectionActivity.this,dataList);
                                            lv_concern.setAdapter(adapter);
                                        } else adapter.notifyDataSetChanged();
                                        lv_concern.stopRefresh();
                                    } else {
                                        // A short page ends paging: load-more is stopped and
                                        // disabled until onRefresh or onResume turns it on again.
                                        isMore = false;
                                        isLastRow = true;
                                        if (adapter == null) {
                                            adapter = new ConcernAdapter(MyCollectionActivity.this,dataList);
                                            lv_concern.setAdapter(adapter);
                                        } else adapter.notifyDataSetChanged();
                                        lv_concern.stopLoadMore();
                                        lv_concern.setPullLoadEnable(false);
                                    }
                                }

                            }

                        }
                    }
                });
    }


    //文章/活动 关注点击事件
    private void changeFocusState(String type, String cId, final FontTextView button) {
        // Posts the user id, the item id cId and the type. The reply's focus flag decides the
        // button label: "1" gives the focused label and any other non-blank value gives the plain
        // one.
        OkHttpUtils
                .post()
                .url("http://o2o.example/app/focusAction.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("cId", cId + "")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    // Request failures leave the button unchanged and show nothing.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        IsFocusBean isFocusInfo = gson.fromJson(response, IsFocusBean.class);

                        // Only a successful reply changes anything; a blank focus flag just shows
                        // the server message.
                        if (isFocusInfo.isSuccess()) {
                            if (JStringKit.isNotBlank(isFocusInfo.getResult().getFocus())) {
                                if (isFocusInfo.getResult().getFocus().equals("1")) {
                                    button.setText("已关注");
                                    ToastUtils.show(c, isFocusInfo.getMsg());
                                } else {
                                    button.setText("关 注");
                                }
                                ToastUtils.show(c, isFocusInfo.getMsg());
                            } else {
                                ToastUtils.show(c, isFocusInfo.getMsg());
                            }
                        }
                    }
                });
    }
}
