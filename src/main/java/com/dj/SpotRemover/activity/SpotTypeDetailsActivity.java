/*
 * Shows a pull-to-refresh list of articles for one spot type, fetched page by page from the
 * content endpoint, and lets a logged-in user toggle focus on each article. onCreate reads the
 * type and title from the intent extras, requests the first page, then builds the views and wires
 * the listeners. Every successful response appends to mCommunityPageContentInfoList, which
 * MyRecyclerViewAdapter reads through mWrapAdapter, so each change to the list is followed by a
 * notify on the wrapper. The page counter is shared by pull-down, pull-up and onRestart: pull-up
 * advances it before requesting and the callbacks roll it back on failure or an empty page, while
 * onRestart rebuilds the list page by page up to it.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.adapter.MyRecyclerViewAdapter;
import com.dj.SpotRemover.bean.HomePageContentBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.loadinglayout.FooterLayout;
import com.dj.SpotRemover.loadinglayout.HeaderLayout;
import com.dj.SpotRemover.utils.IsActivityBack;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.kevin.wraprecyclerview.WrapAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements two click interfaces: onClick(View) handles the header back button, and onClick(View,
 * View, int) handles the focus buttons inside list rows.
 */
public class SpotTypeDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        MyRecyclerViewAdapter.AddOnClickListener {
    private static final String TAG = "MainCommunityFragment";

    private boolean mIsLoadMore = false;
    /**
     * True only while a pull-up request is outstanding; the callbacks read it to decide whether to
     * undo the ++page, then clear it.
     */
    private boolean mIsLoadMoreTwo = false;

    private Activity mContext;
    /**
     * Handed to the adapter by reference, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    private List<HomePageContentBean.ResultBean> mCommunityPageContentInfoList = new ArrayList<>();
    private WrapAdapter<MyRecyclerViewAdapter> mWrapAdapter;
    private MyRecyclerViewAdapter mArticleDetailsRecyclerViewAdapter;
    private int mArticleDetailsItemID;

    private RecyclerView mRecyclerView;
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Index of the last page requested, starting at 0; pull-down resets it, pull-up raises it, and
     * onRestart reloads pages 0 through this value.
     */
    private int page = 0;
    private String mCurrentPage = "0";
    private String mSpotType = "-1";
    private String mSpotName;

    private FontTextView mTitle;
    private LinearLayout mBack;

