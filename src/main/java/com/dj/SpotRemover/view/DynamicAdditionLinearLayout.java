/*
 * Builds one clickable child per spot type: it inflates the given item layout, writes the type's
 * name into the first TextView found depth first, and passes taps to a single listener with that
 * name. Each addItems call appends and never clears earlier items, so calling it again adds a
 * second set. The two overloads take the Community and Home type beans. Their parameter order is
 * swapped because both List parameters erase to the same type, and that swap is what lets both
 * exist. A null list throws NullPointerException.
 */
package com.dj.SpotRemover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.SpotRemover.bean.CommunityPageBean;
import com.dj.SpotRemover.bean.HomePageBean;

import java.util.List;

/**
 * A row of spot-type chips: one item of the given layout per type, showing the type's name in the
 * item's first TextView (the item's root when it is a TextView). A tap reports the name.
 */
public class DynamicAdditionLinearLayout extends LinearLayout {

    /**
     * Read when a tap happens, so a listener set after the items were added still gets their
     * clicks; while it is null, taps do nothing.
     */
    private OnItemClickListener mListener;

    public DynamicAdditionLinearLayout(Context context) {
        super(context);
    }

    public DynamicAdditionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addItems(Context context, int itemLayoutId, List<CommunityPageBean.ResultBean.TypeListBean> list) {
        for (CommunityPageBean.ResultBean.TypeListBean type : list) {
            addItem(context, itemLayoutId, type.getName());
        }
    }

    public void addItems(Context context, List<HomePageBean.ResultBean.TypeListBean> list, int itemLayoutId) {
        for (HomePageBean.ResultBean.TypeListBean type : list) {
            addItem(context, itemLayoutId, type.getName());
        }
    }

    private void addItem(Context context, int itemLayoutId, final String name) {
        // Inflating against this layout with attachToRoot false resolves the item's layout_
        // attributes as LinearLayout params before addView attaches it.
        View item = LayoutInflater.from(context).inflate(itemLayoutId, this, false);
        // If the item layout holds no TextView, firstTextView returns null and this line throws
        // NullPointerException.
        firstTextView(item).setText(name);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the name captured for this item, not whatever text the view shows
                    // now.
                    mListener.onItemClick(v, name);
                }
            }
        });
        addView(item);
    }

    /**
     * Pre-order, depth first: the view itself, then each child's subtree in index order, so a
     * TextView nested in child 0 wins over a TextView at child 1. Buttons and EditTexts are
     * TextViews too and match.
     */
    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a view that is neither a TextView nor a group, or for a group with no
        // TextView under it.
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String spotName);
    }
}
