/*
 * Shows a fixed list of sample payment records with a header title and back button. Views are
 * injected by ButterKnife, then initData builds ten RecordItemBeans from the picStr URLs and
 * generated dates, amounts and text. The beans are handed to a RecordAdapter. A tap on a row shows
 * a toast with that row's position.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.adapter.RecordAdapter;
import com.dj.SpotRemover.bean.RecordItemBean;
import com.dj.SpotRemover.view.ToastMaker;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends Activity {


    @Bind(R.id.new_cityView)
    TextView newCityView;
    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_right)
    TextView tvCommonTopHeadRight;
    @Bind(R.id.ll_commonTopHead_point)
    LinearLayout llCommonTopHeadPoint;
    @Bind(R.id.tv_commonTopHead_title)
    TextView tvCommonTopHeadTitle;
    @Bind(R.id.ll_record)
    ListView llRecord;
    RecordAdapter adapter;
    List<RecordItemBean> dataList=new ArrayList<>();
    private List<String> listPic=new ArrayList<>();
    private List<String> listDate=new ArrayList<>();
    private List<String> listTime=new ArrayList<>();
    private List<String> listMoney=new ArrayList<>();
    private List<String> listContent=new ArrayList<>();
    /**
     * initData reads indexes 0 to 9, so this array must keep at least ten entries.
     */
    String[] picStr={
            "http://img02.tooopen.com/images/20131217/sl_56136667191.jpg",
            "http://img02.tooopen.com/images/20131217/sl_56137283537.jpg",
            "http://img02.tooopen.com/images/20131217/sl_56141199743.jpg",
            "http://img02.tooopen.com/images/20131217/sl_56140816512.jpg",
            "http://img05.tooopen.com/images/20150929/tooopen_sl_143929475848.jpg",
            "http://img02.tooopen.com/images/20160412/tooopen_sl_159175461738.jpg",
            "http://img02.tooopen.com/images/20151221/tooopen_sl_152263634394.jpg",
            "http://img02.tooopen.com/images/20151224/tooopen_sl_152605718238.jpg",
            "http://img02.tooopen.com/images/20160121/tooopen_sl_155104658869.jpg",
            "http://img02.tooopen.com/images/20151229/tooopen_sl_153090335861.jpg"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_record);
        // Must run before initParams, which uses the injected fields llRecord,
        // tvCommonTopHeadTitle and llCommonTopHeadPoint.
        ButterKnife.bind(this);
        initParams();
    }

    private ACache mCache;
    protected void initParams() {
        initData();
        // initData runs first, so the adapter is built with all ten records already in dataList.
        adapter=new RecordAdapter(this,dataList);
        llRecord.setAdapter(adapter);
        mCache = ACache.get(this);
        tvCommonTopHeadTitle.setText("记录");
        llCommonTopHeadPoint.setVisibility(View.INVISIBLE);
        llRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the zero-based row index, so the first row shows 0.
                ToastMaker.showLongToast("点了第"+position+"行");
            }
        });
    }

    private void initData() {
        // Fills five parallel lists, one entry per record; for i = 0 the date is "6月1日" and for i
        // = 9 it is "6月10日".
        for (int i=0;i<10;i++){
            listPic.add(picStr[i]);
            listDate.add("6月"+(i+1)+"日");
            listMoney.add("1214");
            listContent.add("seyo仪器一次");
            listTime.add("2016-06-08");
        }
        // Combines entry i of each parallel list into one record, so all five lists must have the
        // same length.
        for (int i=0;i<10;i++){
            RecordItemBean p=new RecordItemBean();
            p.setPic(listPic.get(i));
            p.setDate(listDate.get(i));
            p.setTime(listTime.get(i));
            p.setMoney(listMoney.get(i));
            p.setContent(listContent.get(i));
            dataList.add(p);
        }
    }


    /**
     * Invoked through the binder's debouncing click listener on the header back view.
     */
    @OnClick(R.id.ll_commonTopHead_back)
    public void onClick() {
        onBackPressed();
    }
}
