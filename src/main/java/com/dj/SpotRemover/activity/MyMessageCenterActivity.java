/*
 * Shows the user's messages in a pull-to-refresh, load-more list, fetched ten per page from a
 * message-list endpoint, and opens a detail screen when a row is tapped. onCreate, onResume,
 * onRefresh and onLoadMore each set pageIndex and call loadData. loadData's asynchronous callback
 * appends the page into dataList, creates the adapter on first use, and turns load-more off once a
 * short page arrives. pageIndex, isMore and dataList are the state these entry points share.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.adapter.MessageListAdapter;
import com.dj.SpotRemover.bean.MessageBean;
import com.dj.SpotRemover.bean.MessageListBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.UserUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyMessageCenterActivity extends Activity implements XListView.IXListViewListener {
    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_title)
    TextView tvCommonTopHeadTitle;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;
    @Bind(R.id.lv_myMsg)
    XListView lv_myMsg;
    Context c;
    Intent intent;
    MessageListAdapter adapter;


    Gson gson=new Gson();
    private ACache mCache;
    /**
     * This is the backing list shared with the adapter, so it is changed in place and the adapter
     * is notified rather than replaced.
     */
    List<MessageBean> dataList=new ArrayList<>();
    /**
     * Holds the latest page and is reassigned to the parsed result on each successful reply.
     */
    List<MessageBean> dataList_temp=new ArrayList<>();
    /**
     * A page shorter than this marks the end of the data.
     */
    int pageSize = 10;
    /**
     * Zero-based page number sent as currentPage; a value of 0 makes the reply replace the list
     * instead of adding to it.
     */
    int pageIndex =0;
    /**
     * Set by each successful non-empty reply; onLoadMore sends a request only while it is true.
     */
    boolean isMore=true;
    private boolean isLastRow = false;
    private boolean isLoading = false;
    MessageBean p;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_msg);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        // Kept as the context handed to the adapter when it is first created inside the callback.
        c=this;
        tvCommonTopHeadTitle.setText("消息中心");
        llCommonTopHeadPoint.setVisibility(View.INVISIBLE);
        lv_myMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyMessageCenterActivity.this, MyMessageDetailActivity.class);
                // position is offset by the list header
                MessageBean bean = dataList.get(position - 1);
                if(bean!=null){
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }
            }
        });


        lv_myMsg.setPullLoadEnable(true);
        lv_myMsg.setPullRefreshEnable(true);
        lv_myMsg.setXListViewListener(this);
        // onResume always follows onCreate and also resets to page 0 and calls loadData, so
        // opening the screen issues two page-0 requests.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lv_myMsg.setPullLoadEnable(true);
        // Resetting to page 0 whenever the screen comes back makes the next reply replace the list
        // rather than append to it.
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onRefresh() {
        lv_myMsg.setPullLoadEnable(true);
        pageIndex = 0;
        loadData();
        // stopRefresh runs right after the request is queued, not when the reply arrives.
        lv_myMsg.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Example: from page 1 this requests page 2; if that request fails, onError steps back to
        // 1.
        pageIndex=pageIndex+1;
        if(isMore){
            loadData();
            lv_myMsg.stopLoadMore();
        }


    }
    /*
	    加载数据
	    * */
    private void loadData() {
        OkHttpUtils
                .get()
                .url("http://o2o.shop.example/app/giveMessageList.action")
                .addParams("currentPage", ""+pageIndex)
                .addParams("uId", UserUtil.getUID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page again; page 0 stays at 0.
                        if (pageIndex > 0) pageIndex--;
                        Toast.makeText(MyMessageCenterActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw reply is cached under msgCenterData before parsing, whatever its
                        // success flag.
                        mCache.put("msgCenterData", response);
                        MessageListBean info = gson.fromJson(response, MessageListBean.class);
                        // The success field is a string. Boolean.parseBoolean yields true only for
                        // "true" in any letter case, so null or any other text skips the update.
                        if(Boolean.parseBoolean(info.getSuccess())) {
                            if (dataList_temp.size() > 0) {
                                dataList_temp.clear();
                            }
                            dataList_temp = info.getResult();
                            // An empty or missing result leaves dataList and the list view as they
                            // were, even for page 0.
                            if (JListKit.isNotEmpty(dataList_temp)) {
                                if(pageIndex==0)
                                    dataList.clear();
                                for(int i=0;i<dataList_temp.size();i++){
                                    dataList.add(dataList_temp.get(i));
                                }
                                // Example: a page of 7 is under 10, so load-more is turned off. A
                                // full page of 10 keeps it on, and the next page may then come
                                // back empty.
                                if (dataList_temp.size() < pageSize) {
                                    isMore = false;
                                    isLastRow = true;
                                    // The adapter is made once over dataList; later replies only
                                    // notify it.
                                    if (adapter == null) {
                                        adapter = new MessageListAdapter(c, dataList);
                                        lv_myMsg.setAdapter(adapter);
                                    } else adapter.notifyDataSetChanged();
                                    lv_myMsg.stopLoadMore();
                                    lv_myMsg.setPullLoadEnable(false);

                                } else {
                                    isMore = true;
                                    isLastRow = false;
                                    if (adapter == null) {
                                        adapter = new MessageListAdapter(c, dataList);
                                        lv_myMsg.setAdapter(adapter);
                                    } else adapter.notifyDataSetChanged();
                                    lv_myMsg.stopRefresh();
                                }
                            }
                        }
                    }
                });
    }
    @OnClick(R.id.ll_commonTopHead_back)
    public void onClick() {
        onBackPressed();
    }


}
