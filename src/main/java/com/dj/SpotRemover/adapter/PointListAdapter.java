/*
 * Each row reuses a recycled view when given and fills three TextViews from the bean. The views
 * are found by id on every call, since no holder is kept.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.PointItemBean;

import java.util.List;

/**
 * The user's points cards: one card per row with its title, points and time.
 */
public class PointListAdapter extends SimpleBaseAdapter<PointItemBean> {

    public PointListAdapter(Context c, List<PointItemBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_point_list, parent, false);
        }
        PointItemBean bean = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_pointItem_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_pointItem_point)).setText("+" + bean.getPoint());
        ((TextView) convertView.findViewById(R.id.tv_pointItem_time)).setText(bean.getTime());
        return convertView;
    }
}
