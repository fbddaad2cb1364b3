/*
 * Binds after-sale entries to list rows and opens a detail screen when a row is tapped. A row view
 * is inflated only when none is offered for reuse. xUtils injects the @ViewInject fields of an
 * EntityHolder, which is stored as the view's tag and fetched back on reuse, so each getView call
 * only rebinds text, icon and the click handler for the given position.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.activity.MyAfterSaleDetailActivity;
import com.dj.SpotRemover.bean.AfterSaleItemBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AfterSaleAdapter extends SimpleBaseAdapter<AfterSaleItemBean> {

    public AfterSaleAdapter(Context c, List<AfterSaleItemBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EntityHolder entityHolder;
        // A null convertView means no row is available to recycle, so a new one is inflated and
        // its holder is attached as the tag.
        if (convertView == null) {
            entityHolder = new EntityHolder();
            convertView = layoutInflater.inflate(R.layout.act_my_aftersale_item, null);

            x.view().inject(entityHolder, convertView);
            convertView.setTag(entityHolder);
        } else {
            entityHolder = (EntityHolder) convertView.getTag();
        }
        entityHolder.tv_afterSale_title.setText(datas.get(position).getTitle());
        entityHolder.tv_afterSale_time.setText(datas.get(position).getTime());
        entityHolder.tv_afterSale_ReadNum.setText(datas.get(position).getCount());
        // Both branches set a background, so a recycled row never keeps the previous item's icon;
        // a null getIsNew() would throw here.
        if(datas.get(position).getIsNew().equals("1")){
            entityHolder.tv_afterSale_pic.setBackgroundResource(R.mipmap.red_cloudy);
        }else{
            entityHolder.tv_afterSale_pic.setBackgroundResource(R.mipmap.gray_cloudy);
        }

        // The listener is replaced on every call, so the captured position always matches the item
        // now shown in this row.
        entityHolder.rl_afterSale_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, MyAfterSaleDetailActivity.class);
                AfterSaleItemBean bean = datas.get(position);
                if (bean != null) {
                    // The whole bean goes to the detail screen with type "2"; a null entry opens
                    // nothing.
                    intent.putExtra("bean", bean);
                    intent.putExtra("type","2");
                    c.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * Filled by x.view().inject from the ids in the row layout.
     */
    private class EntityHolder {
        @ViewInject(R.id.tv_afterSale_title)
        public TextView tv_afterSale_title;
        @ViewInject(R.id.tv_afterSale_time)
        public TextView tv_afterSale_time;
        @ViewInject(R.id.tv_afterSale_pic)
        private TextView tv_afterSale_pic;
        @ViewInject(R.id.tv_afterSale_ReadNum)
        public TextView tv_afterSale_ReadNum;
        @ViewInject(R.id.rl_afterSale_main)
        private RelativeLayout rl_afterSale_main;

    }
}
