/*
 * Shows the signed-in user's profile page. After ButterKnife binds the layout, refreshView copies
 * name, phone and avatar from UserUtil, and loadData posts the user id to the server and writes
 * three counters from the JSON reply into bound text views. Refreshing happens on view creation,
 * on each onResume and whenever the hosting activity calls updataData. Clicks on the bound rows go
 * through one onClick that starts the matching activity by view id. The class also holds callbacks
 * for a share action and for the IWXAPI request/response handler, and both report their results as
 * toasts.
 */
package com.dj.SpotRemover.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.activity.AppRecomendActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MyAfterSaleActivity;
import com.dj.SpotRemover.activity.MyMessageCenterActivity;
import com.dj.SpotRemover.activity.MyNewCollectionActivity;
import com.dj.SpotRemover.activity.MyNewPublishActivity;
import com.dj.SpotRemover.activity.MyPointActivity;
import com.dj.SpotRemover.activity.MySelfInfoActivity;
import com.dj.SpotRemover.activity.MySettingActivity;
import com.dj.SpotRemover.bean.GiveAboutBean;
import com.dj.SpotRemover.utils.AlertDialog;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The views that the callbacks touch are valid only between the bind in onCreateView and the
 * unbind in onDestroyView.
 */
public class MainMineFragment extends Fragment implements IWXAPIEventHandler, MainActivity.OnDataChangeListener {

    /**
     * Package-private so the generated binder can assign them; making them private would break
     * binding.
     */
    @Bind(R.id.tv_my_setting)
    TextView tvMySetting;
    @Bind(R.id.iv_my_headImg)
    RoundImageView ivMyHeadImg;
    @Bind(R.id.tv_my_name)
    TextView tvMyName;
    @Bind(R.id.tv_my_phone)
    TextView tvMyPhone;
    @Bind(R.id.tv_my_comsumeMoney)
    TextView tvMyComsumeMoney;
    @Bind(R.id.tv_my_comsumeMoneyFont)
    TextView tvMyComsumeMoneyName;
    @Bind(R.id.tv_my_afterSaleNum)
    TextView tvMyAfterSaleNum;
    @Bind(R.id.tv_my_afterSaleNumName)
    TextView tvMyAfterSaleNumName;
    @Bind(R.id.tv_my_amount)
    TextView tvMyAmount;
    @Bind(R.id.ll_my_myWallet)
    LinearLayout llMyMyWallet;
    @Bind(R.id.ll_my_myPoint)
    LinearLayout llMyMyPoint;
    @Bind(R.id.tv_my_myPressNum)
    TextView tvMyMyPressNum;
    @Bind(R.id.ll_my_myPublish)
    LinearLayout llMyMyPublish;
    @Bind(R.id.tv_my_myFousNum)
    TextView tvMyMyFousNum;
    @Bind(R.id.ll_my_myfous)
    LinearLayout llMyMyfous;
    @Bind(R.id.ll_my_myMsg)
    LinearLayout llMyMyMsg;
    @Bind(R.id.ll_my_myapp)
    LinearLayout llMyMyapp;
    @Bind(R.id.ll_my_consumeRecord)
    LinearLayout ll_my_consumeRecord;
    @Bind(R.id.ll_my_afterSaleRecord)
    LinearLayout ll_my_afterSaleRecord;

    private ACache mCache;

