/*
 * Uses the same inflate-once, tag-a-holder pattern as ConcernDetailcommnetAdapter and shares its
 * package-private CommentHolder. Only the bean type differs, so its fields are read out and passed
 * to bind as strings.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.CommentResultBean;

import java.util.List;

/**
 * Comments as the comment action answers them after a new comment: same rows as
 * ConcernDetailcommnetAdapter.
 */
public class ConcernDetailcommnetAdapter2 extends SimpleBaseAdapter<CommentResultBean.ResultBean> {

    public ConcernDetailcommnetAdapter2(Context c, List<CommentResultBean.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_concern_detailcommnet, parent, false);
            // Rows must be tagged with this holder type, because getView casts the tag back
            // without checking.
            convertView.setTag(new ConcernDetailcommnetAdapter.CommentHolder(convertView));
        }
        CommentResultBean.ResultBean bean = datas.get(position);
        ((ConcernDetailcommnetAdapter.CommentHolder) convertView.getTag()).bind(c, bean.getImage(), bean.getName(), bean.getAddTime(), bean.getBody());
        return convertView;
    }
}
