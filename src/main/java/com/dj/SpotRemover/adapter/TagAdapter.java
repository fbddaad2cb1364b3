/*
 * Each row reuses a recycled view when given, finds its tv_tag_name TextView and shows the tag's
 * name. No holder is kept, so the lookup runs on every call.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.TagBean;

import java.util.List;

/**
 * Plain list of tag names.
 */
public class TagAdapter extends SimpleBaseAdapter<TagBean> {

    public TagAdapter(Context c, List<TagBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_tag, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tag_name)).setText(datas.get(position).getName());
        return convertView;
    }
}
