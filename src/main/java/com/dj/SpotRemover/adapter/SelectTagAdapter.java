/*
 * Check states live in the map, keyed by row position, rather than in the views. Recycled check
 * boxes are reset from the map on each getView, and callers read the choices back through
 * getCheckMap.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.Itembean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tag grid of the ask-expert screen: one check box per tag, toggled by the grid's item click; the
 * check map holds, by position, whether a tag is chosen.
 */
public class SelectTagAdapter extends SimpleBaseAdapter<Itembean> {

    /**
     * Positions never toggled are absent, and absent counts as unchecked. Keys are positions, so
     * they do not follow items if the list changes.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

    public SelectTagAdapter(Context c, List<Itembean> datas) {
        super(c, datas);
    }

    public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_select_tag, parent, false);
            holder = new ViewHolder();
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_selectTag_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cbCheck.setText(datas.get(position).getTv());
        // The old listener is removed before setChecked. Otherwise, restoring the state of a
        // recycled box would write into the map under the position it showed before.
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(Boolean.TRUE.equals(checkMap.get(position)));
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records every change, so unchecking leaves an explicit false entry rather than
                // removing the key.
                checkMap.put(position, isChecked);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox cbCheck;
    }
}
