/*
 * Shows one campaign's detail and lets the user comment on it and share it. onCreate binds the
 * views, initView sets up listeners, and loadData then fetches the detail for the "id" intent
 * extra. The response is cached under that id, and the cached copy is read back when the request
 * fails. handleJson fills the views, adds the body images and sets the comment list. A comment is
 * typed in an EditPopupWindow that opens when the comment field is tapped: simTextWatcher copies
 * the text into reviewContent, and Comment posts it and shows the list the server returns. The
 * popup, imm, ShareImgURL and shareTitle are shared state that is only set once the comment tap or
 * the load has happened.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.adapter.CommentAdapter;
import com.dj.SpotRemover.adapter.ConcernDetailcommnetAdapter2;
import com.dj.SpotRemover.bean.CampaignDetailBean;
import com.dj.SpotRemover.bean.CommentResultBean;
import com.dj.SpotRemover.utils.EditPopupWindow;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.KeyboardLayout;
import com.dj.SpotRemover.utils.SimTextWatcher;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.AdaptiveImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.LoadingDialog;
import com.dj.SpotRemover.view.ScrollListView;
import com.dj.SpotRemover.view.ToastMaker;
import com.dj.SpotRemover.view.VerticalScrollView;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 美态活动的详细界面
 */

public class CampaignDetailActivity extends Activity {
    @Bind(R.id.ll_topBar_back)
    LinearLayout llTopBarBack;
    @Bind(R.id.tv_topBar_rightTitle)
    TextView tvTopBarRightTitle;
    @Bind(R.id.ll_topBar_rightTitle)
    LinearLayout llTopBarRightTitle;
    @Bind(R.id.tv_topBar_title)
    TextView tvTopBarTitle;
    @Bind(R.id.tv_camDetail_timeLeft)
    TextView tv_camDetail_timeLeft;
    @Bind(R.id.tv_camDetail_timeRight)
    TextView tv_camDetail_timeRight;
    @Bind(R.id.tv_camDetail_time)
    TextView tvCamDetailTime;
    @Bind(R.id.kl_camDetail)
    KeyboardLayout kl_camDetail;
    @Bind(R.id.iv_camDetail_picHead)
    ImageView ivCamDetailPicHead;
    @Bind(R.id.tv_camDetail_content)
    TextView tvCamDetailContent;
    @Bind(R.id.tv_camDetail_title)
    TextView tv_camDetail_title;
    @Bind(R.id.sv_camDetail)
    VerticalScrollView sv_camDetail;
    @Bind(R.id.ll_camDetail_body)
    LinearLayout ll_camDetail_body;
    @Bind(R.id.lv_camDetail)
    ScrollListView lvCamDetail;
    @Bind(R.id.tv_camDetail_peopleNum)
    FontTextView tv_peopleNum;
    @Bind(R.id.ed_camDetail_comment)
    FontTextView edCamDetailComment;

