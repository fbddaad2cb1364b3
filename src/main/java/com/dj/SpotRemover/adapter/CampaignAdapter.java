/*
 * Binds campaign entries to list rows, and opens the campaign detail screen when a row is tapped.
 * Each row shows the remaining days or an ended notice, a participant count and a background
 * image. Rows are recycled through a Holder injected by xUtils and stored as the view tag, so each
 * branch in getView sets the text and the visibility of every view it touches.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.activity.CampaignDetailActivity;
import com.dj.SpotRemover.bean.CampaignListBean;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampaignAdapter extends SimpleBaseAdapter<CampaignListBean.ResultBean> {

    public CampaignAdapter(Context c, List<CampaignListBean.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            SystemHelper.initWH(c);
            convertView = layoutInflater.inflate(R.layout.act_campaign_item, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_campaign_temp1.setTag(position);
        // A non-empty days value means the campaign is still running. With days "5" the row reads
        // "剩余 5 天". The day views are set back to VISIBLE because a recycled row may have hidden
        // them.
        if (JStringKit.isNotEmpty(datas.get(position).getDays())) {//活动未结束
            holder.tv_campaign_temp2.setVisibility(View.VISIBLE);
            holder.tv_campaign_temp2.setText("天");
            holder.tv_campaign_day.setVisibility(View.VISIBLE);
            holder.tv_campaign_day.setText(datas.get(position).getDays());
            holder.tv_campaign_temp1.setText("剩余");
        } else {//活动已经结束
            // Ended campaigns show only the notice in temp1; the day count and its unit are
            // hidden.
            holder.tv_campaign_temp1.setText("活动已经结束");
            holder.tv_campaign_temp2.setVisibility(View.GONE);
            holder.tv_campaign_day.setVisibility(View.GONE);

        }


        // The listener is set again on every call so the captured position matches the row's
        // current item.
        holder.ll_campaign_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, CampaignDetailActivity.class);
                // The id is sent as a String extra through "" concatenation, so the receiver must
                // read it as a String.
                intent.putExtra("id", "" + datas.get(position).getId());
                c.startActivity(intent);
            }
        });


        holder.tv_campaign_num.setText("已有" + datas.get(position).getApply_count() + "人参与评论");
        // The image is fetched only when a path is present. It is resized to 640 by 170 dp
        // converted to pixels. The memory cache is neither read nor written. RGB_565 drops alpha
        // and uses two bytes per pixel instead of the four of ARGB_8888.
        if (JStringKit.isNotEmpty(datas.get(position).getImage())) {
            Picasso.with(c)
                    .load("http://o2o.spotremover.example/" + datas.get(position).getImage())
                    .resize(SystemHelper.Dp2Px(c, 640), SystemHelper.Dp2Px(c, 170))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(R.mipmap.sy_tz_neirong)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.iv_campaign_bg);
        }
        return convertView;
    }

    private class Holder {
        @ViewInject(R.id.ll_campaign_main)
        private LinearLayout ll_campaign_main;

        @ViewInject(R.id.iv_campaign_bg)
        private ImageView iv_campaign_bg;

        @ViewInject(R.id.tv_campaign_num)
        public TextView tv_campaign_num;

        @ViewInject(R.id.tv_campaign_temp1)
        public TextView tv_campaign_temp1;

        @ViewInject(R.id.tv_campaign_day)
        public TextView tv_campaign_day;
        @ViewInject(R.id.tv_campaign_temp2)
        public TextView tv_campaign_temp2;

    }
}
