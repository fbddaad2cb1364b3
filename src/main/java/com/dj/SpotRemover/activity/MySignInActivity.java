/*
 * Shows the current user's sign-in ranking and lets them sign in. onCreate inflates the layout,
 * binds views, opens the cache and requests ranking data for the user id from UserUtil. The reply
 * is cached under "signInData", parsed with Gson into a SignInListBean, handed to a SignInAdapter
 * for the list, and used to fill in the user's name, score, count, rank and avatar and to set the
 * sign button's state. Tapping the sign button calls a second endpoint, and on success the button
 * switches to its pressed art and stops taking clicks. Both requests report a network failure with
 * a toast.
 */
package com.dj.SpotRemover.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.adapter.SignInAdapter;
import com.dj.SpotRemover.bean.SignInListBean;
import com.dj.SpotRemover.utils.JListKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.RoundImageView;
import com.dj.SpotRemover.view.ScrollListView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MySignInActivity extends AppCompatActivity {

    @Bind(R.id.ll_commonTopHead_back)
    LinearLayout llCommonTopHeadBack;
    @Bind(R.id.tv_commonTopHead_title)
    FontTextView tvCommonTopHeadTitle;
    @Bind(R.id.iv_mySignIn_pic)
    RoundImageView ivMySignInPic;
    @Bind(R.id.tv_mySignIn_name)
    FontTextView tvMySignInName;
    @Bind(R.id.tv_mySignIn_time)
    FontTextView tvMySignInTime;
    @Bind(R.id.tv_mySignIn_point)
    FontTextView tvMySignInPoint;
    @Bind(R.id.tv_mySignIn_sign)
    FontTextView tvMySignInSign;
    @Bind(R.id.tv_mySignIn_rankNum)
    FontTextView tvMySignInRankNum;
    @Bind(R.id.lv_mySignIn)
    ScrollListView lvMySignIn;
    /**
     * Activity context used by Dp2Px to size the avatar. It is assigned in onCreate before the
     * first request is sent.
     */
    Context c;
    private int mItemID;
    private ACache mCache;
    /**
     * Created only when a ranking response has list items. A later non-empty response replaces it
     * with a new adapter.
     */
    private SignInAdapter adapter;
    private ArrayList mList;
    /**
     * Starts empty and is replaced by the list from each ranking response.
     */
    List<SignInListBean.ResultBean.ListBean> dataList = new ArrayList<>();
    Gson gson = new Gson();

    @Bind(R.id.tv_mySignIn_mall)
    TextView tvMySignInMall;
    @Bind(R.id.tv_mySignIn_share)
    TextView tvMySignInShare;
    private boolean isSignIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind has to follow setContentView, because the required views it looks up come from this
        // layout and would otherwise be missing.
        setContentView(R.layout.act_my_signin);
        ButterKnife.bind(this);
        // The cache must exist before the request, since onResponse writes the raw reply into it.
        mCache = ACache.get(this);
        tvCommonTopHeadTitle.setText("签到");

        c = this;
        getSignInList();
    }

    /**
     * 显示签到的排名情况
     */
    private void getSignInList() {
        OkHttpUtils.get().url("http://api.example/app/giveSingIn.action").addParams("uId", UserUtil.getUID()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(MySignInActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // The raw text is stored before parsing, so a reply that reports failure is cached
                // too.
                mCache.put("signInData", response);
                SignInListBean bean = gson.fromJson(response, SignInListBean.class);
                if (bean != null) {
                    bean.getMsg();
                    dataList = bean.getResult().getList();
                    // The list is shown whenever it has items, even if success is false. An empty
                    // list leaves any earlier adapter on screen.
                    if (JListKit.isNotEmpty(dataList)) {
                        adapter = new SignInAdapter(MySignInActivity.this, dataList);
                        lvMySignIn.setAdapter(adapter);
                    }
                    // A false success flag shows only a toast and leaves the profile header
                    // untouched.
                    if (!bean.isSuccess()) {
                        Toast.makeText(MySignInActivity.this, "当前没有签到排名数据!", Toast.LENGTH_LONG).show();
                    } else {
                        SignInListBean.ResultBean.PersonBean personBean = bean.getResult().getPerson();
                        if (personBean != null) {
                            tvMySignInName.setText(personBean.getName());
                            tvMySignInPoint.setText("积分：" + personBean.getScore());
                            tvMySignInTime.setText("累计签到：" + personBean.getCount());

                            // When the user has already signed in, the button shows the pressed
                            // art and rejects taps. Otherwise it shows the normal art and becomes
                            // clickable again, so each response sets the state fresh.
                            if (personBean.getSign()) {
                                tvMySignInSign.setBackgroundResource(R.mipmap.qd_press);
                                tvMySignInSign.setClickable(false);
                                tvMySignInSign.setText("已签到");
                            } else {
                                tvMySignInSign.setBackgroundResource(R.mipmap.qd_normal);
                                tvMySignInSign.setClickable(true);
                                tvMySignInSign.setText("签到+ 1");
                            }
                            tvMySignInRankNum.setText(personBean.getRanking());
                            // The image path is appended to the server base and resized to a 70 dp
                            // square in pixels (for example 210 by 210 at density 3). It is then
                            // center-cropped, with the launcher icon shown if loading fails.
                            Picasso.with(MySignInActivity.this).load("http://api.example/" + personBean.getImage()).resize(SystemHelper.Dp2Px(c, 70), SystemHelper.Dp2Px(c, 70)).centerCrop().error(R.mipmap.ic_launcher).into(ivMySignInPic);
                        }
                    }
                }
            }
        });
    }


    /**
     * Reached through the debounced listeners the binder installs. The switch on the view id
     * chooses the action: back calls onBackPressed and sign calls signIn.
     */
    @OnClick({R.id.ll_commonTopHead_back, R.id.tv_mySignIn_sign, R.id.tv_mySignIn_mall, R.id.tv_mySignIn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_commonTopHead_back:
                this.onBackPressed();
                break;
            case R.id.tv_mySignIn_sign:
                signIn();
                break;
            case R.id.tv_mySignIn_mall:

                break;
            case R.id.tv_mySignIn_share:

                break;
        }
    }

    private void signIn() {
        // Sends the current uId to the sign-in endpoint; the reply decides whether the button is
        // locked.
        OkHttpUtils.get().url("http://api.example/app/singInAction.action").addParams("uId", UserUtil.getUID()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(MySignInActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // success is read as a string and then parsed, so a JSON true and the string
                    // "true" in any letter case both count, and every other value counts as false.
                    // A missing key throws JSONException, which is only logged.
                    boolean success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        Toast.makeText(MySignInActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                        // Puts the button into the same pressed, non-clickable state that
                        // getSignInList uses for a user who has already signed in.
                        tvMySignInSign.setBackgroundResource(R.mipmap.qd_press);
                        tvMySignInSign.setClickable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
