/*
 * Fills sign-in ranking rows from SignInListBean list entries, one row per entry in list order.
 * Each row view is created once, with its views injected into a Holder kept as the view tag. On
 * every call the name, total sign-in count, rank number and avatar are then set for the given
 * position.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.bean.SignInListBean;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SignInAdapter extends SimpleBaseAdapter<SignInListBean.ResultBean.ListBean> {

	public SignInAdapter(Context context, List<SignInListBean.ResultBean.ListBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.act_my_signin_item, null);

			x.view().inject(holder, convertView);  
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A name that passes both the numeric and the mobile-number checks shows as four asterisks
		// plus its last four characters; any other name is shown as is.
		if (StringUtils.isNum(datas.get(position).getName())) {
			if (StringUtils.isMobileNO(datas.get(position).getName())) {
				holder.tv_SignInItem_name.setText("****"+ datas.get(position).getName().substring(datas.get(position).getName().length()-4));
			} else {
				holder.tv_SignInItem_name.setText(datas.get(position).getName());
			}
		} else {
			holder.tv_SignInItem_name.setText(datas.get(position).getName());
		}
		holder.tv_SignInItem_time.setText("累计签到:" + datas.get(position).getCount());
		// Rank is position plus one. Positions 0 to 2 (ranks 1 to 3) get the qd_1 badge and later
		// ones get qd_2. The badge is set in both branches so a recycled view never keeps the
		// badge of another rank.
		holder.tv_SignInItem_img.setText("" + (position + 1));
		if (position > 2) {
			holder.tv_SignInItem_img.setBackgroundResource(R.mipmap.qd_2);
		} else {
			holder.tv_SignInItem_img.setBackgroundResource(R.mipmap.qd_1);
		}
		// 设置数据
		Picasso.with(c).load("http://o2o.example/" + datas.get(position).getImage()).resize(SystemHelper.Dp2Px(c, 42.0f), SystemHelper.Dp2Px(c, 42.0f)).centerCrop().error(R.mipmap.default_icon_my).into(holder.iv_SignInItem_pic);
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.tv_SignInItem_img)
		public TextView tv_SignInItem_img;

		@ViewInject(R.id.iv_SignInItem_pic)
		private RoundImageView iv_SignInItem_pic;

		@ViewInject(R.id.tv_SignInItem_name)
		private TextView tv_SignInItem_name;

		@ViewInject(R.id.tv_SignInItem_time)
		public TextView tv_SignInItem_time;

	}
}
