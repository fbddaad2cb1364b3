/*
 * Robolectric tests cover the post screens, My posts and My follows with their older variants and
 * the single-post screen, against the Backend helper. Tests follow and unfollow rows, load further
 * pages through the list footer, and check that the list keeps its place and that no row appears
 * twice. Unlike the personal-screen tests, row() here counts from the first data row by skipping
 * headers, and rows() leaves out one header and one footer. Tests that need more posts or follows
 * edit BackendServer's private db by reflection, or send requests straight to the API.
 * Backend.waitFor is used wherever the screen changes after the tap that caused it.
 */
package com.dj.SpotRemover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.SpotRemover.activity.ConcernDetailActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MyCollectionActivity;
import com.dj.SpotRemover.activity.MyNewCollectionActivity;
import com.dj.SpotRemover.activity.MyNewPublishActivity;
import com.dj.SpotRemover.activity.MyPublishActivity;
import com.dj.SpotRemover.XListView.XListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backendstub.BackendServer;

import static com.dj.SpotRemover.Backend.offline;
import static com.dj.SpotRemover.Backend.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under RobolectricTestRunner; the class has no fields, so each test builds its own backend
 * and screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsJobsTest {

    /** Logs user 1 in, opens the Mine tab and taps one of its entries; answers the screen it opens. */
    private static <T extends Activity> T openFromMine(int entryId, Class<T> screen) throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_menu_mine_main).performClick();
        // The entry is tapped only once it is shown on the Mine tab.
        Backend.waitFor(() -> main.findViewById(entryId).isShown());
        main.findViewById(entryId).performClick();
        // getNextStartedActivity returns the intent the tap started, and it must name the expected
        // screen before that screen is built with it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        Backend.settle();   // it loads in onCreate and again in onResume: both answers land before a tap
        return opened;
    }

    /** The list's rows (header and footer left out), laid out tall enough to hold them all. */
    private static View row(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Adding the header count makes i=0 the first post row: with one header and the first
        // visible position 0, i=0 is child 1.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static int rows(ListView list) {
        // Subtracting 2 assumes one header and one footer; a list with no adapter yet counts as 0,
        // so waitFor can poll before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A picture Picasso loaded, not the layout's placeholder. */
    private static boolean picture(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();   // null while Picasso swaps pictures
        // The check goes by simple class name, so a placeholder drawable from the layout, or a
        // null while the picture is swapped, does not count.
        return drawable != null && drawable.getClass().getSimpleName().equals("PicassoDrawable");
    }

    private static boolean followed(View row) {
        // A row counts as followed when its "已关注" mark is visible.
        return row.findViewById(R.id.rl_publishItem_unforcus).getVisibility() == View.VISIBLE;
    }

    /** A finger tap at the middle of target, given to root as the screen would. */
    private static void touch(View root, View target) {
        // The target's center is taken relative to root: for example a 200 by 80 target at window
        // (100, 300) inside a root at (0, 250) gives x=200 and y=90.
        int[] r = new int[2], t = new int[2];
        root.getLocationInWindow(r);
        target.getLocationInWindow(t);
        float x = t[0] - r[0] + target.getWidth() / 2f, y = t[1] - r[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to root rather than to target, so the row's own touch dispatch decides
        // which child gets the tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the unfollow question may be on the latest dialog; its positive button confirms.
        assertEquals("确认取消关注?", text(d.getWindow().getDecorView(), R.id.tv_alertDialog_msg));
        d.findViewById(R.id.tv_alertDialog_positive).performClick();
    }

    @Test
    public void myPostsListsOwnPostsOpensThemAndFollowsPerRow() throws Exception {
        MyNewPublishActivity screen = openFromMine(R.id.ll_my_myPublish, MyNewPublishActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_publish);
        // User 1 has 5 seeded posts.
        Backend.waitFor(() -> rows(list) == 5);
        assertEquals("每天出门前的防晒步骤。", text(row(list, 0), R.id.ll_publishItem_content));
        assertEquals("防晒", text(row(list, 0), R.id.tv_publishItem_tagContent));

        row(list, 0).findViewById(R.id.ll_publishItem_head).performClick();
        // Tapping the row's head opens the post screen with the post id as a string extra.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConcernDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("id"));

        // Following two rows in a row (before the reload): each sends its own state, no dialog.
        row(list, 0).findViewById(R.id.rl_publishItem_forcusSelect).performClick();
        row(list, 1).findViewById(R.id.rl_publishItem_forcusSelect).performClick();
        // Following needs no confirmation; only unfollowing opens a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Backend.waitFor(() -> followed(row(list, 0)) && followed(row(list, 1)));
        assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());

        // Tapping a followed row again asks for confirmation before it unfollows.
        row(list, 0).findViewById(R.id.rl_publishItem_forcusSelect).performClick();
        confirm();
        Backend.waitFor(() -> !followed(row(list, 0)));
        assertEquals("取消关注成功!", ShadowToast.getTextOfLatestToast());
        // Unfollowing on My posts keeps the row: all 5 are still listed.
        assertEquals(5, rows(list));
    }

    @Test
    public void olderPostsScreenKeepsAFollowSoTheNextTapUnfollows() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        ListView list = (ListView) Robolectric.buildActivity(MyPublishActivity.class).setup().get()
                .findViewById(R.id.lv_publish);
        Backend.settle();
        // On the older screen the state after a follow has to be kept, so that the second tap on
        // the same row unfollows rather than following again.
        row(list, 0).findViewById(R.id.rl_publishItem_forcusSelect).performClick();
        Backend.waitFor(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(followed(row(list, 0)));
        row(list, 0).findViewById(R.id.rl_publishItem_forcusSelect).performClick();
        confirm();
        Backend.waitFor(() -> "取消关注成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(followed(row(list, 0)));
    }

    /** Gives user 1 more posts, older than the seeded ones, in the stand-in's state (the seed has 5). */
    private static void addPosts(BackendServer server, int count) throws Exception {
        Field field = BackendServer.class.getDeclaredField("db");
        field.setAccessible(true);
        JsonArray posts = ((JsonObject) field.get(server)).getAsJsonArray("posts");
        for (int i = 1; i <= count; i++) {
            // Each copy of the first post gets id 100 + i and the body 旧帖i; "2016-01-0" + i yields
            // valid dates only while count stays at 9 or less.
            JsonObject p = posts.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("body", "旧帖" + i);
            p.addProperty("addTime", "2016-01-0" + i + "T09:00:00");
            posts.add(p);
        }
    }

    @Test
    public void followAfterLoadingMoreReloadsWithoutDuplicateRows() throws Exception {
        addPosts(Backend.start(), 7);
        Backend.login("13800000001", "abc123");
        MyNewPublishActivity screen = Robolectric.buildActivity(MyNewPublishActivity.class).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.lv_publish);
        // With 7 added posts user 1 has 12; the first page shows 10, so row(list, 10) is the
        // footer.
        Backend.waitFor(() -> rows(list) == 10);
        View footer = ((ViewGroup) row(list, 10)).getChildAt(0);
        list.setSelection(5);
        int place = top(list);
        // The first footer click happens while offline and fails; the second, online, must still
        // add the last two posts.
        offline(footer::performClick);
        footer.performClick();
        Backend.waitFor(() -> rows(list) == 12);
        assertEquals("the list keeps its place", place, top(list));

        row(list, 0).findViewById(R.id.rl_publishItem_forcusSelect).performClick();
        // Following triggers a reload, so the test waits until the count is no longer the 12 rows
        // it had.
        Backend.waitFor(() -> rows(list) != 12);
        Set<String> bodies = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            // HashSet.add returns false for a body already seen, so any row listed twice fails
            // this assert.
            assertTrue("no row twice", bodies.add(text(row(list, i), R.id.ll_publishItem_content)));
        }
        assertTrue(followed(row(list, 0)));
    }

    @Test
    public void olderPostsScreenRetriesTheSamePageAfterAFailure() throws Exception {
        addPosts(Backend.start(), 7);
        Backend.login("13800000001", "abc123");
        ListView posts = (ListView) Robolectric.buildActivity(MyPublishActivity.class).setup().get()
                .findViewById(R.id.lv_publish);
        Backend.waitFor(() -> rows(posts) == 10);
        Backend.settle();
        View footer = ((ViewGroup) row(posts, 10)).getChildAt(0);
        // One failed offline load, then a retry online: the retry must bring page two.
        offline(footer::performClick);
        footer.performClick();
        Backend.waitFor(() -> rows(posts) == 12);
        // Row 11 holding 旧帖1, the oldest post, shows that page two was the one added after the
        // failure.
        assertEquals("旧帖1", text(row(posts, 11), R.id.ll_publishItem_content));
    }

    @Test
    public void myFollowsListsFollowedPostsOpensThemAndUnfollows() throws Exception {
        MyNewCollectionActivity screen = openFromMine(R.id.ll_my_myfous, MyNewCollectionActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_concern);
        // User 1 follows 3 seeded posts.
        Backend.waitFor(() -> rows(list) == 3);
        assertEquals("海边度假后的晒斑急救。", text(row(list, 0), R.id.ll_publishItem_content));
        assertEquals("阿兰", text(row(list, 0), R.id.tv_publishItem_name));
        assertTrue(followed(row(list, 0)));

        row(list, 0).findViewById(R.id.ll_publishItem_head).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConcernDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The follows screen opens the post screen with the post's own id, here "8".
        assertEquals("8", detail.getStringExtra("id"));

        // A finger on the "已关注" mark reaches the row's unfollow handler.
        touch(row(list, 1), row(list, 1).findViewById(R.id.rl_publishItem_unforcus));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        confirm();
        // The unfollowed row leaves the list as soon as the dialog is confirmed, before the
        // backend answers.
        assertEquals(2, rows(list));
        Backend.waitFor(() -> "取消关注成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After the backend answers, the list reloads and still holds 2 rows, the second starting
        // with 黄褐斑.
        Backend.waitFor(() -> rows(list) == 2 && text(row(list, 1), R.id.ll_publishItem_content).startsWith("黄褐斑"));
        assertEquals("海边度假后的晒斑急救。", text(row(list, 0), R.id.ll_publishItem_content));
    }

    @Test
    public void olderFollowsScreenShowsNoLeftoverPictureAfterAnUnfollow() throws Exception {
        BackendServer server = Backend.start();
        Backend.login("13800000001", "abc123");
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        // Index 4 is the fifth seeded post; clearing its before and after lists gives that
        // followed post no pictures.
        JsonObject post5 = ((JsonObject) db.get(server)).getAsJsonArray("posts").get(4).getAsJsonObject();
        post5.add("before", new JsonArray());   // the second followed post has no pictures
        post5.add("after", new JsonArray());
        ListView list = (ListView) Robolectric.buildActivity(MyCollectionActivity.class).setup().get()
                .findViewById(R.id.lv_concern);
        Backend.settle();
        Backend.waitFor(() -> {
            // Each poll idles 250 ms of looper time so that Picasso can hand over the picture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return picture(row(list, 0).findViewById(R.id.iv_publishItem_befor));
        });
        row(list, 0).findViewById(R.id.rl_publishItem_forcusSelect).performClick();
        confirm();
        assertEquals("激光祛雀斑一次后的对比。", text(row(list, 0), R.id.ll_publishItem_content));
        // After the unfollow, row 0 shows the post without pictures, and its image view must no
        // longer hold the first post's picture.
        assertFalse(picture(row(list, 0).findViewById(R.id.iv_publishItem_befor)));
    }

    /** Opens post 11 (by user 3, whose name is a phone number; one comment) as a row tap would. */
    private static ConcernDetailActivity openPost() {
        // The intent carries the post id as a string extra, just as the row taps above pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConcernDetailActivity.class).putExtra("id", "11");
        ConcernDetailActivity screen = Robolectric.buildActivity(ConcernDetailActivity.class, intent).setup().get();
        // The screen counts as loaded once the post's content text is non-empty.
        Backend.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_concernDetail_content).length() > 0);
        return screen;
    }

    /** Opens the comment box, types text (if any) and taps its send button. */
    private static void comment(ConcernDetailActivity screen, String words) {
        screen.findViewById(R.id.et_concernDetail).performClick();
        // The comment box is a PopupWindow, read from the application shadow's latest popup
        // window.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = box.getContentView();
        ((EditText) content.findViewById(R.id.et_editPopupWindow)).setText(words);
        content.findViewById(R.id.tv_postReview).performClick();
    }

    @Test
    public void postScreenShowsThePostAndTakesFollowLikeCommentAndShare() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        ConcernDetailActivity screen = openPost();
        View root = screen.getWindow().getDecorView();
        assertEquals("****0003", text(root, R.id.tv_concernDetail_name));
        assertEquals("祛斑", text(root, R.id.tv_concernDetail_tag));
        assertEquals("雀斑淡化第30天打卡。", text(root, R.id.tv_concernDetail_content));
        // Views, likes and comments are joined into one string so that a single assert checks all
        // three counts.
        assertEquals("36 6 1", text(root, R.id.tv_concernDetail_viewNum) + " "
                + text(root, R.id.tv_concernDetail_loveNum) + " " + text(root, R.id.tv_concernDetail_commentNum));
        assertEquals("before and after", 2, ((ViewGroup) screen.findViewById(R.id.gv_concernDetail_container)).getChildCount());
        ListView comments = (ListView) screen.findViewById(R.id.lv_concernDetail);
        assertEquals(1, comments.getAdapter().getCount());
        // The follow button starts as "关 注" and switches to "已关注" after a follow, then back after
        // an unfollow.
        assertEquals("关 注", text(root, R.id.tv_concernDetail_forcus));

        screen.findViewById(R.id.rl_concernDetail_forcus).performClick();
        Backend.waitFor(() -> "已关注".equals(text(root, R.id.tv_concernDetail_forcus)));
        assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rl_concernDetail_forcus).performClick();
        Backend.waitFor(() -> "关 注".equals(text(root, R.id.tv_concernDetail_forcus)));
        assertEquals("取消关注成功!", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_concernDetail_love).performClick();
        Backend.waitFor(() -> "你点赞了！".equals(ShadowToast.getTextOfLatestToast()));

        // An empty comment is refused at once with a toast; a real comment adds a second row to
        // the comments list.
        comment(screen, "");
        assertEquals("请填写评论内容!", ShadowToast.getTextOfLatestToast());
        comment(screen, "好方法");
        Backend.waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_concernDetail_submit).performClick();
        // The share tap is counted as handled once the toast ends with "分享失败啦".
        Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("分享失败啦"));
    }

    @Test
    public void postScreenOfflineSaysACommentFailedAndSharesWithoutPicture() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        ConcernDetailActivity screen = openPost();
        // try-with-resources closes the handle from offline() when the block ends, also when an
        // assert inside it throws.
        try (AutoCloseable gone = offline()) {
            comment(screen, "好方法");
            Backend.settle();
            assertEquals("请求失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
            // A second screen for the same post is built while offline, so its post never loads;
            // sharing from it still ends with the failure toast.
            ConcernDetailActivity unloaded = Robolectric.buildActivity(ConcernDetailActivity.class, screen.getIntent()).setup().get();
            Backend.settle();
            unloaded.findViewById(R.id.iv_concernDetail_submit).performClick();
            Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("分享失败啦"));
        }
    }

    @Test
    public void postScreenLoggedOutRefusesCommentAndShare() {
        // No login here: comment and share are both refused with a toast right after the tap,
        // without waiting.
        Backend.start();
        ConcernDetailActivity screen = openPost();
        comment(screen, "好方法");
        assertEquals("未登录不能评论", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_concernDetail_submit).performClick();
        assertEquals("未登录不能分享", ShadowToast.getTextOfLatestToast());
    }

    private static boolean loadingShown() {
        // True while any dialog that was shown is still showing, such as a loading dialog left
        // open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void olderScreensOpenWithTheirListsAndNoLoadingLeft() throws Exception {
        Backend.start();
        Backend.login("13800000001", "abc123");
        ListView follows = (ListView) Robolectric.buildActivity(MyCollectionActivity.class).setup().get()
                .findViewById(R.id.lv_concern);
        // Each older screen must show its rows and have no dialog left showing.
        Backend.waitFor(() -> rows(follows) == 3 && !loadingShown());
        assertEquals("海边度假后的晒斑急救。", text(row(follows, 0), R.id.ll_publishItem_content));
        ListView posts = (ListView) Robolectric.buildActivity(MyPublishActivity.class).setup().get()
                .findViewById(R.id.lv_publish);
        Backend.waitFor(() -> rows(posts) == 5 && !loadingShown());
        assertEquals("每天出门前的防晒步骤。", text(row(posts, 0), R.id.ll_publishItem_content));

        // Eleven follows: the second page, tried again after a failure, comes below where the user is.
        for (int id : new int[]{1, 2, 4, 6, 7, 9, 10, 11}) {
            // Each request asks the API directly for user 1 to follow one more post: 8 requests on
            // top of the 3 seeded follows make 11; the stream is closed without being read.
            new URL("http://api.example/app/focusAction.action?uId=1&type=0&cId=" + id).openStream().close();
        }
        ListView more = (ListView) Robolectric.buildActivity(MyCollectionActivity.class).setup().get()
                .findViewById(R.id.lv_concern);
        // With 11 follows the first page holds 10, so row(more, 10) is the footer.
        Backend.waitFor(() -> rows(more) == 10);
        Backend.settle();
        View footer = ((ViewGroup) row(more, 10)).getChildAt(0);
        more.setSelection(5);
        int place = top(more);
        offline(footer::performClick);
        footer.performClick();
        // The second page brings only the eleventh follow, and every loading dialog has to be
        // closed by then.
        Backend.waitFor(() -> rows(more) == 11 && !loadingShown());
        assertEquals("the list keeps its place", place, top(more));
    }
}
