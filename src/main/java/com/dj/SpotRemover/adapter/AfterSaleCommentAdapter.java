/*
 * Binds the replies of one after-sale item to list rows, using a recycled, xUtils-injected holder
 * stored as the view tag. A reply of type 1 is labelled with the fixed expert-reply text; any
 * other type shows the current user's name from UserUtil.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.bean.AfterSaleDetailBean;
import com.dj.SpotRemover.utils.UserUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AfterSaleCommentAdapter extends SimpleBaseAdapter<AfterSaleDetailBean.ResultBean.RaplyBean> {
    public AfterSaleCommentAdapter(Context c, List<AfterSaleDetailBean.ResultBean.RaplyBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EntityHolder entityHolder;
        if (convertView == null) {
            entityHolder = new EntityHolder();
            convertView = layoutInflater.inflate(R.layout.act_aftersale_detail_item, null);

            x.view().inject(entityHolder, convertView);
            convertView.setTag(entityHolder);
        } else {
            entityHolder = (EntityHolder) convertView.getTag();
        }
        // Type 1 marks an expert reply. Other replies are treated as the current user's own and
        // take the logged-in user's name.
        if(datas.get(position).getType()==1){
            entityHolder.tv_afterSaleDetailItem_name.setText("专家回复");
        }else{
            // An empty name leaves the label text untouched.
            if(!StringUtils.isEmpty(UserUtil.getUserInfo().getName())){
                entityHolder.tv_afterSaleDetailItem_name.setText(UserUtil.getUserInfo().getName());
            }
        }

        // Keeps only the first ten characters of add_time; a shorter string throws
        // StringIndexOutOfBoundsException.
        entityHolder.tv_afterSaleDetailItem_time.setText(datas.get(position).getAdd_time().substring(0,10));
        entityHolder.tv_camDetailItem_content.setText(datas.get(position).getBody());
        return convertView;
    }

    private class EntityHolder {
        @ViewInject(R.id.tv_afterSaleDetailItem_name)
        private TextView tv_afterSaleDetailItem_name;
        @ViewInject(R.id.tv_afterSaleDetailItem_time)
        public TextView tv_afterSaleDetailItem_time;
        @ViewInject(R.id.tv_camDetailItem_content)
        public TextView tv_camDetailItem_content;

    }
}
