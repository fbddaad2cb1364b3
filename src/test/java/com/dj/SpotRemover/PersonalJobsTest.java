/*
 * Robolectric tests that drive the user's personal screens: the Mine tab, daily sign-in, points,
 * the message center, feedback and recommended apps, against the Backend helper. Most tests call
 * Backend.start and Backend.login before building any activity, then call settle() before
 * asserting on what the screen shows. The helpers tap, row, loaded, pullDown and message run the
 * main looper or lay lists out so that rows exist to read and touch. When a test needs more data
 * than the seed holds, it reaches into BackendServer's private db field by reflection and appends
 * JSON entries before logging in.
 */
package com.dj.SpotRemover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.SpotRemover.activity.AppDownloadWebviewActivity;
import com.dj.SpotRemover.activity.AppRecomendActivity;
import com.dj.SpotRemover.activity.LoadingRemindActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MyAfterSaleActivity;
import com.dj.SpotRemover.activity.MyFeedbackActivity;
import com.dj.SpotRemover.activity.MyMessageCenterActivity;
import com.dj.SpotRemover.activity.MyMessageDetailActivity;
import com.dj.SpotRemover.activity.MyNewCollectionActivity;
import com.dj.SpotRemover.activity.MyNewPublishActivity;
import com.dj.SpotRemover.activity.MyPointActivity;
import com.dj.SpotRemover.activity.MyRecordActivity;
import com.dj.SpotRemover.activity.MySelfInfoActivity;
import com.dj.SpotRemover.activity.MySettingActivity;
import com.dj.SpotRemover.activity.MySignInActivity;
import com.dj.SpotRemover.utils.SystemHelper;
import com.dj.SpotRemover.utils.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import backendstub.BackendServer;

