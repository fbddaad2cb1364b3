/*
 * Lists apps as rows with a name, a size and an icon, recycling row views through an
 * xUtils-injected holder stored as the view tag. Icons are loaded asynchronously by Picasso from
 * the server host plus the item's icon path, cropped square, with the launcher icon shown on
 * error.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.Interface.CropSquareTransformation;
import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.AppItemBeam;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppAdapter extends SimpleBaseAdapter<AppItemBeam.ResultBean> {

    public AppAdapter(Context c, List<AppItemBeam.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EntityHolder holder;
        if (convertView == null) {
            holder = new EntityHolder();

            convertView = layoutInflater.inflate(R.layout.act_app_item, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (EntityHolder) convertView.getTag();
        }

        holder.tv_app_name.setText(datas.get(position).getName());
        // Appending "" makes the argument a String, so setText treats it as text whatever type
        // getSize returns.
        holder.tv_app_size.setText(datas.get(position).getSize() + "");
        String download_url = datas.get(position).getUrl();
        // The icon path is joined to the fixed host prefix. Picasso loads into the holder's
        // ImageView, so a recycled row gets the new item's icon.
        Picasso.with(c)
                .load("http://o2o.spotremover.example/" + datas.get(position).getIcon())
                .transform(new CropSquareTransformation())
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_app);

        return convertView;
    }

    private class EntityHolder {

        @ViewInject(R.id.iv_app)
        public ImageView iv_app;

        @ViewInject(R.id.tv_app_name)
        public TextView tv_app_name;

        @ViewInject(R.id.tv_app_size)
        public TextView tv_app_size;

        @ViewInject(R.id.tv_app_load)
        public TextView tv_app_load;

    }
}
