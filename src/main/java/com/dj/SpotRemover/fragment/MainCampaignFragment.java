/*
 * Shows a paged list of campaigns that can be sorted by activity time or by participant count,
 * each of which opens a detail screen. onCreateView binds the views, sets up item clicks and pull
 * refresh, and loads the first page. The initial load, each pull and each sort click all call
 * loadData, whose response merges the page into dataList and updates pageIndex, isMore and
 * isLastRow. Those fields, together with type, are the state shared between the listeners and the
 * network callback, and the single adapter reads dataList directly.
 */
package com.dj.SpotRemover.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.activity.CampaignDetailActivity;
import com.dj.SpotRemover.adapter.CampaignAdapter;
import com.dj.SpotRemover.bean.CampaignListBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainCampaignFragment extends Fragment {

    /**
     * The inflated root is kept across view recreation, so a later onCreateView reuses it and only
     * rebinds the views.
     */
    private View view;
    private Context mContext = null;
    LayoutInflater inflater;
    @Bind(R.id.new_cityView)
    TextView newCityView;
    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;
    @Bind(R.id.tv_commonTopHead_title)
    TextView tvCommonTopHeadTitle;
    @Bind(R.id.iv_campaign_actRank)
    ImageView ivCampaignActRank;
    @Bind(R.id.iv_campaign_numRank)
    ImageView ivCampaignNumRank;
    @Bind(R.id.lv_campaign)
    PullToRefreshListView lvCampaign;
    CampaignAdapter adapter;
    /**
     * Item clicks index into dataList. Page 0 replaces its rows and each later page is appended.
     */
    List<CampaignListBean.ResultBean> dataList = new ArrayList<CampaignListBean.ResultBean>();
    /**
     * Holds the last page returned by the server and is replaced on every successful response.
     */
    private List<CampaignListBean.ResultBean> datas = JListKit.newArrayList();
    private LinearLayout loading_llyt;
    /**
     * After any non-empty response, isMore and isLastRow are opposites: a full page sets them to
     * true and false, a short page to false and true.
     */
    private boolean isLastRow = false;
    private boolean isMore = true;
    private boolean isLoading = false;
    /**
     * Zero-based page number, sent as currentPage. Pull-down and sort clicks reset it to 0, and
     * only a full page advances it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private int type = 1;    // 排序类型: null or 1:活动时间，2:参与人数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.act_campaign, container, false);
            mContext = getActivity();
        }

        ButterKnife.bind(this, view);

        llCommonTopHeadBack.setVisibility(View.INVISIBLE);
        llCommonTopHeadPoint.setVisibility(View.INVISIBLE);
        tvCommonTopHeadTitle.setText("活动");

        lvCampaign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CampaignDetailActivity.class);
                // The detail screen receives the campaign id as a String extra named id.
                intent.putExtra("id", "" + dataList.get(position).getId());
                startActivity(intent);
            }
        });

        // 设置拉动刷新监听器
        lvCampaign.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新监听事件
        lvCampaign.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 0, which makes the response replace the whole
                // list.
                pageIndex = 0;
                loadData("" + type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If the last page was full, pull-up loads the next page (its response already
                // advanced the index). If it was short, pull-up reloads with the current page index.
                if (isMore) {
                    loadData("" + type);
                }
                // Because the two flags are always opposites, exactly one of these branches runs
                // per pull.
                if (isLastRow) {
                    loadData("" + type);
                }
            }
        });
        // 把数据添加到adapter中并设置给listView
        loadData("" + type);

        return view;
    }

    /**
     * Sends currentPage and type as query parameters. A failed request shows a toast and ends the
     * pull.
     */
    private void loadData(String type) {
        // The type argument shadows the field of the same name; every caller passes that field as
        // a string, "1" or "2".
        OkHttpUtils.get()
                .url("http://o2o.example/app/giveActivityAction.action")
                .addParams("currentPage", "" + pageIndex)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The reply can arrive after the fragment is detached, when getActivity()
                        // returns null; returning here avoids using it.
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        lvCampaign.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        // The refresh indicator is stopped before parsing, so it stops even when
                        // the page brings no rows.
                        lvCampaign.onRefreshComplete();
                        Gson gson = new Gson();
                        CampaignListBean bean = gson.fromJson(response, CampaignListBean.class);
                        if (bean != null) {
                            // A non-empty msg is treated as no data: a toast shows, and the list
                            // and the paging state stay as they were.
                            if (!JStringKit.isEmpty(bean.getMsg())) {
                                Toast.makeText(getActivity(), "当前没有数据!", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                datas = bean.getResult();
                                // An empty or null result changes nothing, so the next pull
                                // requests the same page again.
                                if (JListKit.isNotEmpty(datas)) {
                                    // The page's rows replace those from its own index on: page 0
                                    // replaces the list, a next page is appended, and a reloaded
                                    // short last page replaces its earlier rows.
                                    dataList.subList(pageIndex * pageSize, dataList.size()).clear();
                                    dataList.addAll(datas);
                                    // A page counts as full at pageSize (10) rows or more. With 10
                                    // rows pageIndex advances and isMore stays true; with 7 rows
                                    // isMore becomes false and isLastRow true. Either way the
                                    // adapter is set once and told of the new rows after that.
                                    if (datas.size() >= pageSize) {
                                        pageIndex++;
                                        isMore = true;
                                        isLastRow = false;
                                        // dataList is changed in place and the adapter holds that
                                        // same list, so one adapter plus notifyDataSetChanged is
                                        // enough.
                                        if (adapter == null) {
                                            adapter = new CampaignAdapter(getActivity(), dataList);
                                            lvCampaign.setAdapter(adapter);
                                        }
                                    } else {
                                        isMore = false;
                                        isLastRow = true;
                                        if (adapter == null) {
                                            adapter = new CampaignAdapter(getActivity(), dataList);
                                            lvCampaign.setAdapter(adapter);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again on the reused root view.
        ButterKnife.unbind(this);
    }
    
    /**
     * Switching the sort type reloads from page 0.
     */
    @OnClick({R.id.iv_campaign_actRank, R.id.iv_campaign_numRank})
    public void onClick(View view) {
        // Setting pageIndex to 0 makes the response clear all of dataList, so rows sorted the old
        // way are dropped.
        pageIndex = 0;
        switch (view.getId()) {
            case R.id.iv_campaign_actRank:
                type = 1;
                loadData("" + type);
                break;
            case R.id.iv_campaign_numRank:
                type = 2;
                loadData("" + type);
                break;
        }
    }
}
