/*
 * Hosts a bottom tab bar that switches among four fragments sharing one container, plus a compose
 * button that opens a posting screen. onCreate finds the views, wires the listeners and builds the
 * fragments, then shows home. All four fragments are added once and afterwards only hidden or
 * shown, while mCurrentFragment and mCurrentMenu track the visible pair. On restart the activity
 * reads a login-state string and cached credentials, may log in again by phone and password or by
 * WeChat open id, and picks which tab to show. A successful login stores the user, asks three
 * fragments to reload and returns to home.
 */
package com.dj.SpotRemover.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.bean.UserInfo;
import com.dj.SpotRemover.bean.WeiXinLoginBean;
import com.dj.SpotRemover.fragment.MainCampaignNewFragment;
import com.dj.SpotRemover.fragment.MainCommunityFragment;
import com.dj.SpotRemover.fragment.MainHomeFragment;
import com.dj.SpotRemover.fragment.MainMineFragment;
import com.dj.SpotRemover.utils.DisplayUtil;
import com.dj.SpotRemover.utils.IsLogin;
import com.dj.SpotRemover.utils.JStringKit;
import com.dj.SpotRemover.utils.MD5Utils;
import com.dj.SpotRemover.utils.UserUtil;
import com.dj.SpotRemover.view.PostPopupWindow;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

