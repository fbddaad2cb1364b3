/*
 * Rows are inflated once and tagged with a CommentHolder; later calls reuse that holder and rebind
 * its four views from the comment bean. bind takes plain strings so that both comment adapters,
 * whose beans differ, can fill the same layout.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.ConcernDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Comments of a post as they come with its detail: head picture, name, time and text.
 */
public class ConcernDetailcommnetAdapter extends SimpleBaseAdapter<ConcernDetailBean.ResultBean.CommentListBean> {

    public ConcernDetailcommnetAdapter(Context c, List<ConcernDetailBean.ResultBean.CommentListBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_concern_detailcommnet, parent, false);
            // The tag carries the holder for reused rows. getView casts it back, so every
            // convertView reaching here must come from this layout.
            convertView.setTag(new CommentHolder(convertView));
        }
        ConcernDetailBean.ResultBean.CommentListBean bean = datas.get(position);
        ((CommentHolder) convertView.getTag()).bind(c, bean.getImage(), bean.getName(), bean.getAddTime(), bean.getBody());
        return convertView;
    }

    /**
     * Views of one item_concern_detailcommnet row, also used by ConcernDetailcommnetAdapter2.
     */
    static class CommentHolder {
        private final ImageView pic;
        private final TextView name;
        private final TextView time;
        private final TextView body;

        CommentHolder(View row) {
            pic = (ImageView) row.findViewById(R.id.iv_commentItem_pic);
            name = (TextView) row.findViewById(R.id.tv_commentItem_name);
            time = (TextView) row.findViewById(R.id.tv_commentItem_time);
            body = (TextView) row.findViewById(R.id.tv_commentItem_body);
        }

        void bind(Context c, String image, String userName, String addTime, String text) {
            name.setText(userName);
            // The time's T separator becomes a space, so a value shaped like yyyy-MM-ddTHH:mm
            // shows as yyyy-MM-dd HH:mm. addTime must not be null.
            time.setText(addTime.replace("T", " "));
            body.setText(text);
            // The picture path is appended to the server base address, and failed loads show the
            // default head picture.
            Picasso.with(c).load("http://o2o.service.example/" + image)
                    .error(R.mipmap.default_icon_my)
                    .into(pic);
        }
    }
}
