package com.dj.SpotRemover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the ListView adapters: keeps the context, the rows and an inflater. Subclasses write
 * getView.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context c;
    protected List<T> datas;
    protected LayoutInflater layoutInflater;

    public SimpleBaseAdapter(Context c, List<T> datas) {
        this.c = c;
        this.datas = datas;
        this.layoutInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
