/*
 * Feeds a RecyclerView with article rows, each showing the author avatar, the first before and
 * after pictures, text, counts and a follow toggle. onCreateViewHolder inflates the layout id
 * given at construction. onBindViewHolder wires the optional item listener, then fills the row
 * through setImage and setText. Tapping the follow area in MyViewHolder stores the article id on
 * the adapter, switches the label at once and posts the change. Success re-fetches the content
 * list and replaces the adapter's list, while an error or refused change redraws from the
 * unchanged list; the holder is an inner class, so it shares the adapter's list and request
 * fields.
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
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.CircleImageView;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.ToastMaker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class HomeArticleRecyclerViewAdapter extends RecyclerView.Adapter<HomeArticleRecyclerViewAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Rows shown, read by position on each bind and tap. refreshListData replaces this reference
     * with the server's list, and after that the list passed to the constructor is no longer read.
     */
    private List<HomePageContentBean.ResultBean> list;
    private Context context;
    /**
     * Layout resource id inflated for every row. It must contain the view ids MyViewHolder looks
     * up, since each found view is cast and the follow area gets a listener in the holder's
     * constructor.
     */
    private int mItemID;

    /**
     * Query values for the list re-fetch after a successful follow change. The shown code sets the
     * page and type only here, so the refresh asks for page "0" with type "-1".
     */
    private String mCurrentPage = "0";
    /**
     * Taken at construction, then overwritten from UserUtil before each follow request.
     */
    private String mUid = UserUtil.getUID();
    private String mType = "-1";
    /**
     * Id of the article whose follow area was tapped last; written in MyViewHolder.onClick right
     * before the request that reads it.
     */
    private int mArticleId =0;

    /**
     * Optional, and only checked in onBindViewHolder, so rows bound before it is set get no click
     * handlers until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;

    private View view;
    /**
     * Last holder created; each onCreateViewHolder call overwrites it.
     */
    private MyViewHolder holder;

    /**
     * The Activity is kept as a Context for inflating rows and for Picasso loads.
     */
    public HomeArticleRecyclerViewAdapter(Activity context, List<HomePageContentBean.ResultBean> list,int itemID) {
        this.context = context;
        this.list = list;
        this.mItemID = itemID;
    }

    public HomeArticleRecyclerViewAdapter(View view, Activity context, List<HomePageContentBean.ResultBean> list,int itemID){
        this.view = view;
        this.context =  context;
        this.list = list;
        this.mItemID = itemID;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItenClickListener) {
        this.mOnItemClickListener = mOnItenClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        holder = new MyViewHolder(LayoutInflater.from(context).inflate(mItemID,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time rather than captured at bind, so it stays
                    // correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });
        }

        // Images first, then text; both read the bean at this position.
        holder.setImage(list.get(position));
        holder.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {

    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CircleImageView mUserImage;
        private final FontTextView mUserName;
        private final FontTextView mArticle;
        private final FontTextView mTagText;
        private final FontTextView mBrowseText;
        private final FontTextView mLikeText;
        private final FontTextView mFocusText;
        private final FontTextView mCommentText;
        private final ImageView mBeforeImg;
        private final ImageView mAfterImg;
        private final ImageView mLikeImg;
        private final ImageView mCommentImg;

        private final RelativeLayout mFocus;
        private final RelativeLayout mTag;
        private final LinearLayout mBrowse;
        private final LinearLayout mLike;
        private final LinearLayout mComment;

        private boolean isFocus ;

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

            mFocus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_focus_add_article_item:
                    // Article id and follow flag come from the list at the holder's current
                    // adapter position, so they reflect the data as of the last bind or refresh,
                    // not the label text.
                    mArticleId = list.get(getAdapterPosition()).getId();
                    isFocus = list.get(getAdapterPosition()).isFocus();
                    // The label changes before the server answers: not followed sends type "0" and
                    // shows the followed label, followed sends "1" and shows the plain label. The
                    // bean in the list stays unchanged until the refresh.
                    if(!isFocus){
                        changeFocusState("0");
                        mFocusText.setText("已关注");
                    }else{
                        changeFocusState("1");
                        mFocusText.setText("关注");
                    }
                    break;
            }
        }



        private void changeFocusState(String focusType){
            // Read again here so the request carries the current user rather than the one known
            // when the adapter was built.
            mUid = UserUtil.getUID();
            OkHttpUtils
                    .post()
                    .url("http://api.example/app/focusAction.action")
                    .addParams("uId",mUid)
                    .addParams("cId",mArticleId+"")
                    .addParams("type",focusType)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // The label was switched on the tap; the list still holds the old state.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onResponse(String response) {
                            // Only the success flag and message are used; the message is shown on
                            // both outcomes.
                            IsFocusBean isFocusInfo = new Gson().fromJson(response, IsFocusBean.class);
                            if(isFocusInfo.isSuccess()){
                                // Success re-fetches the list instead of flipping the bean
                                // locally, so after the redraw the label comes from server state.
                                refreshListData();
                                ToastMaker.showShortToast(isFocusInfo.getMsg());
                            }else{
                                // Refused: redraw from the unchanged list, which puts the label
                                // back to its state before the tap.
                                notifyDataSetChanged();
                                ToastMaker.showShortToast(isFocusInfo.getMsg());
                            }

                        }

                        private void refreshListData() {
                            OkHttpUtils
                                    .get()
                                    .url("http://api.example/app/giveContent.action")
                                    .addParams("currentPage",mCurrentPage)
                                    .addParams("uId",mUid)
                                    .addParams("type",mType)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // Only a successful result replaces the list; a failed
                                            // result leaves the current rows as they are.
                                            HomePageContentBean homePageContentInfo =new Gson().fromJson(response, HomePageContentBean.class);
                                            if(homePageContentInfo.isSuccess()){
                                                list = homePageContentInfo.getResult();
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    });
        }


        /**
         * Loads the avatar and the before and after pictures for one row from paths relative to
         * the API host.
         */
        private void setImage(HomePageContentBean.ResultBean specificInfo){

            // The avatar is fetched only when the path is not empty; it is appended to the API
            // host and cropped to 50 by 50 pixels, with the head placeholder shown while loading
            // and on error.
            if(!"".equals(specificInfo.getImage())){
                String userImgUrl =  "http://api.example/" + specificInfo.getImage();
                Picasso.with(context).load(userImgUrl)
                        .resize(50,50)
                        .centerCrop()
                        .placeholder(R.drawable.place_holder_head_pic)
                        .error(R.drawable.place_holder_head_pic)
                        .into(mUserImage);
            }

            if(!"".equals(specificInfo.getBeforeImage()) && JStringKit.isNotEmpty(specificInfo.getBeforeImage())){

                // The field holds comma-separated paths and only the first is shown: "a.jpg,b.jpg"
                // loads the host plus "a.jpg".
                String[] beforeImgsUrl = specificInfo.getBeforeImage().split(",");
                String beforeImgUrl = "http://api.example/" + beforeImgsUrl[0];
                // Square target from SystemHelper.Dp2Px(context,176) for both width and height,
                // center cropped.
                Picasso.with(context).load(beforeImgUrl)
                        .resize(SystemHelper.Dp2Px(context,176),SystemHelper.Dp2Px(context,176))
                        .centerCrop()
                        .into(mBeforeImg);

            }else{
                // A recycled row must not keep the picture of the article it showed before.
                Picasso.with(context).cancelRequest(mBeforeImg);
                mBeforeImg.setImageResource(R.drawable.place_holder_before_after_image);
            }
            if(!"".equals(specificInfo.getAfterIamge()) && JStringKit.isNotEmpty(specificInfo.getAfterIamge())){

                String[] afterImgsUrl = specificInfo.getAfterIamge().split(",");
                String afterImgUrl = "http://api.example/" + afterImgsUrl[0];
                Picasso.with(context).load(afterImgUrl)
                        .resize(SystemHelper.Dp2Px(context,176),SystemHelper.Dp2Px(context,176))
                        .centerCrop()
                        .into(mAfterImg);
            }else{
                // Cancel before setting the placeholder; otherwise a load still running from an
                // earlier bind of this view could finish later and replace it.
                Picasso.with(context).cancelRequest(mAfterImg);
                mAfterImg.setImageResource(R.drawable.place_holder_before_after_image);
            }
        }

        /**
         * Fills the row's texts and counts from the bean.
         */
        private void setText(HomePageContentBean.ResultBean specificInfo){
            mUserName.setText(specificInfo.getName());
            mArticle.setText(specificInfo.getBody());
            mTagText.setText(specificInfo.getTags());
            // Appending "" hands setText a String; given an int, setText would take it as a string
            // resource id.
            mBrowseText.setText(specificInfo.getBrowseNumber()+"");
            mLikeText.setText(specificInfo.getLikeNumber()+"");
            mCommentText.setText(specificInfo.getCommentNumber()+"");
            // Set from the bean on every bind, so a label switched by a tap is replaced by list
            // state whenever the row is redrawn.
            mFocusText.setText(specificInfo.isFocus()?"已关注":"关  注");
        }
        
    }

}
