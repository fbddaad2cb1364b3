/*
 * Shows the detail page of one content item, identified by the integer "id" extra of the launching
 * intent. onCreate reads the user id, finds the views, starts the detail request and attaches a
 * comment adapter backed by mContentDetialList. The detail response fills the header fields,
 * appends the before and after images to a linear container, and refills the shared comment list
 * before notifying the adapter. Tapping the comment field opens an EditPopupWindow whose text
 * watcher keeps reviewContent current, and posting sends it through addComment, whose success
 * reloads the comments. Follow, like and share each send their own request, and mResult gates
 * follow and share until the first detail response arrives.
 */
package com.dj.SpotRemover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.adapter.ContentDetialRecyclerViewAdapter;
import com.dj.SpotRemover.bean.CommentActionBean;
import com.dj.SpotRemover.bean.ContentDetialBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.utils.EditPopupWindow;
import com.dj.SpotRemover.utils.IsActivityBack;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SimTextWatcher;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.AdaptiveImageView;
import com.dj.SpotRemover.view.CircleImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.VerticalScrollView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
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

/**
 * Handles clicks for the back, follow and share views itself; the comment field and the bottom
 * like icon get anonymous listeners in initView.
 */
public class MainContentDetialActivity extends AppCompatActivity implements View.OnClickListener{
    private Context mContext;

    private ImageView mBack;
    private VerticalScrollView mScrollView;
    private CircleImageView mHeadImage;
    private FontTextView mAuthorName,mDetail,mBrowseNum,mTag,mData,mLikeNum,mCommentNum,mFocusText;
    private FontTextView mComment;
    private FontTextView mDetail1EditText;
    private RelativeLayout mAttention;
     private ImageView mShare;
    private RelativeLayout mFocusAdd;
    private RelativeLayout mFocusYet;

    private RecyclerViewHeader mHeader;
    private RecyclerView mContentDetial;

    private String mContentDetailsPageUrl;

    /**
     * String form of the intent's integer id, sent to the server as "id" or "cId" depending on the
     * request.
     */
    private String mId ;
    /**
     * Null until the first successful detail response, and replaced on every later refresh, so
     * follow and share check it before use.
     */
    private ContentDetialBean.ResultBean mResult;
    /**
     * Holds "0" instead of an empty string for the first detail request; changeFocusState later
     * overwrites it with the raw UID.
     */
    private String mUid;

    /**
     * Layout resource for one comment row. initData sets it, so it must run before the adapter is
     * built in onCreate.
     */
    private int  mItemID;

    private LinearLayout mImageCantainer;

    /**
     * Raw lists because setImage tells before images from after images by the runtime class of
     * their elements.
     */
    private List mBeforeImageList;
    private List mAfterIamgeList;


    private ContentDetialRecyclerViewAdapter mAdapter;


