/*
 * Robolectric tests for the post menu, the ask-expert form, the after-sale question list and the
 * question screen, each run after setUp has started a fresh backend and logged a user in. Form
 * steps use real touch events on laid-out grids through tap(). Picture picks are answered by the
 * Gallery content provider, whose one DATA row points at a temporary PNG copied from the backend's
 * picture folder. Results are checked on toasts, on rows of laid-out lists and, for data no screen
 * shows, on the backend's stored questions read through reflection in question(). Network failures
 * come from offline(), used either as a try block or around a single action.
 */
package com.dj.SpotRemover;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.SpotRemover.activity.AskExpertActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.activity.MyAfterSaleActivity;
import com.dj.SpotRemover.activity.MyAfterSaleDetailActivity;
import com.dj.SpotRemover.activity.MyNewPublishActivity;
import com.dj.SpotRemover.activity.PostToastActivity;
import com.dj.SpotRemover.utils.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import backendstub.BackendServer;

import static com.dj.SpotRemover.Backend.offline;
import static com.dj.SpotRemover.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertJobsTest {

    /**
     * JUnit's TemporaryFolder gives each test a new directory for the picked picture and deletes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept from Backend.start() so question() can read the data stored during this test.
     */
    private BackendServer server;

    /**
     * Every test starts logged in; a test that needs a logged-out user clears UserUtil itself.
     */
    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.login("13800000001", "abc123");
    }

    /**
     * The post button on MainActivity must start PostToastActivity with the activity_open enter
     * animation. Each of the menu's two icons starts its own screen, and the post icon also
     * finishes the menu. A second menu is built from the same Intent because the first one is
     * already finishing.
     */
    @Test
    public void postMenuOpensMyPostsOrAskExpert() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_tab_menu_compile_main).performClick();
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(PostToastActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(R.anim.activity_open, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        PostToastActivity post = Robolectric.buildActivity(PostToastActivity.class, menu).setup().get();
        post.findViewById(R.id.iv_postToast_post).performClick();
        assertStarted(MyNewPublishActivity.class, post);
        assertTrue(post.isFinishing());
        PostToastActivity expert = Robolectric.buildActivity(PostToastActivity.class, menu).setup().get();
        expert.findViewById(R.id.iv_postToast_expert).performClick();
        assertStarted(AskExpertActivity.class, expert);
    }

    /**
     * Submit is pressed after each missing field in turn, so the checks must come in the order
     * body, title, tags, pictures. Only then is the question sent, and it must show up at the top
     * of the after-sale list.
     */
    @Test
    public void askExpertChecksThenSendsTitleBodyTagsAndPictures() throws Exception {
        ActivityController<AskExpertActivity> controller = Robolectric.buildActivity(AskExpertActivity.class).setup();
        AskExpertActivity ask = controller.get();
        AbsListView tags = (AbsListView) ask.findViewById(R.id.gv_askExpert_label);
        AbsListView pics = (AbsListView) ask.findViewById(R.id.gv_askExpert);
        // Tags arrive asynchronously, and the grid has no adapter until they do; six tags are
        // expected.
        Backend.waitFor(() -> tags.getAdapter() != null);
        assertEquals(6, tags.getAdapter().getCount());
        View submit = ask.findViewById(R.id.ll_topBar_rightTitle);

        submit.performClick();
        assertToast("内容为空");
        ((EditText) ask.findViewById(R.id.ed_askExpert)).setText("额头上的斑怎么办？");
        submit.performClick();
        assertToast("标题为空");
        ((EditText) ask.findViewById(R.id.ed_askExpert_title)).setText("额头的斑");
        submit.performClick();
        assertToast("你没有选择标签");
        // Tapping tag 1 twice unchecks it, so only position 3 stays chosen, and the stored
        // question later shows it as tag id 4.
        tap(ask, tags, 1);
        tap(ask, tags, 3);
        tap(ask, tags, 1);
        assertFalse(((CheckBox) tags.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) tags.getChildAt(3)).isChecked());
        submit.performClick();
        assertToast("你没有选择图片");

        // Layout gives the picture grid its cells; cell 0 is the add cell, and it must already
        // show an image.
        layout(ask);
        assertNotNull("the + cell shows its picture", ((ImageView) pics.getChildAt(0)).getDrawable());
        Uri picture = pictureUri();
        // Three picks in a row: each must start ACTION_PICK and, once the result arrives, add a
        // thumbnail after the add cell, so the grid grows to i + 1 children. Pause and resume
        // bracket the result, as happens when the picker covers the screen.
        for (int i = 1; i <= 3; i++) {
            tap(ask, pics, 0);
            Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            controller.pause();
            shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
            controller.resume();
            layout(ask);
            assertEquals(i + 1, pics.getChildCount());
            assertNotNull("thumbnail " + i, ((ImageView) pics.getChildAt(i)).getDrawable());
        }
        // A fourth tap goes past the limit of three, so it must raise the limit toast and start no
        // picker.
        tap(ask, pics, 0);
        assertToast("亲，最多能传上传3张图片");
        assertNull(shadowOf(ask).getNextStartedActivityForResult());

        // Logged out, the answer is a failure: the spinner closes and the screen says why.
        UserUtil.setUserInfo(null);
        submit.performClick();
        Backend.settle();
        assertToast("请先登录!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After logging in again the submit must succeed, and waitFor holds until the screen is
        // finishing.
        Backend.login("13800000001", "abc123");
        submit.performClick();
        Backend.waitFor(ask::isFinishing);
        assertToast("提交成功!");
        // The new question is stored under id 5. Its tag ids and image count are read from storage
        // because no screen shows them.
        JsonObject sent = question(5);
        assertEquals("额头的斑", sent.get("title").getAsString());
        assertEquals("额头上的斑怎么办？", sent.get("body").getAsString());
        assertEquals("[4]", sent.get("tagIds").toString());
        assertEquals(3, sent.getAsJsonArray("images").size());

        // The list holds a header, four questions and a footer, and the new question is the first
        // question row, child 1.
        ListView list = openList(new Intent());
        assertEquals("额头的斑", rowText(list, 1, R.id.tv_afterSale_title));
        assertEquals("header, four questions, footer", 6, list.getCount());

        // Pulling the short list down reloads page 0 and shows each question once.
        long now = SystemClock.uptimeMillis();
        // The drag runs from y 100 to 600 in 50-pixel steps through dispatchTouchEvent, so the
        // list sees a whole gesture from down to up. The count staying at 6 afterwards means the
        // reload replaced rows instead of adding them.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 540, 600, 0));
        Backend.settle();
        layoutList(list);
        assertEquals("header, four questions, footer", 6, list.getCount());
    }

    /**
     * Offline from the start the tag grid gets nothing, and a submit with body and title filled
     * must still stop at the no-tag check.
     */
    @Test
    public void askExpertWithoutItsTagsSaysNoTagIsChosen() throws Exception {
        try (AutoCloseable gone = offline()) {
            AskExpertActivity ask = Robolectric.buildActivity(AskExpertActivity.class).setup().get();
            Backend.settle();
            ((EditText) ask.findViewById(R.id.ed_askExpert)).setText("额头上的斑怎么办？");
            ((EditText) ask.findViewById(R.id.ed_askExpert_title)).setText("额头的斑");
            ask.findViewById(R.id.ll_topBar_rightTitle).performClick();
            assertToast("你没有选择标签");
        }
    }

    @Test
    public void askExpertShowsALargePictureScaledDown() throws Exception {
        ActivityController<AskExpertActivity> controller = Robolectric.buildActivity(AskExpertActivity.class).setup();
        AskExpertActivity ask = controller.get();
        AbsListView pics = (AbsListView) ask.findViewById(R.id.gv_askExpert);
        Uri picture = pictureUri();
        // pictureUri() has already pointed Gallery.path at its copy; this overwrites that file
        // with a 2400x4000 PNG, and the thumbnail must come out no wider than 600 pixels.
        ImageIO.write(new BufferedImage(2400, 4000, BufferedImage.TYPE_INT_RGB), "png", new File(Gallery.path));
        tap(ask, pics, 0);
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        controller.pause();
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        controller.resume();
        layout(ask);
        Bitmap shown = ((BitmapDrawable) ((ImageView) pics.getChildAt(1)).getDrawable()).getBitmap();
        assertTrue("thumbnail " + shown.getWidth() + " wide", shown.getWidth() <= 600);
    }

    /**
     * Ten questions are created through the backend's ask action before any screen opens, so the
     * list has more than one page of ten. The list is then opened from the Mine tab, paged to its
     * end, and a row is opened on the detail screen.
     */
    @Test
    public void afterSaleListFromMineTabPagesAndOpensAQuestion() throws Exception {
        for (int i = 1; i <= 10; i++) {
            new URL("http://api.example/app/askQuerstionAction.action?uId=1&tags=1&title=Q" + i + "&body=b")
                    .openStream().close();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_menu_mine_main).performClick();
        // Running the main looper lets the tab switch finish before the after-sale record row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_my_afterSaleRecord).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAfterSaleActivity.class.getName(), open.getComponent().getClassName());

        ListView list = openList(open);
        assertEquals("header, ten questions, footer", 12, list.getCount());
        assertEquals("0", rowText(list, 1, R.id.tv_afterSale_ReadNum));
        // The footer's text view is reached through the last laid-out child, which is the list's
        // footer wrapper.
        View footer = ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // One load-more tap made while offline must not use up the page. The next tap, online,
        // must bring the remaining rows, reaching 15 items with header and footer, and hide the
        // footer.
        offline(footer::performClick);
        footer.performClick();
        Backend.waitFor(() -> list.getCount() == 15);
        layoutList(list);
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("晒斑用什么修复产品比较好？", rowText(list, 13, R.id.tv_afterSale_title));
        assertEquals("3", rowText(list, 13, R.id.tv_afterSale_ReadNum));
        assertEquals("1", rowText(list, 12, R.id.tv_afterSale_ReadNum));

        // Child 13 is the last question row shown; clicking it must start the detail screen, whose
        // title loads asynchronously.
        list.getChildAt(13).performClick();
        Intent detail = assertStarted(MyAfterSaleDetailActivity.class, (Activity) list.getContext());
        MyAfterSaleDetailActivity screen = Robolectric.buildActivity(MyAfterSaleDetailActivity.class, detail).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.tv_afterSaleDetail_title);
        Backend.waitFor(() -> title.getText().length() > 0);
        assertEquals("晒斑用什么修复产品比较好？", title.getText().toString());
    }

    /**
     * Checks the question's texts, its one body picture and its three reply rows, then sends two
     * replies. The first is sent offline and must be reported with a toast. The second, sent
     * online, must be appended as the fourth row under the logged-in name.
     */
    @Test
    public void questionScreenShowsTheQuestionAndSendsAReply() throws Exception {
        // As a Community question title opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAfterSaleDetailActivity.class)
                .putExtra("id", "3").putExtra("type", "1");
        MyAfterSaleDetailActivity screen = Robolectric.buildActivity(MyAfterSaleDetailActivity.class, intent).setup().get();
        ListView replies = (ListView) screen.findViewById(R.id.lv_afterSaleDetail_reply);
        Backend.waitFor(() -> replies.getAdapter() != null);
        assertEquals("晒斑用什么修复产品比较好？", text(screen, R.id.tv_afterSaleDetail_title));
        assertEquals("去海边晒伤后脸上起了晒斑。", text(screen, R.id.tv_afterSaleDetail_brief));
        assertEquals("提问于2016-05-20", text(screen, R.id.tv_afterSaleDetail_time));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_afterSaleDetail_body)).getChildCount());
        layoutList(replies);
        assertEquals(3, replies.getChildCount());
        assertEquals("专家回复", rowText(replies, 0, R.id.tv_afterSaleDetailItem_name));
        assertEquals("小美", rowText(replies, 1, R.id.tv_afterSaleDetailItem_name));
        assertEquals("2016-05-21", rowText(replies, 1, R.id.tv_afterSaleDetailItem_time));

        // Each tap opens a new popup, so the latest PopupWindow is looked up again after every
        // tap.
        screen.findViewById(R.id.ed_camDetail_comment).performClick();
        View first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) first.findViewById(R.id.et_editPopupWindow)).setText("先试一下");
        // Only the send tap runs while the backend is unreachable.
        offline(first.findViewById(R.id.tv_postReview)::performClick);
        assertToast("回复失败，请检查网络后重试");   // sent while the network is down: not silently dropped

        screen.findViewById(R.id.ed_camDetail_comment).performClick();
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.et_editPopupWindow)).setText("用了一周，好多了");
        box.getContentView().findViewById(R.id.tv_postReview).performClick();
        Backend.waitFor(() -> replies.getAdapter().getCount() == 4);
        assertToast("回复成功");
        layoutList(replies);
        assertEquals("小美", rowText(replies, 3, R.id.tv_afterSaleDetailItem_name));
        assertEquals("用了一周，好多了", rowText(replies, 3, R.id.tv_camDetailItem_content));
    }

    /** Opens the after-sale list and waits until both of its first loads (create, resume) are done. */
    private static ListView openList(Intent intent) {
        MyAfterSaleActivity activity = Robolectric.buildActivity(MyAfterSaleActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_afterSale);
        // The list must hold more than its header and footer, and every shown dialog must be
        // closed, so the second load has ended too.
        Backend.waitFor(() -> list.getCount() > 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        layoutList(list);
        return list;
    }

    /**
     * A 20000-pixel-tall layout makes every row a child, so rowText can read any row by child
     * index.
     */
    private static void layoutList(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Lays out the whole window at 1080x1920, so grid cells get the bounds that tap() aims at.
     */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** A finger tap on a grid cell, as the grid itself receives it. */
    private static void tap(Activity activity, AbsListView grid, int position) {
        // Layout comes first, so the cell's bounds are current before its centre is worked out.
        layout(activity);
        View cell = grid.getChildAt(position);
        // The centre of the cell: a cell at left 0 and 270 wide gives x = 135.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Down and up fall on the same point 50 ms apart, which makes a tap. Idling one second of
        // looper time lets the click and anything it posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String rowText(ListView list, int row, int id) {
        // Rows are read by child index, so the list must have been laid out with that row among
        // its children.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static Intent assertStarted(Class<?> cls, Activity from) {
        // Robolectric hands out each recorded start once, so repeated calls walk through the
        // started activities in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A gallery answer: a content Uri whose DATA column names a picture file made for the test. */
    private Uri pictureUri() throws Exception {
        // newFile fails if the name already exists in this test's folder, so pictureUri() can be
        // called only once per test.
        File file = tmp.newFile("pick.png");
        Files.copy(new File("stubs/backend/pictures/question_1.png").toPath(), file.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Gallery.path is static: every query the provider answers names the file set most
        // recently.
        Gallery.path = file.getAbsolutePath();
        // Registers the provider under the test.gallery authority, which the returned content Uri
        // uses.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        return Uri.parse("content://test.gallery/images/1");
    }

    /** The stand-in's stored question (its tag ids are not shown on any screen). */
    private JsonObject question(int id) throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        // Scans the stored questions for a matching id and returns null when none matches.
        for (JsonElement q : ((JsonObject) db.get(server)).getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("id").getAsInt() == id) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Answers any query with a single row whose DATA column holds path, so the form gets a file
     * path for the picked content Uri. The type is always image/png, and insert, delete and update
     * change nothing.
     */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
