/*
 * Shows RecordItemBean entries in ListView rows from act_my_record_item, putting each entry's
 * date, time, money and content into text views held by a Holder that is cached in the row's tag.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.RecordItemBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecordAdapter extends SimpleBaseAdapter<RecordItemBean> {

    public RecordAdapter(Context c, List<RecordItemBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /*
         * 定义holder对象
         */
        Holder holder = null;
        // A new row is inflated and injected once; a recycled row reuses the Holder stored in its
        // tag.
        if (convertView == null) {

            /*
             * 定义holder对象
             */
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.act_my_record_item, null);
            // xUtils fills each @ViewInject field of the Holder with the view of that id,
            // including private ones.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every text view is set on each call, so a recycled row shows none of its previous
        // entry's text.
        holder.tv_recordItem_date.setText(datas.get(position).getDate());
        holder.tv_recordItem_time.setText(datas.get(position).getTime());
        holder.tv_recordItem_money.setText(datas.get(position).getMoney());
        holder.tv_recordItem_content.setText(datas.get(position).getContent());

        return convertView;
    }

    private class Holder {
        @ViewInject(R.id.tv_recordItem_date)
        public TextView tv_recordItem_date;
        @ViewInject(R.id.tv_recordItem_time)
        public TextView tv_recordItem_time;
        @ViewInject(R.id.iv_recordItem_img)
        private ImageView iv_recordItem_img;
        @ViewInject(R.id.tv_recordItem_money)
        public TextView tv_recordItem_money;
        @ViewInject(R.id.tv_recordItem_content)
        public TextView tv_recordItem_content;

    }
}
