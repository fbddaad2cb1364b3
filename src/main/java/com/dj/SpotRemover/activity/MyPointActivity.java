/*
 * Shows a paged, pull-to-refresh list of PointItemBean entries for the current user. ButterKnife
 * binds the views in onCreate; the list listeners are set next, and then page 0 is requested.
 * loadData posts pageIndex and merges the returned items into list, which PointListAdapter
 * displays. onRefresh resets to page 0, and onLoadMore advances the page while isMore holds.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.PointListAdapter;
import com.dj.SpotRemover.bean.PointItemBean;
import com.dj.SpotRemover.bean.PointListBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.UserUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyPointActivity extends Activity implements XListView.IXListViewListener{

    /**
     * These fields are filled by the matching ViewBinder when ButterKnife.bind runs, so they must
     * not be private.
     */
    @Bind(R.id.tv_myPoint_point)
    TextView tvMyPointPoint;
    @Bind(R.id.iv_goback)
    ImageView iv_goback;
    @Bind(R.id.lv_myPoint)
    XListView lv_myPoint;

    private ACache mCache;

    LayoutInflater inflater;
    private LinearLayout loading_llyt;
    private String uId = "";
    private PointListAdapter adapter;
    /**
     * list is what the adapter shows across pages; list_temp holds only the latest page.
     */
    List<PointItemBean> list = new ArrayList<>();
    List<PointItemBean> list_temp = new ArrayList<>();
    private boolean isLastRow = false;
    private boolean isMore = true;
    private boolean isLoading = false;
    /**
     * pageIndex is sent as currentPage starting at 0; a page shorter than pageSize (10) ends
     * paging.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_point);
        // Binding must come before the listener setup below, which uses lv_myPoint.
        ButterKnife.bind(this);
        lv_myPoint.setPullLoadEnable(true);
        lv_myPoint.setPullRefreshEnable(true);
        lv_myPoint.setXListViewListener(this);
        // The first page is requested only here; later reloads come from a pull-down.
        loadData();
    }

    @OnClick(R.id.iv_goback)
    public void onClick() {
        // Handle clicks for iv_goback
        onBackPressed();
    }

    private void loadData() {
        OkHttpUtils.post()
                .url("http://api.shop.example/app/giveCardList.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("currentPage", ""+pageIndex)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Steps back the page that onLoadMore advanced, so after a failed page 2
                        // the next pull-up asks for page 2 again. Both indicators are stopped so
                        // the list leaves its loading state.
                        if (pageIndex > 0) pageIndex--;
                        lv_myPoint.stopRefresh();
                        lv_myPoint.stopLoadMore();
                        Toast.makeText(MyPointActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        PointListBean info = gson.fromJson(response, PointListBean.class);
                        lv_myPoint.stopRefresh();
                        if (info != null ) {
                            // Clearing the previous page does not affect list, whose own ArrayList
                            // already holds those item references.
                            if (list_temp.size() > 0) {
                                list_temp.clear();
                            }
                            list_temp = info.getResult();
                            // A null or empty page changes nothing, so a refresh that returns no
                            // items leaves the old rows shown.
                            if(JListKit.isNotEmpty(list_temp)){
                                // Page 0 replaces list and later pages append: pages 0 and 1 of 10
                                // items give 20 rows.
                                if(pageIndex==0){
                                    list.clear();
                                }
                                for (int i = 0; i < list_temp.size(); i++) {
                                    list.add(list_temp.get(i));
                                }
                                // Ten or more items keep load-more on. Fewer, such as 6, mark the
                                // last page and disable pull-up until onRefresh turns it back on.
                                if(list_temp.size()>=pageSize){
                                    isMore=true;
                                    isLastRow=false;
                                    // The adapter is created once over list; later pages only
                                    // notify it.
                                    if (adapter == null) {
                                        adapter = new PointListAdapter(MyPointActivity.this, list);
                                        lv_myPoint.setAdapter(adapter);
                                    } else adapter.notifyDataSetChanged();
                                    lv_myPoint.stopRefresh();
                                }else{
                                    isMore=false;
                                    isLastRow=true;
                                    if (adapter == null) {
                                        adapter = new PointListAdapter(MyPointActivity.this, list);
                                        lv_myPoint.setAdapter(adapter);
                                    } else adapter.notifyDataSetChanged();
                                    lv_myPoint.stopRefresh();
                                    lv_myPoint.stopLoadMore();
                                    lv_myPoint.setPullLoadEnable(false);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Re-enables pull-up, which a short last page may have switched off, before reloading page
        // 0.
        lv_myPoint.setPullLoadEnable(true);
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the isMore check; loadData then requests that page, and its
        // onError steps the page back on failure.
        pageIndex++;
        if(isMore){
            loadData();
            lv_myPoint.stopLoadMore();
        }
    }
}
