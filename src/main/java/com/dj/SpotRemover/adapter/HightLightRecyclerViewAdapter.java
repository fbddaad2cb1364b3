/*
 * RecyclerView adapter for home-page content rows, always inflated from recycle_view_article_item.
 * MyViewHolder caches the row views, and each bind fills the author name, body, tags and counts,
 * plus the avatar and the first before and after images from HomePageContentBean. Two optional
 * listeners are attached during binding. OnItemClickListener gets the article text view and the
 * current layout position on a click or a long press. AddOnClickListener gets the focus area, its
 * label view and the position, so the caller can update the label itself.
 */
package com.dj.SpotRemover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.HomePageContentBean;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.CircleImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * recyclerView适配器
 */
public class HightLightRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private String mCurrentPage = "0";
    private String mType = "-1";
    private int mArticleId = 0;
    private Context context;
    private List<HomePageContentBean.ResultBean> list;
    private View view;
    private int mItemID;
    private OnItemClickListener mOnItemClickListener;
    private AddOnClickListener mAddOnClickListener;
    private RecyclerView.ViewHolder holder;
    private LayoutInflater inflater;
    private String mKeywords;

    /**
     * 构造方法
     *
     * @param context
     * @param list
     * @param itemID
     * @param keywords
     */
    public HightLightRecyclerViewAdapter(Activity context, List<HomePageContentBean.ResultBean> list, int itemID, String keywords) {
        this.context = context;
        this.list = list;
        mItemID = itemID;
        mKeywords = keywords;
    }

    public HightLightRecyclerViewAdapter(View view, Activity context, List<HomePageContentBean.ResultBean> list, int itemID) {
        this.view = view;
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
        mOnItemClickListener = mOnItenClickListener;
    }

    /**
     * Like the item listener, this only affects rows bound after it is set.
     */
    public void addOnClickListener(AddOnClickListener mAddOnClickListener) {
        this.mAddOnClickListener = mAddOnClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MyViewHolder is ever created here, which is what makes the cast in onBindViewHolder
        // valid.
        holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_view_article_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The article text view is passed, not the whole row, though the whole row
                    // receives the tap.
                    mOnItemClickListener.onItemClick(holder.mArticle, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.mArticle, pos);
                    // Returning false leaves the long press unconsumed, so lifting the finger
                    // afterwards also fires onItemClick.
                    return false;
                }
            });
        }
        if (mAddOnClickListener != null) {
            holder.mFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // mFocusText is handed over so the caller can change the focus label of this
                    // row directly.
                    mAddOnClickListener.onClick(holder.mFocus, holder.mFocusText, pos);
                }
            });
        }

        // Images are set before text; both read the same list entry for this position.
        holder.setImage(list.get(position));
        // The counts are joined to "" inside setText so they reach the views as Strings rather
        // than as resource ids.
        holder.setText(list.get(position));
    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up every row view once in its constructor; binds then only set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mUserImage;
        private final FontTextView mUserName;
        private final FontTextView mArticle;
        private final FontTextView mTagText;
        private final FontTextView mBrowseText;
        private final FontTextView mLikeText;
        private final FontTextView mFocusText;
        private final FontTextView mCommentText;
        private final RelativeLayout mFocus;
        private final RelativeLayout mTag;
        private final LinearLayout mBrowse;
        private final LinearLayout mLike;
        private final LinearLayout mComment;
        private final ImageView mBeforeImg;
        private final ImageView mAfterImg;
        private final ImageView mLikeImg;
        private final ImageView mCommentImg;
        private boolean isFocus;
        private String mUid = UserUtil.getUID();

        public MyViewHolder(View itemView) {
            super(itemView);
            mUserImage = (CircleImageView) itemView.findViewById(R.id.ci_head_image_article_item);
            mUserName = (FontTextView) itemView.findViewById(R.id.tv_user_name_article_item);
            mArticle = (FontTextView) itemView.findViewById(R.id.tv_article_article_item);
            mTagText = (FontTextView) itemView.findViewById(R.id.tv_tag_article_item);
            mBrowseText = (FontTextView) itemView.findViewById(R.id.tv_browse_article_item);
            mLikeText = (FontTextView) itemView.findViewById(R.id.tv_like_article_item);
            mFocusText = (FontTextView) itemView.findViewById(R.id.tv_focus_article_item);
            mCommentText = (FontTextView) itemView.findViewById(R.id.tv_comment_main);

            mFocus = (RelativeLayout) itemView.findViewById(R.id.rl_focus_add_article_item);
            mTag = (RelativeLayout) itemView.findViewById(R.id.rl_tag_article_item);
            mBrowse = (LinearLayout) itemView.findViewById(R.id.ll_browse_article_item);
            mLike = (LinearLayout) itemView.findViewById(R.id.ll_like_article_item);
            mComment = (LinearLayout) itemView.findViewById(R.id.ll_comment_article_item);


            mBeforeImg = (ImageView) itemView.findViewById(R.id.iv_before_article_item);
            mAfterImg = (ImageView) itemView.findViewById(R.id.iv_after_article_item);
            mLikeImg = (ImageView) itemView.findViewById(R.id.iv_like_article_item);
            mCommentImg = (ImageView) itemView.findViewById(R.id.iv_comment_article_item);
        }

        /**
         * 设置图片信息
         */
        private void setImage(HomePageContentBean.ResultBean specificInfo) {

            //设置用户头像

            if (!"".equals(specificInfo.getImage())) {
                // Reached only for a non-empty path; for an empty one no request is made and the
                // view keeps whatever image it had. The size here is 50 raw pixels, while the
                // before and after images use Dp2Px.
                String userImgUrl = "http://api.app.example/" + specificInfo.getImage();
                Picasso.with(context)
                        .load(userImgUrl)
                        .resize(50, 50)
                        .placeholder(R.drawable.place_holder_head_pic)
                        .error(R.drawable.place_holder_head_pic)
                        .centerCrop()
                        .into(mUserImage);
            }
            //设置前后效果图片
            if (!"".equals(specificInfo.getBeforeImage())) {
                // The path list is split on commas and only its first entry is loaded, at 176dp
                // square with center crop.
                String[] beforeImgsUrl = specificInfo.getBeforeImage().split(",");
                String beforeImgUrl = "http://api.app.example/" + beforeImgsUrl[0];
                Picasso.with(context)
                        .load(beforeImgUrl)
                        .resize(SystemHelper.Dp2Px(context, 176), SystemHelper.Dp2Px(context, 176))
                        .centerCrop()
                        .placeholder(R.drawable.place_holder_before_after_image)
                        .error(R.drawable.place_holder_before_after_image)
                        .into(mBeforeImg);
            }

            // Same as the before image: an empty value skips the load, and otherwise the first
            // comma-separated path is shown.
            if (!"".equals(specificInfo.getAfterIamge())) {
                String[] afterImgsUrl = specificInfo.getAfterIamge().split(",");
                String afterImgUrl = "http://api.app.example/" + afterImgsUrl[0];
                Picasso.with(context)
                        .load(afterImgUrl)
                        .resize(SystemHelper.Dp2Px(context, 176), SystemHelper.Dp2Px(context, 176))
                        .centerCrop()
                        .placeholder(R.drawable.place_holder_before_after_image)
                        .error(R.drawable.place_holder_before_after_image)
                        .into(mAfterImg);
            }

        }

        /**
         * 设置条目信息
         */
        private void setText(HomePageContentBean.ResultBean specificInfo) {
            //设置用户名
            mUserName.setText(specificInfo.getName());
            //设置文章内容
            mArticle.setText(specificInfo.getBody());
            //设置标签
            mTagText.setText(specificInfo.getTags());
            //设置浏览数量
            mBrowseText.setText(specificInfo.getBrowseNumber() + "");
            //设置喜欢数量
            mLikeText.setText(specificInfo.getLikeNumber() + "");
            //设置评论数量
            mCommentText.setText(specificInfo.getCommentNumber() + "");
        }
    }


    /**
     * 点击监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Receives a tap on a row's focus area together with that row's focus label and its layout
     * position.
     */
    public interface AddOnClickListener {
        void onClick(View view, FontTextView mFocusText, int position);
    }


}
