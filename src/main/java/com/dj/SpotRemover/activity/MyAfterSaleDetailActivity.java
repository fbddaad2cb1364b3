/*
 * Shows one after-sale question with its text, time, attached pictures and replies, and lets the
 * user post a reply. Startup reads the intent extra "type": for "1" it takes the id string
 * directly, and for "2" it takes the id from a serialized AfterSaleItemBean. Either id goes to
 * loadData, which posts it to the detail endpoint and fills the header fields, pictures and reply
 * adapter from the Gson-parsed result. Tapping the comment field opens an EditPopupWindow whose
 * text watcher keeps reviewContent current. Its post button sends that text with qId, which
 * loadData stored, and a successful reply calls loadData again with the same item id.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.adapter.AfterSaleCommentAdapter;
import com.dj.SpotRemover.bean.AfterSaleDetailBean;
import com.dj.SpotRemover.bean.AfterSaleItemBean;
import com.dj.SpotRemover.bean.postMsgBean;
import com.dj.SpotRemover.utils.EditPopupWindow;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SimTextWatcher;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.AdaptiveImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.LoadingDialog;
import com.dj.SpotRemover.view.ScrollListView;
import com.dj.SpotRemover.view.VerticalScrollView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的----售后服务
 */
public class MyAfterSaleDetailActivity extends Activity {

    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_right)
    TextView tvCommonTopHeadRight;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;
    @Bind(R.id.tv_commonTopHead_title)
    FontTextView tvCommonTopHeadTitle;
    @Bind(R.id.ll_afterSaleDetail_head)
    LinearLayout llAfterSaleDetailHead;
    @Bind(R.id.tv_afterSaleDetail_title)
    FontTextView tvAfterSaleDetailTitle;
    @Bind(R.id.tv_afterSaleDetail_time)
    FontTextView tvAfterSaleDetailTime;
    @Bind(R.id.tv_afterSaleDetail_brief)
    FontTextView tvAfterSaleDetailBrief;
    @Bind(R.id.ll_afterSaleDetail_body)
    LinearLayout llAfterSaleDetailBody;
    @Bind(R.id.lv_afterSaleDetail_reply)
    ScrollListView lv_reply;
    @Bind(R.id.sc_afterSaleDetail)
    VerticalScrollView scAfterSaleDetail;
    @Bind(R.id.ed_camDetail_comment)
    FontTextView edCamDetailComment;

    private LayoutInflater inflater;
    View view;
    EditPopupWindow editPopupWindow;
    Context c;
    LoadingDialog loadingDialog;
    AfterSaleItemBean bean;
    AfterSaleCommentAdapter adapter;
    private InputMethodManager imm;

    LinearLayout ll_subAfterSaleDetail_body;
    List<String> bodyPicList = new ArrayList<>();
    List<AfterSaleDetailBean.ResultBean.RaplyBean> dataList = new ArrayList<>();
    private List<String> listName = new ArrayList<>();
    private List<String> listContent = new ArrayList<>();
    private List<String> listTime = new ArrayList<>();
    /**
     * Question id copied from the detail response by loadData and sent as the reply target; it
     * stays empty until a detail load succeeds.
     */
    private String qId = "";//问题id
    /**
     * After-sale item id read at startup and reused for every detail reload.
     */
    private String Id = "";


    /**
     * Last text reported by simTextWatcher; the post handler checks and sends this copy rather
     * than reading the popup's field.
     */
    private String reviewContent;//评论内容
    /**
     * Cleared by the first load that brings pictures, so later reloads, such as the one after a
     * reply, do not add the same images to the body again; it stays true while loads return no
     * images.
     */
    boolean isFirstLoad = true;

    private SimTextWatcher simTextWatcher = new SimTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            reviewContent = s.toString();
        }
    };

    /**
     * Handles the popup's two buttons. Cancel toggles the soft keyboard, which hides it because
     * the opening tap toggled it on, then empties and dismisses the popup. Post needs non-empty
     * reviewContent: when it is empty a toast asks for content and the popup stays open. When the
     * user is not logged in, a toast says replies need login and the popup closes. Otherwise
     * ExpertRely sends the reply and the popup closes at once, without waiting for the response.
     */
    private View.OnClickListener itemsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancelReview:
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // As an ARGB int, 0xffffff has a zero alpha byte, so the popup background is
                    // made fully transparent before dismissal.
                    editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                    editPopupWindow.setEditText("");
                    editPopupWindow.getEditText().clearFocus();
                    editPopupWindow.dismiss();
                    break;
                case R.id.tv_postReview:
                    //发布评论
                    if (JStringKit.isNotEmpty(reviewContent)) {


                        if (UserUtil.isLogin()) {
                            ExpertRely(qId, Id);

                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        } else {
                            Toast.makeText(MyAfterSaleDetailActivity.this, "未登录不能回复", Toast.LENGTH_SHORT).show();
                            editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                            editPopupWindow.setEditText("");
                            editPopupWindow.getEditText().clearFocus();
                            editPopupWindow.dismiss();
                        }
                    } else {
                        Toast.makeText(MyAfterSaleDetailActivity.this, "请填写回复内容!", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks each id up
        // in the inflated layout.
        setContentView(R.layout.act_aftersale_detail);
        ButterKnife.bind(this);
        // ADJUST_PAN shifts the window so the focused field stays above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        c = this;
        loadingDialog = new LoadingDialog(this);
        // Setting a new listener replaces the debouncing one the binder installed on this row.
        // Both call onBackPressed, but taps now arrive without the debounce.
        llCommonTopHeadBack=(LinearLayout)findViewById(R.id.ll_commonTopHead_back);
        llCommonTopHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvCommonTopHeadTitle=(FontTextView)findViewById(R.id.tv_commonTopHead_title);
        tvCommonTopHeadTitle.setText("详情");
        initView();


    }


    private void initView() {
        // getStringExtra returns null when the extra is absent, so callers must supply "type" or
        // the equals call throws. Values other than "1" and "2" load nothing but still wire the
        // comment field.
        String type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            Id = getIntent().getStringExtra("id");
            // An empty or missing id skips loading, so the page keeps its layout defaults.
            if (JStringKit.isNotEmpty(Id))
                loadData(Id);
        }
        if (type.equals("2")) {
            bean = (AfterSaleItemBean) getIntent().getSerializableExtra("bean");
            if (bean != null) {
                Id = bean.getId();
                loadData(Id);
            }
        }

        // Each tap builds a new EditPopupWindow and keeps it in editPopupWindow for the button
        // handler and the reply callback. It anchors the popup at the bottom centre of the scroll
        // view, focuses its edit text and toggles the keyboard on. imm is first assigned here, so
        // every later toggle happens only after a tap has opened a popup.
        edCamDetailComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPopupWindow = new EditPopupWindow(c, itemsOnClickListener,
                        simTextWatcher);
                editPopupWindow.showAtLocation((View) findViewById(R.id.sc_afterSaleDetail),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                editPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((ViewGroup) v.getParent()).setVisibility(View.VISIBLE);

                    }
                });

                editPopupWindow.getEditText().setFocusable(true);
                editPopupWindow.getEditText().setFocusableInTouchMode(true);
                editPopupWindow.getEditText().requestFocus();

                imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }


    private void ExpertRely(String qId, final String Id) {
        // Sends reviewContent as "body" with qId in a GET request. The Id argument is not sent; it
        // only drives the reload after success. A reply counts as accepted only when the parsed
        // bean is non-null and isSuccess is true; anything else, including an unparsable body that
        // yields null, shows the failure toast.
        OkHttpUtils.get().url("http://server.example/app/askQuestion.action")
                .addParams("body", reviewContent)
                .addParams("qId", qId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(c, "回复失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                postMsgBean bean = gson.fromJson(response, postMsgBean.class);

                if (bean != null && bean.isSuccess()) {
                    Toast.makeText(c, "回复成功", Toast.LENGTH_SHORT).show();
                    loadData(Id);
                    // loadData runs asynchronously, so this scroll reaches the bottom of the
                    // content laid out now, before the reloaded replies arrive.
                    scAfterSaleDetail.fullScroll(View.FOCUS_DOWN);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    editPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                    editPopupWindow.setEditText("");
                    editPopupWindow.getEditText().clearFocus();
                    editPopupWindow.dismiss();
                } else {
                    Toast.makeText(c, "回复失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void loadData(String id) {
        // Accepts the response only when the parsed bean is non-null, its msg is empty and
        // isSuccess is true. Anything else shows the no-data toast and leaves the current views
        // unchanged.
        OkHttpUtils.post().url("http://server.example/app/giveQuestionDetail.action")
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dimissFailWithMsg("请求失败，请检查网络后重试");

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AfterSaleDetailBean bean = gson.fromJson(response, AfterSaleDetailBean.class);
                if (bean != null && JStringKit.isEmpty(bean.getMsg()) && bean.isSuccess()) {
                    AfterSaleDetailBean.ResultBean.DetailBean detailBean = bean.getResult().getDetail();
                    if (detailBean != null) {
                        if (JListKit.isNotEmpty(detailBean.getImages())) {
                            // Appends every image path to bodyPicList, which is never cleared, so
                            // the list grows on each load that has pictures. Only the first such
                            // load draws them: a first load with 2 images adds 2 views, and a
                            // reload after a reply makes the list 4 long but adds no views.
                            for (int i = 0; i < detailBean.getImages().size(); i++) {
                                bodyPicList.add(detailBean.getImages().get(i).getPath());
                            }
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                if (bodyPicList.size() > 0)
                                    setImage(bodyPicList);
                            }
                        }
                        tvAfterSaleDetailBrief.setText(detailBean.getBody());
                        // substring keeps the first ten characters of the time string; a time
                        // shorter than ten characters throws StringIndexOutOfBoundsException
                        // inside this callback.
                        tvAfterSaleDetailTime.setText("提问于" + detailBean.getTime().substring(0, 10));
                        tvAfterSaleDetailTitle.setText(detailBean.getTitle());
                        qId = detailBean.getId();
                    }
                    // dataList is replaced by the response's reply list. A new adapter is set only
                    // when that list is non-empty, so a reload that returns no replies leaves the
                    // previous adapter and its rows on screen.
                    dataList = bean.getResult().getRaply();

                    if (JListKit.isNotEmpty(dataList)) {
                        adapter = new AfterSaleCommentAdapter(MyAfterSaleDetailActivity.this, dataList);
                        lv_reply.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(MyAfterSaleDetailActivity.this, "当前无数据!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * 正文直接添加图片
     *
     * @param pictureList
     */
    private void setImage(List<String> pictureList) {
        if (pictureList.size() > 0) {
            for (int i = 0; i < pictureList.size(); i++) {
                // Each stored path is relative and gets the server base URL prepended. Picasso
                // loads it asynchronously into a new AdaptiveImageView, which is appended to the
                // body in list order at full width. The margins are pixel values: 20 on each side
                // and 10 below. An empty list adds nothing.
                String picPath = "http://server.example/" + pictureList.get(i);
                AdaptiveImageView image = new AdaptiveImageView(MyAfterSaleDetailActivity.this);
                Picasso.with(this).load(picPath).into(image);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 20;
                lp.rightMargin = 20;
                lp.bottomMargin = 10;
                image.setLayoutParams(lp);
                llAfterSaleDetailBody.addView(image);
            }
        }
    }

    @OnClick(R.id.ll_commonTopHead_back)
    public void onClick() {
        onBackPressed();
    }
}
