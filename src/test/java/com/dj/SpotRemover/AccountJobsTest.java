/*
 * Robolectric tests that drive the account screens end to end against a test backend: phone login
 * from the Mine tab and from the sign-in entry, auto-login from cached credentials, registration,
 * password reset, the WeChat button, logout through settings, password change, and nickname and
 * head picture changes. setUp starts a new backend for each test and counts finished Volley
 * requests, since the get-code screens send through Volley while the other requests are awaited
 * with settle. UserUtil and ACache carry the login state between screens, so the tests check them
 * directly as well as widgets and the latest toast.
 */
package com.dj.SpotRemover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.activity.BondingPhoneActivity;
import com.dj.SpotRemover.activity.CreateAccountActivity;
import com.dj.SpotRemover.activity.ForgetPasswordActivity;
import com.dj.SpotRemover.activity.LoginActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MyApplication;
import com.dj.SpotRemover.activity.MyChangeNicknameActivity;
import com.dj.SpotRemover.activity.MyChangePWDActivity;
import com.dj.SpotRemover.activity.MyFeedbackActivity;
import com.dj.SpotRemover.activity.MySelfInfoActivity;
import com.dj.SpotRemover.activity.MySettingActivity;
import com.dj.SpotRemover.activity.MySignInActivity;
import com.dj.SpotRemover.fragment.MainHomeFragment;
import com.dj.SpotRemover.fragment.MainMineFragment;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import backendstub.BackendServer;

