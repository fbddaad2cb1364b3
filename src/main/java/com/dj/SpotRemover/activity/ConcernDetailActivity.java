/*
 * Shows the detail screen for one posted item: author avatar and name, tags, body text, view, like
 * and comment counts, follow state, before-and-after images and a comment list. It also lets the
 * user follow or unfollow, like, comment and share. onCreate binds the views, reads the item id
 * from the launching intent and calls loadData; its response is cached and passed to handleJson,
 * which fills the views and records contentId for the like, comment and follow requests. Every
 * network call is asynchronous and updates views only in its callback. A follow change reloads the
 * whole detail through refreshData, while isFirstLoading stops the image container from being
 * filled a second time. Comments are typed into an EditPopupWindow, and simTextWatcher copies that
 * text into reviewContent.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.adapter.ConcernDetailGvAdapter;
import com.dj.SpotRemover.adapter.ConcernDetailGvAfterAdapter;
import com.dj.SpotRemover.adapter.ConcernDetailcommnetAdapter;
import com.dj.SpotRemover.adapter.ConcernDetailcommnetAdapter2;
import com.dj.SpotRemover.bean.CommentResultBean;
import com.dj.SpotRemover.bean.ConcernDetailBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.utils.EditPopupWindow;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.KeyboardLayout;
import com.dj.SpotRemover.utils.SimTextWatcher;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.AdaptiveImageView;
import com.dj.SpotRemover.view.CircleImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.LoadingDialog;
import com.dj.SpotRemover.view.ScrollListView;
import com.dj.SpotRemover.view.VerticalScrollView;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcernDetailActivity extends Activity {
    /**
     * Shared by handleJson. The other response callbacks create their own Gson.
     */
    Gson gson = new Gson();
    Context c;
    ConcernDetailcommnetAdapter2 adapter;

    /**
     * Replaced by the comment list of each detail response.
     */
    List<ConcernDetailBean.ResultBean.CommentListBean> dataList = new ArrayList<>();
    /**
     * Replaced by the result list of each successful comment post.
     */
    List<CommentResultBean.ResultBean> commentList=new ArrayList<>();
    /**
     * Paths, widths and heights sit in parallel lists, so index i in each describes the same
     * image. handleJson appends to them on every response and never clears them.
     */
    List<String> beforeList = new ArrayList<>();
    List<String> afterList = new ArrayList<>();
    List<String> beforwidthList=new ArrayList<>();
    List<String> beforheightList=new ArrayList<>();
    List<String> afterwidthList=new ArrayList<>();
    List<String> afterheightList=new ArrayList<>();
    /**
     * Replaced as a whole by each detail response. setShareContent uses the first before-image.
     */
    List<ConcernDetailBean.ResultBean.DetailBean.BeforeImageBean> beforeImageList = new ArrayList<>();
    List<ConcernDetailBean.ResultBean.DetailBean.AfterIamgeBean> afterImageList = new ArrayList<>();

    ConcernDetailcommnetAdapter commentAdapter;
    ConcernDetailGvAdapter gvbeforeAdapter;
    ConcernDetailGvAfterAdapter gvbeafterAdapter;
    private ACache mCache;
    @Bind(R.id.back)
    ImageView back;//返回
    @Bind(R.id.iv_concernDetail_headPic)
    CircleImageView ivConcernDetailHeadPic;//头像

    @Bind(R.id.tv_concernDetail_name)
    TextView tv_concernDetail_name;

    @Bind(R.id.kl_concernDetail)
    KeyboardLayout kl_concernDetail;

    @Bind(R.id.rl_concernDetail_forcus)
    RelativeLayout rlConcernDetailForcus;//关注

    @Bind(R.id.tv_concernDetail_tag)
    FontTextView tvConcernDetailTag;//标签
    @Bind(R.id.tv_concernDetail_content)
    FontTextView tv_concernDetail_content;//内容

    @Bind(R.id.iv_concernDetail_view)
    ImageView ivConcernDetailView;//阅览图标
    @Bind(R.id.tv_concernDetail_viewNum)
    FontTextView tvConcernDetailViewNum;//阅览数量

    @Bind(R.id.iv_concernDetail_loveNum)
    ImageView ivConcernDetailLoveNum;//点赞图标
    @Bind(R.id.tv_concernDetail_loveNum)
    FontTextView tvConcernDetailLoveNum;//点赞数量

    @Bind(R.id.iv_concernDetail_comment)
    ImageView ivConcernDetailComment;//评论图标
    @Bind(R.id.tv_concernDetail_commentNum)
    FontTextView tvConcernDetailCommentNum;//评论数量

    @Bind(R.id.lv_concernDetail)
    ScrollListView lvConcernDetail;//评论listview
    @Bind(R.id.iv_concernDetail_love)
    ImageView ivConcernDetailLove;//底部赞
    @Bind(R.id.gv_concernDetail_container)
    LinearLayout gv_concernDetail_container;//对比图容器

    @Bind(R.id.tv_concernDetail_plus)
    TextView tv_plus;

    @Bind(R.id.tv_concernDetail_forcus)
    FontTextView tv_concernDetail_forcus;//文字关注

    @Bind(R.id.et_concernDetail)
    FontTextView etConcernDetail;//评论输入入口


    /**
     * Not bound by annotation. onCreate looks it up and gives it the share listener.
     */
    ImageView ivConcernDetailSubmit;
    EditPopupWindow editPopupWindow;
    /**
     * The popup is shown against this view, and it is scrolled to the bottom after a comment
     * posts.
     */
    VerticalScrollView popAnchor;
    LoadingDialog loadingDialog;


    /**
     * Assigned only when the comment entry is tapped, which is the only place in this class the
     * popup is shown. Comment and the cancel button both rely on that having happened.
     */
    private InputMethodManager imm;

    /**
     * Item id from the launching intent, reused by refreshData.
     */
    String id;
    private String ArticleOrActivityType;
    /**
     * loadData sets this to the logged-in id, or "0" for a guest. handleJson then overwrites it
     * with the author's id from the detail.
     */
    String uId = "";
    /**
     * Stays empty until a detail response arrives. Likes are skipped while it is blank.
     */
    String contentId = "";
    /**
     * Share title, holding the detail body text.
     */
    String tltle = "";
    IWXAPI api=null;//微信分享api

    /**
     * Starts as true until the detail arrives. onClick uses it to choose the follow request type.
     */
    private boolean isForcus = true;//是否已关注

    /**
     * Makes handleJson add images only on the first response, so a refresh after a follow change
     * does not duplicate them.
     */
    private boolean isFirstLoading=true;//第一次加载时设置图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_concern_detail);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        c = this;
        mCache = ACache.get(c);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registers the app id with the share API before any share is attempted.
        api.registerApp("YOUR_WECHAT_APP_ID");
        loadingDialog = new LoadingDialog(this);
        // getStringExtra returns null when the extra is absent, and that value is passed on to
        // loadData.
        id = getIntent().getStringExtra("id");
        ArticleOrActivityType = getIntent().getStringExtra("ArticleOrActivityType");
        loadData(id);
        popAnchor = (VerticalScrollView) findViewById(R.id.popAnchor);
        // Creating the popup here gives the keyboard listener a popup to check even before the
        // first tap on the entry.
        editPopupWindow = new EditPopupWindow(c,itemsOnClickListener, simTextWatcher);
        ivConcernDetailSubmit = (ImageView) findViewById(R.id.iv_concernDetail_submit);//分享按钮
        // This replaces the click listener the binder put on the same view, so the share button
        // goes through the login check here instead of onClick.
        ivConcernDetailSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isLogin()) {
                    setShareContent();
                } else {
                    Toast.makeText(ConcernDetailActivity.this, "未登录不能分享", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // When the soft keyboard closes, any open comment popup is closed with it.
        kl_concernDetail.setOnKeyboardChangeListener(new KeyboardLayout.onKeyboardChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case KeyboardLayout.KEYBOARD_STATE_HIDE://键盘关闭
                        if (editPopupWindow.isShowing()) {
                            editPopupWindow.dismiss();
                        }
                        break;
                }
            }
        });
        etConcernDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh popup is built on each tap and replaces the field, so the other handlers
                // always act on the popup most recently shown.
                editPopupWindow=new EditPopupWindow(c, itemsOnClickListener,simTextWatcher);
                editPopupWindow.showAtLocation((View) findViewById(R.id.popAnchor), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // When the popup closes, the entry's parent layout is made visible again.
                editPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((ViewGroup) view.getParent()).setVisibility(View.VISIBLE);
                    }
                });
                editPopupWindow.getEditText().setFocusable(true);
                editPopupWindow.getEditText().setFocusableInTouchMode(true);
                editPopupWindow.getEditText().requestFocus();
                imm=(InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state; with the edit text just focused, this
                // brings the keyboard up.
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置要分享的内容
     */
    private void setShareContent() {
        // If there are no before-images, the share is sent with null media, so only the title,
        // text and link go out.
        UMImage urlImage = beforeImageList.isEmpty() ? null : new UMImage(this, "http://o2o.service.example/"+beforeImageList.get(0).getPath());
        // Shares to the SHARE_MEDIA.WEIXIN_CIRCLE platform only, and the result is reported
        // through umShareListener.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(urlImage)
                .withTitle(tltle)
                .withText("nhu")
                .withTargetUrl("http://www.brand.example/").share();
    }

    //点赞
    private void like(String id) {
        // Sends the content id as cId. Only a success reply changes the view; other replies and
        // parse errors leave it as it is.
        OkHttpUtils.get()
                .url("http://o2o.service.example/app/likeAction.action")
                .addParams("cId", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(ConcernDetailActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(response);
                            // Boolean.parseBoolean is true only for "true" in any letter case. A
                            // missing key throws JSONException, which the catch below takes.
                            if (Boolean.parseBoolean(jsonObj.getString("success"))) {
                                ivConcernDetailLove.setBackgroundResource(R.mipmap.main_article_details_love);
                                // Disabling clicks stops the same screen from sending a second
                                // like. The like count text is not updated here.
                                ivConcernDetailLove.setClickable(false);
                                Toast.makeText(ConcernDetailActivity.this, "你点赞了！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //评论
    private void Comment(String uId, String id) {
        // Posts reviewContent as the body with type "0" and the given item id. On a non-empty
        // result, the list is rebuilt and the input popup is reset.
        OkHttpUtils.get().url("http://o2o.service.example/app/commentAction.action")
                .addParams("id", id)
                .addParams("uId", uId)
                .addParams("body", reviewContent)
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(ConcernDetailActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        CommentResultBean bean = gson.fromJson(response, CommentResultBean.class);
                        if (bean != null) {
                            commentList = bean.getResult();
                            if (JListKit.isNotEmpty(commentList)) {
                                Toast.makeText(ConcernDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                // Replaces whatever adapter handleJson set with a second adapter
                                // type built from the result list.
                                adapter = new ConcernDetailcommnetAdapter2(ConcernDetailActivity.this, commentList);
                                lvConcernDetail.setAdapter(adapter);
                                etConcernDetail.setText("");
                                popAnchor.fullScroll(View.FOCUS_DOWN);
                                // Flips the keyboard again to close it, after the comment text has
                                // been cleared.
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                                editPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                                editPopupWindow.setEditText("");
                                editPopupWindow.getEditText().clearFocus();
                                editPopupWindow.dismiss();
                            }
                        }
                    }
                });
    }

    //设置数据
    private void loadData(String id) {
        // The loading dialog closes as a failure on a network error, and as a success in
        // handleJson only when the detail block is present.
        loadingDialog.show();
        uId = UserUtil.getUID();
        // Guests are sent as "0", not as an empty value.
        if ("".equals(uId)) {
            uId = "0";
        }
        OkHttpUtils.get()
                .url("http://o2o.service.example/app/giveContentDetial.action")
                .addParams("uId", uId)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dimissFail();
                        Toast.makeText(ConcernDetailActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw response is cached under a fixed key before parsing, so the
                        // cache holds it even when parsing fails.
                        mCache.put("ConcernDetailData", response);
                        handleJson(response);
                    }
                });
    }

    //处理详情json
    private void handleJson(String response) {

        ConcernDetailBean bean = gson.fromJson(response, ConcernDetailBean.class);
        //设置头像、名称
        ConcernDetailBean.ResultBean.DetailBean detailBean = bean.getResult().getDetail();
        // When the detail block is null, only the comment list below is applied, and the loading
        // dialog stays open.
        if (detailBean != null) {
            loadingDialog.dimissSuc();
            Picasso.with(this).load("http://o2o.service.example/" + detailBean.getImage())
                    .error(R.mipmap.ic_launcher)
                    .into(ivConcernDetailHeadPic);
            // Concatenating with "" turns the id into a string, which later requests send.
            contentId = detailBean.getId() + "";
            // Overwrites uId with the author's id from the detail.
            uId = detailBean.getUId() + "";
            tltle = detailBean.getBody();
            tvConcernDetailViewNum.setText(detailBean.getBrowse_number() + "");//设置浏览数量
            tvConcernDetailLoveNum.setText(detailBean.getLike_number() + "");
            tvConcernDetailCommentNum.setText(detailBean.getComment_number() + "");
            tvConcernDetailTag.setText(detailBean.getTags());//设置标签
            tv_concernDetail_content.setText(detailBean.getBody());//设置内容
            isForcus = detailBean.isFocus();//是否关注

            // Followed shows the followed label and hides the plus sign; not followed shows the
            // follow label and the plus sign.
            if (isForcus) {
                tv_concernDetail_forcus.setText("已关注");
                tv_plus.setVisibility(View.GONE);
            } else {
                tv_concernDetail_forcus.setText("关 注");
                tv_plus.setVisibility(View.VISIBLE);
            }
            // Masks names that are phone numbers, keeping only the last four characters. For
            // example, a name ending in 5678 that passes both checks is shown as ****5678.
            if (StringUtils.isNum(detailBean.getName()) && StringUtils.isMobileNO(detailBean.getName())) {
                //姓名是手机号时只显示后四位
                tv_concernDetail_name.setText("****" + detailBean.getName().substring(detailBean.getName().length() - 4));
            } else {
                tv_concernDetail_name.setText(detailBean.getName());
            }

            // The before and after loops fill the parallel path, width and height lists from each
            // image bean.
            beforeImageList = detailBean.getBefore_image();
            for (int i = 0; i < beforeImageList.size(); i++) {
                beforeList.add(beforeImageList.get(i).getPath());
                beforwidthList.add(beforeImageList.get(i).getWidth());
                beforheightList.add(beforeImageList.get(i).getHeight());
            }

            afterImageList = detailBean.getAfter_iamge();
            for (int i = 0; i < afterImageList.size(); i++) {
                afterList.add(afterImageList.get(i).getPath());
                afterwidthList.add(afterImageList.get(i).getWidth());
                afterheightList.add(afterImageList.get(i).getHeight());
            }
            // On later responses the lists still grow, but setImage is not called again, so the
            // container keeps its first set of images.
            if(isFirstLoading){
                isFirstLoading=false;
                if(beforeList.size()>0){
                    setImage(beforeList,beforwidthList,beforheightList);
                }
                if(afterList.size()>0){
                    setImage(afterList,afterwidthList,afterheightList);
                }
            }
        }

        // An empty comment list leaves whatever adapter the list view already had.
        dataList = bean.getResult().getCommentList();
        if (dataList.size() > 0) {
            commentAdapter = new ConcernDetailcommnetAdapter(this, dataList);
            lvConcernDetail.setAdapter(commentAdapter);
        }
    }

    /**
     * Adds one AdaptiveImageView per path to the container. Integer.parseInt throws
     * NumberFormatException when a width or height is not a whole number.
     */
    private void setImage(List<String> list,List<String> widthList,List<String> heightList) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String picPath = "http://o2o.service.example/" + list.get(i);
                AdaptiveImageView image = new AdaptiveImageView(this);
                int width = Integer.parseInt(widthList.get(i));//图片宽度
                int height = Integer.parseInt(heightList.get(i));//图片高度
                // Loads at half the reported size, scaled to fit inside it. For example, width
                // "800" and height "600" give a 400 by 300 bound. Memory caching is skipped in
                // both directions.
                Picasso.with(this).load(picPath)
                        .resize(width / 2, height / 2)//指定图片大小
                        .config(Bitmap.Config.RGB_565)//RGB_565 (2 bytes per pixel)
                        .centerInside()//按比例缩放至指定宽高以内
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)//强制跳过内存缓存，同时也不会把结果缓存到内存中
                        .into(image);
                // Each image fills the container's width, with 20 px margins on the left, right
                // and bottom.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 20;
                lp.rightMargin = 20;
                lp.bottomMargin = 20;
                image.setLayoutParams(lp);
                gv_concernDetail_container.addView(image);
            }
        }
    }

    //关注删除关注
    private void changeFocusState(String focusType, String contentId, final FontTextView tv_concernDetail_forcus) {

        // Sends the logged-in id, the content id and the type chosen by onClick. On success the
        // detail reloads, which refreshes isForcus and the follow label.
        OkHttpUtils.post().url("http://o2o.service.example/app/focusAction.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("cId", contentId + "")
                .addParams("type", focusType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);
                        // isSuccess is read without a null check, so the reply must parse into a
                        // bean.
                        if (isFocusInfo.isSuccess()) {
                            refreshData(id);
                            if (JStringKit.isNotBlank(isFocusInfo.getResult().getFocus())) {
                                if (isFocusInfo.getResult().getFocus().equals("1")) {
                                }
                                ToastUtils.show(c, isFocusInfo.getMsg());
                            } else {
                                ToastUtils.show(c, isFocusInfo.getMsg());
                            }
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Of the ids listed here, only back, the follow row and the bottom like icon do anything. The
     * submit id never arrives, because onCreate replaced its listener.
     */
    @OnClick({R.id.back, R.id.rl_concernDetail_forcus, R.id.iv_concernDetail_loveNum, R.id.iv_concernDetail_love, R.id.iv_concernDetail_view, R.id.iv_concernDetail_comment, R.id.iv_concernDetail_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Type "1" is sent when the item is already followed and "0" when it is not.
            case R.id.rl_concernDetail_forcus:
                //关注
                if (isForcus) {
                    //此时删除关注
                    changeFocusState("1", contentId, tv_concernDetail_forcus);
                } else {
                    changeFocusState("0", contentId, tv_concernDetail_forcus);
                }
                break;
            case R.id.iv_concernDetail_love:
                // Needs contentId, so a tap before the detail has loaded does nothing.
                if (!StringUtils.isBlank(contentId)) {
                    like(contentId);
                }
                break;
            // The view, like-count and comment icons fall through to here and do nothing.
            default:
                break;
        }
    }

    /**
     * 关注后刷新详情页
     *
     * @param id 详情id
     */
    private void refreshData(String id) {
        loadData(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 评论输入内容
    private String reviewContent;
    /**
     * Copies the popup's text into reviewContent after every edit, and the post button checks that
     * value.
     */
    private SimTextWatcher simTextWatcher = new SimTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            reviewContent = s.toString();
        }
    };
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Handles the popup's cancel and post buttons.
            switch (v.getId()) {
                // Cancel flips the keyboard closed, clears the text and closes the popup.
                case R.id.tv_cancelReview: {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    editPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                    editPopupWindow.setEditText("");
                    editPopupWindow.getEditText().clearFocus();
                    editPopupWindow.dismiss();

                    break;
                }
                // Posting needs non-empty text and a login. Otherwise a toast is shown; when the
                // user is not logged in, the popup is also reset.
                case R.id.tv_postReview: {
                    if (JStringKit.isNotEmpty(reviewContent)) {
                        if (UserUtil.isLogin()) {
                            Comment(UserUtil.getUID(), contentId);
                            // The popup closes at once, before the comment request returns, and
                            // the success callback resets it again.
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        } else {
                            Toast.makeText(ConcernDetailActivity.this, "未登录不能评论", Toast.LENGTH_SHORT).show();
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        }
                    } else {
                        Toast.makeText(ConcernDetailActivity.this, "请填写评论内容!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    /**
     * Reports the share outcome as a toast that includes the platform's name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            // Checks the platform by enum name, so a favorite gets the saved message and every
            // other platform gets the shared message.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(ConcernDetailActivity.this,platform + " 收藏成功啦",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(ConcernDetailActivity.this,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ConcernDetailActivity.this,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ConcernDetailActivity.this,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };


}