import static com.dj.SpotRemover.Backend.offline;
import static com.dj.SpotRemover.Backend.top;
import static com.dj.SpotRemover.Backend.settle;
import static com.dj.SpotRemover.Backend.follow;
import static com.dj.SpotRemover.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under RobolectricTestRunner so that views, loopers, toasts and dialogs work on the JVM; the
 * class has no fields, so each test builds its own backend and screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /** A tap; idling lets ButterKnife's click guard (one click per frame) take the next tap. */
    private static void tap(View v) {
        v.performClick();
        // idle() runs every task already queued on the main looper before returning, so two tap
        // calls back to back are handled as two separate taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row for the adapter position, after laying the list out tall enough for all rows. */
    private static View row(ListView list, int position) {
        // An exact height of 20000 px is far taller than any list here, so the ListView creates a
        // child for every adapter position; measure has to come before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Child indices count from the first visible position, so subtracting it maps an adapter
        // position to a child; positions include the header, so in the header-and-footer lists
        // row(list, 1) is the first item.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int resId(Drawable d) {
        // Robolectric's shadow records the resource id a drawable was created from, which lets
        // tests compare backgrounds with R.mipmap ids.
        return shadowOf(d).getCreatedFromResId();
    }

    /** A picture that Picasso loaded from the stand-in (the app's fallback icons are 48 px). */
    private static boolean loaded(ImageView v, int size) {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);   // Picasso hands pictures over in batches
        // Only a BitmapDrawable that is exactly size by size counts, so a 48 px fallback icon
        // fails every check here except one with size 48.
        return v.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == size
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getHeight() == size;
    }

    /**
     * Order matters: the backend is started and the account logged in before MainActivity is
     * built, and setup() takes it through create, start and resume.
     */
    private static MainActivity main(String phone, String pwd) throws Exception {
        Backend.start();
        Backend.login(phone, pwd);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mineTabShowsTheUserHisCountsAndOpensEachEntry() throws Exception {
        MainActivity main = main("13800000001", "abc123");
        tap(main.findViewById(R.id.rb_tab_menu_mine_main));
        settle();
        // Name, phone and the three counts shown on the Mine tab for seeded user 1.
        assertEquals("小美", text(main, R.id.tv_my_name));
        assertEquals("13800000001", text(main, R.id.tv_my_phone));
        assertEquals("questions", "3", text(main, R.id.tv_my_afterSaleNum));
        assertEquals("posts", "5", text(main, R.id.tv_my_myPressNum));
        assertEquals("follows", "3", text(main, R.id.tv_my_myFousNum));
        ImageView head = (ImageView) main.findViewById(R.id.iv_my_headImg);
        // waitFor repeats loaded(), which idles the looper on each try, until the head picture
        // arrives at 100 dp converted to pixels.
        Backend.waitFor(() -> loaded(head, SystemHelper.Dp2Px(main, 100)));

        // ids and screens are parallel arrays: tapping ids[i] must open screens[i], so both arrays
        // need the same length and order.
        int[] ids = {R.id.tv_my_setting, R.id.iv_my_headImg, R.id.ll_my_afterSaleRecord, R.id.ll_my_myPoint,
                R.id.ll_my_myPublish, R.id.ll_my_myfous, R.id.ll_my_myMsg, R.id.ll_my_myapp};
        Class<?>[] screens = {MySettingActivity.class, MySelfInfoActivity.class, MyAfterSaleActivity.class,
                MyPointActivity.class, MyNewPublishActivity.class, MyNewCollectionActivity.class,
                MyMessageCenterActivity.class, AppRecomendActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(main.findViewById(ids[i]));
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent started by its own tap.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i != 4 && i != 5) { // posts and follows are another job's screens
                // Building the opened screen with the very intent the tap produced checks that it
                // starts from what it was given.
                Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
            }
        }
        settle();
        // The consume-record entry opens no screen, only an alert dialog with a message, and its
        // negative button must close that dialog.
        tap(main.findViewById(R.id.ll_my_consumeRecord));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该功能还在开发中!", ((TextView) dialog.findViewById(R.id.tv_alertDialog_msg)).getText().toString());
        tap(dialog.findViewById(R.id.tv_alertDialog_negative));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingBeforeTheCountsArriveIsNoCrash() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // performClick is used instead of tap so that the looper is not idled and the request is
        // still open when destroy runs.
        main.get().findViewById(R.id.rb_tab_menu_mine_main).performClick();   // asks for the counts
        main.destroy();
        settle();
    }

    @Test
    public void signInFromHomeRanksAndSignsOnceADay() throws Exception {
        MainActivity main = main("13800000001", "abc123");
        tap(main.findViewById(R.id.tv_sign_in_two_fragment_main));
        MySignInActivity screen = follow(main, MySignInActivity.class);
        settle();
        assertEquals("小美", text(screen, R.id.tv_mySignIn_name));
        // Seeded user 1 has 120 points and 5 sign-in days and ranks second.
        assertEquals("积分：120", text(screen, R.id.tv_mySignIn_point));
        assertEquals("累计签到：5", text(screen, R.id.tv_mySignIn_time));
        assertEquals("2", text(screen, R.id.tv_mySignIn_rankNum));
        ListView ranking = (ListView) screen.findViewById(R.id.lv_mySignIn);
        assertEquals(3, ranking.getAdapter().getCount());
        assertEquals("阿兰", ((TextView) row(ranking, 0).findViewById(R.id.tv_SignInItem_name)).getText().toString());
        assertEquals("累计签到:9", ((TextView) row(ranking, 0).findViewById(R.id.tv_SignInItem_time)).getText().toString());
        // Adapter position 2 here is the third ranked user, whose name is a phone number and so
        // shows masked.
        assertEquals("****0003", ((TextView) row(ranking, 2).findViewById(R.id.tv_SignInItem_name)).getText().toString());
        View sign = screen.findViewById(R.id.tv_mySignIn_sign);
        assertEquals("签到+ 1", text(screen, R.id.tv_mySignIn_sign));

        // A successful sign-in shows a toast, makes the button unclickable and changes its
        // background to the pressed mipmap.
        tap(sign);
        settle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isClickable());
        assertEquals(R.mipmap.qd_press, resId(sign.getBackground()));
        tap(sign); // a second sign-in the same day: the stand-in refuses it
        settle();

        // A fresh screen reloads from the backend: points go from 120 to 121 and days from 5 to 6,
        // so only the first tap counted.
        MySignInActivity again = Robolectric.buildActivity(MySignInActivity.class).setup().get();
        settle();
        assertEquals("积分：121", text(again, R.id.tv_mySignIn_point));
        assertEquals("累计签到：6", text(again, R.id.tv_mySignIn_time));
        assertEquals("已签到", text(again, R.id.tv_mySignIn_sign));
        assertFalse(again.findViewById(R.id.tv_mySignIn_sign).isClickable());
    }

    private static void pullDown(ListView list) {
        // The list is laid out first so that its header row exists to be dragged.
        row(list, 0);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=100 and moves to y=400, a 300 px pull over 100 ms; all three
        // events share the down time t.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static String cardTitle(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_pointItem_title)).getText().toString();
    }

    @Test
    public void pointsShowShortPagesAndPageAndRefresh() throws Exception {
        Backend.start();
        Backend.login("13800000002", "qwe456");
        MyPointActivity few = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        settle();
        ListView list = (ListView) few.findViewById(R.id.lv_myPoint);
        // User 2 has 5 point entries, fewer than a page, so the count of 7 is 5 cards plus the
        // refresh header and the load-more footer.
        assertEquals("header, 5 cards, footer", 7, list.getAdapter().getCount());
        pullDown(list);
        // Right after the pull the header row has a height, meaning a refresh is running;
        // afterwards it is 0 and the count is still 7, so a refresh replaces the cards and does
        // not append them.
        assertTrue("refreshing", row(list, 0).getHeight() > 0);
        settle();
        assertEquals("refreshed, not doubled", 7, list.getAdapter().getCount());
        assertEquals("refresh header closed", 0, row(list, 0).getHeight());

        // Logging in as user 1 before building a new screen switches the account; its first page
        // holds 10 cards, 12 rows in all.
        Backend.login("13800000001", "abc123");
        MyPointActivity many = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        settle();
        list = (ListView) many.findViewById(R.id.lv_myPoint);
        assertEquals("header, 10 cards, footer", 12, list.getAdapter().getCount());
        assertEquals("每日签到", cardTitle(list, 1));
        assertEquals("+20", ((TextView) row(list, 3).findViewById(R.id.tv_pointItem_point)).getText().toString());
        // Adapter position 11 is the footer row, and its first child is the "load more" text that
        // takes the taps.
        TextView footer = (TextView) ((ViewGroup) row(list, 11)).getChildAt(0);
        // Scrolling to position 5 first gives top(list) a place to compare after the next page is
        // added.
        list.setSelection(5);
        int place = top(list);
        offline(() -> tap(footer)); // the footer: load more, once while offline, then again
        tap(footer);
        settle();
        assertEquals("the last page of 2 cards shows", 14, list.getAdapter().getCount());
        assertEquals("the list keeps its place", place, top(list));
        tap(footer);
        assertEquals("nothing after the last page", "加载更多", footer.getText().toString());
        // Positions 1 to 10 hold page one, so position 12 is the second and last card of page two.
        assertEquals("评论奖励", cardTitle(list, 12));
        pullDown(list);
        settle();
        // A pull-down after paging goes back to page one: 10 cards plus header and footer.
        assertEquals("back to the first page", 12, list.getAdapter().getCount());
    }

    private static View message(ListView list, int position, String title, int icon) {
        // Checks the title and the read-state icon at one adapter position and returns the row, so
        // a test can click it.
        View row = row(list, position);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_myMsgItem_title)).getText().toString());
        assertEquals(icon, resId(row.findViewById(R.id.iv_myMsgItem).getBackground()));
        return row;
    }

    @Test
    public void messagesShowReadStateAndOpenTheDetail() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        ActivityController<MyMessageCenterActivity> center =
                Robolectric.buildActivity(MyMessageCenterActivity.class).setup();
        settle();
        ListView list = (ListView) center.get().findViewById(R.id.lv_myMsg);
        assertEquals("header, 3 messages, footer", 5, list.getAdapter().getCount());
        // The three seeded messages for user 1: two unread, then one read.
        View newest = message(list, 1, "活动通知", R.mipmap.msg_unread);
        message(list, 2, "专家回复提醒", R.mipmap.msg_unread);
        message(list, 3, "欢迎加入", R.mipmap.msg_readed);

        // performItemClick with position 1 and id 1 runs the list's item listener as a finger tap
        // on the first message would.
        list.performItemClick(newest, 1, 1);
        // Pausing and stopping the center lets restart() and resume() later act as returning from
        // the detail screen.
        center.pause().stop();
        MyMessageDetailActivity detail = follow(center.get(), MyMessageDetailActivity.class);
        settle();
        assertEquals("2016-06-10 09:00:00", text(detail, R.id.tv_msgDetail_time));
        assertEquals("夏季防晒打卡活动开始报名啦！", text(detail, R.id.tv_msgDetail_content));

        center.restart().resume();
        // After returning, only the opened message is read; the second message stays unread.
        settle();
        message(list, 1, "活动通知", R.mipmap.msg_readed);
        message(list, 2, "专家回复提醒", R.mipmap.msg_unread);
    }

    @Test
    public void messagesAddTheNextPageBelowWhereTheUserIs() throws Exception {
        // db is private in BackendServer, so reflection with setAccessible(true) reads it.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonArray messages = ((JsonObject) db.get(Backend.start())).getAsJsonArray("messages");
        for (int i = 1; i <= 8; i++) {   // user 1 had 3: now 11, two pages
            // deepCopy keeps the seeded first message unchanged; the copies get ids 101 to 108,
            // and "2016-04-0" + i yields valid dates only while i stays at 9 or less.
            JsonObject m = messages.get(0).getAsJsonObject().deepCopy();
            m.addProperty("id", 100 + i);
            m.addProperty("date", "2016-04-0" + i + "T08:00:00");
            messages.add(m);
        }
        Backend.login("13800000001", "abc123");
        MyMessageCenterActivity center = Robolectric.buildActivity(MyMessageCenterActivity.class).setup().get();
        settle();
        ListView list = (ListView) center.findViewById(R.id.lv_myMsg);
        // The first page shows 10 of the 11 messages, plus the header and the footer at position
        // 11.
        assertEquals("header, 10 messages, footer", 12, list.getAdapter().getCount());
        View footer = ((ViewGroup) row(list, 11)).getChildAt(0);
        list.setSelection(5);
        int place = top(list);
        offline(() -> tap(footer));
        tap(footer);
        settle();
        // The failed offline tap and the retry together add only the eleventh message: 13 rows,
        // not 14.
        assertEquals("the eleventh message follows", 13, list.getAdapter().getCount());
        assertEquals("the list keeps its place", place, top(list));
    }

    @Test
    public void feedbackChecksItsFieldsThenIsStored() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // Feedback is reached from the settings screen's feedback entry.
        tap(settings.findViewById(R.id.ll_mySet_feedback));
        MyFeedbackActivity screen = follow(settings, MyFeedbackActivity.class);
        EditText advice = (EditText) screen.findViewById(R.id.ed_feedback_advice);
        EditText contact = (EditText) screen.findViewById(R.id.ed_feedback_contact);
        View submit = screen.findViewById(R.id.tv_feedback_submit);

        // The checks run in order: empty advice is refused first, then a contact that is neither a
        // phone number nor an email, such as the six digits 138000.
        tap(submit);
        assertEquals("请填写建议!", ShadowToast.getTextOfLatestToast());
        advice.setText("希望能提醒我涂防晒。");
        contact.setText("138000");
        tap(submit);
        assertEquals("手机格式或邮箱格式错误!", ShadowToast.getTextOfLatestToast());
        contact.setText("me@example.com");
        tap(submit);
        settle();
        assertEquals("提交成功,感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        // After a successful submit both fields are cleared.
        assertEquals("", advice.getText().toString());
        assertEquals("", contact.getText().toString());

        // An account the server no longer knows: it refuses, and the loading dialog closes.
        UserUtil.getUserInfo().setId("99");
        // Changing the cached user id to one the backend does not know makes the next submit come
        // back refused.
        advice.setText("再提一条");
        contact.setText("me@example.com");
        tap(submit);
        settle();
        assertEquals("用户不存在!", ShadowToast.getTextOfLatestToast());
        // The latest dialog here is the one shown while the submit runs, and it has to be closed
        // after the refusal as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recommendedAppsShowSquareIconsAndOpenTheirPage() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        AppRecomendActivity screen = Robolectric.buildActivity(AppRecomendActivity.class).setup().get();
        settle();
        ListView list = (ListView) screen.findViewById(R.id.lv_app);
        // This list has no header, so position 3 is the fourth and last app.
        assertEquals(4, list.getAdapter().getCount());
        View app = row(list, 3);
        assertEquals("祛斑课堂", ((TextView) app.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("20.1M", ((TextView) app.findViewById(R.id.tv_app_size)).getText().toString());
        ImageView icon = (ImageView) app.findViewById(R.id.iv_app);
        Backend.waitFor(() -> loaded(icon, 300)); // its 300 x 400 picture, cropped square

        View download = app.findViewById(R.id.tv_app_load);
        // The download button opens nothing until its row has been selected by an item click;
        // after that the same button opens the download page.
        tap(download);
        assertNull("not armed before the row is tapped", shadowOf(screen).getNextStartedActivity());
        list.performItemClick(app, 3, 3);
        tap(download);
        AppDownloadWebviewActivity page = follow(screen, AppDownloadWebviewActivity.class);
        assertEquals("祛斑课堂", text(page, R.id.tv_commonTopHead_title));
        // The download page shows the app's name as its title and loads the app's link in its
        // WebView.
        assertEquals("http://apps.example/spot-class.apk",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void unlinkedScreensOpenWithWhatTheirCodeShows() {
        // No backend is started here: MyRecordActivity fills its 10 rows itself, the last dated
        // 6月10日.
        MyRecordActivity record = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        ListView rows = (ListView) record.findViewById(R.id.ll_record);
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("6月10日", ((TextView) row(rows, 9).findViewById(R.id.tv_recordItem_date)).getText().toString());

        LoadingRemindActivity remind = Robolectric.buildActivity(LoadingRemindActivity.class).setup().get();
        assertEquals("登录中", text(remind, R.id.tv_remind));
        // Idling two seconds of looper time runs the screen's delayed step, after which it is
        // finishing and has shown its toast.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(remind.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