// 主界面，底部菜单切换四个Fragment
public class MainActivity extends AppCompatActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private static final String TAG = "MainActivity";
	/**
	 * Platform fragment manager, not the support one; every transaction in this class goes through
	 * it.
	 */
	private FragmentManager fm = getFragmentManager();

	// 底部的菜单
	private ImageView mTabMenuCompile;
	private RadioGroup mRadioGroup;
	private RadioButton mTabMenuHome, mTabMenuCommunity, mTabMenuActivity,
			mTabMenuMine;
	/**
	 * Parallel to mMenuPics: index i of one belongs to index i of the other, and initView loops
	 * over mMenuPics.length, so both arrays must keep the same length and order.
	 */
	private RadioButton[] mTabMenus; // 底部菜单集合
	private int[] mMenuPics; // 底部菜单的图标
	
	/**
	 * Together with mCurrentFragment, this is restored by onRestart for the states that keep the
	 * user on the tab they left.
	 */
	private RadioButton mCurrentMenu; // 当前选中的菜单项
	private Context mContext;
	private Fragment mCurrentFragment;

	private MainCampaignNewFragment mMainCampaignFragment;
	private MainHomeFragment mMainHomeFragment;
	private MainCommunityFragment mMainCommunityFragment;
	private MainMineFragment mMainMineFragment;

	private UserInfo info;
	boolean mIsLogin = UserUtil.isLogin();
	/**
	 * Overwritten with IsLogin.isLogin(mContext) in onRestart and whenever the mine tab is chosen.
	 */
	String mLoginState = "NOTLOGIN";
	private ACache mCache;
	private String mUserId;
	private String mWeixin_openId;
	/**
	 * Set to true at the end of the first onCheckedChanged call, so the tab switch inside it is
	 * skipped exactly once.
	 */
	private boolean mIsNotFirstChange; // 已经调用过改变Fragment的方法，不是第一次调用

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		mCache = ACache.get(this);
		// Order matters: initEvent needs the buttons found here, and setDefaultFragment needs the
		// fragments created and added by initData, or changeFragment would show a null fragment.
		initView();
		initEvent();
		initData();
		setDefaultFragment();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each branch below compares this string against fixed names; a value matching none of
		// them leaves the shown fragment unchanged.
		mLoginState = IsLogin.isLogin(mContext);
		String phone = mCache.getAsString("MyPhone");
		String pwd = mCache.getAsString("MyPwd");
		mWeixin_openId = mCache.getAsString("Weixin_openId");
		// The login calls are asynchronous, so the state branch below runs first; on success the
		// callback switches to home again.
		if (!UserUtil.isLogin()) {
			if ("PHONEAUTOLOGIN".equals(mLoginState)) {// 手机免登陆
				login(phone, pwd);
			} else if ("WEIXINAUTOLOGIN".equals(mLoginState)) {// 微信免登陆
				login_byWXid(mWeixin_openId);
			}
		}
		// Overwrites the flags the login callbacks set ("OToL" / "POToL") with "NL" after sending
		// the user back to home.
		if ("WEIXINLOGOUT".equals(mLoginState)) {// 微信登出
			changeFragment(mMainHomeFragment, mTabMenuHome);
			mCache.put("isWeiXinLoginOut", "NL");
		} else if ("PHONELOGOUT".equals(mLoginState)) {// 手机登出
			changeFragment(mMainHomeFragment, mTabMenuHome);
			mCache.put("isPhoneLoginOut", "NL");
		} else if ("LOGOUT".equals(mLoginState)) {// 退出登陆
			changeFragment(mCurrentFragment, mCurrentMenu);
		} else if ("NOTLOGIN".equals(mLoginState)) {// 没有登陆
			changeFragment(mCurrentFragment, mCurrentMenu);
		} else if ("PHONEAUTOLOGIN".equals(mLoginState)
				|| "WEIXINAUTOLOGIN".equals(mLoginState)) {// 自动登陆
			changeFragment(mCurrentFragment, mCurrentMenu);
		} else if ("HASLOGIN".equals(mLoginState)) {
			changeFragment(mMainHomeFragment, mTabMenuHome);
		}
	}

	// 改变碎片
	private void changeFragment(Fragment fragment, RadioButton menu) {
		// Hiding is committed as its own transaction before the show transaction; both are queued
		// in that order on the same manager.
		hideFragments();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.show(fragment);
		fragmentTransaction.commit();
		menu.setChecked(true);
		mCurrentFragment = fragment;
		mCurrentMenu = menu;
	}

	// 隐藏所有的Fragment
	@SuppressLint("NewApi")
	private void hideFragments() {
		FragmentTransaction transaction = fm.beginTransaction();
			// Fields stay null until initData creates them; the hide transaction is committed even
			// if nothing was added to it.
			if (mMainHomeFragment != null) {
				transaction.hide(mMainHomeFragment);
			}
			if (mMainCommunityFragment != null) {
				transaction.hide(mMainCommunityFragment);
			}
			if (mMainCampaignFragment != null) {
				transaction.hide(mMainCampaignFragment);
			}
			if (mMainMineFragment != null) {
				transaction.hide(mMainMineFragment);
			}
		transaction.commit();
	}

	// 设置默认Fragment
	private void setDefaultFragment() {
		changeFragment(mMainHomeFragment, mTabMenuHome);
	}

	private void initEvent() {
		// Tab switches are driven by this activity's onClick, not by a RadioGroup listener.
		mTabMenuHome.setOnClickListener(this);
		mTabMenuCommunity.setOnClickListener(this);
		mTabMenuActivity.setOnClickListener(this);
		mTabMenuMine.setOnClickListener(this);
		mTabMenuCompile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						PostToastActivity.class));
				MainActivity.this.overridePendingTransition(R.anim.activity_open, 0);
                               //进入时使用打开动画，退出无动画
			}
		});
	}

	private void initView() {
		mTabMenuCompile = (ImageView) findViewById(R.id.iv_tab_menu_compile_main);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_tab_menu_main);
		mTabMenuHome = (RadioButton) findViewById(R.id.rb_tab_menu_home_main);
		mTabMenuCommunity = (RadioButton) findViewById(R.id.rb_tab_menu_community_main);
		mTabMenuActivity = (RadioButton) findViewById(R.id.rb_tab_menu_activity_main);
		mTabMenuMine = (RadioButton) findViewById(R.id.rb_tab_menu_mine_main);
		
		// Defaults to home so that mCurrentMenu is non-null before any tab has been clicked.
		mCurrentMenu = mTabMenuHome;
		mTabMenus = new RadioButton[] { mTabMenuHome, mTabMenuCommunity,
				mTabMenuActivity, mTabMenuMine };
		// 底部菜单的图标
		int tabMenuChannel = R.drawable.tab_menu_home_main;
		int tabMenuCommunity = R.drawable.tab_menu_community_main;
		int tabMenuActivity = R.drawable.tab_menu_activity_main;
		int tabMenuMine = R.drawable.tab_menu_mine_main;

		mMenuPics = new int[] { tabMenuChannel, tabMenuCommunity,
				tabMenuActivity, tabMenuMine };
		for (int i = 0; i < mMenuPics.length; i++) {
			RadioButton tabmenu = mTabMenus[i];
			int menuPic = mMenuPics[i];
			adjustImageSize(tabmenu, menuPic);
		}
	}

	// 调整图标的尺寸
	private void adjustImageSize(RadioButton tabMenu, int menuPic) {
		Resources res = getResources();
		Drawable drawable = res.getDrawable(menuPic); // 图标
		// 25 dp is converted to pixels through DisplayUtil, so the icon has the same physical size
		// on every screen density.
		int iconWidth = DisplayUtil.dip2px(mContext, 25.0F);// 图标的宽度
		int iconHeight = DisplayUtil.dip2px(mContext, 25.0F);// 图标的高度
		// Bounds are required because setCompoundDrawables draws with the drawable's own bounds
		// rather than its intrinsic size.
		drawable.setBounds(0, 0, iconWidth, iconHeight); // 重新设置图标的尺寸
		// Only the top slot is set, which puts the icon above the button text.
		tabMenu.setCompoundDrawables(null, drawable, null, null);// 设置图标
	}

	private void initData() {
		mMainHomeFragment = new MainHomeFragment();
		mMainCommunityFragment = new MainCommunityFragment();
		mMainCampaignFragment = new MainCampaignNewFragment();
		mMainMineFragment = new MainMineFragment();
		mCurrentFragment = mMainHomeFragment;

		// All four fragments go into the same container in one transaction and stay visible until
		// setDefaultFragment hides them.
		FragmentTransaction transaction = fm.beginTransaction();
		// 将Fragment添加到容器中
		transaction.add(R.id.fl_content_main, mMainHomeFragment);
		transaction.add(R.id.fl_content_main, mMainCommunityFragment);
		transaction.add(R.id.fl_content_main, mMainCampaignFragment);
		transaction.add(R.id.fl_content_main, mMainMineFragment);
		transaction.commit();
		//首页请求自动登陆时，用缓存的手机号和密码登陆
		mMainHomeFragment.setStartAutoLoginImpl(new MainHomeFragment.StartAutoLoginImpl() {
			
			@Override
			public void autoLogin() {
				String phone = mCache.getAsString("MyPhone");
				String pwd = mCache.getAsString("MyPwd");
				// Auto-login runs only when both the cached phone and the cached password are
				// non-empty.
				if (JStringKit.isNotEmpty(phone) && JStringKit.isNotEmpty(pwd)){
					login(phone, pwd);
				}
			}
		});
		mCache.getAsString("Weixin_openId");
	}

	// 登陆
	private void login(String phone, String pwd) {
		// Sends an asynchronous GET with the phone and an MD5 hash of the password; the callbacks
		// run later, after this method returns.
		OkHttpUtils.get().url("http://o2o.shop.example/app/login.action")
				.addParams("phone", phone)
				.addParams("pwd", MD5Utils.encryption(pwd)).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						// A network failure only shows a toast; no state or cache changes.
						Toast.makeText(MainActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						JSONObject obj;
						try {
							// A missing "success" or "result" key throws JSONException, which is
							// only printed. Boolean.parseBoolean treats anything but "true" (in
							// any case) as false, and a false result does nothing at all.
							obj = new JSONObject(response);
							obj.getString("success");
							boolean success = Boolean.parseBoolean(obj
									.getString("success"));
							if (success) {
								String resultJson = obj.getString("result");
								UserInfo info = gson.fromJson(resultJson,
										UserInfo.class);
								UserUtil.setUserInfo(info);
								Toast.makeText(mContext, "你已成功登陆!", Toast.LENGTH_SHORT).show();
								// Records a phone login in the cache; onRestart resets this same
								// key to "NL" on phone logout.
								mCache.put("isPhoneLoginOut", "POToL");
								// Only home, community and mine are refreshed; the campaign
								// fragment is left as it is.
								mMainHomeFragment.updataData();
								mMainCommunityFragment.updataData();
								mMainMineFragment.updataData();
								changeFragment(mMainHomeFragment, mTabMenuHome);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 使用微信登陆
	private void login_byWXid(String weixinId) {
		OkHttpUtils.get()
				.url("http://o2o.shop.example/app/wxLogin.action")
				.addParams("wxopenId", weixinId).build()// 添加参数
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						Toast.makeText(MainActivity.this, "请求失败，请检查网络后重试", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						// The whole response is mapped onto the bean; if the bean, its result or
						// its user is null, the login is ignored silently.
						WeiXinLoginBean wxBean = gson.fromJson(response,
								WeiXinLoginBean.class);
						if (wxBean != null && wxBean.getResult() != null && wxBean.getResult().getUser() != null) {
							WeiXinLoginBean.ResultBean.UserBean userBean = wxBean
									.getResult().getUser();
							// Copies the WeChat user fields one by one into a new UserInfo, kept
							// in the info field and stored through UserUtil.
							info = new UserInfo();
							info.setImage(userBean.getImage());
							info.setWx_open_id(userBean.getWx_open_id());
							info.setName(userBean.getName());
							info.setAdd_time(userBean.getAdd_time());
							info.setBrithday(userBean.getBrithday());
							info.setEmail(userBean.getEmail());
							info.setPhone(userBean.getPhone());
							info.setUser_totalprice(userBean.getUser_totalprice());
							info.setId(userBean.getId());
							// 保存用户信息
							UserUtil.setUserInfo(info);
							Toast.makeText(MainActivity.this, "你已使用微信成功登陆!", Toast.LENGTH_SHORT).show();
							mCache.put("isWeiXinLoginOut", "OToL");
							mMainHomeFragment.updataData();
							mMainCommunityFragment.updataData();
							mMainMineFragment.updataData();
							changeFragment(mMainHomeFragment, mTabMenuHome);
						}
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// All fragments are hidden even on the first call, when the switch is skipped; the empty
		// transaction is then committed and mCurrentMenu is checked again.
		hideFragments(); // 隐藏所有的Fragment 布局文件
		FragmentTransaction transaction = fm.beginTransaction();
		
		//保证第一次调用checkedChanged方法的时候不进入此方法，默认第一次是首页为checked
		if (mIsNotFirstChange){
		switch (group.getCheckedRadioButtonId()) {
		case R.id.rb_tab_menu_home_main:
			mCurrentMenu = mTabMenuHome;
			mCurrentFragment = mMainHomeFragment;
			transaction.show(mMainHomeFragment);
			mMainHomeFragment.updataData();
			break;
		case R.id.rb_tab_menu_community_main:
			mCurrentMenu = mTabMenuCommunity;
			mCurrentFragment = mMainCommunityFragment;
			transaction.show(mMainCommunityFragment);
			mMainCommunityFragment.updataData();
			break;
		case R.id.rb_tab_menu_activity_main:
			mCurrentMenu = mTabMenuActivity;
			mCurrentFragment = mMainCampaignFragment;
			transaction.show(mMainCampaignFragment);
			break;
		case R.id.rb_tab_menu_mine_main:
			mLoginState = IsLogin.isLogin(mContext);
			// Any logged-out state opens LoginActivity. The return skips the commit and the
			// re-check below, after hideFragments has already committed.
			if ("NOTLOGIN".equals(mLoginState) || "LOGOUT".equals(mLoginState)
					|| "WEIXINLOGOUT".equals(mLoginState) || "PHONELOGOUT".equals(mLoginState)) {// 没有登陆，则跳转到登陆界面
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
				return;
			}
			mCurrentMenu = mTabMenuMine;
			mCurrentFragment = mMainMineFragment;
			transaction.show(mMainMineFragment);
			break;
		}
		}
		mIsNotFirstChange = true;
		transaction.commit();
		mCurrentMenu.setChecked(true);
	}
	/**
	 * itemsOnClick dismisses this before acting, so it must be assigned whenever those buttons can
	 * be clicked.
	 */
	private PostPopupWindow menuWindow; // 自定义的弹出框类

	@Override
	public void onClick(View v) {
		// Same tab logic as onCheckedChanged but without the first-call gate; this is the path the
		// four tab buttons use.
		hideFragments(); // 隐藏所有的Fragment 布局文件
		FragmentTransaction transaction = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.rb_tab_menu_home_main:
			mCurrentMenu = mTabMenuHome;
			mCurrentFragment = mMainHomeFragment;
			transaction.show(mMainHomeFragment);
			mMainHomeFragment.updataData();
			break;
		case R.id.rb_tab_menu_community_main:
			mCurrentMenu = mTabMenuCommunity;
			mCurrentFragment = mMainCommunityFragment;
			transaction.show(mMainCommunityFragment);
			mMainCommunityFragment.updataData();
			break;
		case R.id.rb_tab_menu_activity_main:
			mCurrentMenu = mTabMenuActivity;
			mCurrentFragment = mMainCampaignFragment;
			transaction.show(mMainCampaignFragment);
			break;
		case R.id.rb_tab_menu_mine_main:
			// The login state is read again on every click, so a login or logout done elsewhere
			// takes effect at once.
			mLoginState = IsLogin.isLogin(mContext);
			if ("NOTLOGIN".equals(mLoginState) || "LOGOUT".equals(mLoginState)
					|| "WEIXINLOGOUT".equals(mLoginState) || "PHONELOGOUT".equals(mLoginState)) {// 没有登陆，则跳转到登陆界面
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
				return;
			}
			mCurrentMenu = mTabMenuMine;
			mCurrentFragment = mMainMineFragment;
			transaction.show(mMainMineFragment);
			// Unlike the checked-change path, the mine fragment is also asked to reload its data
			// here.
			mMainMineFragment.updataData();
			break;
		// Only the four tab buttons register this listener, so this branch leaves everything
		// hidden and rechecks the previous menu.
		default:
			break;

		}
		transaction.commit();
		mCurrentMenu.setChecked(true);
	}

	// 弹出框中按钮的点击监听
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			// The popup's post button opens MyNewPublishActivity and its expert button opens
			// AskExpertActivity; any other id only dismisses the popup.
			switch (v.getId()) {
			case R.id.iv_postToast_post:
				// 跳转我的帖子
				startActivity(new Intent(MainActivity.this,
						MyNewPublishActivity.class));
				break;
			case R.id.iv_postToast_expert:
				// 跳转提问专家
				startActivity(new Intent(MainActivity.this,
						AskExpertActivity.class));
				break;
			default:
				break;
			}

		}

	};
	// 通知主页的四个Fragment更新数据的接口
		public static interface OnDataChangeListener {
			/**
			 * Name of the refresh method the tabs call on the home, community and mine fragments
			 * after login or on a tab switch.
			 */
			public void updataData();
		}
}
