/*
 * Fills post rows for a list of ConcernActivityBean results: author name, body, tags, view, like
 * and comment counts, the avatar, and the first before and after images. Tapping the head area
 * opens ConcernDetailActivity with the post id. Tapping the focus-select area opens a confirmation
 * dialog. On confirm, changeFocusState posts a focus request with type "1", and the row is removed
 * from the shared data list at once, without waiting for the reply. The request callback then sets
 * the two focus layouts from the server's focus value and shows its message as a toast.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.activity.ConcernDetailActivity;
import com.dj.SpotRemover.bean.ConcernActivityBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.utils.AlertDialog;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ConcernAdapter extends SimpleBaseAdapter<ConcernActivityBean.ResultBean> {
    boolean isFirst=true;
    public ConcernAdapter(Context c, List<ConcernActivityBean.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EntityHolder entityHolder;
        // No reusable view exists: inflate the row, inject the EntityHolder fields and keep the
        // holder in the tag for later reuses.
        if (convertView == null) {
            entityHolder = new EntityHolder();
            convertView = layoutInflater.inflate(R.layout.lay_publish_item, null);
            x.view().inject(entityHolder, convertView);
            convertView.setTag(entityHolder);
        } else {
            entityHolder = (EntityHolder) convertView.getTag();
        }



        // For an empty name the text is left untouched, so a reused view keeps the name it last
        // showed.
        if (!StringUtils.isEmpty(datas.get(position).getName())) {
            entityHolder.tvPublishItemName.setText(datas.get(position).getName());
        }


        // Exactly one of the two focus layouts is visible: a post with isFocus true hides
        // rl_publishItem_forcus and shows rl_publishItem_unforcus, and otherwise the reverse.
        if(datas.get(position).isFocus()){
            entityHolder.rlPublishItemForcus.setVisibility(View.GONE);
            entityHolder.rlPublishItemUnforcus.setVisibility(View.VISIBLE);
        }else{
            entityHolder.rlPublishItemForcus.setVisibility(View.VISIBLE);
            entityHolder.rlPublishItemUnforcus.setVisibility(View.GONE);
        }
entityHolder.rlPublishItemForcus.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        String contentId = "" + datas.get(position).getId();
        boolean isFocus = datas.get(position).isFocus();
    }
});
        // Listeners are set again on every bind and capture this bind's position, so a reused view
        // always opens the post it now shows. The id travels as a String extra named "id".
        entityHolder.ll_publishItem_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(c, ConcernDetailActivity.class);
                ConcernActivityBean.ResultBean bean=datas.get(position);
                intent.putExtra("id", "" + bean.getId());
                c.startActivity(intent);
            }
        });

        // The counts are joined to "" so setText gets a String; an int passed directly would be
        // read as a string resource id.
        entityHolder.llPublishItemContent.setText(datas.get(position).getBody());
        entityHolder.tvPublishItemTagContent.setText(datas.get(position).getTags());
        entityHolder.tvPublishItemViewNum.setText("" + datas.get(position).getBrowse_number());
        entityHolder.ivPublishItemLoveNum.setText("" + datas.get(position).getLike_number());
        entityHolder.tvPublishItemCommentNum.setText("" + datas.get(position).getComment_number());


        // The avatar is loaded without resizing; the default icon replaces it on error.
        Picasso.with(c)
                .load("http://api.app.example/" + datas.get(position).getImage())
                .error(R.mipmap.default_icon_my)
                .into(entityHolder.ivPublishItemHeadImg);

        // before_image is a comma-separated list of paths, and only the first is shown. An empty
        // value still splits to one empty element, so index 0 exists and the load is skipped: the
        // placeholder is shown instead, so a recycled row keeps no picture of another post.
        String[] befor = datas.get(position).getBefore_image().split(",");
        if (!StringUtils.isEmpty(befor[0])) {
            Picasso.with(c)
                    .load("http://api.app.example/" + befor[0])
                    .resize(SystemHelper.Dp2Px(c, 176), SystemHelper.Dp2Px(c, 176))
                    .centerCrop()
                    .error(R.mipmap.default_icon_my)
                    .into(entityHolder.ivPublishItemBefor);
        } else {
            // Cancelling any pending load on this view stops a request started for an earlier row
            // from finishing later and covering the placeholder.
            Picasso.with(c).cancelRequest(entityHolder.ivPublishItemBefor);
            entityHolder.ivPublishItemBefor.setImageResource(R.drawable.place_holder_before_after_image);
        }


        // Same handling as the before image: take the first path of the list and skip the load,
        // showing the placeholder, when it is empty.
        String[] after = datas.get(position).getAfter_iamge().split(",");
        if (!StringUtils.isEmpty(after[0])) {
            Picasso.with(c)
                    .load("http://api.app.example/" + after[0])
                    .resize(SystemHelper.Dp2Px(c, 176), SystemHelper.Dp2Px(c, 176))
                    .centerCrop()
                    .error(R.mipmap.default_icon_my)
                    .into(entityHolder.ivPublishItemAfter);
        } else {
            // Same cancel-then-placeholder step for the after image, for the same reason.
            Picasso.with(c).cancelRequest(entityHolder.ivPublishItemAfter);
            entityHolder.ivPublishItemAfter.setImageResource(R.drawable.place_holder_before_after_image);
        }
        // The id is read when the area is tapped, and both focus layouts are looked up with
        // findViewById on the tapped view, which searches only that view and its children.
        entityHolder.rlPublishItemForcusSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String contentId = "" + datas.get(position).getId();
                final RelativeLayout forcus = (RelativeLayout) v.findViewById(R.id.rl_publishItem_forcus);
                final RelativeLayout unForcus = (RelativeLayout) v.findViewById(R.id.rl_publishItem_unforcus);
                // The dialog offers a confirm and a cancel button; the request is sent only from
                // the confirm button.
                new AlertDialog(c).builder().setTitle("提示")
                        .setMsg("确认取消关注?")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // contentId was captured before the removal below, so the request
                                // still carries this post's id after the list has shifted.
                                changeFocusState("1", contentId, forcus, unForcus);
                                // Removing the row and then calling notifyDataSetChanged rebinds
                                // the visible rows, so the positions captured by their listeners
                                // match the shorter list again.
                                datas.remove(position);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            // The cancel button runs no code, so the list and the focus state stay
                            // as they were.
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });

        return convertView;
    }

    /**
     * 点击 关注图标后的修改关注状态
     *
     * @param type
     * @param contentId
     * @param rlPublishItemForcus
     * @param rlPublishItemUnforcus
     */
    private void changeFocusState(String type, String contentId, final RelativeLayout rlPublishItemForcus, final RelativeLayout rlPublishItemUnforcus) {
        // Posts the user id from UserUtil, the content id as cId and the given type, and runs
        // asynchronously; the list has already changed by the time either callback runs.
        OkHttpUtils.post().url("http://api.app.example/app/focusAction.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("cId", "" + contentId)
                .addParams("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // The row is already gone from the list: say that the unfollow did not go through.
                ToastUtils.show(c, "请求失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                // Gson maps the body onto IsFocusBean; a body that is not valid JSON for it makes
                // fromJson throw.
                IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);
                // A reply without success leaves the layouts as they are and shows no message.
                if (isFocusInfo.isSuccess()) {
                    if (JStringKit.isNotBlank(isFocusInfo.getResult().getFocus())) {
                        // A focus value of "1" gives the same layout pair as an isFocus row in
                        // getView, and any other non-blank value gives the opposite pair.
                        if (isFocusInfo.getResult().getFocus().equals("1")) {
                            rlPublishItemForcus.setVisibility(View.GONE);
                            rlPublishItemUnforcus.setVisibility(View.VISIBLE);
                            ToastUtils.show(c, isFocusInfo.getMsg());
                        } else {
                            rlPublishItemForcus.setVisibility(View.VISIBLE);
                            rlPublishItemUnforcus.setVisibility(View.GONE);
                        }
                        ToastUtils.show(c, isFocusInfo.getMsg());
                    } else {
                        // A blank focus value changes neither layout, and only the server message
                        // is shown.
                        ToastUtils.show(c, isFocusInfo.getMsg());
                    }
                }
            }
        });
    }


    private class EntityHolder {
        @ViewInject(R.id.rl_publishItem_tag)
        RelativeLayout rlPublishItemTag;
        /**
         * 头像
         */
        @ViewInject(R.id.iv_publishItem_headImg)
        private ImageView ivPublishItemHeadImg;
        @ViewInject(R.id.tv_publishItem_name)
        private TextView tvPublishItemName;

        @ViewInject(R.id.ll_publishItem_head)
        private LinearLayout ll_publishItem_head;

        /**
         * 关注
         */
        @ViewInject(R.id.rl_publishItem_forcus)
        private RelativeLayout rlPublishItemForcus;
        /**
         * 修改关注
         */
        @ViewInject(R.id.rl_publishItem_forcusSelect)
        private RelativeLayout rlPublishItemForcusSelect;
        @ViewInject(R.id.rl_publishItem_unforcus)
        private RelativeLayout rlPublishItemUnforcus;

        /**
         * 文本内容
         */
        @ViewInject(R.id.ll_publishItem_content)
        private TextView llPublishItemContent;
        /**
         * 对比图
         */
        @ViewInject(R.id.iv_publishItem_befor)
        ImageView ivPublishItemBefor;
        @ViewInject(R.id.iv_publishItem_after)
        ImageView ivPublishItemAfter;

        /**
         * 留言按钮
         */
        @ViewInject(R.id.ll_publishItem_comment)
        LinearLayout llPublishItemComment;
        @ViewInject(R.id.tv_publishItem_forcusContent)
        FontTextView forcusContent;
        @ViewInject(R.id.iv_publishItem_forcusPlus)
        ImageView tv_forcusPlus;
        /**
         * 喜欢次数
         */
        @ViewInject(R.id.iv_publishItem_loveNum)
        FontTextView ivPublishItemLoveNum;

        /**
         * 留言次数
         */
        @ViewInject(R.id.tv_publishItem_commentNum)
        FontTextView tvPublishItemCommentNum;

        /**
         * view次数
         */
        @ViewInject(R.id.tv_publishItem_viewNum)
        FontTextView tvPublishItemViewNum;

        /**
         * 标签内容
         */
        @ViewInject(R.id.tv_publishItem_tagContent)
        FontTextView tvPublishItemTagContent;


        public EntityHolder() {
        }
    }
}
