/*
 * Robolectric tests that drive the Campaign tab, the two ranked campaign lists and the campaign
 * screen against a backend that Backend.start() starts fresh in each test. The checks are made on
 * row texts, toasts and view visibility. Lists are compared through counts(), which reads the
 * participant number out of each campaign row and joins the numbers with spaces, so a whole page
 * compares as one string against BY_TIME or BY_COUNT. Each tap, pull or comment is followed by
 * settle() before anything is asserted. The offline cases run their steps in a try-with-resources
 * on offline(), and the steps after that block expect the backend to answer again.
 */
package com.dj.SpotRemover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dj.SpotRemover.XListView.XListView;
import com.dj.SpotRemover.activity.CampaignDetailActivity;
import com.dj.SpotRemover.activity.CampaignListActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import backendstub.BackendServer;

import static com.dj.SpotRemover.Backend.offline;
import static com.dj.SpotRemover.Backend.settle;
import static com.dj.SpotRemover.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest {

    /** Participant counts of the first page by start time (type 1) and by participants (type 2). */
    private static final String BY_TIME = "58 12 135 40 4 5 6 7 8 9";
    /**
     * Ten counts in falling order; the second test expects the next page to continue below 6, as
     * BY_COUNT followed by 5 and 4.
     */
    private static final String BY_COUNT = "135 58 40 12 11 10 9 8 7 6";

    /**
     * One list is walked through load more, pull-to-refresh and a restart without network. The
     * first page holds ten rows, and a footer tap appends the short page with 10 and 11 and hides
     * the footer. Pulling down at the top brings back the first page alone and shows the footer
     * again.
     */
    @Test
    public void campaignTabPagesReloadsAndShowsItsCacheWhenTheBackendIsGone() throws Exception {
        Backend.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);   // as on a phone
        XListView list = (XListView) openTab().findViewById(R.id.lvCampaign);
        assertEquals(BY_TIME, counts(list));
        // Puts row 5 first, so the later check that the first visible position is still 5 shows
        // that appending rows did not scroll the list.
        list.setSelection(5);
        settle();
        footer(list).performClick();
        settle();
        assertEquals("the short second page is appended and ends paging", BY_TIME + " 10 11", counts(list));
        assertEquals(View.GONE, footer(list).getVisibility());
        assertEquals("load more keeps the place", 5, list.getFirstVisiblePosition());
        list.setSelection(0);
        settle();
        // A pull from the top reloads page one: the appended 10 and 11 must go away, and the
        // footer must come back because paging starts over.
        pullDown(list);
        settle();
        assertEquals(BY_TIME, counts(list));
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        // This leaves a reload on a second main screen that is destroyed before its answer. The
        // footer tap after it makes page two the last page fetched before the offline part, so a
        // new start must not show the last page loaded.
        pullDownAndLeave();
        footer(list).performClick();   // the last page loaded is not the one a new start shows
        settle();

        // The stand-in out of reach: a new start shows the first page cached last time, a reload says why.
        XListView offline;
        // While this block is open the backend is not meant to answer, so the new tab can only
        // show what earlier loads left, and that must be the first page.
        try (AutoCloseable gone = offline()) {
            offline = (XListView) openTab().findViewById(R.id.lvCampaign);
            assertEquals(BY_TIME, counts(offline));
            // Clears earlier toasts so the next assertion sees only the toast the failed reload
            // raises.
            ShadowToast.reset();
            pullDown(offline);
            settle();
            assertEquals("请求失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
            assertEquals(BY_TIME, counts(offline));
            footer(offline).performClick();
            settle();
            assertEquals("a failed load more adds nothing", BY_TIME, counts(offline));
            // Leaves one more abandoned reload, this time while the backend is unreachable, before
            // the block closes.
            pullDownAndLeave();
        }
        // With the backend back, a tap on the same footer must fetch page two, so the failed load
        // more inside the block did not count as a loaded page.
        footer(offline).performClick();
        settle();
        assertEquals("the page that failed is asked for again", BY_TIME + " 10 11", counts(offline));
    }

    /**
     * Each rank button must start CampaignListActivity with its CampaignType extra, 1 for the time
     * order and 2 for the participant order. A pull on the type-2 list must reload in participant
     * order, not in the time order the tab uses.
     */
    @Test
    public void rankButtonsOpenListsThatKeepTheirOwnOrderWhenPulled() {
        Backend.start();
        MainActivity main = openTab();
        assertEquals(BY_TIME, counts(openList(main, R.id.iv_campaign_actRank, "1")));
        XListView byCount = openList(main, R.id.iv_campaign_numRank, "2");
        assertEquals(BY_COUNT, counts(byCount));
        pullDown(byCount);
        settle();
        assertEquals(BY_COUNT, counts(byCount));
        // The list is laid out before and after setSelection(6) and again after load more, so the
        // final position check reads rows placed by a finished layout.
        layout(byCount);
        byCount.setSelection(6);
        layout(byCount);
        footer(byCount).performClick();
        settle();
        assertEquals(BY_COUNT + " 5 4", counts(byCount));
        layout(byCount);
        assertEquals("the list stays where it was", 6, byCount.getFirstVisiblePosition());
    }

    /**
     * Empties the stored campaigns before any screen asks for them, then expects the empty-list
     * toast and a loading dialog that is no longer showing.
     */
    @Test
    public void campaignListWithNothingInItSaysSoAndLetsGo() throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        ((JsonObject) db.get(Backend.start())).add("campaigns", new JsonArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignListActivity.class).putExtra("CampaignType", "1");
        Robolectric.buildActivity(CampaignListActivity.class, intent).setup();
        settle();
        assertEquals("当前没有数据!", ShadowToast.getTextOfLatestToast());
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens campaign row 0 and checks its texts, its header picture, its two body children and its
     * two comments. It then logs in and posts a comment, which must appear as the third row under
     * the user's name, and taps share.
     */
    @Test
    public void campaignScreenShowsTheCampaignTakesACommentAndShares() throws Exception {
        Backend.start();
        Activity detail = openDetail(0);
        assertEquals("夏季防晒打卡活动", text(detail, R.id.tv_camDetail_title));
        assertTrue(text(detail, R.id.tv_camDetail_content).startsWith("连续打卡21天防晒，晒出你的前后对比。"));
        assertEquals("58", text(detail, R.id.tv_camDetail_peopleNum));
        assertEquals("12", text(detail, R.id.tv_camDetail_time));
        ViewGroup body = (ViewGroup) detail.findViewById(R.id.ll_camDetail_body);
        assertEquals(2, body.getChildCount());
        // The header picture and the first body picture must each arrive as a bitmap exactly 640
        // and 600 pixels wide.
        showsPicture((ImageView) detail.findViewById(R.id.iv_camDetail_picHead), 640);
        showsPicture((ImageView) body.getChildAt(0), 600);
        ListView comments = (ListView) detail.findViewById(R.id.lv_camDetail);
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("已报名！", rowText(comments, 0, R.id.iv_camDetailItem_content));

        // login returns the user whose name the new comment row must show.
        String name = Backend.login("13800000001", "abc123").getName();
        comment(detail, "我也报名了");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, comments.getAdapter().getCount());
        assertEquals("我也报名了", rowText(comments, 2, R.id.tv_commentItem_body));
        assertEquals(name, rowText(comments, 2, R.id.tv_commentItem_name));

        detail.findViewById(R.id.tv_topBar_rightTitle).performClick();
        settle();
        assertEquals("WEIXIN_CIRCLE 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Campaign 0 and then campaign 1 are opened online, so when campaign 0 is opened again offline
     * its title must come from what was kept for that campaign and not from the last one loaded. A
     * comment sent offline must raise the same toast as the offline reload.
     */
    @Test
    public void campaignScreenOfflineShowsThatCampaignAndSaysACommentFailed() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        openDetail(0);
        openDetail(1);   // the campaign loaded last is another one
        try (AutoCloseable gone = offline()) {
            Activity detail = openDetail(0);
            assertEquals("夏季防晒打卡活动", text(detail, R.id.tv_camDetail_title));
            ShadowToast.reset();
            comment(detail, "我也报名了");
            assertEquals("请求失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Campaign row 2 shows its asserted right-hand time text, and its countdown label is
     * INVISIBLE. With nobody logged in, an empty comment, a written comment and share each stop at
     * a toast, and the comment list keeps its single row.
     */
    @Test
    public void endedCampaignSaysSoAndCommentOrShareNeedTextAndLogin() {
        Backend.start();
        Activity detail = openDetail(2);
        assertEquals("春季美白挑战赛", text(detail, R.id.tv_camDetail_title));
        assertEquals("活动已经结束!", text(detail, R.id.tv_camDetail_timeRight));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_camDetail_time).getVisibility());

        comment(detail, "");
        assertEquals("请填写评论内容!", ShadowToast.getTextOfLatestToast());
        comment(detail, "明年见");
        assertEquals("未登录不能评论", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_camDetail)).getAdapter().getCount());
        detail.findViewById(R.id.tv_topBar_rightTitle).performClick();
        assertEquals("未登录不能分享", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures and lays out a list at exactly 1080x1000, so its children have positions for
     * setSelection and getFirstVisiblePosition.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
    }

    /** Waits for Picasso to put the stand-in's picture (of that width) into the view. */
    private static void showsPicture(final ImageView view, final int width) {
        Backend.waitFor(() -> {
            // Each round advances the main looper by 300 ms so callbacks posted there can run. The
            // check passes only on a BitmapDrawable of exactly the given width.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    /**
     * Builds and sets up a new MainActivity, taps the Campaign tab button and settles, so the
     * lvCampaign list has handled its first load before it is returned.
     */
    private static MainActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_tab_menu_activity_main)).performClick();
        settle();
        return main;
    }

    /** Opens the tab on a new main screen, pulls its list down and leaves before the answer. */
    private static void pullDownAndLeave() {
        // The controller is kept so the activity can be destroyed while its reload is still
        // outstanding.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) main.get().findViewById(R.id.rb_tab_menu_activity_main)).performClick();
        settle();
        pullDown(main.get().findViewById(R.id.lvCampaign));
        // Destroying before settle() means the answer comes back for a screen that no longer
        // exists.
        main.destroy();
        settle();
    }

    /**
     * Taps a rank button and checks that the recorded Intent names CampaignListActivity with the
     * given CampaignType. It then builds that activity from the same Intent, because Robolectric
     * records started activities instead of launching them.
     */
    private static XListView openList(Activity main, int button, String type) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("CampaignType"));
        Activity list = Robolectric.buildActivity(CampaignListActivity.class, intent).setup().get();
        settle();
        return (XListView) list.findViewById(R.id.lvCampaignList);
    }

    /** Taps a row of the Campaign tab and opens the campaign screen it leads to. */
    private static Activity openDetail(int row) {
        MainActivity main = openTab();
        ListView tab = (ListView) main.findViewById(R.id.lvCampaign);
        // The row is built by the unwrapped adapter and is never attached to the list, so its own
        // click handler must start the detail activity.
        rows(tab).getView(row, null, tab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    /** Writes a comment in the comment box and sends it. */
    private static void comment(Activity detail, String body) {
        // Tapping the comment field opens a PopupWindow; the latest one Robolectric recorded is
        // the box that is filled in and sent here.
        detail.findViewById(R.id.ed_camDetail_comment).performClick();
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        ((EditText) box.getContentView().findViewById(R.id.et_editPopupWindow)).setText(body);
        box.getContentView().findViewById(R.id.tv_postReview).performClick();
        settle();
    }

    private static ListAdapter rows(ListView list) {
        // The XListView wraps the campaign adapter together with its header and footer; unwrapping
        // gives positions and a count of campaign rows only. The cast fails on a list that is not
        // wrapped.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The participant counts the campaign rows show, in order. */
    private static String counts(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // \D removes every non-digit, so a label with text around its number yields just the
            // digits, for example 58.
            sb.append(' ').append(rowText(list, i, R.id.tv_campaign_num).replaceAll("\\D", ""));
        }
        // Each number was added after a space; trim drops the leading one, and a list with no rows
        // yields an empty string.
        return sb.toString().trim();
    }

    private static String rowText(ListView list, int row, int id) {
        // Campaign lists are wrapped and the comment list is not, so the same row index works on
        // both.
        ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter ? rows(list) : list.getAdapter();
        return ((TextView) a.getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The XListView's footer row ("加载更多"): a tap loads the next page. */
    private static TextView footer(ListView list) {
        ListAdapter a = list.getAdapter();
        // The footer is the last item of the wrapped adapter; its view is a group whose first
        // child is the text view that the tests tap and check for visibility.
        return (TextView) ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
    }

    /** Drags the list down from its top and lets go. */
    private static void pullDown(View list) {
        // The gesture goes down at y 50, moves to 450 and lifts 100 ms after the down, a 400-pixel
        // drag straight down. It is fed to onTouchEvent directly, without dispatch.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 450, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 450, 0));
    }
}