    /**
     * Replaced wholesale by the server's comment list in handleJson, so the empty list created
     * here only lasts until the first load.
     */
    List<CampaignDetailBean.ResultBean.ComListBean> dataList = new ArrayList<>();
    CommentAdapter adapter;
    private ACache mCache;
    /**
     * Read from the intent extra "id". It is the detail request parameter and also the suffix of
     * the cache key.
     */
    String id;
    Context c;
    private InputMethodManager imm;
    /**
     * A new instance is created on every tap of the comment field and stays null until the first
     * tap. The keyboard listener, itemsOnClickListener and Comment's callback all read it.
     */
    EditPopupWindow editPopupWindow;
    /**
     * The detail's own id as text, sent as "id" when posting a comment.
     */
    String contentId;
    /**
     * ShareImgURL and shareTitle are set by handleJson, so a share started before the detail
     * arrives sends null values.
     */
    String ShareImgURL;
    String shareTitle;
    /**
     * Appended to on every handleJson call and never cleared.
     */
    List<String> bodyPicList = new ArrayList<>();
    List<CommentResultBean.ResultBean> commentList = new ArrayList<>();
    ConcernDetailcommnetAdapter2 commengtAdapter;
    /**
     * The latest popup text, kept current by simTextWatcher and sent as the comment body.
     */
    private String reviewContent;//评论内容
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_campaign_detail);
        // Must follow setContentView because binding searches the layout just inflated.
        ButterKnife.bind(this);
        c = this;
        mCache = ACache.get(c);
        // Panning rather than resizing keeps the layout height fixed when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
        // Runs before loadData so the titles and listeners are in place before any response
        // arrives.
        initView();
        id = getIntent().getStringExtra("id");
        // With a blank or missing id no request is made and the screen keeps its layout defaults.
        if (!StringUtils.isBlank(id)) {
            loadData(id);
        }
    }

    // 获取详情
    private void loadData(String id) {
        // Each callback closes the dialog itself, one as a failure and the other as a success.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        OkHttpUtils.get().url("http://o2o.store.example/app/giveActivityDetailAction.action")
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dimissFail();
                // Offline fallback: for id "42" it reads the entry stored under
                // "CampaignDetailActivity42". A null value makes Gson return null, so handleJson
                // fills nothing. Unlike onResponse, this path does not make sv_camDetail visible.
                String value = mCache.getAsString("CampaignDetailActivity" + id);
                handleJson(value);
            }

            @Override
            public void onResponse(String response) {
                // Stored before parsing, so the raw text is available to later failed loads even
                // if this response cannot be parsed.
                mCache.put("CampaignDetailActivity" + id, response);
                sv_camDetail.setVisibility(View.VISIBLE);
                loadingDialog.dimissSuc();
                handleJson(response);
            }
        });
    }

    private void handleJson(String response) {
        Gson gson = new Gson();
        CampaignDetailBean bean = gson.fromJson(response, CampaignDetailBean.class);
        if (bean != null) {
            CampaignDetailBean.ResultBean.DetialBean detialBean = bean.getResult().getDetial();
            // Concatenating with "" turns the numeric id into a String.
            contentId = detialBean.getId()+"";
            tv_peopleNum.setText(detialBean.getApply_count());//获取人数
            // The relative image path is prefixed with the store host; for example "img/a.jpg"
            // becomes the host URL followed by "img/a.jpg". The same URL is used for the header
            // image and for shares.
            ShareImgURL = "http://o2o.store.example/" + detialBean.getImage();//获取image  供微信分享使用
            // NO_CACHE skips the memory cache lookup and NO_STORE keeps the result out of it, so
            // the image is fetched each time. The launcher icon is shown if loading fails.
            Picasso.with(this).load("http://o2o.store.example/" + detialBean.getImage())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).error(R.mipmap.ic_launcher)
                    .into(ivCamDetailPicHead);
            // Collects only the paths; setImage builds the views from them afterwards.
            for (int i = 0; i < detialBean.getImagesExt().size(); i++) {
                bodyPicList.add(detialBean.getImagesExt().get(i).getPath());
            }
            // An empty days value means the campaign has ended: the right label shows that
            // message, and the time and left labels are set to INVISIBLE, which hides them but
            // keeps their space.
            if (JStringKit.isNotEmpty(detialBean.getDays())) {
                tvCamDetailTime.setText(detialBean.getDays());
            } else {
                tv_camDetail_timeRight.setText("活动已经结束!");
                tvCamDetailTime.setVisibility(View.INVISIBLE);
                tv_camDetail_timeLeft.setVisibility(View.INVISIBLE);
            }
            if (JStringKit.isNotEmpty(detialBean.getBody())) {
                // The body arrives as HTML markup and is rendered as styled text.
                tvCamDetailContent.setText(Html.fromHtml(detialBean.getBody()));
            }
            if (JStringKit.isNotEmpty(detialBean.getTitle())) {
                tv_camDetail_title.setText(detialBean.getTitle());
                shareTitle = detialBean.getTitle();
            }
            if (JListKit.isNotEmpty(bodyPicList)) {
                setImage(bodyPicList);
            }
            // An adapter is set only when the list has entries, so an empty list leaves whatever
            // adapter was already shown.
            dataList = bean.getResult().getComList();
            if (JListKit.isNotEmpty(dataList)) {
                adapter = new CommentAdapter(this, dataList);
                lvCamDetail.setAdapter(adapter);
            }
        }
    }

    /*
  * description:动态添加View
  */
    private void setImage(List<String> list) {
        // Adds one AdaptiveImageView per path to ll_camDetail_body, in list order. RGB_565 stores
        // 2 bytes per pixel instead of 4 for ARGB_8888, which halves the bitmap memory. The
        // margins are pixel values, 20 on the left, right and bottom.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String picPath = "http://o2o.store.example/" + list.get(i);
                AdaptiveImageView image = new AdaptiveImageView(this);
                Picasso.with(this).load(picPath).config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(image);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 20;
                lp.rightMargin = 20;
                lp.bottomMargin = 20;
                image.setLayoutParams(lp);
                ll_camDetail_body.addView(image);
            }
        }

    }


    private void initView() {
        tvTopBarTitle.setText("详情");
        // The text is cleared so the view shows only the WeChat icon background. A tap shares
        // through UMShareContent when the user is logged in and shows a toast otherwise.
        tvTopBarRightTitle.setText("");
        tvTopBarRightTitle.setBackgroundResource(R.mipmap.weixin);
        tvTopBarRightTitle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //分享到微信
                        if(UserUtil.isLogin()) {
                            UMShareContent();
                        }else{
                            Toast.makeText(CampaignDetailActivity.this,"未登录不能分享",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        // When the keyboard hides, an open comment popup is closed with it, so hiding the keyboard
        // also cancels typing.
        kl_camDetail.setOnKeyboardChangeListener(new KeyboardLayout.onKeyboardChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case KeyboardLayout.KEYBOARD_STATE_HIDE:// 键盘隐藏
                        if (editPopupWindow.isShowing()) {
                            editPopupWindow.dismiss();
                        }
                        break;
                }
            }
        });
    /*
     * description:点击 TextView 出现弹出窗
     */
        edCamDetailComment.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(final View v) {
                // 实例化EditPopupWindow
                editPopupWindow = new EditPopupWindow(c, itemsOnClickListener, simTextWatcher);
                // 显示窗口
                editPopupWindow.showAtLocation((View) findViewById(R.id.sv_camDetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                editPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        ((ViewGroup) (v.getParent())).setVisibility(View.VISIBLE);
                    }
                });
                // The popup's edit text takes focus first so the keyboard toggled below opens for
                // it. toggleSoftInput flips the keyboard's current state; it does not force it
                // open.
                editPopupWindow.getEditText().setFocusable(true);
                editPopupWindow.getEditText().setFocusableInTouchMode(true);
                editPopupWindow.getEditText().requestFocus();
                imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示键盘
            }
        });


    }

    /**
     * Mirrors each edit in the popup into reviewContent, which is what Comment sends.
     */
    private SimTextWatcher simTextWatcher = new SimTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            reviewContent = s.toString();
        }
    };
    /*
     * description:点击事件响应
     */
    private View.OnClickListener itemsOnClickListener = new View.OnClickListener() {

        // Cancel toggles the keyboard off, empties the popup and closes it. Post with empty text
        // only shows a toast and leaves the popup open. Post while logged out shows a toast and
        // closes the popup. Post while logged in calls Comment and closes the popup at once,
        // before the response arrives. Post then falls through to default, which does nothing.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancelReview:
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘

                    editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
                    editPopupWindow.setEditText("");
                    editPopupWindow.getEditText().clearFocus();
                    editPopupWindow.dismiss();//销毁弹出窗
                    break;
                case R.id.tv_postReview://发送评论的点击事件
                    if (JStringKit.isNotEmpty(reviewContent)) {//判断输入的评论不为空
                        if (UserUtil.isLogin()) {//判断是否登陆
                            //走评论的接口
                            Comment(UserUtil.getUID(),contentId);
                            //评论完成需要切换背景并销毁弹窗
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        } else {
                            Toast.makeText(CampaignDetailActivity.this, "未登录不能评论", Toast.LENGTH_SHORT).show();
                            //需要切换背景并销毁弹窗
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        }
                    } else {
                        Toast.makeText(CampaignDetailActivity.this, "请填写评论内容!", Toast.LENGTH_SHORT).show();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * The view binder sends clicks on the back and right-title containers here. For the right
     * title, the comment field's text is shown as a long toast when it is not empty.
     */
    @OnClick({R.id.ll_topBar_back, R.id.ll_topBar_rightTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topBar_back:
                onBackPressed();
                break;
            case R.id.ll_topBar_rightTitle:
                if (edCamDetailComment.getText().toString().length() > 0) {
                    ToastMaker.showLongToast(edCamDetailComment.getText().toString());
                }
                break;
        }
    }

    /*
  * description:注册微信API
  */
    private void shareWeixin() {
        // Registers the WeChat API and builds a message whose thumbnail is downloaded from
        // ShareImgURL. The current time is used as the transaction string so that each request
        // gets its own value.
        api = WXAPIFactory.createWXAPI(c, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(c, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = "my test title...";// 消息标题
            msg.description = "原生态微信分享";//消息描述
            Bitmap thumb = getHttpBitmap(ShareImgURL);//消息的小图标
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = 1;
            api.sendReq(req);
        }
    }

    //获取网络图片
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (myFileUrl == null) {
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reports the share outcome as a toast. A WEIXIN_FAVORITE result uses the "collected" wording
     * and every other platform uses the "shared" wording.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(c, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(c, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(c, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(c, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    //友盟图片分享流程
    private void UMShareContent() {
        // Shares to WeChat Moments using the image at ShareImgURL and shareTitle as the title,
        // with outcomes sent to umShareListener.
        UMImage urlImage = new UMImage(c, ShareImgURL);
        ShareContent content = new ShareContent();
        content.mTitle = shareTitle;
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .setShareContent(content)
                .withTargetUrl("http://www.brand.example/")
                .withTitle(shareTitle)
                .withText(".")
                .withMedia(urlImage)
                .share();
    }
    /**
     * Posts the comment as a GET with the content id, the user id, reviewContent as body and type
     * "1". On success with a non-empty result, the list switches to a new adapter showing the
     * server's returned comments, so the comments handleJson showed are no longer displayed. A
     * null or empty result changes nothing, and a network error shows a toast.
     */
    private void Comment(String uId, String id) {
        OkHttpUtils
                .get()
                .url("http://o2o.store.example/app/commentAction.action")//评论接口
                .addParams("id", id)                    // 当前界面Id
                .addParams("uId", UserUtil.getUID())
                .addParams("body", reviewContent)                   // 评论内容
                .addParams("type", "1")                           // 1 美态活动
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(CampaignDetailActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        CommentResultBean bean = gson.fromJson(response, CommentResultBean.class);
                        if (bean != null) {
                            commentList = bean.getResult();
                            if (JListKit.isNotEmpty(commentList)) {
                                commengtAdapter = new ConcernDetailcommnetAdapter2(CampaignDetailActivity.this, commentList);
                                lvCamDetail.setAdapter(commengtAdapter);
                                edCamDetailComment.setText("");
                                //切换键盘，并回到底部
                                imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                // The scroll view jumps to its bottom so the list of comments
                                // comes into view.
                                sv_camDetail.fullScroll(View.FOCUS_DOWN);
                                //评论完成需要切换背景并销毁弹窗
                                editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
                                editPopupWindow.setEditText("");
                                editPopupWindow.getEditText().clearFocus();
                                editPopupWindow.dismiss();
                                Toast.makeText(CampaignDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
