/*
 * Shows the signed-in user's name, phone and avatar from UserUtil and lets the user change the
 * avatar or nickname, or open the password screen. Tapping the avatar opens a popup offering
 * camera or gallery. Either result comes back through onActivityResult and goes to the system crop
 * activity. The cropped bitmap is saved through FileUtil, shown at once, and uploaded with the
 * user id on a new thread; a successful reply reloads the avatar from the returned path and stores
 * it with UserUtil.setHeadPic. A name returned by MyChangeNicknameActivity is displayed and posted
 * in the same way, and the field urlpath carries the saved image path from setPicToView to
 * updateHeadPic.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.StringUtils;
import com.dj.SpotRemover.bean.UpdateUserInfoBean;
import com.dj.SpotRemover.utils.FileUtil;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.RoundImageView;
import com.dj.SpotRemover.view.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * 我的资料
 */
public class MySelfInfoActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_commonTopHead_back;
    private LinearLayout ll_commonTopHead_point;
    private TextView tv_commonTopHead_title;
    private TextView tv_commonTopHead_right;
    private RoundImageView iv_myInfo_img;
    private LinearLayout ll_myInf_changePwd;
    private LinearLayout ll_myInfo_nickName;
    private TextView tv_myInf_changePwd;
    private FontTextView tv_myInf_phoneNum;
    private FontTextView tv_myInfo_Name;
    private TextView tv_myInfo_img;
    /**
     * Activity context, used for the dp-to-pixel conversions in bindViews.
     */
    Context c;
    /**
     * Created anew on each avatar tap; itemsOnClick dismisses it, so its buttons can only fire
     * after this field has been assigned.
     */
    private SelectPicPopupWindow menuWindow;
    /**
     * Application context, passed to FileUtil.saveFile when the cropped avatar is written.
     */
    private Context mContext;

    //修改头像
    /* 请求码*/
    private static final int REQUESTCODE_PICK = 0;        // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1;        // 相机拍照标记
    private static final int REQUESTCODE_CUTTING = 2;     // 图片裁切标记
    /**
     * Request code for the nickname screen; all four codes share one switch in onActivityResult,
     * so each must be distinct.
     */
    private static final int UPDATE_NAME = 3;
    /* 头像文件*/
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private TextView new_cityView;
    /**
     * Local path of the saved cropped avatar, written in setPicToView and read by updateHeadPic on
     * the upload thread; null until the first crop.
     */
    private String urlpath;
    private String imgUrl = "https://ss1.baidu.com/70cFfyinKgQFm2e88IuM_a/forum/pic/item/cdbf6c81800a19d83a6b909b36fa828ba71e46c7.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myself_info);
        c = this;
        // Must follow setContentView, because bindViews looks up views in that layout.
        initParams();
    }

    protected void initParams() {
        mContext = getApplicationContext();
        bindViews();
    }

    private void bindViews() {
        ll_commonTopHead_back = (LinearLayout) findViewById(R.id.ll_commonTopHead_back);
        ll_commonTopHead_back.setOnClickListener(this);
        new_cityView = (TextView) findViewById(R.id.new_cityView);
        ll_commonTopHead_point = (LinearLayout) findViewById(R.id.ll_commonTopHead_point);
        // INVISIBLE hides the top bar's point area but keeps its space in the layout.
        ll_commonTopHead_point.setVisibility(View.INVISIBLE);
        tv_commonTopHead_title = (TextView) findViewById(R.id.tv_commonTopHead_title);
        tv_commonTopHead_title.setText("个人资料");
        iv_myInfo_img = (RoundImageView) findViewById(R.id.iv_myInfo_img);
        iv_myInfo_img.setOnClickListener(this);
        ll_myInf_changePwd = (LinearLayout) findViewById(R.id.ll_myInf_changePwd);
        ll_myInf_changePwd.setOnClickListener(this);
        ll_myInfo_nickName = (LinearLayout) findViewById(R.id.ll_myInfo_nickName);
        ll_myInfo_nickName.setOnClickListener(this);

        tv_myInfo_Name = (FontTextView) findViewById(R.id.tv_myInfo_Name);
        tv_myInf_phoneNum = (FontTextView) findViewById(R.id.tv_myInf_phoneNum);
        // Each profile field is set only when the stored value is non-empty; otherwise the
        // layout's default text stays.
        if (!StringUtils.isEmpty(UserUtil.getUserInfo().getName())) {
            tv_myInfo_Name.setText(UserUtil.getUserInfo().getName());
        }
        if (!StringUtils.isEmpty(UserUtil.getUserInfo().getImage())) {
            // The stored relative image path is appended to the server base, and the image is
            // resized to a 60dp square converted by SystemHelper.Dp2Px and center-cropped. The
            // launcher icon is shown if loading fails.
            Picasso.with(this)
                    .load("http://app.example/" + UserUtil.getUserInfo().getImage())
                    .resize(SystemHelper.Dp2Px(c, 60), SystemHelper.Dp2Px(c, 60))
                    .centerCrop().error(R.mipmap.ic_launcher)
                    .into(iv_myInfo_img);
        }
        if (!StringUtils.isEmpty(UserUtil.getUserInfo().getPhone())) {
            tv_myInf_phoneNum.setText(UserUtil.getUserInfo().getPhone());
        }

    }


    @Override
    public void onClick(View v) {
        // Handles the four views registered for clicks in bindViews.
        switch (v.getId()) {
            case R.id.iv_myInfo_img:
                //实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(MySelfInfoActivity.this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) MySelfInfoActivity.this.findViewById(R.id.mainLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.ll_myInfo_nickName:
                Intent intent = new Intent();
                intent.setClass(MySelfInfoActivity.this, MyChangeNicknameActivity.class);
                // Started for a result under UPDATE_NAME, so the chosen name comes back through
                // onActivityResult.
                startActivityForResult(intent, UPDATE_NAME);
                break;
            case R.id.ll_myInf_changePwd:
                // The password screen is started without a request code, so nothing returns here.
                startActivity(new Intent(this, MyChangePWDActivity.class));
                break;
            case R.id.ll_commonTopHead_back:
                MySelfInfoActivity.this.onBackPressed();
                break;
        }
    }


    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissing first closes the popup whichever button was tapped, including ids that
            // match no case.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    //启动相机程序
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full photo to a fixed file in the external storage
                    // root. The REQUESTCODE_TAKE branch reads the same path, so both places must
                    // use IMAGE_FILE_NAME.
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    startActivityForResult(takeIntent, REQUESTCODE_TAKE);
                    break;
                case R.id.pickPhotoBtn:
                    //调用系统图库
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    // Restricts the picker to images; the chosen image's URI comes back as the
                    // data of the result intent.
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(pickIntent, REQUESTCODE_PICK);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 此方法用来启动系统裁剪程序进行头像裁取操作
     */
    public void startPhotoZoom(Uri uri) {
        // Implicit crop intent asking for a 1:1 aspect and 300×300 output. Because return-data is
        // true, the result is a Bitmap in the "data" extra, which setPicToView reads, not a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * 此方法用来获取系统裁剪程序中保存的头像，用来显示
     */
    private void setPicToView(Intent picdata) {
        // If the crop result carries no extras, nothing is shown, saved or uploaded.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(null, photo);
            //获取到bitmap对象，上传至后台吧
            urlpath = FileUtil.saveFile(mContext, "temphead.jpg", photo);
            imgUrl += urlpath;
            iv_myInfo_img.setImageDrawable(drawable);
            // The upload runs after the local preview is shown; a successful server reply later
            // replaces the preview with the stored copy.
            new Thread(uploadHeadImageRunnable).start();
        }
    }

    Runnable uploadHeadImageRunnable = new Runnable() {
        @Override
        public void run() {
            updateHeadPic();
        }
    };

    /**
     * 上传服务器代码
     */
    private void updateHeadPic() {
        // Multipart POST: the file part is named "headFile", and the user id goes as "uId".
        PostFormBuilder http = OkHttpUtils.post();
        File heapPic=new File(urlpath);
        http.addFile("headFile", heapPic.getName(),  heapPic);
        http.url("http://app.example/app/updateUserAction.action");
        http.addParams("uId", UserUtil.getUID());
        http.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(MySelfInfoActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                UpdateUserInfoBean bean = gson.fromJson(response, UpdateUserInfoBean.class);
                // A null bean (Gson returns null for an empty body) or a failure reply is ignored
                // without any message.
                if (bean != null && bean.isSuccess()) {
                    Picasso.with(MySelfInfoActivity.this)
                            .load("http://app.example/" + bean.getResult().getPath()).error(R.mipmap.ic_launcher)
                            .into(iv_myInfo_img);
                    if (bean.isSuccess()) {
                        // Persists the server-returned path so later screens load the new avatar
                        // from the server.
                        UserUtil.setHeadPic(bean.getResult().getPath());
                        Toast.makeText(MySelfInfoActivity.this, "头像上传成功!", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
    }

    private void updateName(String name) {
        // Same endpoint as the avatar upload, but sends a "name" parameter instead of a file.
        PostFormBuilder http = OkHttpUtils.post();
        http.url("http://app.example/app/updateUserAction.action");
        http.addParams("uId", UserUtil.getUID());
        http.addParams("name", name);
        http.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(MySelfInfoActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                UpdateUserInfoBean bean = gson.fromJson(response, UpdateUserInfoBean.class);
                if (bean != null && bean.isSuccess()) {
                    // Stores the name echoed by the server. On failure the TextView already shows
                    // the new name while UserUtil keeps the old one.
                    UserUtil.setName(bean.getResult().getName());
                    if (bean.isSuccess()) {
                        Toast.makeText(MySelfInfoActivity.this, "昵称修改成功!", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                try {
                    // A cancelled gallery pick gives null data, and data.getData() throws. The
                    // catch prints the trace and no crop starts.
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                // Rebuilds the same path passed as EXTRA_OUTPUT, since the camera wrote to that
                // file rather than into the result intent.
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                if (data != null) {
                    setPicToView(data);
                } else {
                    // Reached when the crop activity returns no intent.
                    Toast.makeText(MySelfInfoActivity.this, "empty", Toast.LENGTH_LONG).show();
                }
                break;
            case UPDATE_NAME:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    // A missing or empty "name" extra leaves both the display and the server
                    // untouched.
                    if (JStringKit.isNotEmpty(name)) {
                        tv_myInfo_Name.setText(name);
                        updateName(name);
                    }
                }
                break;
            default:
                break;
        }
        // The superclass is called after the switch for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
