/*
 * Grid cells reuse a recycled view when one is given. Each path, prefixed with the server base
 * address, is loaded into the cell's ImageView through Picasso, with a placeholder picture on
 * failure.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dj.SpotRemover.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of a post's "before" pictures; each item is a picture path on the server.
 */
public class ConcernDetailGvAdapter extends SimpleBaseAdapter<String> {

    public ConcernDetailGvAdapter(Context c, List<String> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_concern_detail_gv, parent, false);
        }
        // The view is looked up on every call, since no holder is kept.
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_concernDetailGv_pic);
        Picasso.with(c).load("http://o2o.service.example/" + datas.get(position))
                .error(R.mipmap.sy_tz_neirong)
                .into(pic);
        return convertView;
    }
}
