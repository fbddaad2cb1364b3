/*
 * Shows a paged list of campaign entries in an XListView under a header holding two images, each
 * of which opens CampaignListActivity with a "CampaignType" extra. loadData requests a page over
 * HTTP using the pageIndex and type fields. handleJson parses the reply with Gson, appends it to
 * dataList (clearing the list first on page 0) and decides from the page's row count whether more
 * pages exist. Replies for page 0 are saved in an ACache, so a failed page-0 request can still
 * show the last saved list. onResume and onRefresh reset pageIndex to 0 and reload, while
 * onLoadMore advances it.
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
import com.dj.SpotRemover.activity.CampaignListActivity;
import com.dj.SpotRemover.adapter.CampaignAdapter;
import com.dj.SpotRemover.bean.CampaignListBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.view.FontTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MainCampaignNewFragment extends Fragment implements XListView.IXListViewListener{
    private View view;
    private Context mContext = null;
    @Bind(R.id.tv_commonTopHead_title)
    FontTextView tvCommonTopHeadTitle;

    @Bind(R.id.lvCampaign)
    XListView lvCampaign;

    CampaignAdapter adapter;

    //活动banner头部
    private View headView;

    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_right)
    TextView tvCommonTopHeadRight;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;

    private boolean isLastRow = false;
    /**
     * isMore is true while the last page came back full (at least pageSize rows); onLoadMore only
     * requests when it is set.
     */
    private boolean isMore = true;
    private boolean isLoading = false;
    /**
     * Zero-based page sent as "currentPage"; page 0 is the one that clears dataList and is written
     * to the cache.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    private int type = 1;     // 1 or 2, sent to CampaignListActivity as "CampaignType"

    private ACache mCache;

    /**
     * dataList is the list the adapter shows and grows page by page; dataList_temp holds only the
     * rows of the most recent reply.
     */
    private List<CampaignListBean.ResultBean> dataList = JListKit.newArrayList();
    private List<CampaignListBean.ResultBean> dataList_temp = JListKit.newArrayList();

    ImageView iv_campaign_actRank;
    ImageView iv_campaign_numRank;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in the view field, so a later onCreateView reuses it instead
        // of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.new_act_campaign, container, false);
            mContext = getActivity();
        }
        ButterKnife.bind(this, view);

        mCache = ACache.get(getActivity());

        tvCommonTopHeadTitle.setText("活动");
        llCommonTopHeadBack.setVisibility(View.INVISIBLE);

        // Adding the header only while headView is null keeps a reused list from getting a second
        // header.
        if (headView== null){
            headView = inflater.inflate(R.layout.campaign_head,null,false);
            lvCampaign.addHeaderView(headView);
        }

        // On first creation adapter is still null here; handleJson creates and sets it once the
        // first non-empty page arrives.
        lvCampaign.setAdapter(adapter);


        iv_campaign_actRank = (ImageView) headView.findViewById(R.id.iv_campaign_actRank);
        iv_campaign_actRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped image overwrites the type field, so later loadData calls from
                // refresh, resume or load more send this value too.
                type = 1;
                Intent intent = new Intent();
                intent.putExtra("CampaignType","" + type);
                intent.setClass(getActivity(),CampaignListActivity.class);
                startActivity(intent);
            }
        });

        iv_campaign_numRank = (ImageView) headView.findViewById(R.id.iv_campaign_numRank);
        iv_campaign_numRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                Intent intent = new Intent();
                intent.putExtra("CampaignType","" + type);
                intent.setClass(getActivity(),CampaignListActivity.class);
                startActivity(intent);
            }
        });

        lvCampaign.setPullLoadEnable(true);
        lvCampaign.setPullRefreshEnable(true);
        lvCampaign.setXListViewListener(this);

        loadData(""+type);
        return view;
    }

    private void loadData(String type) {
        OkHttpUtils.get()
                .url("http://o2o.example/app/giveActivityAction.action")
                .addParams("currentPage", "" + pageIndex)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // early avoids using getActivity and the views then.
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        lvCampaign.stopRefresh();
                        lvCampaign.stopLoadMore();

                        // On a network error, page 0 is refilled from the first page saved under
                        // this key; a later page is asked for again by the next load more.
                        if (pageIndex == 0) {
                            String json = mCache.getAsString("MainCampaignNewFragment");
                            handleJson(json);
                        } else {
                            // This undoes the increment made in onLoadMore, so the next load more
                            // asks for the same page again.
                            pageIndex--;
                        }
                    }


                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        // Only page 0 is saved under this key, so the cache holds the most recent
                        // first page.
                        if (pageIndex == 0) mCache.put("MainCampaignNewFragment",response);

                        handleJson(response);
                    }
                });
    }

    /**
     * When the reply carries a non-empty msg, a toast is shown and the list is left as it is.
     * Malformed JSON is caught and printed. If nothing was cached, Gson returns null for the null
     * string and nothing changes.
     */
    private void handleJson(String json) {

        CampaignListBean campaignListBean;
        try {
            Gson gson = new Gson();
            campaignListBean = gson.fromJson(json, CampaignListBean.class);
        if (campaignListBean != null) {
            if (!JStringKit.isEmpty(campaignListBean.getMsg())) {
                Toast.makeText(getActivity(), "当前没有数据!", Toast.LENGTH_LONG).show();
            } else {
                if (dataList_temp.size() > 0) {
                    dataList_temp.clear();
                }
                dataList_temp = campaignListBean.getResult();
                if (JListKit.isNotEmpty(dataList_temp)) {
                    if (pageIndex == 0) {
                        dataList.clear();
                    }
                    for (int i = 0; i < dataList_temp.size(); i++) {
                        dataList.add(dataList_temp.get(i));
                    }
                    // With pageSize 10, a page of 10 rows keeps load more on. A page of 7 rows
                    // sets isMore to false and turns pull-to-load off.
                    if (dataList_temp.size() >= pageSize) {
                        isMore = true;
                        isLastRow = false;

                        if (adapter == null) {
                            adapter = new CampaignAdapter(getActivity(), dataList);
                            lvCampaign.setAdapter(adapter);
                        }
                        lvCampaign.stopRefresh();

                    } else {
                        isMore = false;
                        isLastRow = true;

                        if (adapter == null) {
                            adapter = new CampaignAdapter(getActivity(), dataList);
                            lvCampaign.setAdapter(adapter);
                        }
                        lvCampaign.stopLoadMore();
                        lvCampaign.setPullLoadEnable(false);
                    }
                    // The adapter is set once and told of the new rows after that.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields, but the view field keeps the layout for the next
        // onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Bound by the view binder to the back container, which onCreateView hides; the method body
     * does nothing.
     */
    @OnClick(R.id.ll_commonTopHead_back)
    public void onClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        lvCampaign.setPullLoadEnable(true);
        pageIndex = 0;
        loadData(""+type);
    }

    @Override
    public void onRefresh() {
        lvCampaign.setPullLoadEnable(true);
        pageIndex = 0;

        loadData(""+type);
        lvCampaign.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        if(isMore) {
            loadData("" + type);
            lvCampaign.stopLoadMore();
        }
    }
}