    private IWXAPI api;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself, and attaching it here as well would give it a parent twice.
        View view = inflater.inflate(R.layout.act_my, container, false);
        // Must come before refreshView, which writes into the bound fields and would otherwise hit
        // nulls.
        ButterKnife.bind(this, view);
        mCache = ACache.get(getActivity());
        refreshView();
        return view;
    }

    /**
     * Sends the current user id as a form parameter and, on a parsable reply, shows the
     * after-sale, published and followed counts; on failure the counters keep their previous text.
     */
    private void loadData() {
        PostFormBuilder http = OkHttpUtils.post();
        http.url("http://app.server.example/app/giveAbout.action");
        http.addParams("uId", UserUtil.getUID());
        http.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity; returning early
                // then avoids writing to views that are no longer shown.
                if (!isAdded()) return;
                try {
                    Gson gson = new Gson();
                    // Gson yields null for an empty body and throws JsonSyntaxException for
                    // malformed text, and both cases skip the update below.
                    GiveAboutBean giveAboutBean = gson.fromJson(response, GiveAboutBean.class);
                    if (giveAboutBean != null) {
                        // Concatenating an empty string turns the count into a String, so setText
                        // takes the CharSequence overload; an int passed directly would be treated
                        // as a string resource id, so a count of 3 would be looked up as resource
                        // 3 and fail.
                        tvMyAfterSaleNum.setText(giveAboutBean.getResult().getAfterCount() + "");
                        tvMyMyPressNum.setText(giveAboutBean.getResult().getMyContentCount() + "");
                        tvMyMyFousNum.setText(giveAboutBean.getResult().getMyFouceCount() + "");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Re-reads user info and counters each time the fragment resumes, for example when returning
     * from one of the activities started in onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields because the fragment instance can outlive its view; any later
        // use of them must happen while a view exists.
        ButterKnife.unbind(this);
    }

    /**
     * These ids match the ten views that the binder gives click listeners; ll_my_myWallet is among
     * them but has no case below, so tapping it falls to default and does nothing.
     */
    @OnClick({R.id.tv_my_setting, R.id.ll_my_myPoint, R.id.ll_my_myPublish, R.id.ll_my_myfous,
            R.id.ll_my_myMsg, R.id.ll_my_myapp, R.id.ll_my_afterSaleRecord, R.id.iv_my_headImg,
            R.id.ll_my_consumeRecord, R.id.ll_my_myWallet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_setting:
                startActivity(new Intent(getActivity(), MySettingActivity.class));
                break;
            case R.id.iv_my_headImg:
                startActivity(new Intent(getActivity(), MySelfInfoActivity.class));
                break;
            case R.id.ll_my_consumeRecord:
                // The consumption-record row opens no screen; it shows a dialog saying the feature
                // is still in development, with a confirm button whose listener is empty.
                new AlertDialog(getActivity()).builder().setMsg("该功能还在开发中!").
                        setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                break;
            case R.id.ll_my_afterSaleRecord:
                startActivity(new Intent(getActivity(), MyAfterSaleActivity.class));
                break;
            case R.id.ll_my_myPoint:
                startActivity(new Intent(getActivity(), MyPointActivity.class));
                break;
            case R.id.ll_my_myPublish:
                startActivity(new Intent(getActivity(), MyNewPublishActivity.class));
                break;
            case R.id.ll_my_myfous:
                startActivity(new Intent(getActivity(), MyNewCollectionActivity.class));
                break;
            case R.id.ll_my_myMsg:
                startActivity(new Intent(getActivity(), MyMessageCenterActivity.class));
                break;
            case R.id.ll_my_myapp:
                startActivity(new Intent(getActivity(), AppRecomendActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Receives the outcome of the share started in UMShareContent and reports it as a short toast
     * that names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Comparing the enum constant's name picks out the favorite-save result for a "saved"
            // message, while every other platform gets the "shared" message.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(getActivity(),platform + " 收藏成功啦",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getActivity(),platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(),platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),platform + " 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Called with the result of a request sent through the IWXAPI handler; the openId is toasted
     * for every response, including failures.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Toast.makeText(getActivity(),
                "openid = " + baseResp.openId, Toast.LENGTH_SHORT).show();
        // type 1 is the auth (SendAuth) response
        if (baseResp.getType() == 1) {
            // The cast depends on the type check above, because other response types are not
            // SendAuth.Resp.
            Toast.makeText(getActivity(),
                    "code = " + ((SendAuth.Resp) baseResp).code, Toast.LENGTH_SHORT).show();
        }

        String result;
        // Maps the error code to a short label: user cancel, auth denied and success each get
        // their own, and any other code gets the unknown label.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "-cancle-";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "-error code-";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "-sucessful-";
                break;
            default:
                result = "-unknow  error-";
                break;
        }
        Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds an image from a bundled mipmap and starts a share to the WEIXIN_CIRCLE platform; the
     * outcome arrives in umShareListener.
     */
    private void UMShareContent() {
        UMImage imageurl = new UMImage(getActivity(), R.mipmap.act2);
        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withTitle("title")
                .withMedia(imageurl)
                .share();
    }

    /**
     * Hook from MainActivity.OnDataChangeListener that lets the host push a refresh of the profile
     * fields and counters.
     */
    @Override
    public void updataData() {
        refreshView();
        loadData();
    }

    /**
     * A field whose stored value is empty keeps whatever text it already had. When no user info
     * exists, only the counters are requested.
     */
    private void refreshView() {
        if(UserUtil.getUserInfo()!=null){
            if (!StringUtils.isEmpty(UserUtil.getUserInfo().getImage())) {
                // The stored image path is appended to the server root. Picasso needs resize
                // before centerCrop, and here both sides are SystemHelper.Dp2Px(activity, 100). A
                // failed load shows the launcher icon.
                Picasso.with(getActivity()).load("http://app.server.example/"+UserUtil.getUserInfo().getImage()).resize(SystemHelper.Dp2Px(getActivity(), 100),
                        SystemHelper.Dp2Px(getActivity(), 100))
                        .centerCrop().error(R.mipmap.ic_launcher).into(ivMyHeadImg);
            }
            if(!StringUtils.isEmpty(UserUtil.getUserInfo().getName())){
                tvMyName.setText(UserUtil.getUserInfo().getName());
            }
            if(!StringUtils.isEmpty(UserUtil.getUserInfo().getPhone())){
                tvMyPhone.setText(UserUtil.getUserInfo().getPhone());
            }
        }
        // Runs whether or not user info is present, so the request goes out with whatever
        // UserUtil.getUID returns.
        loadData();
    }
}
