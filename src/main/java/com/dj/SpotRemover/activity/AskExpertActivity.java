/*
 * Lets the user post a question with a title, a body, chosen tags and picked photos. onCreate
 * finds the views, then setAfterPic fills the photo grid with an add tile and getTagData loads tag
 * names into the label grid. A gallery pick stores its path in onActivityResult, and onResume then
 * decodes a scaled copy, appends it to the grid and clears the path. The submit button requires a
 * body and a title. postFile then joins the checked tag ids and uploads everything as one
 * multipart form, showing a progress HUD until the reply arrives.
 */
package com.dj.SpotRemover.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ImageUtils;
import com.dj.SpotRemover.TrineaUtils.ToastUtils;
import com.dj.SpotRemover.adapter.SelectTagAdapter;
import com.dj.SpotRemover.adapter.TagAdapter;
import com.dj.SpotRemover.bean.Itembean;
import com.dj.SpotRemover.bean.TagBean;
import com.dj.SpotRemover.bean.TagListBean;
import com.dj.SpotRemover.bean.postMsgBean;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.FontEditView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AskExpertActivity extends Activity implements View.OnClickListener {
	private LinearLayout ll_topBar_back;
	private LinearLayout ll_topBar_rightTitle;
	private TextView tv_topBar_title, tv_topBar_rightTitle;
	private EditText ed_askExpert;
	private FontEditView ed_askExpert_title;
	private GridView gv_askExpert, gv_askExpert_label;
	private Bitmap bmp;
	/**
	 * Grid rows keyed by itemImage: entry 0 is the add tile, and each picked photo is appended
	 * after it in onResume.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;
	private SimpleAdapter simpleAdapter;
	/**
	 * Request code that links the gallery intent to its result in onActivityResult.
	 */
	private final int IMAGE_OPEN = 1;
	/**
	 * Hands the picked path from onActivityResult to onResume, which sets it back to null once the
	 * image is added.
	 */
	private String pathImage;
	private Bitmap addbmp;
	/**
	 * Comma-joined ids of the checked tags, rebuilt from empty on every postFile call.
	 */
	private String tagId;
	private KProgressHUD hud;
	TagAdapter tagAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ask_expert);
		// Pan mode shifts the window so the focused text field stays visible above the keyboard
		// instead of resizing the layout.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// picList must exist before any gallery result or submit tap reaches it.
		picList = new ArrayList<String>();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled only if present and not already recycled, so a second destroy
		// path cannot recycle it twice.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		if (addbmp != null && !addbmp.isRecycled()) {
			addbmp.recycle();
			addbmp = null;
		}
		System.gc();
	}


	private void initData() {
		ll_topBar_back = (LinearLayout) findViewById(R.id.ll_topBar_back);
		ll_topBar_rightTitle = (LinearLayout) findViewById(R.id.ll_topBar_rightTitle);
		ll_topBar_back.setOnClickListener(this);
		ll_topBar_rightTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The body is checked before the title, so when both are empty only the body toast
				// appears.
				if (JStringKit
						.isEmpty(ed_askExpert.getText().toString())) {
					Toast.makeText(AskExpertActivity.this, "内容为空", Toast.LENGTH_SHORT).show();
				} else if (JStringKit.isEmpty(ed_askExpert_title
						.getText().toString())) {
					Toast.makeText(AskExpertActivity.this, "标题为空", Toast.LENGTH_SHORT).show();
				} else {
					postFile();
				}
			}
		});
		ll_topBar_rightTitle.setVisibility(View.VISIBLE);
		tv_topBar_title = (TextView) findViewById(R.id.tv_topBar_title);
		tv_topBar_rightTitle = (TextView) findViewById(R.id.tv_topBar_rightTitle);
		tv_topBar_title.setText("售后");
		tv_topBar_rightTitle.setText("提交");
		ed_askExpert = (EditText) findViewById(R.id.ed_askExpert);
		gv_askExpert = (GridView) findViewById(R.id.gv_askExpert);
		gv_askExpert_label = (GridView) findViewById(R.id.gv_askExpert_label);

		// Tapping anywhere in a tag cell toggles its checkbox when the cell's tag is a
		// SelectTagAdapter.ViewHolder; other cells are ignored.
		gv_askExpert_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (view.getTag() instanceof SelectTagAdapter.ViewHolder) {
					SelectTagAdapter.ViewHolder holder = (SelectTagAdapter.ViewHolder) view.getTag();
					holder.cbCheck.toggle();
				}

			}
		});
		// One HUD is built here and shown again on every submit.
		hud = KProgressHUD.create(AskExpertActivity.this)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel("提交中...").setDetailsLabel("请耐心等待!");
		ed_askExpert_title = (FontEditView) findViewById(R.id.ed_askExpert_title);
		setAfterPic();
		getTagData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_topBar_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * 选择标签
	 */
	SelectTagAdapter selectTagAdapter;
	Gson gson = new Gson();
	List<TagBean> tagList = new ArrayList<TagBean>();

	private List<Itembean> list = new ArrayList<Itembean>();

	/**
	 * On success each tag name becomes an unchecked Itembean appended to list, so index i in list
	 * matches index i in tagList. postFile relies on this to turn a checked position into a tag
	 * id. Errors are ignored and leave the label grid empty.
	 */
	private void getTagData() {
		OkHttpUtils.get().url("http://o2o.service.example/app/giveTageAction.action").build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(String response) {
						TagListBean info = gson.fromJson(response,
								TagListBean.class);
						// parseBoolean is true only for the text true in any case; null or any
						// other value skips the update.
						if (Boolean.parseBoolean(info.getSuccess())) {
							tagList = info.getResult();

							for (int i = 0; i < tagList.size(); i++) {
								Itembean itembean = new Itembean(tagList
										.get(i).getName(), false);
								list.add(itembean);
							}

							selectTagAdapter = new SelectTagAdapter(
									AskExpertActivity.this, list);
							gv_askExpert_label.setAdapter(selectTagAdapter);
						}

					}
				});
	}

	private List<String> picList;

	private void postFile() {
		String tv = "";

		// Before the tags load the adapter is null, so an empty map is used and nothing counts as
		// checked.
		Map<Integer, Boolean> map = selectTagAdapter == null ? new HashMap<Integer, Boolean>() : selectTagAdapter.getCheckMap();
		int checkedCount = 0;
		tagId = "";
		for (int i = 0; i < list.size(); i++) {

			// The null check skips positions with no entry in the map, which would otherwise fail
			// when unboxed.
			if (map.get(i) != null && map.get(i)) {
				checkedCount++;
				Itembean itembean = list.get(i);
				// Example: checked positions 0 and 2 with tag ids 5 and 9 build "5,9,", and the
				// trailing comma is cut below to give "5,9".
				tagId = tagId + tagList.get(i).getId() + ",";

				tv=tv+itembean.getTv()+",";
			}
		}

		// An empty tagId means no tag was checked, and the method stops after the toast.
		if (JStringKit.isNotEmpty(tagId)) {
			tagId = tagId.substring(0, tagId.length() - 1);

		} else {
			Toast.makeText(this, "你没有选择标签", Toast.LENGTH_LONG).show();
			return;
		}

		if (checkedCount == 0) {
			Toast.makeText(this, "请选择标签", Toast.LENGTH_LONG).show();
		} else {
			PostFormBuilder http = OkHttpUtils.post();
			http.url("http://o2o.service.example/app/askQuerstionAction.action");
			// Each picked path is added as an uploadFile part named after its file name.
			for (int i = 0; i < picList.size(); i++) {
				String fileName = picList.get(i);
				File fileBeforePic = new File(fileName);
				http.addFile("uploadFile", fileBeforePic.getName(),
						fileBeforePic);
			}
			http.addParams("uId", UserUtil.getUID());
			http.addParams("title", ed_askExpert_title.getText().toString());
			http.addParams("body", ed_askExpert.getText().toString());
			http.addParams("tags", tagId);
			// The request is sent only when at least one photo was picked; otherwise a toast asks
			// for a picture.
			if (picList.size() > 0) {
				hud.show();
				http.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						hud.dismiss();
					}

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						postMsgBean bean = gson.fromJson(response, postMsgBean.class);
						// The HUD is dismissed before the bean is checked, so it closes even when
						// the reply cannot be parsed.
						hud.dismiss();
						if (bean!=null){
							if (bean.isSuccess()) {
								// On success the paths are cleared and the screen closes; on
								// failure the server's message is shown and the form stays.
								picList.clear();
								ToastUtils.show(getApplicationContext(), "提交成功!");
								finish();
							} else {
								ToastUtils.show(getApplicationContext(), bean.getMsg());
							}
						}

					}
				});

			} else {
				Toast.makeText(this, "你没有选择图片", Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * 图片监听事件
	 */
	private void setAfterPic() {
		// The add tile's bitmap is kept in bmp so onDestroy can recycle it.
		bmp = BitmapFactory.decodeResource(getResources(),
				R.mipmap.gridview_addpic);
		imageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", bmp);
		// The list was just created, so the add tile becomes entry 0.
		if (imageItem.size() < 5) {
			imageItem.add(map);
		}
		simpleAdapter = new SimpleAdapter(this, imageItem,
				R.layout.griditem_addpic, new String[] { "itemImage" },
				new int[] { R.id.imageView1 });
		// SimpleAdapter cannot put a Bitmap into an ImageView by default, so this binder sets it
		// directly. Returning false for anything else leaves that value to the default binding.
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					final ImageView imageView = (ImageView) view;
					imageView.setImageBitmap((Bitmap) data);
					return true;
				}
				return false;
			}
		});

		gv_askExpert.setAdapter(simpleAdapter);
		gv_askExpert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, // 得到参数一
					View v, // 得到参数二
					int position, long id) { // 重写点击事件
				// Four entries mean the add tile plus three photos, so any further tap only shows
				// the limit toast. Below that, only position 0 opens the gallery.
				if (imageItem.size() == 4) {
					Toast.makeText(AskExpertActivity.this, "亲，最多能传上传3张图片", Toast.LENGTH_SHORT)
							.show();
				} else if (position == 0) {
					Toast.makeText(AskExpertActivity.this, "添加图片", Toast.LENGTH_SHORT).show();
					Intent openAlbum = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(openAlbum, IMAGE_OPEN);

				}

			}
		});
	}

	/**
	 * On confirm this removes the grid entry at position and refreshes the grid; the matching path
	 * in picList stays.
	 */
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				imageItem.remove(position);
				simpleAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 从图库获取图片的地址在回调方法中处理图片
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns a code other than RESULT_OK and leaves state unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IMAGE_OPEN:
				Uri uri = data.getData();
				// Only a URI with an authority is queried for its file path in the DATA column.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						pathImage = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						ImageUtils.getCompressImage(pathImage);
						// pathImage also holds the path, and onResume, which Android runs after
						// this callback when the screen returns, displays it.
						picList.add(pathImage);
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first decode reads only the image size into op for calculateInSampleSize, and the
		// second decode loads the scaled pixels. Both decodes are skipped when no new path is
		// pending.
		BitmapFactory.Options op = new BitmapFactory.Options();

		int width = 480;// 期望的宽度
		int height = 800;// 期望的高度

		op.inJustDecodeBounds = true;
		if (!TextUtils.isEmpty(pathImage)) {
			BitmapFactory.decodeFile(pathImage, op);
		}
		op.inSampleSize = calculateInSampleSize(op, width, height);

		op.inJustDecodeBounds = false;
		if (!TextUtils.isEmpty(pathImage)) {

			Bitmap addbmp = BitmapFactory.decodeFile(pathImage, op);

			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("itemImage", addbmp);

			imageItem.add(map);

			// The new adapter wraps the same imageItem list, now including the appended photo.
			simpleAdapter = new SimpleAdapter(this, imageItem,
					R.layout.griditem_addpic, new String[] { "itemImage" },
					new int[] { R.id.imageView1 });
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					if ((view instanceof ImageView) && (data instanceof Bitmap)) {
						final ImageView imageView = (ImageView) view;
						imageView.setImageBitmap((Bitmap) data);
						return true;
					}
					return false;
				}
			});

			gv_askExpert.setAdapter(simpleAdapter);
			simpleAdapter.notifyDataSetChanged();
			// Clearing the path stops the next resume from adding the same photo again.
			pathImage = null;
		}
	}

	/**
	 * Starts at 2, so even a small image is decoded at half size. If the image is taller than 800
	 * or wider than 480, the larger rounded ratio is used instead. Example: 4000 by 3000 gives
	 * round(5.0)=5 and round(6.25)=6, so 6 is used. BitmapFactory rounds the value down to a power
	 * of two, which here gives 4.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 2;
		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}
}
