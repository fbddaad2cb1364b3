/*
 * Fills ListView rows from lay_publish_item for a list of PulishItemBean.ResultBean posts, keeping
 * each row's EntityHolder in the view tag so recycled rows skip the view lookups. getView shows
 * the focus views from the item's isFocus flag, sets the texts, and loads the avatar and the
 * before and after pictures. It also wires two clicks: the head area opens ConcernDetailActivity
 * with the item id, and the focus button calls changeFocusState. Unfollowing asks for confirmation
 * in a dialog first, while following starts at once. changeFocusState posts to the server and, on
 * a successful reply, writes the new flag back into the item, so later redraws show it.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.activity.ConcernDetailActivity;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.bean.PulishItemBean;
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

/**
 * pulishAdapter
 */
public class PulishAdapter extends SimpleBaseAdapter<PulishItemBean.ResultBean> {
    private XListView listView;
    /**
     * Holds the focus flag of the most recently clicked item, read fresh from datas on each click.
     */
    boolean isForcus;
    boolean isFirstTime=true;
    /**
     * listView is kept in a field; rows and data come from the SimpleBaseAdapter base.
     */
    public PulishAdapter(Context c, List<PulishItemBean.ResultBean> datas, XListView listView) {
        super(c, datas);
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /*
		 * 定义holder对象
		 */
        EntityHolder entityHolder=null;
        // A new row gets a holder filled by injection; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {

			/*
			 * 定义holder对象
			 */
            entityHolder = new EntityHolder();
            // With a null parent, the layout_* attributes on the layout's root are not applied.
            convertView = layoutInflater.inflate(R.layout.lay_publish_item, null);
            // xUtils fills each @ViewInject field of the holder with the view of that id found in
            // convertView.
            x.view().inject(entityHolder, convertView);
            convertView.setTag(entityHolder);
        } else {
            entityHolder = (EntityHolder)convertView.getTag();
        }
        // A focused item shows the unfocus view and hides the focus view; GONE also removes the
        // hidden one from the layout.
        if(datas.get(position).isFocus()){
            entityHolder.rlPublishItemForcus.setVisibility(View.GONE);
            entityHolder.rlPublishItemUnforcus.setVisibility(View.VISIBLE);
        }else{
            entityHolder.rlPublishItemForcus.setVisibility(View.VISIBLE);
            entityHolder.rlPublishItemUnforcus.setVisibility(View.GONE);
        }

        entityHolder.tvPublishItemName.setText(datas.get(position).getName());
        entityHolder.llPublishItemContent.setText(datas.get(position).getBody());
        entityHolder.tvPublishItemTagContent.setText(datas.get(position).getTags());
        // Joining with an empty string turns the count into text, so setText does not treat the
        // int as a resource id.
        entityHolder.tvPublishItemViewNum.setText(""+datas.get(position).getBrowse_number());
        entityHolder.ivPublishItemLoveNum.setText(""+datas.get(position).getLike_number());
        entityHolder.tvPublishItemCommentNum.setText(""+datas.get(position).getComment_number());

        String imagePath= "http://app.example/"+datas.get(position).getImage();
        // The avatar is decoded at 45 dp square in RGB_565, which uses 2 bytes per pixel instead
        // of 4, and shows default_icon_my on error.
        Picasso.with(c).load(imagePath).resize(SystemHelper.Dp2Px(c, 45),  SystemHelper.Dp2Px(c, 45)).centerCrop().config(Bitmap.Config.RGB_565).error(R.mipmap.default_icon_my).into(entityHolder.ivPublishItemHeadImg);
        // Only the first comma-separated entry is shown. Example: "x.jpg,y.jpg" loads x.jpg,
        // decoded at 176 dp square.
        String[] before = datas.get(position).getBefore_image().split(",");
        String beforeUrl= "http://app.example/"+before[0];
        Picasso.with(c).load(beforeUrl).resize(SystemHelper.Dp2Px(c, 176),  SystemHelper.Dp2Px(c, 176)).centerCrop().error(R.mipmap.sy_tz_neirong).into(entityHolder.ivPublishItemBefor);

        //after

        String[] after = datas.get(position).getAfter_iamge().split(",");
        String afterUrl= "http://app.example/"+after[0];
        Picasso.with(c).load(afterUrl).resize(SystemHelper.Dp2Px(c, 176),  SystemHelper.Dp2Px(c, 176)).centerCrop().error(R.mipmap.sy_tz_neirong).into(entityHolder.ivPublishItemAfter);

