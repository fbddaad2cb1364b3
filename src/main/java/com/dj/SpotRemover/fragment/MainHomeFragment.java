/*
 * Runs the home screen: a pull-to-refresh RecyclerView of articles backed by
 * mHomePageContentInfoList. That list is shared with MyRecyclerViewAdapter and shown through a
 * WrapAdapter, which gets one header view (banner, sign-in entry, hot-spot types) once the
 * home-page request succeeds. Creation fires the banner request and the page-0 article request.
 * Pulling down, returning to the screen and updataData all clear the list and reload pages 0
 * through page in order, while pulling up fetches page+1 and appends it. Adapter positions count
 * the header, so list indexes use position - 1.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.activity.LoginActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MainContentDetialActivity;
import com.dj.SpotRemover.activity.MySignInActivity;
import com.dj.SpotRemover.activity.SearchActivity;
import com.dj.SpotRemover.activity.SpotTypeDetailsActivity;
import com.dj.SpotRemover.adapter.HomeArticleRecyclerViewAdapter;
import com.dj.SpotRemover.adapter.MyRecyclerViewAdapter;
import com.dj.SpotRemover.bean.HomePageBean;
import com.dj.SpotRemover.bean.HomePageContentBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.loadinglayout.FooterLayout;
import com.dj.SpotRemover.loadinglayout.HeaderLayout;
import com.dj.SpotRemover.utils.DisplayUtil;
import com.dj.SpotRemover.utils.IsActivityBack;
import com.dj.SpotRemover.utils.IsLogin;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.CircleImageView;
import com.dj.SpotRemover.view.DynamicAdditionLinearLayout;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.Kanner;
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
 * 首页文章列表
 */
