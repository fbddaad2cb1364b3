/*
 * Shows tag names in a grid and highlights at most one of them, the position last passed to
 * setSelection. getView reuses an ItemTag stored in each row's tag and restyles every row on each
 * call, so recycled rows do not carry an old highlight.
 */
package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.SpotRemover.R;

import java.util.ArrayList;

public class MyGridViewAdapter extends BaseAdapter {


    private ArrayList<String> mNameList;
    /**
     * -1 matches no position, so no tag is highlighted until setSelection is called.
     */
    private int clickTemp = -1;//标识选择的Item
    private Context mContext;
    private ItemTag mItemTag;


    public MyGridViewAdapter(Context context , ArrayList<String> nameList){
        this.mNameList = nameList;
        this.mContext = context;

    }

    /**
     * 设置选中的位置
     *
     */
    public void setSelection(int position) {
        // Only stores the position; views change once the caller calls notifyDataSetChanged or the
        // grid redraws.
        clickTemp = position;
    }

    @Override
    public int getCount() {
        // Both branches yield the list size.
        return mNameList.size()==0?0:mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Empty or null names come back as null rather than as the string.
        return TextUtils.isEmpty(mNameList.get(position))?null:mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Negative positions map to id 0; any other position is its own id.
        if(position < 0 )
            return 0;
        else
            return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            //获取GridView布局并初始化
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_common_spot_search_tag_item,parent,false);
            mItemTag = new ItemTag((TextView) convertView.findViewById(R.id.tv_tagItem));
            convertView.setTag(mItemTag);
        } else {
            mItemTag = (ItemTag) convertView.getTag();
        }

        //获取标签的背景视图
        View layout = convertView.findViewById(R.id.tv_tagItem);
        // Both branches set background and color, so a recycled view never keeps the styling of
        // its earlier position; 0xff64C0AB is the opaque ARGB text color of unselected tags.
        if (clickTemp == position) {
            layout.setBackgroundResource(R.drawable.main_tag_selected_bg);
            mItemTag.mName.setTextColor(Color.WHITE);
        }else {//恢复背景和标签颜色为默认
            layout.setBackgroundResource(R.drawable.main_tag_bg);
            mItemTag.mName.setTextColor(0xff64C0AB);
        }

       mItemTag.mName.setText(mNameList.get(position));
        return convertView;
    }

    private class ItemTag{

        private final TextView mName;

        private ItemTag(TextView tagName){
            mName = tagName;
        }

    }

}
