/*
 * Shows the signed-in user's posts in a paged, pull-to-refresh XListView and lets the user follow
 * or unfollow each post. All loading goes through loadData, which fetches the page named by
 * pageIndex and merges the parsed ResultBean items into dataList. onResume, onRefresh and a
 * successful follow change reset pageIndex to 0 first, while onLoadMore advances it. The inner
 * NewPulishAdapter renders dataList and sends follow taps to changeFocusState. bindViews runs in
 * onCreate before any load, because every load path touches lv_publish.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.SimpleBaseAdapter;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.bean.PulishItemBean;
import com.dj.SpotRemover.utils.AlertDialog;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as the back area's click listener and as the list's refresh and load-more listener, so
 * bindViews registers this instance for both.
 */
public class MyNewPublishActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener{
    Gson gson = new Gson();
    private ACache mCache;
    LoadingDialog loadingDialog;
    Context c;
    private LinearLayout ll_commonTopHead_back;
    private TextView new_cityView;
    private LinearLayout ll_commonTopHead_point;
    private XListView lv_publish;
    private TextView tv_commonTopHead_title, tv_commonTopHead_right;
    /**
     * dataList is what the adapter shows, and it grows across pages; dataList_temp holds only the
     * latest response's page before it is copied in.
     */
    List<PulishItemBean.ResultBean> dataList = new ArrayList<>();
    List<PulishItemBean.ResultBean> dataList_temp = new ArrayList<>();
    NewPulishAdapter adapter;
    private boolean isLastRow = false;
    private boolean isMore = true;
    private boolean isLoading = false;
    /**
     * pageIndex is sent as currentPage and starts at 0; pageSize is used only to decide whether
     * another page may exist.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_publish);
        initParams();
        // c and mCache are set after the views are bound; loadData first needs them when onResume
        // runs after onCreate returns.
        c=this;
        mCache = ACache.get(this);
    }

    protected void initParams() {
        bindViews();
    }


    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_commonTopHead_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lv_publish.setPullLoadEnable(true);
        // Reloads from the first page each time the screen comes to the foreground, such as after
        // returning from a post's detail screen. It also re-enables load-more, which a short last
        // page may have switched off.
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onRefresh() {
        lv_publish.setPullLoadEnable(true);
        pageIndex = 0;
        loadData();
        lv_publish.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page, which loadData then requests and appends.
        pageIndex++;
        // isMore turns false once a response returned fewer than pageSize items, and then no
        // request is sent.
        if(isMore){
            loadData();
            lv_publish.stopLoadMore();
        }
    }

    private void bindViews() {
        loadingDialog = new LoadingDialog(this);
        ll_commonTopHead_back = (LinearLayout) findViewById(R.id.ll_commonTopHead_back);
        ll_commonTopHead_back.setOnClickListener(this);

        new_cityView = (TextView) findViewById(R.id.new_cityView);
        ll_commonTopHead_point = (LinearLayout) findViewById(R.id.ll_commonTopHead_point);
        // INVISIBLE hides the point area of the shared top bar but keeps its space in the layout.
        ll_commonTopHead_point.setVisibility(View.INVISIBLE);
        tv_commonTopHead_title = (TextView) findViewById(R.id.tv_commonTopHead_title);
        tv_commonTopHead_right = (TextView) findViewById(R.id.tv_commonTopHead_right);
        tv_commonTopHead_title.setText("我的发布");
        lv_publish= (XListView) findViewById(R.id.lv_publish);
        lv_publish.setPullLoadEnable(true);
        lv_publish.setPullRefreshEnable(true);
        // Registers this activity for pull-down refresh (onRefresh) and pull-up paging
        // (onLoadMore).
        lv_publish.setXListViewListener(this);
    }

    /**
     * Fetches page pageIndex of the current user's posts. The callback runs later, so callers set
     * pageIndex before calling, and dataList is not yet updated when this returns.
     */
    private void loadData() {
        OkHttpUtils.get()
                .url("http://api.shop.example/app/giveMyContent.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("currentPage", ""+pageIndex)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Steps back the page that onLoadMore advanced. If page 3 fails, pageIndex
                        // returns to 2 and the next pull-up asks for page 3 again.
                        if (pageIndex > 0) pageIndex--;
                        Toast.makeText(c, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        lv_publish.setVisibility(View.VISIBLE);
                        // The raw JSON of the latest response is stored in ACache under
                        // PublishDate before parsing, so a no-data reply is stored too.
                        mCache.put("PublishDate", response);
                        PulishItemBean bean = gson.fromJson(response, PulishItemBean.class);
                        if (bean != null) {
                            // The server reports an empty result through its msg text; in that
                            // case only a toast is shown and the list keeps its current items.
                            if (bean.getMsg().equals("没有数据")) {
                                Toast.makeText(c, "没有数据", Toast.LENGTH_SHORT).show();
                            } else {
                                dataList_temp = bean.getResult();
                                // A null or empty page leaves dataList and the adapter untouched,
                                // even on page 0.
                                if (JListKit.isNotEmpty(dataList_temp)) {
                                    // Page 0 replaces the list and later pages append. After pages
                                    // 0 and 1 of 10 items each, dataList holds 20 rows; a refresh
                                    // that returns 10 items cuts it back to those 10.
                                    if(pageIndex==0){
                                        dataList.clear();
                                    }
                                    for (int i = 0; i < dataList_temp.size(); i++) {
                                        dataList.add(dataList_temp.get(i));
                                    }
                                    // A full page (10 or more items) means more may follow, so
                                    // load-more stays on. A short page, such as 4 items, marks the
                                    // end and disables pull-up loading until a refresh or onResume
                                    // turns it back on.
                                    if(dataList_temp.size()>=pageSize){
                                        // The adapter is created once, on the first non-empty
                                        // page, and bound to dataList; after that, new items only
                                        // need notifyDataSetChanged.
                                        if (adapter == null) {
                                            adapter = new NewPulishAdapter(c, dataList);
                                            lv_publish.setAdapter(adapter);
                                        } else adapter.notifyDataSetChanged();
                                        isMore=true;
                                        isLastRow=false;
                                        lv_publish.stopRefresh();
                                    }else{
                                        isMore=false;
                                        isLastRow=true;
                                        if (adapter == null) {
                                            adapter = new NewPulishAdapter(c, dataList);
                                            lv_publish.setAdapter(adapter);
                                        } else adapter.notifyDataSetChanged();
                                        lv_publish.stopLoadMore();
                                        lv_publish.setPullLoadEnable(false);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends a follow or unfollow request for one post, with focusType chosen by the adapter's
     * click handler. On a success reply it toasts the server's message. If the result also carries
     * a non-blank focus value, it reloads from page 0 so each row's isFocus comes from the server.
     */
    private void changeFocusState(String focusType, final String contentId, final RelativeLayout rlPublishItemForcus, final RelativeLayout rlPublishItemUnforcus) {
        //默认传值“0”，已关注传“1”
        OkHttpUtils.post()
                .url("http://api.shop.example/app/focusAction.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("cId", "" + contentId)
                .addParams("type", focusType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);
                        if (isFocusInfo.isSuccess()) {
                            if (JStringKit.isNotBlank(isFocusInfo.getResult().getFocus())) {
                                pageIndex = 0;
                                loadData();
                                ToastUtils.show(c, isFocusInfo.getMsg());
                            }else{
                                ToastUtils.show(c, isFocusInfo.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Renders dataList rows and handles the follow button. As an inner class it calls the
     * activity's changeFocusState and uses its context c; datas and layoutInflater come from
     * SimpleBaseAdapter.
     */
    public class NewPulishAdapter extends SimpleBaseAdapter<PulishItemBean.ResultBean> {
        /**
         * One isForcus is shared by all rows, and each click reloads it from the tapped row's data
         * before using it.
         */
        boolean isForcus;
        public NewPulishAdapter(Context c, List<PulishItemBean.ResultBean> datas) {
            super(c, datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final EntityHolder entityHolder;
            // Rows are recycled. A new row is inflated and its EntityHolder fields are filled by
            // xUtils injection once, then the holder is kept as the view's tag so a reused view
            // skips both steps.
            if (convertView == null) {
                entityHolder = new EntityHolder();
                convertView = layoutInflater.inflate(R.layout.lay_publish_item, null);
                x.view().inject(entityHolder, convertView);
                convertView.setTag(entityHolder);
            } else {
                entityHolder = (EntityHolder) convertView.getTag();
            }
            //根据是否已关注相应
            if (datas.get(position).isFocus()) {
                //已关注
                entityHolder.rlPublishItemForcus.setVisibility(View.GONE);
                // Both views are set in each branch because a recycled row may still show the
                // other state.
                entityHolder.rlPublishItemUnforcus.setVisibility(View.VISIBLE);
            } else {
                //未关注
                entityHolder.rlPublishItemForcus.setVisibility(View.VISIBLE);
                entityHolder.rlPublishItemUnforcus.setVisibility(View.GONE);
            }
            entityHolder.tvPublishItemName.setText(datas.get(position).getName());
            entityHolder.llPublishItemContent.setText(datas.get(position).getBody());
            entityHolder.tvPublishItemTagContent.setText(datas.get(position).getTags());
            // The counts are joined to an empty string so setText gets text rather than an int,
            // which TextView would read as a string resource id.
            entityHolder.tvPublishItemViewNum.setText(datas.get(position).getBrowse_number() + "");
            entityHolder.ivPublishItemLoveNum.setText(datas.get(position).getLike_number()+ "");
            entityHolder.tvPublishItemCommentNum.setText(datas.get(position).getComment_number() + "");
            // The avatar path is relative and is joined to the server base. It is scaled to 45dp
            // square, decoded as RGB_565, and falls back to the default icon on error.
            Picasso.with(c).load("http://api.shop.example/" + datas.get(position).getImage())
                    .resize(SystemHelper.Dp2Px(c, 45), SystemHelper.Dp2Px(c, 45))
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.default_icon_my).into(entityHolder.ivPublishItemHeadImg);
            // before_image may hold several comma-separated paths, and only the first is shown:
            // a.jpg,b.jpg loads a.jpg. A value with no comma is used whole.
            String[] before = datas.get(position).getBefore_image().split(",");
            Picasso.with(c).load("http://api.shop.example/" +before[0])
                    .resize(SystemHelper.Dp2Px(c, 176), SystemHelper.Dp2Px(c, 176))
                    .centerCrop()
                    .error(R.mipmap.sy_tz_neirong).into(entityHolder.ivPublishItemBefor);
            // The after picture follows the same first-path rule.
            String[] after = datas.get(position).getAfter_iamge().split(",");
            Picasso.with(c).load("http://api.shop.example/" + after[0])
                    .resize(SystemHelper.Dp2Px(c, 176), SystemHelper.Dp2Px(c, 176))
                    .centerCrop()
                    .error(R.mipmap.sy_tz_neirong).into(entityHolder.ivPublishItemAfter);
            entityHolder.ll_publishItem_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到帖子详情页
                    Intent intent = new Intent(c, ConcernDetailActivity.class);
                    PulishItemBean.ResultBean bean = datas.get(position);
                    // The detail screen receives the post id as a string extra named id.
                    intent.putExtra("id", "" + bean.getId());
                    c.startActivity(intent);
                }
            });
            //关注/取消关注
            entityHolder.rlPublishItemForcusSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //默认传值“0”，已关注传“1”
                    String type = "0";
                    // Reads the row's follow state at tap time rather than when the view was
                    // bound.
                    isForcus=datas.get(position).isFocus();
                    final String contentId = "" + datas.get(position).getId();
                    // These lookups search inside the tapped view v, the rlPublishItemForcusSelect
                    // container.
                    final RelativeLayout forcus = (RelativeLayout) v.findViewById(R.id.rl_publishItem_forcus);
                    final RelativeLayout unForcus = (RelativeLayout) v.findViewById(R.id.rl_publishItem_unforcus);
                    //更新数据，切换按钮
                    if (isForcus) {
                        // Unfollowing asks for confirmation first. Only the positive button sends
                        // the request; the negative button's listener does nothing.
                        new AlertDialog(c).builder().setTitle("提示").setMsg("确认取消关注?")
                                .setPositiveButton("确认",new View.OnClickListener(){
                                        @Override
                                        public void onClick(View v) {
                                            isForcus=!isForcus;
                                            // Type 1 is sent because the post is currently
                                            // followed.
                                            changeFocusState("1", contentId, forcus, unForcus);
                                            // The row is redrawn from datas, whose isFocus stays
                                            // unchanged until the page-0 reload after a successful
                                            // reply refills the list.
                                            notifyDataSetChanged();
                                        }
                                }).setNegativeButton("取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    } else {
                        // Following needs no confirmation and sends type 0 straight away.
                        type="0";
                        isForcus=!isForcus;
                        changeFocusState(type, contentId, forcus, unForcus);
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    private class EntityHolder {
        @ViewInject(R.id.ll_publishItem_comment)
        LinearLayout llPublishItemComment;
        @ViewInject(R.id.iv_publishItem_loveNum)
        FontTextView ivPublishItemLoveNum;
        @ViewInject(R.id.tv_publishItem_commentNum)
        FontTextView tvPublishItemCommentNum;
        @ViewInject(R.id.rl_publishItem_tag)
        RelativeLayout rlPublishItemTag;
        @ViewInject(R.id.iv_publishItem_befor)
        ImageView ivPublishItemBefor;
        @ViewInject(R.id.iv_publishItem_after)
        ImageView ivPublishItemAfter;
        @ViewInject(R.id.tv_publishItem_tagContent)
        FontTextView tvPublishItemTagContent;
        @ViewInject(R.id.ll_publishItem_content)
        private TextView llPublishItemContent;
        @ViewInject(R.id.tv_publishItem_name)
        private TextView tvPublishItemName;
        @ViewInject(R.id.iv_publishItem_headImg)
        private ImageView ivPublishItemHeadImg;
        @ViewInject(R.id.rl_publishItem_forcus)
        private RelativeLayout rlPublishItemForcus;
        @ViewInject(R.id.rl_publishItem_unforcus)
        private RelativeLayout rlPublishItemUnforcus;
        @ViewInject(R.id.ll_publishItem_head)
        private LinearLayout ll_publishItem_head;
        @ViewInject(R.id.rl_publishItem_forcusSelect)
        private RelativeLayout rlPublishItemForcusSelect;
        @ViewInject(R.id.tv_publishItem_viewNum)
        FontTextView tvPublishItemViewNum;
    }
}
