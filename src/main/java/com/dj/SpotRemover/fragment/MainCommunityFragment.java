/*
 * Builds the community tab: a pull-to-refresh list of posts, plus a header that holds up to two
 * rows of spot categories and a list of question titles. The header is added only once the
 * page-info request succeeds. Post pages come from the content endpoint and are appended to one
 * shared list that backs the wrapped adapter. page records the highest page requested, and a full
 * reload replays pages 0 through page one request at a time while counting mCountPage down.
 * Pulling up requests only the next page, and an end-of-data reply to that request rolls page
 * back. Taps open the detail, category, search or login screens, and the follow button posts to
 * the focus endpoint and then updates the tapped item from the reply.
 */
package com.dj.SpotRemover.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.dj.SpotRemover.Interface.ConcreteSubject;
import com.dj.SpotRemover.R;
import com.dj.SpotRemover.activity.LoginActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MainContentDetialActivity;
import com.dj.SpotRemover.activity.MyAfterSaleDetailActivity;
import com.dj.SpotRemover.activity.SearchActivity;
import com.dj.SpotRemover.activity.SpotTypeDetailsActivity;
import com.dj.SpotRemover.adapter.CommunityArticleRecyclerViewAdapter;
import com.dj.SpotRemover.adapter.MyRecyclerViewAdapter;
import com.dj.SpotRemover.bean.CommunityPageBean;
import com.dj.SpotRemover.bean.HomePageContentBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.loadinglayout.FooterLayout;
import com.dj.SpotRemover.loadinglayout.HeaderLayout;
import com.dj.SpotRemover.utils.IsActivityBack;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.DynamicAdditionLinearLayout;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.MyRecyclerView;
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
 * Serves as the listener for category-row taps, follow-button taps from the post adapter, the
 * search bar and MainActivity's data-change callback, so two onClick overloads live side by side.
 */
