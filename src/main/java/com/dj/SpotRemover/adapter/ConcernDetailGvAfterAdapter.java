package com.dj.SpotRemover.adapter;

import android.content.Context;

import java.util.List;

/**
 * Grid of a post's "after" pictures: the same cells as ConcernDetailGvAdapter.
 */
public class ConcernDetailGvAfterAdapter extends ConcernDetailGvAdapter {

    public ConcernDetailGvAfterAdapter(Context c, List<String> datas) {
        super(c, datas);
    }
}