    /**
     * Shared with the adapter by reference: responses clear and refill it in place, so replacing
     * the list object would leave the adapter showing stale rows.
     */
    private List<ContentDetialBean.ResultBean.CommentListBean> mContentDetialList = new ArrayList<>();
    /**
     * Comment type sent with every addComment call; nothing shown here changes it.
     */
    private String mType = "0";
    private String mBody;
    /**
     * Set by simTextWatcher on each edit of the popup text, and null until the popup's text first
     * changes.
     */
    private String reviewContent;
    EditPopupWindow editPopupWindow;
    /**
     * Assigned only when the comment popup opens, which is the only way to reach the cancel and
     * post paths that use it.
     */
    private InputMethodManager imm;
    private ImageView mLikeBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail_main);
        mContext = this;
        // UserUtil returns an empty string when no user is signed in, and "0" is sent for the
        // detail request in that case.
        mUid = UserUtil.getUID();
        if("".equals(mUid)){
            mUid="0";
        }
        // The network callback is delivered after onCreate returns, so mAdapter below is already
        // set when the response refills the list.
        initView();
        initData();
        mContentDetial = (RecyclerView)findViewById(R.id.rv_content_detail_main);
        mContentDetial.setLayoutManager(new LinearLayoutManager(mContext));
        if(mAdapter==null){
            mContentDetial.setAdapter(mAdapter= new ContentDetialRecyclerViewAdapter(this,mContentDetialList,mItemID));
        }else{
            mContentDetial.setAdapter(mAdapter);

        }
        initEvent();

    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mAttention.setOnClickListener(this);
        mShare.setOnClickListener(this);



    }

    private void initView() {
        mBack = (ImageView)findViewById(R.id.back);
        mScrollView = (VerticalScrollView)findViewById(R.id.sv_content_detail_main);
        mHeadImage = (CircleImageView) findViewById(R.id.ci_head_image_article_detail_main);
        mDetail = (FontTextView)findViewById(R.id.tv_detail_content_detail_main);
        mAuthorName = (FontTextView)findViewById(R.id.tv_author_name_main);
        mBrowseNum = (FontTextView)findViewById(R.id.tv_browse_article_detail_main);
        mTag = (FontTextView)findViewById(R.id.tv_tag_article_details_main);
        mData = (FontTextView)findViewById(R.id.tv_data_content_detail_main);
        mLikeNum = (FontTextView)findViewById(R.id.tv_like_article_detail_main);
        mCommentNum = (FontTextView)findViewById(R.id.tv_comment_num_article_detail_main);
        mFocusText = (FontTextView)findViewById(R.id.tv_attention_add_article_details_main);
        mDetail1EditText = (FontTextView)findViewById(R.id.et_publish_article_details_main);
        mFocusAdd = (RelativeLayout)findViewById(R.id.rl_attention_add_article_details_main);
        mFocusYet = (RelativeLayout)findViewById(R.id.rl_attention_yet_article_details_main);
        // Opens the comment editor as a popup over the scroll view instead of editing inline.
        mDetail1EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editPopupWindow = new EditPopupWindow(mContext, itemsOnClickListener,
                        simTextWatcher);
                editPopupWindow.showAtLocation((View) findViewById(R.id.sv_content_detail_main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // When the popup closes, the tapped field's parent is made visible again.
                editPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((ViewGroup)(v.getParent())).setVisibility(View.VISIBLE);
                    }
                });
                // The popup's edit text is made focusable and focused so the keyboard toggled next
                // types into it.
                editPopupWindow.getEditText().setFocusable(true);
                editPopupWindow.getEditText().setFocusableInTouchMode(true);
                editPopupWindow.getEditText().requestFocus();


                imm = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        mAttention = (RelativeLayout)findViewById(R.id.rl_attention_article_details_main);
        mLikeBottom = (ImageView)findViewById(R.id.iv_like_bottom_article_details_main);
        // The like request carries only the content id, and a success disables this icon so it can
        // be liked once per screen.
        mLikeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(mId);
            }
        });
        mShare = (ImageView)findViewById(R.id.iv_share_article_details_main);

        mImageCantainer = (LinearLayout)findViewById(R.id.ll_images_content_detail_main);
    }

    private void setShareContent() {
        // If there are no before images, nothing is attached as media; otherwise the first before
        // image's relative path is joined to the server base. The content body is the share title.
        UMImage  urlImage = mResult.getDetail().getBefore_image().isEmpty() ? null : new UMImage(mContext, "http://app.backend.example/" + mResult.getDetail().getBefore_image().get(0).getPath());
        new ShareAction(MainContentDetialActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                .withTargetUrl("www.brand.example")
                .withTitle(mResult.getDetail().getBody())
                .withText(" ")
                .withMedia(urlImage)
                .share();
    }

    private void initData() {
        mItemID=R.layout.recycle_view_content_comment_item;
        Intent intent = getIntent();
        // The launching intent must carry an Integer extra named "id"; neither getExtras() nor the
        // cast has a fallback.
        int id = (int) intent.getExtras().get("id");
        mId = id+"";
            startNetRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Both return flags are set before finish() so the home and community screens can
                // tell they were returned to from here.
                IsActivityBack.setActivityBackToHome(true);
                IsActivityBack.setActivityBackToComunity(true);
                finish();
                break;
            case R.id.rl_attention_article_details_main:
                // A guest is sent to login. Otherwise type "0" is sent when the item is not yet
                // followed and "1" when it is, so one button both follows and unfollows.
                if (TextUtils.isEmpty(UserUtil.getUID())) {
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else{
                    if(mResult!=null){
                        boolean isFocus = mResult.getDetail().isFocus();
                        if(!isFocus){
                            changeFocusState("0");
                        }else{
                            changeFocusState("1");
                        }
                    }
                }

                break;
            case R.id.iv_share_article_details_main:
                // Sharing needs a logged-in user and a loaded mResult, because the title and image
                // come from the detail.
                if (UserUtil.isLogin()) {
                    if (mResult != null) {
                        setShareContent();
                    }
                } else {
                    Toast.makeText(mContext, "未登录不能分享", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts reviewContent as a comment on this item; on success it reloads only the comment list
     * and closes the editor again.
     */
    private void addComment() {
        String commentActionUrl = "http://app.backend.example/app/commentAction.action";
        OkHttpUtils.get().url(commentActionUrl)
                .addParams("id",mId)
                .addParams("uId", UserUtil.getUID())
                .addParams("type", mType)
                .addParams("body", reviewContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(mContext,"评论失败!");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The whole response is mapped by Gson, and only its success flag decides
                        // between the server message and the fixed failure toast.
                        CommentActionBean commentActionBean = new Gson().fromJson(response, CommentActionBean.class);
                        if(commentActionBean.isSuccess()){
                            ToastUtils.show(mContext,commentActionBean.getMsg());
                            refreshContentInfo();
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(16777215));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        }else{
                            ToastUtils.show(mContext,"评论失败!");
                        }
                    }
                });
    }

    /**
     * Sends a like for the given content id. On success the icon switches to the liked drawable
     * and stops taking clicks; a response whose success is false changes nothing on screen.
     */
    private void like(String id) {
        OkHttpUtils
                .get()
                .url("http://app.backend.example/app/likeAction.action")
                .addParams("cId", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(mContext, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT)
                                .show();
                    }


                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString turns a JSON boolean into "true" or "false", so success
                            // parses the same whether the server sends a boolean or a string.
                            boolean success = Boolean.parseBoolean(jsonObject
                                    .getString("success"));
                            if (success) {
                                    mLikeBottom.setBackgroundResource(R.mipmap.main_article_details_love);
                                    mLikeBottom.setClickable(false);
                                    Toast.makeText(mContext, "你点赞了！", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Re-fetches the detail after a comment is posted and updates only the comment list. The
     * header fields and images stay as first loaded, and the view scrolls to the bottom so the new
     * comment shows.
     */
    private void refreshContentInfo() {

        mContentDetailsPageUrl = "http://app.backend.example/app/giveContentDetial.action";
        // Uses UserUtil.getUID() directly, without the "0" fallback applied to mUid, since only
        // logged-in users reach this path.
        OkHttpUtils.get().url(mContentDetailsPageUrl).addParams("uId",UserUtil.getUID()).addParams("id",mId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                ContentDetialBean contentDetialBean = new Gson().fromJson(response, ContentDetialBean.class);
                if(contentDetialBean.isSuccess()){
                    mResult = contentDetialBean.getResult();

                    mContentDetialList.clear();
                    List<ContentDetialBean.ResultBean.CommentListBean> commentList = mResult.getCommentList();
                    mContentDetialList.addAll(commentList);
                    mAdapter.notifyDataSetChanged();
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    /**
     * Posts the follow or unfollow action and, on success, re-fetches the detail to read the
     * server's follow state instead of flipping the overlays locally. The server message is
     * toasted whether or not the action succeeded.
     */
    private void changeFocusState(final String focusType) {
        mUid = UserUtil.getUID();
        OkHttpUtils.post().url("http://app.backend.example/app/focusAction.action")
                .addParams("uId", mUid)
                .addParams("cId", mId)
                .addParams("type", focusType)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);
                if (isFocusInfo.isSuccess()){
                    refreshListData();
                }
                Toast.makeText(mContext, isFocusInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }

            // Relies on mContentDetailsPageUrl set by startNetRequest; that has already run,
            // because the follow button only acts once mResult is non-null.
            private void refreshListData() {
                OkHttpUtils.get().url(mContentDetailsPageUrl).addParams("uId",mUid).addParams("id",mId)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        ContentDetialBean contentDetialBean = new Gson().fromJson(response, ContentDetialBean.class);
                        if(contentDetialBean.isSuccess()){
                            mResult = contentDetialBean.getResult();
                            // The two overlays are swapped together so exactly one of "followed"
                            // and "follow" is visible.
                            if(mResult.getDetail().isFocus()){
                                mFocusYet.setVisibility(View.VISIBLE);
                                mFocusAdd.setVisibility(View.INVISIBLE);
                            }else{
                                mFocusAdd.setVisibility(View.VISIBLE);
                                mFocusYet.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the detail once at startup: header text, follow state, author image, before and after
     * images, and the first page of comments.
     */
    private void startNetRequest() {
        mContentDetailsPageUrl = "http://app.backend.example/app/giveContentDetial.action";
        OkHttpUtils.get().url(mContentDetailsPageUrl).addParams("uId",mUid).addParams("id",mId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                ContentDetialBean contentDetialBean = new Gson().fromJson(response, ContentDetialBean.class);
                if(contentDetialBean.isSuccess()){
                    mResult = contentDetialBean.getResult();
                    mBeforeImageList = mResult.getDetail().getBefore_image();
                    mAfterIamgeList = mResult.getDetail().getAfter_iamge();

                    // Before images are appended first and after images second, and this order is
                    // the order they appear in the container.
                    setImage(mBeforeImageList);
                    setImage(mAfterIamgeList);

                    setContentInfo(mResult);

                    // Clear then addAll keeps the list object the adapter holds.
                    mContentDetialList.clear();
                    List<ContentDetialBean.ResultBean.CommentListBean> commentList = mResult.getCommentList();
                    mContentDetialList.addAll(commentList);
                    mAdapter.notifyDataSetChanged();
                }
            }


            // Copies the detail into the header views. The counts go through Integer.toString
            // because setText(int) would treat a bare int as a string resource id.
            private void setContentInfo(ContentDetialBean.ResultBean result) {
                mAuthorName.setText(result.getDetail().getName());
                mDetail.setText(result.getDetail().getBody());
                mBrowseNum.setText(Integer.toString(result.getDetail().getBrowse_number()));
                mCommentNum.setText(Integer.toString(result.getDetail().getComment_number()));
                mLikeNum.setText(Integer.toString(result.getDetail().getLike_number()));
                mTag.setText(result.getDetail().getTags());
                mData.setText(result.getDetail().getAddTime());
                if(result.getDetail().isFocus()){
                    mFocusYet.setVisibility(View.VISIBLE);
                    mFocusAdd.setVisibility(View.INVISIBLE);
                }else{
                    mFocusAdd.setVisibility(View.VISIBLE);
                    mFocusYet.setVisibility(View.INVISIBLE);
                }
                // The author image path is relative and is joined to the server base. Picasso
                // shows the head placeholder while loading and again if the load fails.
                String headImageUrl = "http://app.backend.example/" + result.getDetail().getImage();
                Picasso.with(mContext).load(headImageUrl).placeholder(R.drawable.place_holder_head_pic).error(R.drawable.place_holder_head_pic).into(mHeadImage);
            }

            // Appends one AdaptiveImageView per element to mImageCantainer, reading the path
            // through whichever bean type the element's class name names. Each call adds views and
            // removes none, so it suits the single startup load.
            private void setImage(List list) {


                if(list.size()>0){
                    for(int i=0;i<list.size();i++){
                        // The element's class name tells whether this is a before or an after image list
                        String genericityTypeName = list.get(i).getClass().getName();
                        AdaptiveImageView image = new AdaptiveImageView(mContext);
                        if (genericityTypeName != null) {
                            String imagePath = null;
                            if (genericityTypeName.contains("BeforeImageBean")) {
                                List<ContentDetialBean.ResultBean.DetailBean.BeforeImageBean> imageBeanList = new ArrayList<>();
                                imageBeanList = list;
                                imagePath = imageBeanList.get(i).getPath();
                            } else if (genericityTypeName.contains("AfterImageBean")) {
                                List<ContentDetialBean.ResultBean.DetailBean.AfterImageBean> imageBeanList = new ArrayList<>();
                                imageBeanList = list;
                                imagePath = imageBeanList.get(i).getPath();
                            }

                            String imageUrl = "http://app.backend.example/" + imagePath;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The bottom margin of 10 is skipped only for the last element of an
                            // after-image list whose path is empty. For example, with three after
                            // images whose paths are all non-empty, every image gets the margin,
                            // because the path test alone is true.
                            if (i != list.size() - 1||!genericityTypeName.contains("AfterImageBean")||!imagePath.equals("")) {
                                lp.bottomMargin = 10;
                            }
                            // LayoutParams margins are in pixels, so these values do not scale
                            // with screen density.
                            lp.leftMargin = 20;
                            lp.rightMargin = 20;
                            image.setLayoutParams(lp);
                            Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.place_holder_before_after_image).error(R.drawable.place_holder_before_after_image).into(image);
                        }
                        // The view is added even when the class name check fails, in which case it
                        // has default layout params and no image load.
                        mImageCantainer.addView(image);
                    }
                }
            }
        });
    }





    /**
     * Mirrors the popup text into reviewContent after every change, so the post handler reads the
     * latest text without querying the popup.
     */
    private SimTextWatcher simTextWatcher = new SimTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            reviewContent = s.toString();
        }
    };
    /**
     * Handles the popup's cancel and post buttons. Both close the popup the same way: toggle the
     * keyboard, set the background, empty the text, drop focus, dismiss.
     */
    private View.OnClickListener itemsOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancelReview:
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    editPopupWindow.setBackgroundDrawable(new ColorDrawable(16777215));
                    editPopupWindow.setEditText("");
                    editPopupWindow.getEditText().clearFocus();
                    editPopupWindow.dismiss();
                    break;
                case R.id.tv_postReview:
                    // Empty or null text shows a prompt and leaves the popup open for editing.
                    if (JStringKit.isNotEmpty(reviewContent)) {
                        if (UserUtil.isLogin()) {
                            // addComment reads reviewContent while building its request, so it
                            // must run before setEditText(""), which can feed an empty string back
                            // through the text watcher.
                            addComment();
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(16777215));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        } else {

                            // A guest's text is discarded and the popup closed rather than kept
                            // for after login.
                            Toast.makeText(mContext, "未登录不能评论", Toast.LENGTH_SHORT).show();
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(16777215));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();

                        }
                    }else{
                        Toast.makeText(mContext, "请填写评论内容!", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reports the share outcome as a toast. A result on the WEIXIN_FAVORITE platform, matched by
     * enum name, is shown as a favourite instead of a share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform"+platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
