/*
 * Drives a search screen that lists articles either by typed keywords or by a tag picked from a
 * grid of common tags, which is fetched once at start. Each search action clears the other's
 * field, so mKeywords and mCheckedItemId act as two search modes, and page holds the current page
 * index. Pull-down restarts at page zero, and pull-up fetches the next page and appends it. Each
 * request is an OkHttp post whose callback parses JSON with Gson into mSearchResultList, the list
 * shared with the recycler adapter, and then notifies the wrapping adapter. After returning to the
 * screen or toggling a follow state, overLoadData refetches every page from zero up to the current
 * one, in sequence, to rebuild the list.
 */
package com.dj.SpotRemover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.adapter.MyGridViewAdapter;
import com.dj.SpotRemover.adapter.MyRecyclerViewAdapter;
import com.dj.SpotRemover.bean.HomePageContentBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.bean.TagBean;
import com.dj.SpotRemover.bean.TagListBean;
import com.dj.SpotRemover.loadinglayout.FooterLayout;
import com.dj.SpotRemover.loadinglayout.HeaderLayout;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontEditView;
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
 * Serves as the listener for its own cancel button, the search field's IME action, the tag grid,
 * and the article adapter's item-click and follow-button callbacks.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, MyRecyclerViewAdapter.OnItemClickListener, MyRecyclerViewAdapter.AddOnClickListener {
    private static final String TAG = "SearchActivity";
    private FontTextView mSearchCancel;
    private FontEditView mSearchEditView;
    private ImageView mSearchImageView;
    private LinearLayout mCommonSpot;
    private GridView mCommonSpotTag;
    private MyRecyclerViewAdapter mAdapter;
    private Context mContext;
    private WrapAdapter<MyRecyclerViewAdapter> mWrapAdapter;
    /**
     * Article endpoint, posted with uId, currentPage, tag and keywords by both startSearchArticle
     * and overLoadData.
     */
    private String articleListUrl = "http://o2o.example/app/giveContent.action";
    private String tagUrl = "http://o2o.example/app/giveTageAction.action";
    private String mUid;
    /**
     * Zero-based index of the last page requested for the current search; pull-up increments it
     * before the request, and a load-more response without data rolls it back.
     */
    private int page = 0;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private HomePageContentBean mSearchInfo;
    private String mCheckedTagId = "0";
    private ArrayList<TagBean> mTagList;
    private ArrayList<String> mTagNameList;
    private boolean mIsLoadMore = false;
    private MyGridViewAdapter mGridViewAdapter;
    private String mCheckedItemName;
    /**
     * Set only by pull-up, so a response without data decrements page only when it answers a
     * load-more request.
     */
    private boolean mIsLoadMoreTwo = false;
    private String focusUrl = "http://o2o.example/app/focusAction.action";
    /**
     * The same list instance is handed to MyRecyclerViewAdapter, so it is only changed in place
     * with clear and addAll, each followed by a notify on mWrapAdapter.
     */
    private List<HomePageContentBean.ResultBean> mSearchResultList = new ArrayList<>();
    private int mArticleId;
    private int mItemID;
    /**
     * Holds the tag id of the last tag search; a keyword search resets it to empty.
     */
    private String mCheckedItemId = "";
    /**
     * Holds the last keyword search; a tag click resets it to empty, and the refresh and restart
     * branches test it before the tag id.
     */
    private String mKeywords = "";
    private boolean mIsClickFocus = false;
    private boolean mIsActivityBack;
    /**
     * Countdown used by overLoadData's chain: it starts at page and drops by one for each
     * successful page with data.
     */
    private int mLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        // Must be set before initView, because initRecyclerView passes it to the adapter; initView
        // must also precede initEvent, which attaches listeners to the views and adapter it
        // creates.
        mItemID = R.layout.recycle_view_article_item;
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //如果是返回页面时，重新加载数据
        mLastPage = page;
        // The list is emptied first because the reload chain appends every page again from page
        // zero.
        mSearchResultList.clear();
        mWrapAdapter.notifyDataSetChanged();
        // If neither keywords nor a tag is set, nothing has been searched and the list simply
        // stays empty.
        if(!TextUtils.isEmpty(mKeywords)){
            overLoadData("0", mKeywords, mLastPage);
        }else if(!TextUtils.isEmpty(mCheckedItemId)){
            overLoadData(mCheckedItemId,"", mLastPage);
        }
    }

    private void initEvent() {
        mSearchCancel.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addOnClickListener(this);
        mSearchEditView.setOnEditorActionListener(this);
        mCommonSpotTag.setOnItemClickListener(this);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always restarts from page zero, clearing the old results so the new
                // first page is not appended after them.
                page = 0;
                if(!TextUtils.isEmpty(mKeywords)){
                    mSearchResultList.clear();
                    startSearchArticle("0",mKeywords,0);
                }else if(!TextUtils.isEmpty(mCheckedItemId)){
                    mSearchResultList.clear();
                    startSearchArticle(mCheckedItemId, "", 0);
                }else{
                    Toast.makeText(mContext, "没有搜索关键词！",Toast.LENGTH_SHORT).show();
                }
                mWrapAdapter.notifyDataSetChanged();
                // Called right after the request is sent, so the refresh indicator hides before
                // the response arrives.
                mPullToRefreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mIsLoadMore = true;
                mIsLoadMoreTwo = true;
                // Incremented before the request; if the server returns no data,
                // startSearchArticle undoes this through mIsLoadMoreTwo.
                page++;
                if(!TextUtils.isEmpty(mKeywords)){
                    startSearchArticle("0",mKeywords,page);
                }else if(!TextUtils.isEmpty(mCheckedItemId)){
                    startSearchArticle(mCheckedItemId, "", page);
                }else{
                    Toast.makeText(mContext, "没有搜索关键词！",Toast.LENGTH_SHORT).show();
                }
                mPullToRefreshRecyclerView.onRefreshComplete();
            }
        });
    }

    private void initData() {
        startNetRequest();
    }

    private void initView() {
        mSearchCancel = (FontTextView) findViewById(R.id.tv_search_cancel_item);
        mSearchEditView = (FontEditView) findViewById(R.id.et_serach_bar_item);
        mSearchImageView = (ImageView) findViewById(R.id.iv_serach_item);
        mCommonSpot = (LinearLayout) findViewById(R.id.ll_common_spot_item);
        mCommonSpotTag = (GridView) findViewById(R.id.gv_common_spot_tag_item);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_article_list_search_act);
        mPullToRefreshRecyclerView.setHeaderLayout(new HeaderLayout(mContext));
        mPullToRefreshRecyclerView.setFooterLayout(new FooterLayout(mContext));
        initRecyclerView();
        initRecyclerViewHeader();
    }

    private void initRecyclerViewHeader() {
        // The header occupies position 0 in the wrap adapter, which is why the click handlers read
        // mSearchResultList at position - 1.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_recycler_header_search, null);
        mWrapAdapter.addHeaderView(headerView);
    }

    private void initRecyclerView() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Blocks scrolling during a refresh, while the list may be cleared under the user.
        mPullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(false);
        mAdapter = new MyRecyclerViewAdapter(this, mSearchResultList, mItemID);
        mWrapAdapter = new WrapAdapter<>(mAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mRecyclerView.setAdapter(mWrapAdapter);
    }

    /*
    启动网络请求 请求常用标签数据
     */
    private void startNetRequest() {
        OkHttpUtils.get().url(tagUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            TagListBean info = new Gson().fromJson(response, TagListBean.class);
                            // The success field is a string, so only "true" in any letter case
                            // counts as success. Names are added in the same order as mTagList, so
                            // a grid position also indexes mTagList in onItemClick.
                            if (Boolean.parseBoolean(info.getSuccess())) {
                                mTagList = info.getResult();
                                mTagNameList = new ArrayList<>();
                                for (TagBean tagInfo : mTagList) {
                                    mTagNameList.add(tagInfo.getName());
                                }
                                mGridViewAdapter = new MyGridViewAdapter(mContext, mTagNameList);
                                mCommonSpotTag.setAdapter(mGridViewAdapter);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel_item:
                // Only swaps the panels back; the search state and loaded results are kept.
                mCommonSpot.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    /*
        启动网络请求 请求文章数据
         */
    private void startSearchArticle(String tagId, final String keywords, int currentPage) {
        // Read for each request, as the user may log in meanwhile; a missing user id is sent as "0".
        mUid = TextUtils.isEmpty(UserUtil.getUID()) ? "0" : UserUtil.getUID();
        // Tag "0" is sent for keyword searches and empty keywords for tag searches.
        OkHttpUtils.post().url(articleListUrl)
                .addParams("uId", mUid)
                .addParams("currentPage", currentPage + "")
                .addParams("tag", tagId)
                .addParams("keywords", keywords)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            mSearchInfo = new Gson().fromJson(response, HomePageContentBean.class);
                            if (mSearchInfo.isSuccess()) {
                                // A successful response replaces the tag panel with the result
                                // list.
                                mCommonSpot.setVisibility(View.INVISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // An empty msg is taken to mean the page carries results; any
                                // other msg appends nothing.
                                boolean hasMoreData = "".equals(mSearchInfo.getMsg());
                                if (hasMoreData) {
                                    List<HomePageContentBean.ResultBean> searchResultList = mSearchInfo.getResult();
                                    for (HomePageContentBean.ResultBean searchResult : searchResultList) {
                                        // Each result is stamped with the keywords that found it,
                                        // which are empty for a tag search.
                                        searchResult.setKeywords(keywords);
                                    }
                                    mSearchResultList.addAll(searchResultList);
                                    mIsLoadMoreTwo = false;
                                    mWrapAdapter.notifyDataSetChanged();
                                } else {
                                    if (mIsLoadMoreTwo){
                                        // Example: at page 2, a pull-up makes it 3; if page 3 has
                                        // no data, it drops back to 2, so the next pull-up asks
                                        // for 3 again.
                                        page--;
                                    }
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

    /*
    重置数据
     */
    private void overLoadData(final String tagId, final String keywords, int currentPage) {
        mUid = TextUtils.isEmpty(UserUtil.getUID()) ? "0" : UserUtil.getUID();
        OkHttpUtils.post().url(articleListUrl)
                .addParams("uId", mUid)
                .addParams("currentPage", (page - currentPage) + "")
                .addParams("tag", tagId)
                .addParams("keywords", keywords)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            mSearchInfo = new Gson().fromJson(response, HomePageContentBean.class);
                            if (mSearchInfo.isSuccess()) {
                                mCommonSpot.setVisibility(View.INVISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                boolean hasMoreData = "".equals(mSearchInfo.getMsg());
                                if (hasMoreData) {
                                    List<HomePageContentBean.ResultBean> searchResultList = mSearchInfo.getResult();
                                    for (HomePageContentBean.ResultBean searchResult : searchResultList) {
                                        searchResult.setKeywords(keywords);
                                    }
                                    mSearchResultList.addAll(searchResultList);
                                    // Only the final page of the chain notifies the adapter. A
                                    // page with a non-empty msg ends the chain there and notifies it.
                                    if(mLastPage > 0){
                                        // The next page is requested only from inside this
                                        // callback, so pages are appended strictly in order
                                        // instead of racing each other.
                                        overLoadData(tagId, keywords, --mLastPage);
                                    }else{
                                        mWrapAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // A page without data ends the chain here, leaving the pages
                                    // already appended.
                                    if (mIsLoadMoreTwo){
                                        page--;
                                    }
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


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Read from the editor passed to the callback, which is the search field this listener
            // is attached to.
            mKeywords = v.getText().toString();
            if (TextUtils.isEmpty(mKeywords)) {
                Toast.makeText(mContext, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                mSearchResultList.clear();
                mWrapAdapter.notifyDataSetChanged();
                page = 0;
                startSearchArticle("0", mKeywords, 0);
                // Cleared so that later pulls and restarts follow the keyword branch.
                mCheckedItemId = "";
            }
        }
        // Returning false leaves the action unconsumed, so the system's default handling of the
        // key still runs.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works because the grid adapter's names were built in mTagList order.
        mCheckedItemId = mTagList.get(position).getId();
        // Marks the chosen tag in the grid before the new search starts.
        mGridViewAdapter.setSelection(position);
        mGridViewAdapter.notifyDataSetChanged();
        mSearchResultList.clear();
        mWrapAdapter.notifyDataSetChanged();
        page = 0;
        startSearchArticle(mCheckedItemId, "", 0);
        mKeywords = "";
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against clicks when no results are loaded.
        if (mSearchResultList.size() > 0) {
            Intent intent = new Intent(mContext, MainContentDetialActivity.class);
            // Subtracts one for the header view at adapter position 0.
            int searchArticleContentItemId = mSearchResultList.get(position - 1).getId();
            intent.putExtra("id", searchArticleContentItemId);
            startActivity(intent);
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View focusAdd, View focusYet, int position) {
        // Following requires a user id; after login, returning here triggers onRestart, which
        // reloads the list.
        if (TextUtils.isEmpty(UserUtil.getUID())) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            if (mSearchResultList.size() > 0) {
                mIsClickFocus = true;
                mArticleId = mSearchResultList.get(position - 1).getId();
                // The current flag picks the request type: "0" to follow an article that is not
                // followed, "1" to unfollow one that is.
                boolean isFocus = mSearchResultList.get(position - 1).isFocus();
                if (!isFocus) {
                    changeFocusState("0", focusAdd, focusYet);
                } else {
                    changeFocusState("1", focusAdd, focusYet);
                }
            }
        }
    }

    private void changeFocusState(final String focusType, final View focusAdd, final View focusYet) {
        mUid = TextUtils.isEmpty(UserUtil.getUID()) ? "0" : UserUtil.getUID();
        OkHttpUtils.post().url(focusUrl)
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
                            IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);
                            if (isFocusInfo.isSuccess()) {
                                Toast.makeText(mContext, isFocusInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                // Switches the two buttons to match the new state: after a follow
                                // the followed view shows, after an unfollow the add view shows.
                                if ("0".equals(focusType)) {
                                    focusYet.setVisibility(View.VISIBLE);
                                    focusAdd.setVisibility(View.INVISIBLE);
                                } else if ("1".equals(focusType)) {
                                    focusYet.setVisibility(View.INVISIBLE);
                                    focusAdd.setVisibility(View.VISIBLE);
                                }
                                // Reloads every page loaded so far, so each item's follow flag
                                // comes from the server rather than the local list.
                                mSearchResultList.clear();
                                mWrapAdapter.notifyDataSetChanged();
                                mLastPage = page;
                                // Both the tag id and the keywords are passed; after a search,
                                // only one of them is non-empty.
                                overLoadData(mCheckedItemId,mKeywords,mLastPage);
                            } else {
                                Toast.makeText(mContext, isFocusInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
