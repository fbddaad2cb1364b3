/*
 * Shows the signed-in user's collected posts in a paged pull-to-refresh list and lets the user
 * remove an entry from it. loadData requests one page, using pageIndex as the currentPage
 * parameter, and adds the rows to dataList. After each successful page a new CollectionAdapter is
 * built over dataList. Refresh, resume and a successful change from changeFocus all set pageIndex
 * back to 0, so the next response replaces the list instead of adding to it. isMore records
 * whether the last page came back full, and load-more only fetches while it is true.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.SimpleBaseAdapter;
import com.dj.SpotRemover.bean.ConcernActivityBean;
import com.dj.SpotRemover.bean.IsFocusBean;
import com.dj.SpotRemover.utils.AlertDialog;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.LoadingDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Handles clicks on the back button and the list's pull-to-refresh and load-more callbacks.
 */
public class MyNewCollectionActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	Context c;
	
	Gson gson = new Gson();
	private LinearLayout ll_commonTopHead_back;
	private TextView new_cityView;
	private LinearLayout ll_commonTopHead_point;
	private TextView tv_commonTopHead_title;
	private TextView tv_commonTopHead_right;

	private XListView lv_concern;
	  private LinearLayout loading_llyt; 
	private ACache mCache;
	CollectionAdapter adapter;
	
	LayoutInflater inflater;
	LoadingDialog loadingDialog;
	/**
	 * Holds every row loaded so far, across all pages, in server order.
	 */
	List<ConcernActivityBean.ResultBean> dataList = new ArrayList<>();

	/**
	 * Holds the most recent page only; each response replaces it with bean.getResult().
	 */
	List<ConcernActivityBean.ResultBean> dataList_temp = new ArrayList<>();
	private boolean isLastRow = false;
     /**
      * Stays true until a page returns fewer than pageSize rows.
      */
     private boolean isMore = true;
    private boolean isLoading = false;
    /**
     * Zero-based page number sent as currentPage.
     */
    private int pageIndex = 0;
    /**
     * Decides whether a page was full and sets the scroll position after a load.
     */
    private int pageSize = 10;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_my_concern);
		c = this;
		/** 初始化绑定id */
		bindViews();

		// Gives loadData a place to store each raw page response under a fixed key.
		mCache = ACache.get(this);
	}


	private void bindViews() {
		ll_commonTopHead_back = (LinearLayout) findViewById(R.id.ll_commonTopHead_back);
		ll_commonTopHead_back.setOnClickListener(this);
		new_cityView = (TextView) findViewById(R.id.new_cityView);
		ll_commonTopHead_point = (LinearLayout) findViewById(R.id.ll_commonTopHead_point);
		ll_commonTopHead_point.setVisibility(View.INVISIBLE);
		tv_commonTopHead_title = (TextView) findViewById(R.id.tv_commonTopHead_title);
		tv_commonTopHead_right = (TextView) findViewById(R.id.tv_commonTopHead_right);
		tv_commonTopHead_title.setText("我的收藏");
		lv_concern = (XListView) findViewById(R.id.lv_concern);
		// Both pull directions start enabled; load-more is turned off again once a short page
		// arrives.
		lv_concern.setPullLoadEnable(true);
		lv_concern.setPullRefreshEnable(true);
		lv_concern.setXListViewListener(this);
       //初始化第一页
        loadData();

	}
	
	/**
	 * Posts uId, cId and type to the focus endpoint. On success with a non-blank focus value it
	 * reloads page 0 and shows the server's message. Otherwise it only shows the message, and
	 * network errors are ignored.
	 */
	private void changeFocus(String type, String cid, final RelativeLayout forcus, final RelativeLayout unForcus) {
		OkHttpUtils.post()//
				.url("http://app.shop.example/app/focusAction.action")//
				.addParams("uId", UserUtil.getUID())
				.addParams("cId", cid + "")
				.addParams("type", type)//
				.build()//
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(String response) {

						IsFocusBean isFocusInfo = new Gson().fromJson(response,IsFocusBean.class);
						if (isFocusInfo.isSuccess()) {
							if (JStringKit.isNotBlank(isFocusInfo.getResult().getFocus())) {
								// Resetting to page 0 makes loadData replace dataList instead of
								// adding to it.
								pageIndex=0;
								loadData();
								lv_concern.stopRefresh();
								ToastUtils.show(c, isFocusInfo.getMsg());
							}else {
								ToastUtils.show(c, isFocusInfo.getMsg());
							}
						}
					}
				});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A short page may have turned load-more off, so it is enabled again before page 0 is
		// fetched.
		lv_concern.setPullLoadEnable(true);
		pageIndex=0;
		loadData();
	}
	@Override
	public void onRefresh() {
		lv_concern.setPullLoadEnable(true);
		pageIndex=0;
		loadData();
		// Stops the refresh indicator right away, while the request is still in flight.
		lv_concern.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// pageIndex moves forward first so that loadData sends the next page number; onError moves
		// it back if the request fails.
		pageIndex += 1;
		if (isMore){
			loadData();
			lv_concern.stopLoadMore();

        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_commonTopHead_back://返回
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/** 加载数据 */
	private void loadData() {
		// Sends a GET with uId and currentPage, then parses the reply twice: as a JSONObject to
		// read msg, then through Gson into ConcernActivityBean.
		OkHttpUtils.get().url("http://app.shop.example/app/giveMyFocusContent.action")//
				.addParams("uId", UserUtil.getUID())//
				.addParams("currentPage", pageIndex+"")//

				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						// Undoes the step made in onLoadMore so that a retry asks for the same
						// page; the guard keeps the value at 0 or above.
						if (pageIndex > 0) pageIndex--;
						Toast.makeText(c,"请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response) {

						//收藏请求
						try {
							JSONObject json = new JSONObject(response);

							String msg = json.getString("msg");
							// An empty msg is read as a data response; a non-empty msg goes to the
							// else branch below.
							if (msg.isEmpty()){
								mCache.put("MyConcernData", response);
								ConcernActivityBean bean = gson.fromJson(response, ConcernActivityBean.class);
								// Also skips the update when the parsed msg equals the server's
								// no-data text.
								if (bean != null && !bean.getMsg().equals("没有数据!"))  {
									if(dataList_temp.size()>0){
										dataList_temp.clear();
									}
									dataList_temp = bean.getResult();
									if (JListKit.isNotEmpty(dataList_temp)) {
										// Page 0 replaces the list and later pages are added to
										// it.
										if (pageIndex == 0) {
											dataList.clear();
										}
										dataList.addAll(dataList_temp);
										// With pageSize 10, a page of 10 rows keeps isMore true,
										// while a page of 7 sets it false and turns load-more off.
										if (dataList_temp.size() >= pageSize) {
											//可以再次加载
											isMore = true;
											isLastRow = false;
											adapter = new CollectionAdapter(c, dataList);
											lv_concern.setAdapter(adapter);
											// Scrolls to the start of the new page: pageIndex 2
											// gives position 2 * 10 + 1 = 21.
											lv_concern.setSelection(pageIndex * pageSize + 1);
											lv_concern.stopRefresh();
										} else {
											isMore = false;
											isLastRow = true;
											adapter = new CollectionAdapter(c, dataList);
											lv_concern.setAdapter(adapter);
											lv_concern.setSelection(pageIndex * pageSize + 1);
											lv_concern.stopLoadMore();
											lv_concern.setPullLoadEnable(false);
										}
									}
								}

							}else {
									// When msg is not empty, the rows already held are bound again
									// and the list scrolls to pageIndex * pageSize, without the
									// +1.
									adapter = new CollectionAdapter(c, dataList);
									lv_concern.setAdapter(adapter);
									lv_concern.setSelection(pageIndex * pageSize );
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}
	/**
	 * Binds each ResultBean to a lay_publish_item row; datas and layoutInflater come from
	 * SimpleBaseAdapter.
	 */
	private class CollectionAdapter extends SimpleBaseAdapter<ConcernActivityBean.ResultBean> {

		public CollectionAdapter(Context c, List<ConcernActivityBean.ResultBean> datas) {
			super(c, datas);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			EntityHolder entityHolder;
			// xUtils fills the EntityHolder fields from their @ViewInject ids once per new row;
			// recycled rows get the holder back from the view tag.
			if (convertView == null) {
				entityHolder = new EntityHolder();
				convertView = layoutInflater.inflate(R.layout.lay_publish_item, null);
				x.view().inject(entityHolder, convertView);
				convertView.setTag(entityHolder);
			} else {
				entityHolder = (EntityHolder) convertView.getTag();
			}
			// Clearing the text on an empty name stops a recycled row from showing the previous
			// row's name.
			if (!StringUtils.isEmpty(datas.get(position).getName())) {
				entityHolder.tvPublishItemName.setText(datas.get(position).getName());
			} else {
				entityHolder.tvPublishItemName.setText("");
			}
			// When isFocus is true the unfocus block is shown and the focus block is hidden.
			if(datas.get(position).isFocus()){
				entityHolder.rlPublishItemForcus.setVisibility(View.GONE);//if true  UNFOCUS   else FOCUS
				entityHolder.rlPublishItemUnforcus.setVisibility(View.VISIBLE);
			}else {
				entityHolder.rlPublishItemForcus.setVisibility(View.VISIBLE);//if true  UNFOCUS   else FOCUS
				entityHolder.rlPublishItemUnforcus.setVisibility(View.GONE);
			}
			entityHolder.rlPublishItemForcus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
							  String s = datas.get(position).getId()+"";
						      boolean isfocus = datas.get(position).isFocus();
				}
			});
			// Tapping the header opens ConcernDetailActivity, passing the post id as a string
			// extra.
			entityHolder.ll_publishItem_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(c,ConcernDetailActivity.class);
					ConcernActivityBean.ResultBean bean = datas.get(position);
					intent.putExtra("id",bean.getId() + "");
					c.startActivity(intent);

				}
			});
			entityHolder.llPublishItemContent.setText(datas.get(position).getBody());
			entityHolder.tvPublishItemTagContent.setText(datas.get(position).getTags());
			entityHolder.tvPublishItemViewNum.setText(datas.get(position).getBrowse_number()+"");
			entityHolder.ivPublishItemLoveNum.setText(datas.get(position).getLike_number()+"");
			entityHolder.tvPublishItemCommentNum.setText(datas.get(position).getComment_number()+"");

			// Image paths from the server are relative and are joined to the site root.
			Picasso.with(c).load("http://app.shop.example/"+datas.get(position).getImage()).error(R.mipmap.ic_launcher).into(entityHolder.ivPublishItemHeadImg);
			// before_image is a comma-separated list and only its first entry is shown;
			// "a.jpg,b.jpg" loads a.jpg, and an empty string splits to one empty entry, so index 0
			// always exists.
			String [] befor = datas.get(position).getBefore_image().split(",");
			if (!StringUtils.isEmpty(befor[0])) {
				// Loads a 176dp square, center-cropped, with the launcher icon shown on error.
				Picasso.with(c).load("http://app.shop.example/"+befor[0])
						.resize(SystemHelper.Dp2Px(c,176), SystemHelper.Dp2Px(c,176))
						.centerCrop()
						.error(R.mipmap.ic_launcher).into(entityHolder.ivPublishItemBefor);

			} else {
				// Cancels any pending load on a recycled view so it can't overwrite the
				// placeholder.
				Picasso.with(c).cancelRequest(entityHolder.ivPublishItemBefor);
				entityHolder.ivPublishItemBefor.setImageResource(R.drawable.place_holder_before_after_image);
			}
			String [] after = datas.get(position).getAfter_iamge().split(",");
			if (!StringUtils.isEmpty(after[0])) {
				Picasso.with(c).load("http://app.shop.example/"+after[0])
						.resize(SystemHelper.Dp2Px(c,176), SystemHelper.Dp2Px(c,176))
						.centerCrop()
						.error(R.mipmap.ic_launcher).into(entityHolder.ivPublishItemAfter);
			} else {
				Picasso.with(c).cancelRequest(entityHolder.ivPublishItemAfter);
				entityHolder.ivPublishItemAfter.setImageResource(R.drawable.place_holder_before_after_image);
			}

			// Asks for confirmation before removing the post. On confirm it posts type "1" and
			// removes the row locally at once, without waiting for the reply; a successful reply
			// then reloads page 0.
			entityHolder.rlPublishItemForcusSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String contentId = datas.get(position).getId()+"";
					final RelativeLayout forcus = (RelativeLayout) v.findViewById(R.id.rl_publishItem_forcus);
					final RelativeLayout unForcus = (RelativeLayout) v.findViewById(R.id.rl_publishItem_unforcus);
					new AlertDialog(c).builder().setTitle("提示").setMsg("确认取消关注?").setPositiveButton("确认", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
										       changeFocus("1", contentId, forcus, unForcus);
											   datas.remove(position);
											   notifyDataSetChanged();
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View view) {

								}
							}).show();

				}
			});

			return convertView;
		}



		/**
		 * Holds the row's views, which xUtils injection fills from the ids in the row layout.
		 */
		private class EntityHolder {
			@ViewInject(R.id.ll_publishItem_head)
			private LinearLayout ll_publishItem_head;
			@ViewInject(R.id.iv_publishItem_headImg)
			private ImageView ivPublishItemHeadImg;
			@ViewInject(R.id.tv_publishItem_name)
			private TextView tvPublishItemName;
			@ViewInject(R.id.iv_publishItem_forcusPlus)
			ImageView tv_forcusPlus;
			@ViewInject(R.id.rl_publishItem_unforcus)
			private RelativeLayout rlPublishItemUnforcus;
			@ViewInject(R.id.rl_publishItem_forcusSelect)
			private RelativeLayout rlPublishItemForcusSelect;
			@ViewInject(R.id.rl_publishItem_forcus)
			private RelativeLayout rlPublishItemForcus;
			@ViewInject(R.id.ll_publishItem_content)
			private TextView llPublishItemContent;
			@ViewInject(R.id.tv_publishItem_forcusContent)
			FontTextView forcusContent;
			@ViewInject(R.id.rl_publishItem_tag)
			RelativeLayout rlPublishItemTag;
			@ViewInject(R.id.tv_publishItem_tagContent)
			FontTextView tvPublishItemTagContent;
			@ViewInject(R.id.tv_publishItem_viewNum)
			FontTextView tvPublishItemViewNum;
			@ViewInject(R.id.iv_publishItem_befor)
			ImageView ivPublishItemBefor;
			@ViewInject(R.id.iv_publishItem_after)
			ImageView ivPublishItemAfter;
			@ViewInject(R.id.iv_publishItem_loveNum)
			FontTextView ivPublishItemLoveNum;
			@ViewInject(R.id.tv_publishItem_commentNum)
			FontTextView tvPublishItemCommentNum;
			@ViewInject(R.id.ll_publishItem_comment)
			LinearLayout llPublishItemComment;
		}
	}
}
