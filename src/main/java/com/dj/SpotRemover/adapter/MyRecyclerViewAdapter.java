/*
 * Binds a list of HomePageContentBean.ResultBean articles to RecyclerView rows, each inflated from
 * recycle_view_article_item and wrapped in a MyViewHolder. onBindViewHolder first attaches the
 * optional item and focus listeners, then fills the row by calling setImage, setText and setFocus
 * on the item at that position. The list is kept by reference, so the adapter sees later changes
 * to it, and the RecyclerView redraws only when it is notified. MyViewHolder also has
 * saveFocusState, which records an item's focus flag keyed by its id in FocusStateUtil. Its
 * setFocusListener registers an observer on the shared ConcreteSubject that flips the stored flags
 * and switches the row's focus views when notified.
 */
package com.dj.SpotRemover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dj.SpotRemover.Interface.ConcreteSubject;
import com.dj.SpotRemover.Interface.Observer;
import com.dj.SpotRemover.R;
import com.dj.SpotRemover.bean.HomePageContentBean;
import com.dj.SpotRemover.utils.FocusStateUtil;
import com.dj.SpotRemover.utils.HightLightReplaceTextUtil;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.CircleImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.ToastMaker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter's own onClick is empty, so registering the adapter as a click listener has no
 * effect.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Backing data read directly by getItemCount and onBindViewHolder; positions given by the
     * RecyclerView index into it.
     */
    private List<HomePageContentBean.ResultBean> list;
    private LayoutInflater inflater;
    /**
     * Overwritten with each holder that onCreateViewHolder creates; binding works on its own
     * parameter, not on this field.
     */
    private RecyclerView.ViewHolder holder;
    private View view;
    private int mItemID;
    private OnItemClickListener mOnItemClickListener;
    private AddOnClickListener mAddOnClickListener;
    private String mCurrentPage = "0";
    private String mType = "-1";
    /**
     * Written by saveFocusState and read by every observer from setFocusListener. Because it lives
     * on the adapter and not on a holder, it holds the id from the most recent saveFocusState
     * call, whichever row made it.
     */
    private int mArticleId = 0;

    public MyRecyclerViewAdapter(Activity context, List<HomePageContentBean.ResultBean> list, int itemID) {
        this.context = context;
        this.list = list;
        mItemID = itemID;
    }

    /**
     * Same as the other constructor, and it also keeps the given view in the view field.
     */
    public MyRecyclerViewAdapter(View view, Activity context, List<HomePageContentBean.ResultBean> list, int itemID) {
        this.view = view;
        this.context = context;
        this.list = list;
        mItemID = itemID;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * item的点击事件的接口
     */
    public interface OnItemClickListener {

        /**
         * articleView is the row's title text view, not the whole row; position is the holder's
         * layout position at the moment of the click.
         */
        void onItemClick(View articleView, int position);

        void onItemLongClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener mOnItenClickListener) {
        this.mOnItemClickListener = mOnItenClickListener;
    }

    /**
     * 关注事件的接口
     */

    public interface AddOnClickListener {
        /**
         * The row's two focus-state views are passed so that the listener can switch which of them
         * is visible; position is the layout position at click time.
         */
        void onClick(View focusAddView, View focusYetView, int position);
    }

    public void addOnClickListener(AddOnClickListener mAddOnClickListener) {
        this.mAddOnClickListener = mAddOnClickListener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false because
        // the RecyclerView adds the view to the parent itself.
        holder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recycle_view_article_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder creates only MyViewHolder instances.
        final MyViewHolder holder = (MyViewHolder)viewHolder;

        // Listeners are set only if one was registered before this bind, so a listener registered
        // later reaches a row only once it is bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bound
                    // position, so it stays correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.mArticle, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.mArticle, pos);
                    // Returning true consumes the long press, so the ordinary click listener
                    // does not also run when the press is released.
                    return true;
                }
            });
        }

        // Only the focus area reacts; the listener gets both state views, so it can change the row
        // without a full rebind.
        if (mAddOnClickListener != null) {

            holder.mFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mAddOnClickListener.onClick(holder.mFocusAdd, holder.mFocusYet, pos);
                }
            });
        }

        // In every branch, setImage, setText and setFocus set each view they touch, so a recycled
        // row keeps nothing from the item it showed before.
        holder.setImage(list.get(position));
        holder.setText(list.get(position));
        holder.setFocus(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Counts the backing list as it is at the time of the call.
        return list.size();
    }

    /**
     * An inner class, so it reaches the adapter's context and mArticleId directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        // 显示用户头像
        private final CircleImageView mUserImage;
        // 显示用户昵称
        private final FontTextView mUserName;
        // 显示文章标题
        private final FontTextView mArticle;
        // 显示文章标签
        private final FontTextView mTagText;
        // 显示文章浏览数
        private final FontTextView mBrowseText;
        // 显示文章获赞数
        private final FontTextView mLikeText;
        // 显示我的关注数
        private final FontTextView mFocusText;
        // 显示评论数
        private final FontTextView mCommentText;
        // 关注区域
        private final RelativeLayout mFocus;
        // 加入我的关注
        private final RelativeLayout mFocusAdd;
        // 已关注状态
        private final RelativeLayout mFocusYet;
        // 显示用户标签
        private final RelativeLayout mTag;
        // 浏览区域
        private final LinearLayout mBrowse;
        // 获赞区域
        private final LinearLayout mLike;
        // 评论区域
        private final LinearLayout mComment;
        // 显示关注加号
        private final ImageView mFocusPlusImg;
        // 显示之前图片
        private final ImageView mBeforeImg;
        // 显示之后图片
        private final ImageView mAfterImg;
        // 显示点赞图片
        private final ImageView mLikeImg;
        //显示评论图片
        private final ImageView mCommentImg;

        private String mUid = UserUtil.getUID();
        private boolean isFocus;
        /**
         * Set by setFocusListener to the subject's shared instance.
         */
        private ConcreteSubject mConcreteSubject;



        /**
         * Each child view is looked up once here, so binding a recycled row repeats no
         * findViewById calls.
         */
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
            mFocus = (RelativeLayout) itemView.findViewById(R.id.rl_focus_item);
            mFocusAdd = (RelativeLayout) itemView.findViewById(R.id.rl_focus_add_article_item);
            mFocusYet = (RelativeLayout) itemView.findViewById(R.id.rl_focus_yet_article_item);
            mTag = (RelativeLayout) itemView.findViewById(R.id.rl_tag_article_item);
            mBrowse = (LinearLayout) itemView.findViewById(R.id.ll_browse_article_item);
            mLike = (LinearLayout) itemView.findViewById(R.id.ll_like_article_item);
            mComment = (LinearLayout) itemView.findViewById(R.id.ll_comment_article_item);
            mFocusPlusImg = (ImageView) itemView.findViewById(R.id.iv_focus_plus_article_item);
            mBeforeImg = (ImageView) itemView.findViewById(R.id.iv_before_article_item);
            mAfterImg = (ImageView) itemView.findViewById(R.id.iv_after_article_item);
            mLikeImg = (ImageView) itemView.findViewById(R.id.iv_like_article_item);
            mCommentImg=(ImageView) itemView.findViewById(R.id.iv_comment_article_item);
        }

        /**
         * The avatar and the first entry of each comma-separated image list are loaded with
         * Picasso; a blank list shows the placeholder instead.
         */
        private void setImage(HomePageContentBean.ResultBean specificInfo){
            //头像
            String userImgUrl = "http://app.example/" + specificInfo.getImage();
            // resize takes pixels, so the avatar is decoded at 50 by 50 px whatever the screen
            // density; the head placeholder shows while loading and on error.
            Picasso.with(context).load(userImgUrl)
                    .resize(50, 50)
                    .centerCrop()
                    .placeholder(R.drawable.place_holder_head_pic)
                    .error(R.drawable.place_holder_head_pic)
                    .into(mUserImage);

            //之前图片
            if(JStringKit.isNotBlank(specificInfo.getBeforeImage())){
                // Only the first entry is used. Example: "a.jpg,b.jpg" splits into ["a.jpg",
                // "b.jpg"], and only a.jpg is loaded, at 176 dp square converted to pixels.
                String[] beforeImgsUrl = specificInfo.getBeforeImage().split(",");
                String beforeImgUrl = "http://app.example/" + beforeImgsUrl[0];

                Picasso.with(context).load(beforeImgUrl)
                        .resize(SystemHelper.Dp2Px(context,176), SystemHelper.Dp2Px(context,176))
                        .centerCrop()
                        .placeholder(R.drawable.place_holder_before_after_image)
                        .error(R.drawable.place_holder_before_after_image)
                        .into(mBeforeImg);
            } else {
                // A recycled row must not keep the picture of the article it showed before.
                Picasso.with(context).cancelRequest(mBeforeImg);
                mBeforeImg.setImageResource(R.drawable.place_holder_before_after_image);
            }

            //之后图片
            if(JStringKit.isNotBlank(specificInfo.getAfterIamge())){
                String[] afterImgsUrl = specificInfo.getAfterIamge().split(",");
                String afterImgUrl = "http://app.example/" + afterImgsUrl[0];

                Picasso.with(context).load(afterImgUrl)
                        .resize(SystemHelper.Dp2Px(context,176), SystemHelper.Dp2Px(context,176))
                        .centerCrop()
                        .placeholder(R.drawable.place_holder_before_after_image)
                        .error(R.drawable.place_holder_before_after_image)
                        .into(mAfterImg);
            } else {
                // Same reset as for the before image: cancelling stops an older load from
                // finishing into this view after the placeholder is set.
                Picasso.with(context).cancelRequest(mAfterImg);
                mAfterImg.setImageResource(R.drawable.place_holder_before_after_image);
            }
        }

        /**
         * Fills the name, body, tag and the three counters; the body is highlighted only when the
         * item has keywords.
         */
        private void setText(HomePageContentBean.ResultBean specificInfo){
            mUserName.setText(specificInfo.getName());
            // 取出body文本
            String articleBody = specificInfo.getBody();
            // 取出keywords文本
            String keywords = specificInfo.getKeywords();
            // 判断keywords文本是否为空
            if (!TextUtils.isEmpty(keywords)) {

                // The result is passed through Html.fromHtml, so it is rendered as HTML markup;
                // without keywords the body is shown as plain text.
                String highlightedBody = HightLightReplaceTextUtil.HightLightReplaceText(keywords, articleBody);

                mArticle.setText(Html.fromHtml(highlightedBody));
            } else {
                mArticle.setText(articleBody);
            }

            mTagText.setText(specificInfo.getTags());
            // Joining with an empty string turns the number into text; an int passed straight to
            // setText would be taken as a string resource id.
            mBrowseText.setText( "" + specificInfo.getBrowseNumber());
            mLikeText.setText("" + specificInfo.getLikeNumber());
            mCommentText.setText(""+specificInfo.getCommentNumber());
        }

        /**
         * Exactly one of the two state views is visible; INVISIBLE rather than GONE keeps the
         * hidden view's space, so the row layout does not shift.
         */
        public void setFocus(HomePageContentBean.ResultBean specificInfo) {
            if (specificInfo.isFocus()) {
                //已关注
                mFocusYet.setVisibility(View.VISIBLE);
                mFocusAdd.setVisibility(View.INVISIBLE);
            } else {
                //未关注
                mFocusYet.setVisibility(View.INVISIBLE);
                mFocusAdd.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Stores a one-entry map of article id to focus flag in FocusStateUtil, and sets
         * mArticleId to that id for the observers. Example: an id of 12 with focus false stores
         * {12=false}.
         */
        public void saveFocusState(HomePageContentBean.ResultBean specificInfo) {
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            boolean focusState = specificInfo.isFocus();
            mArticleId = specificInfo.getId();
            map.put(mArticleId, focusState);
            FocusStateUtil.setList(map);

        }

        /**
         * Each call registers another observer, which acts on this holder's two focus views.
         */
        public void setFocusListener(HomePageContentBean.ResultBean specificInfo) {

            mConcreteSubject = ConcreteSubject.getInstance();

            Observer concreteObserver = new Observer() {
                // Starts false and keeps the last flag it read across notifications.
                private boolean mIsFocus;

                @Override
                public void updateNotify() {

                    // Both views are final and set in the constructor, so this check only guards
                    // against ids that the layout does not contain.
                    if (mFocusAdd != null && mFocusYet != null) {
                        List list = FocusStateUtil.getList();

                        // Every stored map that holds mArticleId is flipped: its old value goes
                        // into mIsFocus and the negation is written back. Example: {12=false} sets
                        // mIsFocus to false and leaves {12=true}. The int key is boxed to an
                        // Integer, which equals the boxed key that saveFocusState stored.
                        for(int i=0;i<list.size();i++) {
                            Map map = (Map)list.get(i);
                            if(map.get(mArticleId) != null){
                                mIsFocus = (Boolean) map.get(mArticleId);
                                map.put(mArticleId, !mIsFocus);
                            }

                        }

                        Log.d("MyRecyclerViewAdapter", "isFocus ============ " + mIsFocus + "////" + "mArticleId ============ " + mArticleId);

                        // The views follow mIsFocus, the value read before the flip; if no map
                        // held the id, the value from the previous notification is used.
                        if (mIsFocus) {
                            mFocusYet.setVisibility(View.VISIBLE);
                            mFocusAdd.setVisibility(View.INVISIBLE);
                            ToastMaker.showShortToast("加入关注成功！");
                        } else {
                            mFocusYet.setVisibility(View.INVISIBLE);
                            mFocusAdd.setVisibility(View.VISIBLE);
                            ToastMaker.showShortToast("取消关注成功！");
                        }
                    }
                }
            };

            // Adds this observer to the shared subject instance; a second call adds a second
            // observer.
            mConcreteSubject.add(concreteObserver);
        }
    }
}