import static com.dj.SpotRemover.Backend.settle;
import static com.dj.SpotRemover.Backend.follow;
import static com.dj.SpotRemover.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The backend for this test; lastCode reads back the verification code it issued for a phone.
     */
    private BackendServer server;
    /**
     * Counted up by the request-finished listener on the app's Volley queue; volleyCode compares
     * it with a snapshot.
     */
    private int volleyDone;

    @Before
    public void setUp() {
        server = Backend.start();
        MyApplication.getRequestQueue().addRequestFinishedListener(request -> volleyDone++);
    }

    private static void idle() {
        // Runs every task now due on the main looper, such as posted click handlers and UI
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; idling lets ButterKnife's click guard (one click per frame) take the next tap. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The latest toast, so each assertion checks the message from the step just taken.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills phone and password, taps login and waits for the login request with settle.
     */
    private static void logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.ed_login_phone, phone);
        type(login, R.id.ed_login_pwd, pwd);
        tap(login, R.id.tv_login);
        settle();
    }

    /** Taps a Volley "get code" and waits for the answer; returns the code the stand-in sent. */
    private String volleyCode(Activity a, int phoneId, int getCodeId, String phone) {
        type(a, phoneId, phone);
        // The snapshot is taken before the tap, so only a request finished after the tap ends the
        // wait.
        int done = volleyDone;
        tap(a, getCodeId);
        Backend.waitFor(() -> volleyDone > done);
        // The code comes from the backend, not from the screen; the caller types it into the code
        // field.
        return server.lastCode(phone);
    }

    /** Waits until Picasso (which hands pictures over in batches 200 ms apart) shows one that passes the check. */
    private static void shows(ImageView v, Predicate<Bitmap> check) {
        Backend.waitFor(() -> {
            // Each poll moves the main looper on 250 ms, more than Picasso's 200 ms batch gap, so
            // each poll lets a pending batch through.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            // Only a BitmapDrawable can pass; a drawable of any other type keeps the loop waiting.
            return v.getDrawable() instanceof BitmapDrawable && check.test(((BitmapDrawable) v.getDrawable()).getBitmap());
        });
    }

    /** Taps an entry of the picture menu; returns the intent it started. */
    private static Intent choose(Activity a, int id) {
        // The picture menu is a PopupWindow outside the activity's view tree, so it is found as
        // the latest popup the application shadow saw.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)
                .performClick();
        // getNextStartedActivity takes the intent off the queue, so a later call sees only
        // activities started after this one.
        return shadowOf(a).getNextStartedActivity();
    }

    private static boolean red(Bitmap b) {
        // Only the centre pixel is sampled: red above 240 with green and blue below 16 counts as
        // red, which sets the all-red crop apart from the earlier picture.
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(p) > 240 && Color.green(p) < 16 && Color.blue(p) < 16;
    }

    private static String cached(String key) {
        // Reads the same ACache the app writes to, through the application context.
        return ACache.get(RuntimeEnvironment.getApplication()).getAsString(key);
    }

    @Test
    public void phoneLoginFromMineOrSignInHoldsTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Mine tapped while logged out opens LoginActivity instead of the tab.
        tap(main, R.id.rb_tab_menu_mine_main);
        LoginActivity login = follow(main, LoginActivity.class);
        // A wrong password first: the error toast appears and UserUtil still holds no user.
        logIn(login, "13800000001", "abc124");
        assertEquals("帐号或密码错误!", toast());
        assertFalse(UserUtil.isLogin());
        logIn(login, "13800000001", "abc123");
        assertEquals("你已成功登陆!", toast());
        // The first account comes back with id "1".
        assertEquals("1", UserUtil.getUID());
        MainActivity back = follow(login, MainActivity.class);
        // Back in MainActivity, the Mine tab now shows MainMineFragment with the user's name and
        // phone.
        tap(back, R.id.rb_tab_menu_mine_main);
        assertEquals(MainMineFragment.class, StartTest.shownFragment(back));
        assertEquals("小美", text(back, R.id.tv_my_name));
        assertEquals("13800000001", text(back, R.id.tv_my_phone));

        // Second half: the sign-in entry opens LoginActivity, and a good login there goes on to
        // MySignInActivity instead of back to MainActivity.
        Backend.start();
        tap(main, R.id.tv_sign_in_two_fragment_main);
        login = follow(main, LoginActivity.class);
        logIn(login, "13800000002", "qwe456");
        follow(login, MySignInActivity.class);
    }

    @Test
    public void autoLoginUsesTheStoredPhoneAndPassword() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.rb_tab_menu_mine_main);
        logIn(follow(main.get(), LoginActivity.class), "13800000001", "abc123");
        // Login cached the password under MyPwd, where the auto-login reads it.
        assertEquals("abc123", cached("MyPwd"));

        UserUtil.setUserInfo(null); // the process was restarted
        // The process-restart case: resuming with no user in memory must log the cached phone in
        // again.
        main.pause().stop().restart().resume();
        settle();
        assertEquals("1", UserUtil.getUID());

        UserUtil.setUserInfo(null);
        // A new MainActivity must log in from the cache too; waitFor polls until UserUtil holds a
        // user.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(UserUtil::isLogin);
        assertEquals("13800000001", UserUtil.getUserInfo().getPhone());

        ACache cache = ACache.get(RuntimeEnvironment.getApplication()); // a WeChat id the backend doesn't know
        // With the phone flag at NL and the WeChat flag at OToL plus an openId, IsLogin returns
        // WEIXINAUTOLOGIN; the backend doesn't know this id, so no user is set.
        cache.put("isPhoneLoginOut", "NL");
        cache.put("isWeiXinLoginOut", "OToL");
        cache.put("Weixin_openId", "wx-unbound");
        UserUtil.setUserInfo(null);
        main.pause().stop().restart().resume();
        settle();
        assertFalse(UserUtil.isLogin());
    }

    @Test
    public void createAccountRegistersAndLogsTheNewUserIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_login_createAcc);
        CreateAccountActivity create = follow(login, CreateAccountActivity.class);

        // A code request and registration for an already registered number gives the
        // already-registered toast.
        type(create, R.id.ed_createAcc_Code, volleyCode(create, R.id.ed_createAcc_phone, R.id.tv_createAcc_getCode,
                "13800000001"));
        type(create, R.id.ed_createAcc_pwd, "new123");
        tap(create, R.id.tv_createAcc);
        settle();
        assertEquals("该手机号已注册!", toast());

        // Only the phone and code change for the second try; the password typed before stays in
        // its field.
        type(create, R.id.ed_createAcc_Code, volleyCode(create, R.id.ed_createAcc_phone, R.id.tv_createAcc_getCode,
                "13900000009"));
        tap(create, R.id.tv_createAcc);
        settle(); // register.action
        settle(); // then the screen's own login.action
        // Registration ends in MainActivity with the new phone's user in UserUtil.
        follow(create, MainActivity.class);
        assertEquals("13900000009", UserUtil.getUserInfo().getPhone());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_login_forgetPwd);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.ed_forgetPwd_Code, volleyCode(forget, R.id.ed_forgetPwd_phone, R.id.tv_forgetPwd_getCode,
                "13800000003"));
        type(forget, R.id.ed_forgetPwd_pwd, "new789");
        tap(forget, R.id.tv_forgetPwd_submit);
        settle();
        assertEquals("密码修改成功!", toast());
        // After the reset the screen leads back to LoginActivity, where the old password fails and
        // the new one logs in as user 3.
        login = follow(forget, LoginActivity.class);
        logIn(login, "13800000003", "zxc789");
        assertEquals("帐号或密码错误!", toast());
        logIn(login, "13800000003", "new789");
        assertEquals("3", UserUtil.getUID());
    }

    @Test
    public void weChatButtonLeadsToPhoneBindingUntilALogout() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no WeChat account bound, the button toasts and opens BondingPhoneActivity.
        tap(login, R.id.tv_login_weixin);
        assertEquals("你还没有绑定微信号", toast());
        BondingPhoneActivity bond = follow(login, BondingPhoneActivity.class);
        // A 10-digit number is rejected with the format toast right after the tap, with no settle
        // needed.
        type(bond, R.id.ed_bonding_phone, "1380000000");
        tap(bond, R.id.tv_bonding_getCode);
        assertEquals("手机号码格式不对!", toast());
        type(bond, R.id.ed_bonding_phone, "13800000003");
        tap(bond, R.id.tv_bonding_getCode);
        settle();
        type(bond, R.id.ed_bonding_Code, server.lastCode("13800000003"));
        // After the code, binding goes to WeChat, and the test device has none installed, hence
        // that toast.
        tap(bond, R.id.tv_bonding);
        assertEquals("用户未安装微信", toast());

        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // After logging out through settings, the WeChat button only toasts and starts no
        // activity.
        tap(setting, R.id.tv_mySet_quit);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_login_weixin);
        assertEquals("用户未安装微信", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void settingsOpenFeedbackAndLogOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, R.id.rb_tab_menu_mine_main);
        logIn(follow(main, LoginActivity.class), "13800000001", "abc123");
        tap(main, R.id.rb_tab_menu_mine_main);
        settle();
        tap(main, R.id.tv_my_setting);
        MySettingActivity setting = follow(main, MySettingActivity.class);
        // Stopping MainActivity puts settings in front, as on a device; MainActivity is restarted
        // later to see the logout.
        controller.pause().stop();

        tap(setting, R.id.ll_mySet_feedback);
        follow(setting, MyFeedbackActivity.class);
        tap(setting, R.id.tv_mySet_quit);
        assertEquals("退出登录...", toast());
        assertFalse(UserUtil.isLogin());
        // Logout sets the cached credentials to empty strings and the phone flag to PLToO, which
        // IsLogin reports as PHONELOGOUT until MainActivity handles it.
        assertEquals("", cached("MyPhone"));
        assertEquals("", cached("MyPwd"));
        assertEquals("PLToO", cached("isPhoneLoginOut"));
        assertTrue(setting.isFinishing());

        // On resume MainActivity handles the logout: it shows the Home tab and moves the flag to
        // NL.
        controller.restart().resume();
        assertEquals(MainHomeFragment.class, StartTest.shownFragment(main));
        assertEquals("NL", cached("isPhoneLoginOut"));
        tap(main, R.id.rb_tab_menu_mine_main);
        LoginActivity login = follow(main, LoginActivity.class);
        controller.pause().stop();
        // Skipping the login from the Mine tab returns to MainActivity, which keeps Home showing.
        tap(login, R.id.tv_login_skip);
        controller.restart().resume();
        assertEquals("the logged-out user's Mine tab stays hidden", MainHomeFragment.class, StartTest.shownFragment(main));
    }

    @Test
    public void changePasswordChecksAndSetsTheNewOne() throws Exception {
        Backend.login("13800000002", "qwe456");
        MySelfInfoActivity info = Robolectric.buildActivity(MySelfInfoActivity.class).setup().get();
        tap(info, R.id.ll_myInf_changePwd);
        MyChangePWDActivity change = follow(info, MyChangePWDActivity.class);
        // Each row holds old password, new password, confirmation and expected toast: a wrong old
        // password, a new one with no digit, a mismatch, then a valid change. The rows run in
        // order on one screen, so only the last changes the password.
        String[][] tries = {
                {"qwe457", "qwe789", "qwe789", "旧密码错误!"},
                {"qwe456", "qwerty", "qwerty", "密码错误!至少6位且包含字母和数字!"},
                {"qwe456", "qwe789", "qwe788", "新密码和确认密码不一致!"},
                {"qwe456", "qwe789", "qwe789", "密码修改成功!"}};
        for (String[] t : tries) {
            type(change, R.id.ed_changePwd_pastPwd, t[0]);
            type(change, R.id.ed_changePwd_newPwd, t[1]);
            type(change, R.id.ed_changePwd_confirmPwd, t[2]);
            tap(change, R.id.tv_changePwd_submit);
            settle();
            assertEquals(t[3], toast());
        }
        // A new login screen checks that the change reached the backend: the old password fails
        // and the new one works.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000002", "qwe456");
        assertEquals("帐号或密码错误!", toast());
        logIn(login, "13800000002", "qwe789");
        assertEquals("你已成功登陆!", toast());
    }

    @Test
    public void personalDataChangesNameAndPicture() throws Exception {
        Backend.login("13800000001", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.rb_tab_menu_mine_main);
        settle();
        ImageView head = (ImageView) main.findViewById(R.id.iv_my_headImg);
        tap(main, R.id.iv_my_headImg);
        MySelfInfoActivity info = follow(main, MySelfInfoActivity.class);
        assertEquals("小美", text(info, R.id.tv_myInfo_Name));
        ImageView pic = (ImageView) info.findViewById(R.id.iv_myInfo_img);
        // The first picture must be a 60 dp wide bitmap that isn't red, that is the user's picture
        // from before the change.
        shows(pic, b -> b.getWidth() == SystemHelper.Dp2Px(info, 60) && !red(b));

        tap(info, R.id.ll_myInfo_nickName);
        // peek leaves the intent queued so that follow can still open the nickname screen; the
        // peeked intent is needed to deliver the result back.
        Intent ask = shadowOf(info).peekNextStartedActivity();
        MyChangeNicknameActivity nick = follow(info, MyChangeNicknameActivity.class);
        type(nick, R.id.ed_changeNickname, "新昵称");
        tap(nick, R.id.tv_changeNickname);
        // Robolectric doesn't pass results between activities, so the nickname screen's result is
        // handed to MySelfInfoActivity here, which then sends the change.
        shadowOf(info).receiveResult(ask, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        settle();
        assertEquals("新昵称", text(info, R.id.tv_myInfo_Name));
        assertEquals("昵称修改成功!", toast());

        // The camera entry must start an image-capture intent; the album entry starts a pick
        // intent whose result leads on to a crop intent.
        tap(info, R.id.iv_myInfo_img);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, choose(info, R.id.takePhotoBtn).getAction());
        tap(info, R.id.iv_myInfo_img);
        Intent pick = choose(info, R.id.pickPhotoBtn);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 300x300 all-red crop result, so red() can tell the new picture from the old one.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The drawable right after the crop is kept, so the later check waits for a different one
        // loaded after the upload.
        Drawable local = pic.getDrawable();
        Backend.waitFor(() -> "头像上传成功!".equals(toast()));
        // After the upload UserUtil holds the backend's picture path for user 1.
        assertEquals("upload/1.jpg", UserUtil.getUserInfo().getImage());
        shows(pic, b -> pic.getDrawable() != local && red(b));

        // Back on the Mine tab, the name and head picture show the changes made in the other
        // screen.
        tap(main, R.id.rb_tab_menu_mine_main);
        settle();
        assertEquals("新昵称", text(main, R.id.tv_my_name));
        shows(head, AccountJobsTest::red);
    }
}
