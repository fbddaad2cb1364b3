/*
 * Fills a ListView with message rows, each with a read or unread icon, title, body and time.
 * SimpleBaseAdapter supplies the data list and inflater. getView reuses a row's Holder from its
 * tag, and xUtils fills the Holder's annotated fields from a newly inflated row.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.MessageBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageListAdapter extends SimpleBaseAdapter<MessageBean> {
    public MessageListAdapter(Context c, List<MessageBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // 复用convertView
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.act_my_msg_item, null);
            // Injection assigns each @ViewInject field from the view with that id, so Holder's ids
            // must exist in act_my_msg_item.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only "0" counts as unread; any other value shows the read icon.
        if (datas.get(position).getIsRead().equals("0")) {
            holder.iv_myMsgItem.setBackgroundResource(R.mipmap.msg_unread);
        } else {
            holder.iv_myMsgItem.setBackgroundResource(R.mipmap.msg_readed);
        }
        holder.tv_myMsgItem_title.setText(datas.get(position).getTitle());
        holder.tv_myMsgItem_content.setText(datas.get(position).getBody());
        // Every "T" becomes a space, so "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd HH:mm:ss".
        holder.tv_myMsgItem_time.setText(datas.get(position).getDate().replace("T", " "));
        return convertView;
    }

    private class Holder {
        @ViewInject(R.id.iv_myMsgItem)
        private ImageView iv_myMsgItem;
        @ViewInject(R.id.tv_myMsgItem_title)
        public TextView tv_myMsgItem_title;
        @ViewInject(R.id.tv_myMsgItem_content)
        public TextView tv_myMsgItem_content;
        @ViewInject(R.id.tv_myMsgItem_time)
        public TextView tv_myMsgItem_time;

    }
}
