/*
 * Supplies list rows for RecordBean items by inflating the record item layout and caching its
 * subviews. When a row view is first created, xUtils injects the annotated views into a new
 * holder. The holder is stored as the view's tag and read back whenever the list recycles that
 * view.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.RecordBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecordListAdapter extends SimpleBaseAdapter<RecordBean> {

	public RecordListAdapter(Context context, List<RecordBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EntityHolder holder = null;
		if (convertView == null) {
			holder = new EntityHolder();
			convertView = layoutInflater.inflate(R.layout.act_my_record_item, null);

			x.view().inject(holder, convertView);  
			convertView.setTag(holder);
		} else {
			holder = (EntityHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Holds one row's subviews; x.view().inject fills each field from the id in its annotation.
	 */
	private class EntityHolder {
		@ViewInject(R.id.iv_recordItem_img)
		private ImageView iv_recordItem_img;

		@ViewInject(R.id.tv_recordItem_content)
		public TextView tv_recordItem_content;

		@ViewInject(R.id.tv_recordItem_money)
		public TextView tv_recordItem_money;

		@ViewInject(R.id.tv_recordItem_date)
		public TextView tv_recordItem_date;

		@ViewInject(R.id.tv_recordItem_time)
		public TextView tv_recordItem_time;
	}
}
