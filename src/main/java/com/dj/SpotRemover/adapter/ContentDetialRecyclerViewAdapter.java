/*
 * RecyclerView adapter for the comment entries of a content detail. Each row is inflated from the
 * layout resource given to the constructor. MyViewHolder looks up the avatar, name, body and date
 * views once, and onBindViewHolder fills them from the comment at that position. An optional
 * OnItemClickListener gets the row view and its current layout position on a click or a long
 * press.
 */
package com.dj.SpotRemover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.ContentDetialBean;
import com.dj.SpotRemover.view.CircleImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * recyclerView适配器
 */
public class ContentDetialRecyclerViewAdapter extends RecyclerView.Adapter<ContentDetialRecyclerViewAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ContentDetialBean.ResultBean.CommentListBean> list;
    private View view;
    /**
     * Layout resource inflated for every row; it must contain the four view ids that MyViewHolder
     * looks up.
     */
    private int mItemID;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 构造方法
     *
     * @param context
     * @param list
     * @param itemID
     */
    public ContentDetialRecyclerViewAdapter(Activity context, List<ContentDetialBean.ResultBean.CommentListBean> list, int itemID) {
        this.context = context;
        this.list = list;
        mItemID = itemID;
    }

    /**
     * 设置条目点击事件
     *
     * @param mOnItenClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItenClickListener) {
        // Listeners are attached during binding, so rows bound before this call get them only when
        // they are bound again.
        mOnItemClickListener = mOnItenClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the row root's layout params
        // and leaves attaching the view to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(mItemID, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bound position,
                    // so it still matches the shown row after items are inserted or removed
                    // without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so releasing after it does not also
                    // fire onItemClick.
                    return true;
                }
            });
        }
        holder.setCommentItemInfo(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the row's four views so each bind only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mHeadImageItem;
        private final FontTextView mUserNameItem;
        private final FontTextView mArticleIntroItem;
        private final FontTextView mDataItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            mHeadImageItem = (CircleImageView) itemView.findViewById(R.id.ci_head_image_article_comment_item);
            mUserNameItem = (FontTextView) itemView.findViewById(R.id.tv_user_name_comment_item);
            mArticleIntroItem = (FontTextView) itemView.findViewById(R.id.tv_article_intro_comment_item);
            mDataItem = (FontTextView) itemView.findViewById(R.id.tv_date_comment_item);
        }

        /**
         * 设置条目信息
         */
        public void setCommentItemInfo(ContentDetialBean.ResultBean.CommentListBean commentItemInfo) {
            mUserNameItem.setText(commentItemInfo.getName());
            mArticleIntroItem.setText(commentItemInfo.getBody());
            // Every "T" in the add time is replaced by a space, so a value of the form dateTtime
            // shows as date time.
            mDataItem.setText(commentItemInfo.getAddTime().replace("T", " "));
            String headImageUrlItem = "http://api.app.example/" + commentItemInfo.getImage();
            // The head placeholder is shown while the image loads and again if the load fails.
            Picasso.with(context)
                    .load(headImageUrlItem)
                    .placeholder(R.drawable.place_holder_head_pic)
                    .error(R.drawable.place_holder_head_pic)
                    .into(mHeadImageItem);
        }

    }




    /**
     * 点击监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