public class MainHomeFragment extends Fragment implements
        View.OnClickListener,
        DynamicAdditionLinearLayout.OnItemClickListener,
        MyRecyclerViewAdapter.OnItemClickListener,
        MainActivity.OnDataChangeListener,
        MyRecyclerViewAdapter.AddOnClickListener,
        HomeArticleRecyclerViewAdapter.OnItemClickListener {
    private static final String TAG = "MainHomeFragment";
    private View view;
    private Activity mContext;

    private CircleImageView mUserImage;
    private Kanner mGallery;

    private LinearLayout mBrowse;
    private LinearLayout mLike;
    private LinearLayout mComment;
    private String mSpotType = "-1";                             // 页面类型,默认是"-1"

    private String mUid; // 用戶的uid

    private HomePageBean mHomePageInfo;

    private List<HomePageBean.ResultBean.BannerBean> mBannerList; // 轮播图的集合

    /**
     * Backing list handed to MyRecyclerViewAdapter in initRecyclerView; every load adds to or
     * clears this same instance and then notifies mWrapAdapter, so it must not be reassigned.
     */
    private List<HomePageContentBean.ResultBean> mHomePageContentInfoList = new ArrayList<>();
    private List<HomePageContentBean.ResultBean> realList = new ArrayList<>();

    private RelativeLayout mSearchBar; // 搜索框容器
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private WrapAdapter<MyRecyclerViewAdapter> mWrapAdapter; // 适配器的包装类
    private RecyclerView mRecyclerView;
    private MyRecyclerViewAdapter mAdapter;
    private FontTextView mSignIn; // 签到入口
    private FontTextView mSignInTwo; // 签到入口

    private FrameLayout mLayout; // RecyclerView的顶部容器
    private FontTextView mEditTextSearchBar;

    private boolean mIsLoadMore = false; // 是否上拉加载
    private boolean mIsLoadMoreTwo = false; // 是否上拉
    private boolean mIsClickFocus; // 是否点击了收藏
    private boolean mIsActivityBack; // 判斷是否從其他界面返回到首頁

    /**
     * Sum of every dy from onScrolled, growing when scrolling down and shrinking when scrolling
     * up, so it tracks how far the list sits below its top; only updataData resets it.
     */
    private int mTotalOut; // 顶部部分的距离
    /**
     * Highest page requested by pulling up; starts at 0, grows by one per pull-up and drops back
     * by one when that pull-up finds no more data.
     */
    private int page = 0;
    /**
     * Countdown for the chained reload in refreshData: set to page, then decremented once per
     * answered request until it reaches 0.
     */
    private int mCountPage = 0;

    private int mItemID; // 文章item的布局id
    private int mSpotTypeItemId;//热点item的布局id
    private int mArticleId;//文章的id

    /**
     * "1" or "0", copied from the clicked item's isFocus() and sent as the type parameter of the
     * favourite request.
     */
    private String mFocusType; // 是否已收藏    1已收藏  0没收藏

    // 动态添加热点LinearLayout
    private DynamicAdditionLinearLayout mSpotTypeLinearLayout;
    private DynamicAdditionLinearLayout mSpotTypeLinearLayoutTwo;

    /**
     * Article-list endpoint used by both refreshData and pullUpToRefreshData with currentPage, uId
     * and type parameters.
     */
    private String mContentUrl = "http://o2o.example/app/giveContent.action"; // 主页面的获取地址
    private String focusUrl = "http://o2o.example/app/focusAction.action"; // 切换收藏状态

    // 登陆接口
    private StartAutoLoginImpl impl;

    /**
     * If no implementation is set, refreshData simply skips the auto-login call.
     */
    public void setStartAutoLoginImpl(StartAutoLoginImpl impl) {
        this.impl = impl;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initData starts the network requests before initView builds mRecyclerView and
        // mWrapAdapter, so this order relies on the responses being delivered after this method
        // has returned.
        view = inflater.inflate(R.layout.fragment_main_home, container, false);
        mContext = getActivity();
        mUid = UserUtil.getUID(); // 在这里给用户Id赋值
        // An empty uid is sent as "0", which refreshData also treats as logged out.
        if ("".equals(mUid)) mUid = "0";// 当Uid为空时给他赋值0当做用户未登陆的情况
        mItemID = R.layout.recycle_view_article_item;  // 文章item的布局

        initData(); // 初始化数据
        initView(); // 初始化视图
        initEvent(); // 初始化点击事件
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset to false below once it is used, so the reload runs once per return
        // rather than on every resume.
        mIsActivityBack = IsActivityBack.isActivityBackToHome();
        // 从其他界面返回首页时清空列表并重新加载
        if (mIsActivityBack) {
            mHomePageContentInfoList.clear(); // 清空首页内容列表
            mWrapAdapter.notifyDataSetChanged();
            // Reloads everything up to the furthest page reached; for example, page 3 means pages
            // 0, 1, 2 and 3 are fetched again in that order.
            mCountPage = page; // 刷新的页数
            refreshData(mCountPage); // 刷新页面

            IsActivityBack.setActivityBackToHome(false);
        }
    }

    private void initEvent() {

        /**
         * 滑出轮播图后显示顶部搜索框
         */
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when scrolling toward later items and negative back toward the
                // top.
                mTotalOut += dy; // 累计滚动的距离
                int galleryHeight = DisplayUtil.dip2px(mContext, 200);// 顶部轮播图的高度,滑出轮播图,可以显示其他东西

                Log.i(TAG, "mTotalOut ============ " + mTotalOut);
                Log.i(TAG, "galleryHeight ============ " + galleryHeight);


                // The search bar appears once the list has scrolled at least the gallery height
                // and hides again above it; the visibility checks avoid setting the same state
                // repeatedly.
                if (mTotalOut >= galleryHeight) {  // 当到达轮播图高度的时候
                    if (mSearchBar.getVisibility() == View.GONE) {
                        mSearchBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mSearchBar.getVisibility() == View.VISIBLE) {
                        mSearchBar.setVisibility(View.GONE);
                    }
                }

            }
        });


        // 各种点击事件
        mAdapter.setOnItemClickListener(this); // 正常的点击事件
        mAdapter.addOnClickListener(this);     // 收藏的点击事件
        mEditTextSearchBar.setOnClickListener(this); // 搜索框的点击事件

        // 刷新事件
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                // page is not reset, so a pull-down reloads as many pages as were loaded before,
                // not only the first.
                mCountPage = page;

                mHomePageContentInfoList.clear();    // 刷新时，清空集合,重新加载
                mWrapAdapter.notifyDataSetChanged();
                refreshData(mCountPage);

                // Called straight after the request is sent, so the refresh header closes before
                // the data arrives.
                mPullToRefreshRecyclerView.onRefreshComplete();  // 完成刷新,头部尾部回到原来的位置
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mIsLoadMore = true; // 是上拉加载
                mIsLoadMoreTwo = true; // 上拉刷新
                // page is raised before the request; the response handlers undo this with page--
                // when the server reports no more data and mIsLoadMoreTwo is set.
                int currentPage = ++page; // 单纯获取第几页的内容
                pullUpToRefreshData(currentPage);
                mPullToRefreshRecyclerView.onRefreshComplete();
            }
        });
    }


    private void initView() {
        // 底部的图标
        mUserImage = (CircleImageView) view.findViewById(R.id.ci_head_image_article_item);
        mBrowse = (LinearLayout) view.findViewById(R.id.ll_browse_article_item);
        mLike = (LinearLayout) view.findViewById(R.id.ll_like_article_item);
        mComment = (LinearLayout) view.findViewById(R.id.ll_comment_article_item);

        mSignInTwo =
                (FontTextView) view.findViewById(R.id.tv_sign_in_two_fragment_main);

        mSearchBar = (RelativeLayout) view.findViewById(R.id.rl_search_bar_fragment_main);

        mEditTextSearchBar =
                (FontTextView) view.findViewById(R.id.et_serach_bar_fragment_main);


        // 下拉控件
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView)
                view.findViewById(R.id.ptrrv_home_fragment);
        mPullToRefreshRecyclerView.setHeaderLayout(new HeaderLayout(mContext));
        mPullToRefreshRecyclerView.setFooterLayout(new FooterLayout(mContext));

        mSpotTypeItemId = R.layout.dynamic_addition_linearlayout_item;

        initRecyclerView();// 初始化RecyclerView
    }

    // 初始化列表,加载文章的列表
    private void initRecyclerView() {
        // The pull-to-refresh wrapper holds the real RecyclerView; the layout manager and adapter
        // go on that inner view.
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 设置PullToRefreshRecyclerView是否可以在刷新期间滚动
        mPullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(false);

        mAdapter = new MyRecyclerViewAdapter(mContext, mHomePageContentInfoList, mItemID);
        // Items shown through the WrapAdapter sit after any header, which is why the click
        // callbacks subtract 1 from their positions.
        mWrapAdapter = new WrapAdapter<>(mAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView); // 适配mRecyclerView
        // 加载适配器
        mRecyclerView.setAdapter(mWrapAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        startNetRequest();// 进行网络请求加载页面数据

    }

    /**
     * 改变收藏状态
     * position: RecyclerView的item的position
     * focusType: 收藏的状态
     */
    private void changeFocusState(final int position, String focusType,
                                  final View focusAdd, final View focusYet) {

        // The uid is read again because the user may have logged in after creation; cId comes from
        // mArticleId, which the favourite click sets just before calling this.
        mUid = UserUtil.getUID();
        OkHttpUtils
                .post()
                .url(focusUrl)
                .addParams("uId", mUid)
                .addParams("cId", "" + mArticleId)
                .addParams("type", focusType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(mContext, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        String currentFocusType;
                        try {
                            IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);
                            // The server's answer, not the sent type, decides the new state:
                            // result focus "0" clears and "1" sets the item's flag, and any other
                            // value leaves it unchanged. The message toast is shown after any
                            // parsed response, successful or not.
                            if (isFocusInfo.isSuccess() && mHomePageContentInfoList.size() > 0) {
                                currentFocusType = isFocusInfo.getResult().getFocus();
                                if ("0".equals(currentFocusType)) {
                                    mHomePageContentInfoList.get(position - 1).setFocus(false);
                                } else if ("1".equals(currentFocusType)) {
                                    mHomePageContentInfoList.get(position - 1).setFocus(true);
                                }
                                mWrapAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, isFocusInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 刷新页面数据,填充数据
     */
    private void refreshData(int currentPage) {
        // Called with mCountPage and chained: each request asks for page - currentPage, so with
        // page 2 the calls ask for 0, then 1, then 2, appending each result in page order.
        mUid = UserUtil.getUID();
        // 当Uid为空时给他赋值0当做用户未登陆的情况
        if ("".equals(mUid)) {
            mUid = "0";
        }
        /**
         * 页面列表数据
         * 所需请求参数
         * currentPage:第几页
         * uId:用户id
         * type:页面类型
         */
        OkHttpUtils.get()
                .url(mContentUrl)
                .addParams("currentPage", "" + (page - currentPage))
                .addParams("uId", mUid)
                .addParams("type", "-1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(mContext, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        // Notifies so that whatever the caller cleared, or the chain already
                        // added, is shown; later pages of a chained reload are not requested after
                        // a failure.
                        mWrapAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response) {
                        boolean hasMoreData = false;
                        try {
                            // 解析数据
                            HomePageContentBean homePageContentInfo =
                                    new Gson().fromJson(response, HomePageContentBean.class);
                            if (homePageContentInfo.isSuccess()) {
                                // A successful response carrying the server's no-more-data message
                                // counts as the end of the list; any other message means the
                                // result holds items.
                                if (!homePageContentInfo.getMsg().equals("没有更有数据!")) {
                                    hasMoreData = true;
                                }
                                if (hasMoreData) {
                                    // A result returned with uid "0" means no user is logged in,
                                    // so the host is asked to log in; in a chained reload this can
                                    // run once per page.
                                    if (impl != null && "0".equals(mUid)) {
                                        impl.autoLogin();
                                    }
                                    List<HomePageContentBean.ResultBean> result =
                                            homePageContentInfo.getResult();
                                    mHomePageContentInfoList.addAll(result);

                                    // mCountPage is decremented before the next call, so
                                    // currentPage and mCountPage stay equal; the adapter is
                                    // notified only once, after the last page.
                                    if (mCountPage > 0) { // 当刷新页数大于0时
                                        refreshData(--mCountPage); // 递归,每次刷新上一次的页数
                                    } else {
                                        mWrapAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Only a pull-up sets mIsLoadMoreTwo, so page is rolled back
                                    // just for a page that came back empty; on this path the
                                    // adapter is not notified.
                                    if (mIsLoadMoreTwo) page--;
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
     * 上拉加载页面数据,加载更多数据
     *
     * @param currentPage 从第几页加载
     */
    private void pullUpToRefreshData(int currentPage) {
        // Unlike refreshData, an empty uid is sent here as it is rather than as "0".
        mUid = UserUtil.getUID();
        /**
         * 页面列表数据
         * 所需请求参数
         * currentPage:第几页
         * uId:用户id
         * type:页面类型
         */
        OkHttpUtils.get()
                .url(mContentUrl)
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
                        boolean hasMoreData = false;
                        try {
                            // 解析数据
                            HomePageContentBean homePageContentInfo =
                                    new Gson().fromJson(response, HomePageContentBean.class);
                            if (homePageContentInfo.isSuccess()) {
                                if (!homePageContentInfo.getMsg().equals("没有更有数据!")) {
                                    hasMoreData = true;
                                }
                                if (hasMoreData) {
                                    List<HomePageContentBean.ResultBean> result =
                                            homePageContentInfo.getResult();
                                    // Each page is appended after what is already in the list and
                                    // shown at once.
                                    mHomePageContentInfoList.addAll(result);
                                    mWrapAdapter.notifyDataSetChanged();
                                } else {
                                    if (mIsLoadMoreTwo) page--;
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
     * 网络请求轮播图
     */
    private void startNetRequest() {
        // Home-page request for banners and spot types; a failure is ignored, and then no header
        // is added.
        String url = "http://o2o.example/app/giveHomePage.action";
        OkHttpUtils.get() // OkHttp的get方法加载顶部的轮播图信息
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {

                        try {
                            mHomePageInfo = new Gson().fromJson(response, HomePageBean.class);

                            if (mHomePageInfo.isSuccess()) {
                                mBannerList = mHomePageInfo.getResult().getBanner();

                                // The header is built only after this response, so it can appear
                                // above articles that are already shown.
                                initRecyclerViewHeader();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Sent right after the banner request without waiting for it, so the two responses may
        // arrive in either order; with page 0 this asks for page 0 - 0 = 0.
        refreshData(0); // 从第0页开始刷新
    }

    /**
     * 初始化头部RecyclerView的ViewItem;
     */
    private void initRecyclerViewHeader() {
        // 头部的容器
        mLayout = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_header_home_fragment, null);
        // 添加头部
        mWrapAdapter.addHeaderView(mLayout);

        // 下面初始化顶部数据
        mGallery = (Kanner) mLayout.findViewById(R.id.vp_gallery);
        // mSignInTwo comes from the fragment layout in initView, but both sign-in entries get
        // their listener here, so the second one reacts only once the header exists.
        mSignIn = (FontTextView) mLayout.findViewById(R.id.tv_sign_in_fragment_home);
        mSpotTypeLinearLayout = (DynamicAdditionLinearLayout)
                mLayout.findViewById(R.id.dall_spot_type_home_fragment);
        mSpotTypeLinearLayoutTwo = (DynamicAdditionLinearLayout)
                mLayout.findViewById(R.id.dall_spot_type_two_home_fragment);

        mSignIn.setOnClickListener(this);
        mSignInTwo.setOnClickListener(this);
        // 自定义LinearLayout中的item的点击监听器
        mSpotTypeLinearLayout.setOnItemClickListener(this);
        mSpotTypeLinearLayoutTwo.setOnItemClickListener(this);

        // Each banner image path is prefixed with the server root to form a full URL; with no
        // banners, three bundled images are shown instead.
        int listSize = mBannerList.size(); // 轮播图中数据的数量
        if (listSize > 0) { // 添加轮播图中的数据
            String[] galleryPics = new String[listSize];
            for (int i = 0; i < mBannerList.size(); i++) {
                galleryPics[i] = "http://o2o.example/" + mBannerList.get(i).getImage();
            }
            mGallery.setImagesUrl(galleryPics);
        } else {
            // 没有数据时使用本地的几张图片
            mGallery.setImagesRes(new int[] {
                    R.mipmap.sy_datu, R.mipmap.hd_xiaotu1, R.mipmap.hd_xiaotu2});
        }
        // 初始化热点类型
        List<HomePageBean.ResultBean.TypeListBean> spotTypeList = mHomePageInfo.getResult().getTypeList();
        // Only the first spot-type layout is filled with the type list; the second one just gets
        // the click listener above.
        mSpotTypeLinearLayout.addItems(mContext, spotTypeList, mSpotTypeItemId);

    }

    @Override
    public void onClick(View v) {
        // Both sign-in entries share one case; a logged-out user has the sign-in tag set in
        // IsLogin before the login screen opens.
        switch (v.getId()) {
            case R.id.tv_sign_in_fragment_home:
            case R.id.tv_sign_in_two_fragment_main:
                // 这里是签到的点击监听器
                if (UserUtil.isLogin())
                    startActivity(new Intent(mContext, MySignInActivity.class));
                else {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    IsLogin.setSignInTag(true);
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.et_serach_bar_fragment_main:
                // 点击SearchBar的时候,进入搜索界面
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View focusAdd, View focusYet, int position) {
        // This overload is the favourite-button callback registered through addOnClickListener; an
        // empty uid sends the user to the login screen instead.
        if (TextUtils.isEmpty(UserUtil.getUID())) {
            // 拉去登陆界面
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            if (mHomePageContentInfoList.size() > 0) { // 正常点击时，数据存在
                mIsClickFocus = true;
                // position counts the header, so position - 1 indexes mHomePageContentInfoList;
                // the stored id and current state feed changeFocusState.
                mArticleId = mHomePageContentInfoList.get(position - 1).getId();
                mFocusType = mHomePageContentInfoList.get(position - 1).isFocus() ? "1" : "0";
            }
            // 请求改变收藏状态
            changeFocusState(position, mFocusType, focusAdd, focusYet);
        }
    }

    /**
     * 点击文章列表的事件,进入详情页面
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // The size check ignores clicks while the list is empty, for example between clearing and
        // reloading.
        if (mHomePageContentInfoList.size() > 0) { // 当mHomePageContentInfoList集合中有数据的时候
            Intent intent = new Intent(mContext, MainContentDetialActivity.class);
            // 此处- 1的原因是: 除去头部的位置
            int homeContentItemId =
                    mHomePageContentInfoList.get(position - 1).getId();
            // The detail screen receives the article id under the "id" key.
            intent.putExtra(  "id"  ,homeContentItemId );
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * 头部spot列表的点击,进入热点详情
     * @param view 被点击的view
     * @param spotName 热点的名称
     */
    @Override
    public void onItemClick(View view, String spotName) {
        // Spot types are matched by name to find their id; if no name matches, the SpotType extra
        // is left out and mSpotType keeps its old value.
        Intent intent = new Intent();
        intent.putExtra("spotName", spotName);
        List<HomePageBean.ResultBean.TypeListBean> typeList = mHomePageInfo.getResult().getTypeList();

        for (HomePageBean.ResultBean.TypeListBean spotType : typeList) {
            String spotTypeId = spotType.getId();
            String spotTypeName = spotType.getName();
            if (spotName.equals(spotTypeName)) {
                mSpotType = spotTypeId;   // 热点类型的id
                intent.putExtra("SpotType", mSpotType);
                break;
            }
        }
        intent.setClass(getActivity(), SpotTypeDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 刷新数据
     */
    @Override
    public void updataData() {
        // Called through MainActivity.OnDataChangeListener; the scroll total is reset only when it
        // is 770 or less, then pages 0 through page are reloaded just like a pull-down.
        if (mTotalOut <= 770) {
            mTotalOut = 0;
        }
        mHomePageContentInfoList.clear();
        mWrapAdapter.notifyDataSetChanged();
        mCountPage = page;
        refreshData(mCountPage);
    }

    /**
     * Lets the host log the user in when article data loads with uid "0"; it is passed in through
     * setStartAutoLoginImpl.
     */
    public interface StartAutoLoginImpl {
        void autoLogin();
    }

}