        // position is captured when the row is bound; each bind replaces the listener, so the
        // click always opens the item the row currently shows.
        entityHolder.ll_publishItem_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(c, ConcernDetailActivity.class);
                PulishItemBean.ResultBean bean= datas.get(position);
               intent.putExtra("id",""+bean.getId());
                c.startActivity(intent);
            }
        });

        entityHolder.rlPublishItemForcusSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read from datas at click time, so it reflects any flag an earlier reply has
                // already stored.
                isForcus=datas.get(position).isFocus();
                final String  contentId=""+datas.get(position).getId();
                // findViewById searches only view and its descendants.
                final RelativeLayout  forcus=(RelativeLayout) view.findViewById(R.id.rl_publishItem_forcus);
                final RelativeLayout  unForcus=(RelativeLayout) view.findViewById(R.id.rl_publishItem_unforcus);
                // A focused item is unfollowed with type "1", and only after confirmation; an
                // unfocused one is followed with type "0" at once.
                if(isForcus){
                    new AlertDialog(c).builder()
                            .setTitle("提示")
                            .setMsg("确认取消关注?")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeFocusState("1", contentId, forcus, unForcus, datas.get(position));
                                    // This runs as soon as the request is started, not after the
                                    // reply. The response handler stores the new focus state in
                                    // datas and redraws again.
                                    notifyDataSetChanged();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }else{
                    changeFocusState("0",contentId,forcus,unForcus,datas.get(position));
                    notifyDataSetChanged();
                }


            }
        });
        return convertView;
    }
    private class EntityHolder {
        /**
         * head logo
         */
        @ViewInject(R.id.iv_publishItem_headImg)
        private ImageView ivPublishItemHeadImg;
        /**
         * name
         */
        @ViewInject(R.id.tv_publishItem_name)
        private TextView tvPublishItemName;

        @ViewInject(R.id.ll_publishItem_content)
        private TextView llPublishItemContent;

        /**
         * viewNumber
         */
        @ViewInject(R.id.tv_publishItem_viewNum)
        FontTextView tvPublishItemViewNum;
        /**
         * loveNumber
         */
        @ViewInject(R.id.iv_publishItem_loveNum)
        FontTextView ivPublishItemLoveNum;
        /**
         * commentNumber
         */
        @ViewInject(R.id.tv_publishItem_commentNum)
        FontTextView tvPublishItemCommentNum;

        @ViewInject(R.id.ll_publishItem_comment)
        LinearLayout llPublishItemComment;

        @ViewInject(R.id.rl_publishItem_forcus)
        private RelativeLayout rlPublishItemForcus;

        @ViewInject(R.id.rl_publishItem_unforcus)
        private RelativeLayout rlPublishItemUnforcus;



        @ViewInject(R.id.tv_publishItem_tagContent)
           FontTextView tvPublishItemTagContent;

         @ViewInject(R.id.rl_publishItem_tag)
         RelativeLayout rlPublishItemTag;
         @ViewInject(R.id.iv_publishItem_befor)
         ImageView ivPublishItemBefor ;
        @ViewInject(R.id.rl_publishItem_forcusSelect)
        private RelativeLayout rlPublishItemForcusSelect;

        @ViewInject(R.id.iv_publishItem_after)
        ImageView ivPublishItemAfter;

        @ViewInject(R.id.ll_publishItem_head)
        private LinearLayout ll_publishItem_head;

    }
    /**
     * Posts uId, cId and type to focusAction. The item's focus flag and the views change only when
     * the reply reports success and a non-blank focus value; the list is then redrawn from datas, so
     * a row reused meanwhile for another item shows that item's state. Network errors leave the
     * views unchanged.
     */
    private void changeFocusState(String type,String contentId,final RelativeLayout rlPublishItemForcus,final RelativeLayout rlPublishItemUnforcus,final PulishItemBean.ResultBean item){
        OkHttpUtils.post().url("http://app.example/app/focusAction.action")
                .addParams("uId", UserUtil.getUID())
                .addParams("cId",""+contentId)
                .addParams("type",type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
                // The reply is parsed into IsFocusBean; a reply without success changes nothing
                // and shows no message.
                IsFocusBean isFocusInfo = new Gson().fromJson(s, IsFocusBean.class);
                if(isFocusInfo.isSuccess()){
                    if(JStringKit.isNotBlank(isFocusInfo.getResult().getFocus())){
                        // A focus value of "1" means focused, and any other non-blank value means
                        // not focused. Example: "0" stores false and shows the focus button again.
                        item.setFocus(isFocusInfo.getResult().getFocus().equals("1"));
                        if(isFocusInfo.getResult().getFocus().equals("1")){
                            rlPublishItemForcus.setVisibility(View.GONE);
                            rlPublishItemUnforcus.setVisibility(View.VISIBLE);
                            ToastUtils.show(c, isFocusInfo.getMsg());
                        }else{
                            rlPublishItemForcus.setVisibility(View.VISIBLE);
                            rlPublishItemUnforcus.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                        ToastUtils.show(c,isFocusInfo.getMsg());
                    }else{
                        ToastUtils.show(c, isFocusInfo.getMsg());
                    }
                }
            }
        });
    }

}
