/*
 * Robolectric tests drive the app's browsing screens against the local BackendServer and assert
 * what the screens show. Each test builds real activities and lets the app's okhttp requests run.
 * It then polls with Backend.waitFor or settle, which also run the main looper so answers reach
 * the views. Helpers lay views out on a 1080 px wide, very tall area so every adapter row is
 * bound, fake pull gestures and taps, and read started intents and toasts. Some tests edit seeded
 * posts in the server's private db, or point requests at a closed port so loads fail. Login and
 * the IsActivityBack flags are static and outlive a test, so setUp clears them first.
 */
package com.dj.SpotRemover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.SpotRemover.activity.LoginActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MainContentDetialActivity;
import com.dj.SpotRemover.activity.MyAfterSaleDetailActivity;
import com.dj.SpotRemover.activity.MySignInActivity;
import com.dj.SpotRemover.activity.SearchActivity;
import com.dj.SpotRemover.activity.SpotTypeDetailsActivity;
import com.dj.SpotRemover.utils.IsActivityBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import backendstub.BackendServer;

import static com.dj.SpotRemover.Backend.offline;
import static com.dj.SpotRemover.Backend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing posts on Home, Community, a spot type, Search and the article screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Before
    public void setUp() {
        // Resets the server's data and logs the user out, so one test's follows, comments or login
        // cannot leak into the next.
        Backend.start();
        // The back-flags are static: the article test leaves both true and the spot type test
        // asserts both false, so each test must start with them cleared.
        IsActivityBack.setActivityBackToHome(false);
        IsActivityBack.setActivityBackToComunity(false);
    }

    // ------------------------------------------------------------------ helpers

    private static void layout(View v) {
        // 20000 px is taller than any list here needs, so every row of the adapter is laid out and
        // bound, not just the first screenful.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /**
     * The screens wrap their RecyclerView in a pull-to-refresh view, so the id names the wrapper
     * and the list is its refreshable child.
     */
    private static RecyclerView list(Activity a, int ptrId) {
        return (RecyclerView) ((PullToRefreshBase<?>) a.findViewById(ptrId)).getRefreshableView();
    }

    private static void waitCount(RecyclerView list, int count) {
        // Polls until the adapter holds exactly this many rows; a count that overshoots never
        // matches and the wait times out after ten seconds.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is laid
        // out first; a position past the adapter's end gives null and a NullPointerException.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String body(RecyclerView list, int position) {
        // The post text on an article row; posts start at position 1 on lists with a header row
        // and at 0 on the spot type list.
        return ((TextView) row(list, position).findViewById(R.id.tv_article_article_item)).getText().toString();
    }

    /** A drag of the pull-to-refresh view, released: down = pull down (refresh), else pull up (more). */
    private static void pull(Activity a, int ptrId, boolean down) {
        View ptr = a.findViewById(ptrId);
        layout(ptr);
        // A 600 px drag: pulling down goes from y 300 to 900, pulling up from 900 to 300, always
        // at x 500.
        float from = down ? 300 : 900, to = down ? 900 : 300;
        // Down, move and up at 0, 10 and 20 ms form one released gesture, which is what makes the
        // view start a refresh or a load-more.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, from, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, to, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, to, 0));
    }

    private static void tapForToast(View v, String toast) {
        // Clearing first keeps an older toast with the same text from ending the wait before this
        // tap's answer arrives.
        ShadowToast.reset();
        v.performClick();
        // The toast may come from a network answer on another thread, so this polls rather than
        // checking once.
        Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(Class<?> expected) {
        // Activities are started from the application context, so its shadow holds the intents;
        // each call takes the next one, and a later check sees only later starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static boolean followed(RecyclerView list, int position) {
        // The follow state shows as a separate "already followed" layout that becomes visible, not
        // as a change on the button itself.
        return row(list, position).findViewById(R.id.rl_focus_yet_article_item).getVisibility() == View.VISIBLE;
    }

    /**
     * Logged out, a row's follow button leads to the login screen; logged in, it follows and unfollows
     * (a list that reloads its rows after a change shows the row again once they are back).
     */
    private static void followRow(RecyclerView list, int position) throws Exception {
        // Logged out, the first tap must go to the login screen; the seeded phone and password are
        // then logged in directly, so the rest of the method runs logged in.
        if (!com.dj.SpotRemover.utils.UserUtil.isLogin()) {
            row(list, position).findViewById(R.id.rl_focus_item).performClick();
            started(LoginActivity.class);
            Backend.login("13800000001", "abc123");
        }
        // The seeded post must start unfollowed; otherwise the first tap would unfollow and the
        // toasts below would not match.
        assertFalse(followed(list, position));
        tapForToast(row(list, position).findViewById(R.id.rl_focus_item), "关注成功!");
        // While the list reloads, its adapter can be shorter than the position; checking the count
        // first keeps row() from reaching a row that is not there.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > position && followed(list, position));
        // Without this, the unfollow tap could hit a row that the pending reload is about to
        // replace.
        settle();   // the list reloads its rows after a change
        tapForToast(row(list, position).findViewById(R.id.rl_focus_item), "取消关注成功!");
        Backend.waitFor(() -> list.getAdapter().getItemCount() > position && !followed(list, position));
    }

    private static int openedPost(View row) {
        row.performClick();
        // Reads the post id the row put in the intent; -1 means the intent has no "id" extra.
        return started(MainContentDetialActivity.class).getIntExtra("id", -1);
    }

    private static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Eleven rows: the header at position 0 and a first page of ten posts.
        waitCount(list(a, R.id.ptrrv_home_fragment), 11);
        return a;
    }

    private static String texts(ViewGroup group) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Joins the children's texts with single spaces; every child must be a TextView or the
            // cast fails.
            sb.append(i == 0 ? "" : " ").append(((TextView) group.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeShowsBannerTypesAndPagedPostsAndLeadsOn() throws Exception {
        MainActivity a = main();
        RecyclerView list = list(a, R.id.ptrrv_home_fragment);
        View header = row(list, 0);
        ViewPager banner = (ViewPager) header.findViewById(R.id.vp_gallery);
        // The banner pager holds three pictures from the seeded data.
        assertEquals(3, banner.getAdapter().getCount());
        // Picasso hands a picture over after a short batching delay: let the clock move
        Backend.waitFor(() -> {
            // Advancing the shadow clock by 250 ms on each poll lets Picasso's delayed hand-over
            // run; idle alone would not move time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable;
        });
        ViewGroup chips = (ViewGroup) header.findViewById(R.id.dall_spot_type_home_fragment);
        assertEquals("雀斑 黄褐斑 晒斑 老年斑 痘印 胎记", texts(chips));
        // at the screen's width each chip gets the room its text needs
        int width = a.getWindow().getDecorView().getWidth();
        // A height spec of 0 is UNSPECIFIED, so the header takes the height its content needs at
        // the real screen width.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        header.layout(0, 0, width, header.getMeasuredHeight());
        for (int i = 0; i < chips.getChildCount(); i++) {
            View chip = chips.getChildAt(i);
            int laidOut = chip.getWidth();
            // measure(0, 0) asks for the chip's natural size with no limit; a laid-out width
            // smaller than that would mean its text is clipped.
            chip.measure(0, 0);
            assertTrue(((TextView) chip).getText() + " cut", laidOut >= chip.getMeasuredWidth());
        }
        assertEquals("痘印美白双管齐下，效果对比。", body(list, 1));

        // A pull up loads the next page: four more posts make 15 rows.
        pull(a, R.id.ptrrv_home_fragment, false);
        waitCount(list, 15);
        assertEquals("脸上的雀斑困扰了我好多年，坚持护理三个月后淡了很多。", body(list, 14));
        // A second pull up gets an empty page, so the count must stay at 15.
        pull(a, R.id.ptrrv_home_fragment, false);   // no more data: nothing added
        settle();
        assertEquals(15, list.getAdapter().getItemCount());
        pull(a, R.id.ptrrv_home_fragment, true);    // reload from page 0
        // A pull down empties the list to the header before the answer comes, so this is checked
        // without waiting.
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        // Only one child may remain on screen; a row still drawn for a post the adapter no longer
        // holds would count here.
        assertEquals("no old row is left", 1, list.getChildCount());
        waitCount(list, 15);
        // After the reload the first post row again opens post 14, so the list was filled from
        // page 0.
        assertEquals(14, openedPost(row(list, 1)));

        a.findViewById(R.id.et_serach_bar_fragment_main).performClick();
        started(SearchActivity.class);
        // Logged out, the sign-in entry only shows a toast and then opens the login screen.
        tapForToast(header.findViewById(R.id.tv_sign_in_fragment_home), "请先登录");
        started(LoginActivity.class);
        Backend.login("13800000001", "abc123");
        // The same header view is tapped again after login; it now opens the sign-in screen
        // instead.
        header.findViewById(R.id.tv_sign_in_fragment_home).performClick();
        started(MySignInActivity.class);
    }

    /** A picture Picasso loaded, not the layout's placeholder. */
    private static boolean picture(View row, int id) {
        // Matches on the class's simple name, so a placeholder drawable of any other class counts
        // as no picture.
        return ((ImageView) row.findViewById(id)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void homeRowsReusedForPostsWithoutPicturesShowThePlaceholder() throws Exception {
        BackendServer server = Backend.start();
        MainActivity a = main();
        RecyclerView list = list(a, R.id.ptrrv_home_fragment);
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Rows 1 and 10 must first show loaded pictures, so the rows reused below have held a
            // Picasso image.
            return picture(row(list, 1), R.id.iv_before_article_item) && picture(row(list, 10), R.id.iv_after_article_item);
        });
        // The server keeps its seeded data in a private JsonObject field; reflection gets at it so
        // the posts can be changed mid-test.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        for (JsonElement post : ((JsonObject) db.get(server)).getAsJsonArray("posts")) {
            // Empty picture arrays mean every post now comes back with no before or after picture.
            post.getAsJsonObject().add("before", new JsonArray());
            post.getAsJsonObject().add("after", new JsonArray());
        }
        pull(a, R.id.ptrrv_home_fragment, true);
        waitCount(list, 11);
        for (int i = 1; i < 11; i++) {
            // After the refresh, rows reused from the old list must show the placeholder, not a
            // picture left from the post they showed before.
            assertFalse(picture(row(list, i), R.id.iv_before_article_item) || picture(row(list, i), R.id.iv_after_article_item));
        }
    }

    @Test
    public void followingFromHomeNeedsLoginThenFlipsTheRow() throws Exception {
        MainActivity a = main();
        // Row 1 is the first post under the home header.
        followRow(list(a, R.id.ptrrv_home_fragment), 1);
    }

    @Test
    public void communityShowsTypesQuestionsAndPagedPosts() throws Exception {
        MainActivity a = main();
        RecyclerView list = list(a, R.id.rv_community_fragment);
        // The community list loads while its tab is still hidden, so its eleven rows are waited
        // for before the tab is shown.
        waitCount(list, 11);
        a.findViewById(R.id.rb_tab_menu_community_main).performClick();
        waitCount(list, 11);
        View header = row(list, 0);
        assertEquals("雀斑 黄褐斑 晒斑 老年斑 痘印",
                texts((ViewGroup) header.findViewById(R.id.dall_spot_type_community_fragment)));
        // The six type chips are split over two groups: five in the first and the last one in the
        // second.
        assertEquals("胎记", texts((ViewGroup) header.findViewById(R.id.dall_spot_type_two_community_fragment)));
        RecyclerView titles = (RecyclerView) header.findViewById(R.id.rv_title_community_fragment_main);
        assertEquals(3, titles.getAdapter().getItemCount());
        View title = titles.findViewHolderForAdapterPosition(0).itemView;
        // The questions list is a horizontal RecyclerView inside the header; its first item is the
        // first of three seeded questions.
        assertEquals("黄褐斑会遗传吗？", ((TextView) title).getText().toString());
        title.performClick();
        started(LoginActivity.class);
        Backend.login("13800000001", "abc123");
        // The same item tapped after login opens the question screen with the id and type as
        // strings.
        title.performClick();
        Intent question = started(MyAfterSaleDetailActivity.class);
        assertEquals("4", question.getStringExtra("id"));
        assertEquals("1", question.getStringExtra("type"));

        pull(a, R.id.rv_community_fragment, false);
        waitCount(list, 15);
        pull(a, R.id.rv_community_fragment, true);
        layout(list);
        assertEquals("no old row is left", 1, list.getChildCount());
        waitCount(list, 15);
        // Row 14 is the last row after one load-more; it opens post 1.
        assertEquals(1, openedPost(row(list, 14)));
        followRow(list, 14);

        // the stand-in out of reach: a refresh says why
        String port = System.getProperty("http.proxyPort");
        // Nothing is taken to listen on port 1, so requests through that proxy fail to connect.
        System.setProperty("http.proxyPort", "1");
        // Pooled connections to the server would otherwise be reused, and the refresh would still
        // succeed.
        OkHttpUtils.CLIENT.connectionPool().evictAll();
        try {
            ShadowToast.reset();
            pull(a, R.id.rv_community_fragment, true);
            settle();
            // A failed refresh shows the network-failure toast.
            assertEquals("请求失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests pointed at the
            // dead port.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void spotTypeListsItsPostsAndBackReloadsHome() throws Exception {
        // Kept as a controller so the home screen can be paused and stopped while the spot type
        // screen is in front, then resumed.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView homeList = list(home.get(), R.id.ptrrv_home_fragment);
        waitCount(homeList, 11);
        ((ViewGroup) row(homeList, 0).findViewById(R.id.dall_spot_type_home_fragment)).getChildAt(0).performClick();
        Intent intent = started(SpotTypeDetailsActivity.class);
        home.pause().stop();
        SpotTypeDetailsActivity spot = Robolectric.buildActivity(SpotTypeDetailsActivity.class, intent).setup().get();
        assertEquals("雀斑", ((TextView) spot.findViewById(R.id.tv_commonTopHead_title)).getText().toString());
        RecyclerView list = list(spot, R.id.rv_spot_type_details_activity);
        waitCount(list, 3);
        assertEquals("雀斑淡化第30天打卡。", body(list, 0));
        pull(spot, R.id.rv_spot_type_details_activity, false);   // one page only
        settle();
        pull(spot, R.id.rv_spot_type_details_activity, true);
        // Unlike home, this list has no header, so a pull down empties it to 0 rows before the
        // answer arrives.
        assertEquals(0, list.getAdapter().getItemCount());
        waitCount(list, 3);
        assertEquals(11, openedPost(row(list, 0)));
        followRow(list, 0);
        // After followRow leaves the post unfollowed, one more follow leaves it followed for the
        // home check below.
        tapForToast(row(list, 0).findViewById(R.id.rl_focus_item), "关注成功!");

        spot.findViewById(R.id.ll_commonTopHead_back).performClick();
        // The back button only finishes the screen; home comes back because the test restarts it.
        assertTrue(spot.isFinishing());
        home.restart().resume();
        // Coming back reloads home, and its row 4 shows the follow made on the spot type screen.
        Backend.waitFor(() -> homeList.getAdapter().getItemCount() == 11 && followed(homeList, 4));
        assertEquals("雀斑淡化第30天打卡。", body(homeList, 4));
        // Going back from the spot type screen must leave both static flags as setUp cleared them.
        assertFalse(IsActivityBack.isActivityBackToHome() || IsActivityBack.isActivityBackToComunity());
    }

    @Test
    public void spotTypeListKeepsItsPageAndShowsNoLostRowsWhenTheBackendIsGone() throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonArray posts = ((JsonObject) db.get(Backend.start())).getAsJsonArray("posts");
        for (int i = 0; i < 9; i++) {   // "雀斑" gets twelve posts: two pages
            // deepCopy keeps the new ids off the first post; the copies share its spot type.
            JsonObject p = posts.get(0).getAsJsonObject().deepCopy();
            // Ids 20 to 28 keep the copies apart from the seeded posts.
            p.addProperty("id", 20 + i);
            posts.add(p);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpotTypeDetailsActivity.class)
                .putExtra("SpotType", "1").putExtra("spotName", "雀斑");
        ActivityController<SpotTypeDetailsActivity> screen = Robolectric.buildActivity(SpotTypeDetailsActivity.class, intent).setup();
        SpotTypeDetailsActivity spot = screen.get();
        int ptr = R.id.rv_spot_type_details_activity;
        RecyclerView list = list(spot, ptr);
        // Ten rows is the first page of the twelve posts.
        waitCount(list, 10);
        try (AutoCloseable gone = offline()) {
            // The offline load-more must fail without moving the page counter.
            pull(spot, ptr, false);   // a load-more that fails says so and keeps the page
            settle();
            assertEquals("请求失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        }
        pull(spot, ptr, false);
        settle();
        // Back online, one load-more gives 12 rows; had the failed load moved the page counter,
        // this would fetch an empty third page and stay at 10.
        assertEquals("the second page, not the third", 12, list.getAdapter().getItemCount());

        // A reload that fails, on coming back or on a pull down, leaves no row on screen that the list no longer holds.
        layout(list);
        screen.pause().stop();
        try (AutoCloseable gone = offline()) {
            // Resuming starts a reload; offline it fails, and the list must show no children
            // rather than rows it no longer holds.
            screen.restart().resume();
            settle();
            layout(list);
            assertEquals(0, list.getChildCount());
        }
        // Back online, a pull down fills the first page again so the next failure starts from a
        // full list.
        pull(spot, ptr, true);
        waitCount(list, 10);
        int[] emptied = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Counts the full-change notices that arrive while the adapter is empty.
                emptied[0] += list.getAdapter().getItemCount() == 0 ? 1 : 0;
            }
        });
        try (AutoCloseable gone = offline()) {
            pull(spot, ptr, true);
            settle();
            // Exactly one notice: the failed pull down tells the list once that its rows are gone.
            assertEquals("the list is told its rows are gone", 1, emptied[0]);
        }
    }

    @Test
    public void searchListsTagsKeywordAndTagResults() throws Exception {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView tags = (GridView) s.findViewById(R.id.gv_common_spot_tag_item);
        // The tag grid gets its adapter only when the tag answer arrives.
        Backend.waitFor(() -> tags.getAdapter() != null);
        assertEquals(6, tags.getAdapter().getCount());
        EditText keyword = (EditText) s.findViewById(R.id.et_serach_bar_item);
        ShadowToast.reset();
        // An empty keyword is refused at once with a toast, without any request.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());

        RecyclerView list = list(s, R.id.ptrrv_article_list_search_act);
        keyword.setText("雀斑");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Four rows, with posts starting at position 1.
        waitCount(list, 4);
        assertEquals("雀斑淡化第30天打卡。", body(list, 1));
        // Once results show, the tag panel is hidden but still takes its space.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.ll_common_spot_item).getVisibility());
        keyword.setText("玻尿酸");   // in no post
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        layout(list);
        // A keyword in no post leaves the single row at position 0 and no post rows.
        assertEquals("no row is left", 1, list.getChildCount());

        layout(tags);
        // Tapping the sixth tag searches by that tag: five rows.
        tags.performItemClick(tags.getChildAt(5), 5, 5);   // 护肤
        waitCount(list, 5);
        assertEquals("痘印和痘坑的区别以及我的修复方法。", body(list, 1));
        assertEquals(9, openedPost(row(list, 1)));
        followRow(list, 1);
        settle();

        // A follow whose reload cannot come back leaves no row on screen that the list no longer holds.
        row(list, 1).findViewById(R.id.rl_focus_item).performClick();
        // Spins without running the main looper, so the follow's answer waits unhandled on the
        // main thread until settle below.
        while (OkHttpUtils.CLIENT.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // Offline while that answer is handled, the reload it starts fails.
        try (AutoCloseable gone = offline()) {
            settle();
            layout(list);
            // Only the row at position 0 may remain on screen after the failed reload.
            assertEquals(1, list.getChildCount());
        }
    }

    @Test
    public void eachNewSearchStartsPagingAgain() throws Exception {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = list(s, R.id.ptrrv_article_list_search_act);
        EditText keyword = (EditText) s.findViewById(R.id.et_serach_bar_item);
        // A keyword every post contains gives the same paging as home: eleven rows, then 15 after
        // a pull up.
        keyword.setText("。");   // in every post
        for (int i = 0; i < 2; i++) {
            // The second pass must get eleven rows again, so a new search restarts from the first
            // page instead of going on from the last.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitCount(list, 11);
            pull(s, R.id.ptrrv_article_list_search_act, false);
            waitCount(list, 15);
        }
        layout(list);
        try (AutoCloseable gone = offline()) {
            // Even with no answer, the new search must clear the old rows, leaving the single row
            // at position 0.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // no answer: the old rows go all the same
            settle();
            layout(list);
            assertEquals(1, list.getChildCount());
        }
    }

    @Test
    public void articleScreenShowsThePostAndTakesCommentsLikesFollowsAndShares() throws Exception {
        // Opens the article screen directly for post 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainContentDetialActivity.class).putExtra("id", 2);
        MainContentDetialActivity d = Robolectric.buildActivity(MainContentDetialActivity.class, intent).setup().get();
        TextView bodyView = (TextView) d.findViewById(R.id.tv_detail_content_detail_main);
        Backend.waitFor(() -> bodyView.getText().length() > 0);
        assertEquals("夏天暴晒后的晒斑，注意防晒和补水，一个月恢复。", bodyView.getText().toString());
        assertEquals("小美", ((TextView) d.findViewById(R.id.tv_author_name_main)).getText().toString());
        assertEquals("81", ((TextView) d.findViewById(R.id.tv_browse_article_detail_main)).getText().toString());
        assertEquals("9", ((TextView) d.findViewById(R.id.tv_like_article_detail_main)).getText().toString());
        assertEquals("1", ((TextView) d.findViewById(R.id.tv_comment_num_article_detail_main)).getText().toString());
        assertEquals("防晒", ((TextView) d.findViewById(R.id.tv_tag_article_details_main)).getText().toString());
        // Four children: one view for each of post 2's pictures.
        assertEquals(4, ((ViewGroup) d.findViewById(R.id.ll_images_content_detail_main)).getChildCount());
        RecyclerView comments = (RecyclerView) d.findViewById(R.id.rv_content_detail_main);
        assertEquals(1, comments.getAdapter().getItemCount());

        // logged out
        View commentBox = d.findViewById(R.id.et_publish_article_details_main);
        commentBox.performClick();
        // Tapping the comment box opens a popup window; its content holds the text field and send
        // button.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // An empty comment is refused before the login check.
        tapForToast(popup.findViewById(R.id.tv_postReview), "请填写评论内容!");
        ((EditText) popup.findViewById(R.id.et_editPopupWindow)).setText("很有用");
        tapForToast(popup.findViewById(R.id.tv_postReview), "未登录不能评论");
        tapForToast(d.findViewById(R.id.iv_share_article_details_main), "未登录不能分享");
        d.findViewById(R.id.rl_attention_article_details_main).performClick();
        started(LoginActivity.class);

        Backend.login("13800000001", "abc123");
        commentBox.performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_editPopupWindow)).setText("很有用");
        // Logged in, the comment is posted and the comment list reloads with two items.
        tapForToast(popup.findViewById(R.id.tv_postReview), "评论成功!");
        Backend.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("很有用", ((TextView) row(comments, 1).findViewById(R.id.tv_article_intro_comment_item)).getText().toString());
        // The new comment shows the logged-in user's name.
        assertEquals("小美", ((TextView) row(comments, 1).findViewById(R.id.tv_user_name_comment_item)).getText().toString());

        tapForToast(d.findViewById(R.id.iv_like_bottom_article_details_main), "你点赞了！");
        View yet = d.findViewById(R.id.rl_attention_yet_article_details_main);
        tapForToast(d.findViewById(R.id.rl_attention_article_details_main), "关注成功!");
        // Follow and unfollow flip which layout is visible; each flip waits for the answer.
        Backend.waitFor(() -> yet.getVisibility() == View.VISIBLE);
        tapForToast(d.findViewById(R.id.rl_attention_article_details_main), "取消关注成功!");
        Backend.waitFor(() -> yet.getVisibility() == View.INVISIBLE);
        // Sharing logged in reaches the share call, which reports a failure for that platform in
        // the test environment.
        tapForToast(d.findViewById(R.id.iv_share_article_details_main), "WEIXIN_CIRCLE 分享失败啦");

        d.findViewById(R.id.back).performClick();
        assertTrue(d.isFinishing());
        // Going back from the article sets both static flags, so home and community know to
        // reload.
        assertTrue(IsActivityBack.isActivityBackToHome() && IsActivityBack.isActivityBackToComunity());

        // Share before the post has loaded (here it cannot load): there is nothing to share yet.
        try (AutoCloseable gone = offline()) {
            // Built offline, so the post never loads.
            MainContentDetialActivity unloaded = Robolectric.buildActivity(MainContentDetialActivity.class, intent).setup().get();
            settle();
            ShadowToast.reset();
            unloaded.findViewById(R.id.iv_share_article_details_main).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With no post loaded, tapping share does nothing at all: no toast, not even the
            // logged-out one.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }
}
