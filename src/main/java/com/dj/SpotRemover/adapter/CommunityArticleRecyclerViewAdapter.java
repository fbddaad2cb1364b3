/*
 * Inflates the layout id given at construction for each row and fills its title from the question
 * list. Taps and long presses go to an optional listener together with the row's current layout
 * position.
 */
package com.dj.SpotRemover.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.CommunityPageBean;

import java.util.List;

/**
 * Expert-question titles of the community page, one row of the given layout per question.
 */
public class CommunityArticleRecyclerViewAdapter extends RecyclerView.Adapter<CommunityArticleRecyclerViewAdapter.MyViewHolder> {

    private Activity context;
    private List<CommunityPageBean.ResultBean.QuestionListBean> list;
    /**
     * Layout resource for each row; it must contain tv_title_title_item, which the holder looks
     * up.
     */
    private int mItemID;
    private OnItemClickListener mOnItemClickListener;

    public CommunityArticleRecyclerViewAdapter(Activity context, List<CommunityPageBean.ResultBean.QuestionListBean> list, int itemID) {
        this.context = context;
        // The list is kept by reference, so changes to it show only after a notify call on this
        // adapter.
        this.list = list;
        mItemID = itemID;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(mItemID, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.mTitle.setText(list.get(position).getTitle());
        // Listeners are set anew on each bind. They read getLayoutPosition at click time rather
        // than the bound position, so the index stays right after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                }
                // Returning false marks the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title_title_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