public class MainCommunityFragment extends Fragment implements DynamicAdditionLinearLayout.OnItemClickListener
        , MyRecyclerViewAdapter.AddOnClickListener, View.OnClickListener, MainActivity.OnDataChangeListener {

    private static final String TAG = "MainCommunityFragment";

    private View view;

    private Activity mContext;

    private FontTextView mEditTextSearchBar;

    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private RecyclerView mRecyclerView;

    private MyRecyclerView mRecyclerTitle;

    private FrameLayout mLayout;

    private WrapAdapter<MyRecyclerViewAdapter> mWrapAdapter;

    private DynamicAdditionLinearLayout mSpotTypeLinearLayout;

    private DynamicAdditionLinearLayout mSpotTypeLinearLayoutTwo;

    private CommunityArticleRecyclerViewAdapter mArticleTitleRecyclerViewAdapter;

    private MyRecyclerViewAdapter mArticleDetailsRecyclerViewAdapter;

    private RecyclerView mRecyclerDetails;

    private CommunityPageBean mCommunityPageInfo;

    private List<CommunityPageBean.ResultBean.QuestionListBean> mCommunityPageTitleList = new ArrayList<>();

    private List<HomePageContentBean.ResultBean> mCommunityPageContentInfoList = new ArrayList<>();

    private String mCurrentPage = "0";

    /**
     * User id sent with every request; when UserUtil returns an empty id, onCreateView and
     * refreshData send "0" in its place.
     */
    private String mUid;

    // 所点击的帖子ID 与添加的帖子ID POST收藏
    private int mArticleId;

    /**
     * Id of the category last matched in onItemClick; it stays "-1" until a tap finds a matching
     * name.
     */
    private String mSpotType = "-1";

    /**
     * Follow state sent to the server, taken from the tapped post: "1" when it is currently
     * followed, "0" when it is not.
     */
    private String mFocusType;

    private ConcreteSubject mConcreteSubject;

    private String headerUrl = "http://api.example/app/giveCommunityPage.action";
    private String contentUrl = "http://api.example/app/giveContent.action";
    private String focusUrl = "http://api.example/app/focusAction.action";

    // 分页加载数
    private int page = 0;

    /**
     * Number of pages still to fetch in a chained reload. Each reload sets it to page (the highest
     * page requested so far) and refreshData counts it down to 0, one page per response.
     */
    private int mCountPage = 0;

    // 动态添加的item资源ID
    private int mArticleTitleItemID;
    private int mArticleDetailsItemID;
    private int mSpotTypeItemId;

    private boolean mIsLoadMore;

    private boolean mIsRefreshing;

    /**
     * Set by a pull-up so that an end-of-data reply knows to undo that pull-up's page increment;
     * the flag is cleared by that reply.
     */
    private boolean mIsLoadMoreTwo;

    private boolean mIsClickFocus;

    private View mFocusAdd;

    private View mFocusYet;

    private RecyclerViewHeader mHeader;

    // 记录Activity是否返回 (返回时进行刷新操作)
    private boolean mIsActivityBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_community, container, false);
        mContext = getActivity();
        mUid = UserUtil.getUID();
        // A user with no id is sent to the server as "0".
        if ("".equals(mUid)) {
            mUid = "0";
        }

        // The item layouts must be set before initView, because initRecyclerView builds the post
        // adapter with mArticleDetailsItemID.
        mArticleTitleItemID = R.layout.recycle_view_title_item;
        mArticleDetailsItemID = R.layout.recycle_view_article_item;
        // initData only starts asynchronous requests; their callbacks use mWrapAdapter and the
        // listeners that initView and initEvent set up just below.
        initData();
        initView();
        initEvent();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When IsActivityBack reports a return to this tab, the list is emptied and every page up
        // to page is fetched again. The flag is then cleared, so a later resume does not reload.
        mIsActivityBack = IsActivityBack.isActivityBackToComunity();
        if (mIsActivityBack) {
            mCommunityPageContentInfoList.clear();
            mWrapAdapter.notifyDataSetChanged();
            mCountPage = page;
            refreshData(mCountPage);
            IsActivityBack.setActivityBackToComunity(false);
        }
    }

    private void initData() {
        startNetRequest();
    }

    /**
     * Sends the header request and the request for the first post page without waiting for either
     * one; each response writes only its own state.
     */
    private void startNetRequest() {
        OkHttpUtils.get()
                .url(headerUrl)
                .build()
                .execute(new StringCallback() {
                    // A failed header request leaves the list without a header and is not retried.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            mCommunityPageInfo = new Gson().fromJson(response, CommunityPageBean.class);
                            // The header is built only on a successful reply; a parse error is
                            // logged and the list then shows posts alone.
                            if (mCommunityPageInfo.isSuccess()) {
                                initRecyclerViewHeader();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // 获取帖子内容
        refreshData(0);
    }

    /**
     * Fetches server page (page - currentPage) and, while mCountPage is above 0, starts the next
     * request from inside the response. Callers therefore set mCountPage to page and pass it in to
     * reload pages 0 through page in order. Example with page = 2: the first call sends 0,
     * refreshData(1) sends 1, refreshData(0) sends 2, and only after that last page does the
     * adapter get a single notify.
     */
    private void refreshData(int currentPage) {
        mUid = UserUtil.getUID();
        if ("".equals(mUid)) {
            mUid = "0";
        }
        OkHttpUtils.get()
                .url(contentUrl)
                .addParams("currentPage", page - currentPage + "")
                .addParams("uId", mUid)
                .addParams("type", "-1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // An error stops a chained reload at the failing page; pages already
                        // appended stay in the list and are shown.
                        Toast.makeText(mContext, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        mWrapAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            HomePageContentBean homePageContentInfo = new Gson().fromJson(response, HomePageContentBean.class);

                            if (homePageContentInfo.isSuccess()) {

                                boolean hasMoreData = true;
                                // A success reply carrying exactly this message means the
                                // requested page lies past the end of the data.
                                if (homePageContentInfo.getMsg().equals("没有更有数据!")) {
                                    hasMoreData = false;
                                }

                                if (hasMoreData) {
                                    List<HomePageContentBean.ResultBean> result = homePageContentInfo.getResult();
                                    mCommunityPageContentInfoList.addAll(result);
                                    // Results are appended without a notify until the last page,
                                    // so a reload redraws once instead of once per page.
                                    if (mCountPage > 0) {
                                        refreshData(--mCountPage);
                                    } else {
                                        mWrapAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // For a load-more, the page just added by the pull-up had
                                    // nothing in it, so page goes back to the last page that held
                                    // data.
                                    if (mIsLoadMoreTwo) {
                                        page--;
                                    }
                                    mIsLoadMoreTwo = false;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fetches the single page currentPage for a pull-up, appends it and notifies the adapter
     * straight away; unlike refreshData it never chains a further request.
     */
    private void pullUpToRefreshData(int currentPage) {
        mUid = UserUtil.getUID();
        OkHttpUtils.get()
                .url(contentUrl)
                .addParams("currentPage", "" + currentPage)
                .addParams("uId", mUid)
                .addParams("type", "-1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(mContext, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            HomePageContentBean homePageContentInfo = new Gson().fromJson(response, HomePageContentBean.class);

                            if (homePageContentInfo.isSuccess()) {
                                boolean hasMoreData = true;
                                if (homePageContentInfo.getMsg().equals("没有更有数据!")) {
                                    hasMoreData = false;
                                }

                                if (hasMoreData) {
                                    List<HomePageContentBean.ResultBean> result = homePageContentInfo.getResult();
                                    mCommunityPageContentInfoList.addAll(result);
                                    mWrapAdapter.notifyDataSetChanged();
                                } else {
                                    // This is the same roll-back as in refreshData, so the next
                                    // pull-up asks for that page again instead of moving past it.
                                    if (mIsLoadMoreTwo) {
                                        page--;
                                    }
                                    mIsLoadMoreTwo = false;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs from the header response. It inflates the header, attaches it to mWrapAdapter, and
     * fills the category rows and the question-title list from mCommunityPageInfo.
     */
    private void initRecyclerViewHeader() {

        // 初始化动态添加item的HeaderView
        mLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.recycler_header_community_fragment, null);
        // The category rows are then looked up inside this inflated header, which replaces the row
        // reference taken from the fragment layout in initView.
        mWrapAdapter.addHeaderView(mLayout);

        mSpotTypeLinearLayout = (DynamicAdditionLinearLayout) mLayout.findViewById(R.id.dall_spot_type_community_fragment);
        mSpotTypeLinearLayoutTwo = (DynamicAdditionLinearLayout) mLayout.findViewById(R.id.dall_spot_type_two_community_fragment);

        // 设置回调监听
        mSpotTypeLinearLayout.setOnItemClickListener(this);
        mSpotTypeLinearLayoutTwo.setOnItemClickListener(this);

        // 加入类别item
        List<CommunityPageBean.ResultBean.TypeListBean> spotTypeList = mCommunityPageInfo.getResult().getTypeList();

        // 若类别数目大于5
        if (spotTypeList.size() > 5) {
            // 截取有效数据
            List<CommunityPageBean.ResultBean.TypeListBean> spotTypeListOne = spotTypeList.subList(0, 5);
            // With more than five categories, the first five go to the first row and the rest to
            // the second; for example, eight types give rows of 5 and 3. Five or fewer leave the
            // second row empty.
            List<CommunityPageBean.ResultBean.TypeListBean> spotTypeListTwo = spotTypeList.subList(5, spotTypeList.size());
            mSpotTypeLinearLayout.addItems(mContext, mSpotTypeItemId, spotTypeListOne);
            mSpotTypeLinearLayoutTwo.addItems(mContext, mSpotTypeItemId, spotTypeListTwo);
        } else {
            mSpotTypeLinearLayout.addItems(mContext, mSpotTypeItemId, spotTypeList);
        }

        // 初始化帖子标题RecyclerView控件
        mRecyclerTitle = (MyRecyclerView) mLayout.findViewById(R.id.rv_title_community_fragment_main);
        mRecyclerTitle.setLayoutManager(new LinearLayoutManager(mContext));

        // 加入帖子标题item
        if (mArticleTitleRecyclerViewAdapter == null) {
            // The title adapter is created once around mCommunityPageTitleList, so later refills
            // of that list show up through notifyDataSetChanged.
            mRecyclerTitle.setAdapter(mArticleTitleRecyclerViewAdapter
                    = new CommunityArticleRecyclerViewAdapter(mContext, mCommunityPageTitleList, mArticleTitleItemID));
        } else {
            mRecyclerTitle.setAdapter(mArticleTitleRecyclerViewAdapter);
        }

        // A title tap opens the after-sale detail, passing the title's id as a string and type
        // "1", when the user is logged in and titles are loaded; in any other case it opens the
        // login screen.
        mArticleTitleRecyclerViewAdapter.setOnItemClickListener(new CommunityArticleRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转至我的售后 之详情
                if (UserUtil.isLogin() && mCommunityPageTitleList.size() > 0) {
                    Intent intent = new Intent(mContext, MyAfterSaleDetailActivity.class);
                    int afterSaleTitleId = mCommunityPageTitleList.get(position).getId();
                    intent.putExtra("id", afterSaleTitleId + "");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The list is cleared before it is refilled, so a repeated header response does not
        // duplicate the titles.
        mCommunityPageTitleList.clear();
        mCommunityPageTitleList.addAll(mCommunityPageInfo.getResult().getQuestionList());
        mArticleTitleRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Wires up the listeners, so it must run after initView, which creates the adapter and the
     * views used here.
     */
    private void initEvent() {
        // 帖子详情跳转
        mArticleDetailsRecyclerViewAdapter.setOnItemClickListener(new MyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 传递帖子ID
                if (mCommunityPageContentInfoList.size() > 0) {
                    Intent intent = new Intent(mContext, MainContentDetialActivity.class);
                    // The adapter position here is one past the post's index in
                    // mCommunityPageContentInfoList.
                    int articleContentId = mCommunityPageContentInfoList.get(position - 1).getId();
                    intent.putExtra("id", articleContentId);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Follow-button taps arrive at onClick(View, View, int) below.
        mArticleDetailsRecyclerViewAdapter.addOnClickListener(this);

        mEditTextSearchBar.setOnClickListener(this);

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down reloads every page fetched so far, 0 through page, by starting a
                // chained refreshData on an emptied list.
                mCountPage = page;
                mCommunityPageContentInfoList.clear();
                mWrapAdapter.notifyDataSetChanged();
                refreshData(mCountPage);
                // onRefreshComplete runs right away, before any response comes back, so the
                // refresh indicator does not wait for the network.
                mPullToRefreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mIsLoadMore = true;
                mIsLoadMoreTwo = true;
                // page is advanced before the request is sent; if that page turns out empty, the
                // response moves page back again.
                int currentPage = ++page;
                pullUpToRefreshData(currentPage);
                mPullToRefreshRecyclerView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        mEditTextSearchBar = (FontTextView) view.findViewById(R.id.et_serach_bar_community_fragment);
        // This reference is replaced in initRecyclerViewHeader by the row inside the inflated
        // header.
        mSpotTypeLinearLayout = (DynamicAdditionLinearLayout) view.findViewById(R.id.dall_spot_type_community_fragment);

        //动态添加的item id
        mSpotTypeItemId = R.layout.dynamic_addition_linearlayout_item;

        // 初始化下拉刷新RecyclerView控件
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.rv_community_fragment);
        mPullToRefreshRecyclerView.setHeaderLayout(new HeaderLayout(mContext));
        mPullToRefreshRecyclerView.setFooterLayout(new FooterLayout(mContext));

        mSpotTypeItemId = R.layout.dynamic_addition_linearlayout_item;

        initRecyclerView();
    }

    /**
     * The post adapter wraps the shared content list and is itself wrapped by WrapAdapter so that
     * a header view can be added later. Every list change is announced through mWrapAdapter.
     */
    private void initRecyclerView() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Scrolling is blocked while a refresh gesture is in progress.
        mPullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(false);
        mArticleDetailsRecyclerViewAdapter = new MyRecyclerViewAdapter(mContext, mCommunityPageContentInfoList, mArticleDetailsItemID);
        mWrapAdapter = new WrapAdapter<>(mArticleDetailsRecyclerViewAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mRecyclerView.setAdapter(mWrapAdapter);
    }

    /**
     * Opens the category screen with the tapped name, adding the category's id under "SpotType"
     * when a category with exactly that name exists. The first match wins, and with no match that
     * extra is left out.
     */
    @Override
    public void onItemClick(View view, String spotName) {

        // 跳转至对应板块

        Intent intent = new Intent();
        intent.putExtra("spotName", spotName);

        // mCommunityPageInfo is set by the header response, the same response that creates these
        // rows, so it is present whenever a row can be tapped.
        List<CommunityPageBean.ResultBean.TypeListBean> typeList = mCommunityPageInfo.getResult().getTypeList();
        for (CommunityPageBean.ResultBean.TypeListBean spotType : typeList) {
            String spotTypeId = spotType.getId();
            String spotTypeName = spotType.getName();
            if (spotName.equals(spotTypeName)) {
                mSpotType = spotTypeId;
                intent.putExtra("SpotType", mSpotType);
                break;
            }
        }

        intent.setClass(getActivity(), SpotTypeDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * A user with no id is sent to the login screen. Otherwise the tapped post's id and current
     * follow state are stored and sent; for example, a followed post sends "1".
     */
    @Override
    public void onClick(View focusAdd, View focusYet, int position) {
        if (TextUtils.isEmpty(UserUtil.getUID())) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            mIsClickFocus = true;
            if (mCommunityPageContentInfoList.size() > 0) {
                mArticleId = mCommunityPageContentInfoList.get(position - 1).getId();
                mFocusType = mCommunityPageContentInfoList.get(position - 1).isFocus()?"1":"0";
            }
            changeFocusState(position, mFocusType, focusAdd, focusYet);
        }
    }

    /**
     * Posts uId, cId and the current follow state. The reply carries the new state, "0" or "1",
     * which is written to the post at position - 1 before the list is redrawn; any other value
     * leaves the item unchanged.
     */
    private void changeFocusState(final int position, final String focusType, View focusAdd, View focusYet) {

        mUid = UserUtil.getUID();
        OkHttpUtils.post()
                .url(focusUrl)
                .addParams("uId", mUid)
                .addParams("cId", mArticleId + "")
                .addParams("type", focusType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(mContext, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);

                            if (isFocusInfo.isSuccess()) {
                                if (mCommunityPageContentInfoList.size() > 0) {
                                    String currentFocusType = isFocusInfo.getResult().getFocus();
                                    if ("0".equals(currentFocusType)) {
                                        mCommunityPageContentInfoList.get(position - 1).setFocus(false);
                                    } else if ("1".equals(currentFocusType)) {
                                        mCommunityPageContentInfoList.get(position - 1).setFocus(true);
                                    }
                                    mWrapAdapter.notifyDataSetChanged();
                                }
                            }

                            // The server's message is shown whether or not the request succeeded.
                            Toast.makeText(mContext, isFocusInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The search bar is the only view registered with this handler; a tap on it opens the search
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_serach_bar_community_fragment:
                // 跳转搜索界面
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }
    }

    /**
     * Called through MainActivity's data-change listener. It empties the list and replays pages 0
     * through page, just as onResume does after a return to this tab.
     */
    @Override
    public void updataData() {
        mCommunityPageContentInfoList.clear();
        mWrapAdapter.notifyDataSetChanged();
        mCountPage = page;
        refreshData(mCountPage);
    }
}