    private String mUid;
    /**
     * Set in onClick(View, View, int) for the tapped row and sent as cId by changeFocusState.
     */
    private int mArticleId;
    private String mFocusType;
    private String focusUrl = "http://o2o.spotremover.example/app/focusAction.action";
    private boolean mIsClickFocus;
    /**
     * Countdown of pages still to refetch in the overLoadData chain.
     */
    private int mLastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_type_details);

        mContext = this;

        mUid = UserUtil.getUID();
        // An empty UID becomes "0" here; the request methods later reassign mUid from
        // UserUtil.getUID() without this substitution.
        if ("".equals(mUid)) {
            mUid = "0";
        }

        mArticleDetailsItemID = R.layout.recycle_view_article_item;

        // initData runs first because initView sets the title from mSpotName; initEvent runs last
        // because it attaches listeners to the views and adapter that initView creates.
        initData();
        initView();
        initEvent();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the list to the same depth as before. For example, with page = 2, pages 0, 1
        // and 2 are fetched again in order.
        mLastPage = page;
        mCommunityPageContentInfoList.clear();
        mWrapAdapter.notifyDataSetChanged();
        overLoadData(mLastPage);
    }

    private void initEvent() {

        mBack.setOnClickListener(this);

        mArticleDetailsRecyclerViewAdapter.setOnItemClickListener(
                new MyRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions index straight into the backing list, because the adapter
                        // reads the same list.
                        if (mCommunityPageContentInfoList.size() > 0) {
                            Intent intent = new Intent(mContext, MainContentDetialActivity.class);
                            int articleContentId = mCommunityPageContentInfoList.get(position).getId();
                            intent.putExtra("id", articleContentId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }
        );

        mArticleDetailsRecyclerViewAdapter.addOnClickListener(this);

        mPullToRefreshRecyclerView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // Pull-down discards every loaded item and starts again from page 0.
                        mCommunityPageContentInfoList.clear();
                        mWrapAdapter.notifyDataSetChanged();
                        page = 0;
                        startNetRequest(0);
                        // Called right after the request is issued, so the indicator closes before
                        // the data arrives; the response fills the list later.
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // The page is advanced before the request, and the callbacks undo it if
                        // nothing is added.
                        mIsLoadMore = true;
                        mIsLoadMoreTwo = true;
                        ++page;
                        startNetRequest(page);
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                }
        );

    }

    private void initView() {
        mTitle = (FontTextView) findViewById(R.id.tv_commonTopHead_title);
        mTitle.setText(mSpotName);
        mBack = (LinearLayout) findViewById(R.id.ll_commonTopHead_back);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rv_spot_type_details_activity);
        mPullToRefreshRecyclerView.setHeaderLayout(new HeaderLayout(mContext));
        mPullToRefreshRecyclerView.setFooterLayout(new FooterLayout(mContext));

        initRecyclerView();

    }

    private void initRecyclerView() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 刷新时禁止列表滚动
        mPullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(false);

        mArticleDetailsRecyclerViewAdapter = new MyRecyclerViewAdapter(mContext,
                mCommunityPageContentInfoList, mArticleDetailsItemID);
        // The RecyclerView gets the wrapper, so notifications go to mWrapAdapter and not to the
        // inner adapter.
        mWrapAdapter = new WrapAdapter<>(mArticleDetailsRecyclerViewAdapter);

        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mRecyclerView.setAdapter(mWrapAdapter);
    }

    @Override
    public void onClick(View focusAdd, View focusYet, final int position) {

        // Without a UID the user is sent to the login screen and no request is made.
        if (TextUtils.isEmpty(UserUtil.getUID())) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            mIsClickFocus = true;
            if (mCommunityPageContentInfoList.size() > 0) {
                mArticleId = mCommunityPageContentInfoList.get(position).getId();
                // The type sent is the item's current state: "1" if it is focused now, "0" if not.
                // The reply's focus field gives the new state.
                mFocusType = mCommunityPageContentInfoList.get(position).isFocus() ? "1" : "0";
            }

            changeFocusState(position, mFocusType, focusAdd, focusYet);
        }

    }

    /**
     * 改变关注状态
     */
    private void changeFocusState(
            final int position, String focusType, final View focusAdd, final View focusYet) {

        mUid = UserUtil.getUID();

        // Posts uId, the tapped article id and the current state; network errors are ignored and
        // the row is left as it was.
        OkHttpUtils
                .post()
                .url(focusUrl)
                .addParams("uId", mUid)
                .addParams("cId", mArticleId + "")
                .addParams("type", focusType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            IsFocusBean isFocusInfo = gson.fromJson(response, IsFocusBean.class);
                            // "0" clears the item's focus flag, "1" sets it, and any other value
                            // leaves the item unchanged.
                            if (isFocusInfo.isSuccess()) {
                                if (mCommunityPageContentInfoList.size() > 0) {
                                    String currentFocusType = isFocusInfo.getResult().getFocus();
                                    if ("0".equals(currentFocusType)) {       //已取消关注
                                        mCommunityPageContentInfoList.get(position).setFocus(false);

                                    } else if ("1".equals(currentFocusType)) {    //已关注
                                        mCommunityPageContentInfoList.get(position).setFocus(true);

                                    }

                                    mWrapAdapter.notifyDataSetChanged();
                                }
                            }
                            // The server message is shown whenever the JSON parses, whether or not
                            // the success flag is set.
                            Toast.makeText(mContext, isFocusInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initData() {
        // Both extras must be present as Strings. getExtras() returns null for an intent with no
        // extras, and the call would then throw.
        mSpotType = (String) getIntent().getExtras().get("SpotType");
        mSpotName = (String) getIntent().getExtras().get("spotName");
        startNetRequest(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commonTopHead_back:
                // Both IsActivityBack flags are set before finishing.
                IsActivityBack.setActivityBackToHome(true);
                IsActivityBack.setActivityBackToComunity(true);
                finish();
                break;
        }
    }

    /**
     * 网络请求
     */
    private void startNetRequest(int currentPage) {
        String contentUrl = "http://o2o.spotremover.example/app/giveContent.action";
        mUid = UserUtil.getUID();

        OkHttpUtils
                .get()
                .url(contentUrl)
                .addParams("currentPage", currentPage + "")
                .addParams("uId", UserUtil.getUID())
                .addParams("type", mSpotType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Only a pull-up rolls back. For example, page 3 drops back to 2, so the
                        // next pull-up asks for page 3 again.
                        if (mIsLoadMoreTwo) {
                            --page;
                        }
                        mIsLoadMoreTwo = false;
                        Toast.makeText(mContext, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            HomePageContentBean homePageContentInfo =
                                    gson.fromJson(response, HomePageContentBean.class);
                            if (homePageContentInfo.isSuccess()) {
                                // The end of the data is detected by comparing msg with the
                                // server's fixed text, not by an empty result list. When that text
                                // arrives after a pull-up, page is rolled back as in onError.
                                boolean noMoreData =
                                        homePageContentInfo.getMsg().equals("没有更有数据!");
                                if (noMoreData) {   //没有更多数据了
                                    if (mIsLoadMoreTwo) {
                                        --page;
                                    }
                                    mIsLoadMoreTwo = false;

                                } else {        //有数据
                                    // New items are appended after the existing ones, so the pages
                                    // accumulate in request order.
                                    mCommunityPageContentInfoList
                                            .addAll(homePageContentInfo.getResult());
                                    mIsLoadMoreTwo = false;
                                    mWrapAdapter.notifyDataSetChanged();
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 网络请求
     */
    private void overLoadData(int countPage) {
        String contentUrl = "http://o2o.spotremover.example/app/giveContent.action";
        mUid = UserUtil.getUID();

        OkHttpUtils
                .get()
                .url(contentUrl)
                .addParams("currentPage",  (page - countPage) + "")
                .addParams("uId", UserUtil.getUID())
                .addParams("type", mSpotType)
                .build()
                .execute(new StringCallback() {
                    // A failure ends the chain, and the pages appended so far stay in the list.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            HomePageContentBean homePageContentInfo =
                                    gson.fromJson(response, HomePageContentBean.class);
                            if (homePageContentInfo.isSuccess()) {
                                boolean noMoreData =
                                        homePageContentInfo.getMsg().equals("没有更有数据!");
                                if (noMoreData) {   //没有更多数据了
                                    if (mIsLoadMoreTwo) {
                                        --page;
                                    }
                                    mIsLoadMoreTwo = false;
                                    // The no-more-data reply also ends the chain, so the adapter
                                    // is notified here.
                                    mWrapAdapter.notifyDataSetChanged();

                                } else {        //有数据
                                    mCommunityPageContentInfoList.addAll(homePageContentInfo.getResult());
                                    // The adapter is notified once, after the last page has been
                                    // appended, rather than once per page.
                                    if (mLastPage > 0) {
                                        overLoadData(--mLastPage);
                                    } else {
                                        mWrapAdapter.notifyDataSetChanged();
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
