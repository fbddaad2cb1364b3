/*
 * Binds each campaign comment to a list row, showing the commenter's name, the first ten
 * characters of the add time, the body and a 45dp center-cropped avatar loaded with Picasso. Rows
 * are reused through a Holder kept in the view's tag, whose fields xUtils fills by their
 * @ViewInject ids.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.CampaignDetailBean;
import com.dj.SpotRemover.utils.SystemHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommentAdapter extends SimpleBaseAdapter<CampaignDetailBean.ResultBean.ComListBean>{

    public CommentAdapter(Context c, List<CampaignDetailBean.ResultBean.ComListBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A view arrives here only when there is none to reuse: inflate it, let xUtils inject the
        // holder fields, and store the holder in the tag so later reuses skip the view lookups.
        if(convertView==null){
            holder=new Holder();
            convertView= layoutInflater.inflate(R.layout.act_campaign_detail_item, null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }

        holder.tv_camDetailItem_name.setText(""+datas.get(position).getName());
        // Keeps only the first ten characters of the add time; a shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        holder.tv_camDetailItem_time.setText(datas.get(position).getAddTime().substring(0,10));
        holder.iv_camDetailItem_content.setText(datas.get(position).getBody());



        // The stored image path is appended to a fixed base address, and the default icon is shown
        // if the load fails.
        Picasso.with(c).load("http://api.app.example/"+datas.get(position).getImage())
                .resize(SystemHelper.Dp2Px(c, 45), SystemHelper.Dp2Px(c, 45))
                .centerCrop()
                .error(R.mipmap.default_icon_my)
                .into(holder.iv_camDetailItem_pic);


        return convertView;
    }

    private class Holder {
        @ViewInject(R.id.iv_camDetailItem_pic)
        private ImageView iv_camDetailItem_pic;
        @ViewInject(R.id.tv_camDetailItem_name)
        public TextView tv_camDetailItem_name;
        @ViewInject(R.id.tv_camDetailItem_time)
        public TextView tv_camDetailItem_time;
        @ViewInject(R.id.iv_camDetailItem_content)
        public TextView iv_camDetailItem_content;

        public Holder(){
        }
    }
}
