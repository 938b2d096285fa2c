package com.rd.huatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.huatest.entity.SenceEntity;
import com.rd.huatest.service.BaseService;
import com.rd.huatest.ui.BuyCountActivity;
import com.rd.huatest.ui.DoneActivity;
import com.rd.huatest.ui.MainActivity;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.view.FrameImageView;
import com.rd.huatest.view.cust.OperateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/** Show scenes, seal and text on the picture, and the online seal. */
@RunWith(RobolectricTestRunner.class)
public class SceneAndSealTest {

    /**
     * The colour expected at the stage's corner once the custom background is set.
     */
    private static final int YELLOW = 0xFFF0C828;

    @Test
    public void showSceneComposesThePicture() throws Exception {
        DoneActivity done = done(true);
        done.findViewById(R.id.rl_show).performClick();
        // Peeked, not taken, so Host.follow opens it and giveBack at the end answers it.
        Intent sent = shadowOf(done).peekNextStartedActivity();
        Activity show = Host.follow(done);
        OperateView stage = stage(show);
        // The placed picture is the file under the path extra, so every expected box scales from
        // its size.
        Bitmap picture = BitmapFactory.decodeFile(show.getIntent().getStringExtra("path"));
        // The scenes of show/resource.txt: the first (客厅: at 60,60 dp, a landscape picture 200 dp wide) at the
        // start, then 卧室 (40,80 dp, 240 dp) when tapped. The screen here is 320 px at 1 px a dp.
        assertPlaced(stage, 0xFF8D6E63, fit(picture, 200, 200, 60, 60));
        tapItem(show.findViewById(R.id.hlv_list), "卧室");
        assertPlaced(stage, 0xFF546E7A, fit(picture, 240, 240, 40, 80));

        // The custom entry takes an album picture through the 1:1 crop as the background.
        tapItem(show.findViewById(R.id.hlv_list), "用户自定义");
        // The album answer leads to the crop screen. It is followed, and its result is handed back
        // to show.
        Host.answerGallery(show, 600, 800);
        Intent crop = shadowOf(show).peekNextStartedActivity();
        Host.giveBack(show, crop, Host.follow(show));
        // Pixel (5, 5) lies outside every picture box in these tests, so it shows the background.
        assertEquals(YELLOW, Host.draw(stage).getPixel(5, 5));
        // The slider (tapped in its middle) blurs that background: its yellow and blue run together.
        Host.tap(show.findViewById(R.id.bsb_text_background));
        int blurred = Host.draw(stage).getPixel(5, 5);
        // The hex value is the failure message, so a wrong colour appears in the report.
        assertTrue(Integer.toHexString(blurred), blurred != YELLOW && Color.red(blurred) > 120 && Color.blue(blurred) > 40);

        // More scenes: the server's list; the chosen one is loaded from the server, the picture in its middle.
        show.findViewById(R.id.rl_morecj).performClick();
        Intent more = shadowOf(show).peekNextStartedActivity();
        Activity scenes = Host.follow(show);
        // The server list arrives later, so the wait is on 画廊. 客厅 must then be listed too.
        assertTrue(Host.waitFor(() -> labelled(scenes, "画廊") != null));
        assertTrue(labelled(scenes, "客厅") != null);
        scenes.findViewById(R.id.save).performClick();
        assertEquals("请选择场景", Host.toast());
        box(scenes, "画廊").performClick();
        scenes.findViewById(R.id.save).performClick();
        assertTrue(scenes.isFinishing());
        Host.giveBack(show, more, scenes);
        // Example: a 400 × 300 picture fits 216 × 180 at scale 0.54, giving 216 × 162. Centred on
        // (160, 160), its top left is (52, 79).
        Rect middle = fit(picture, 216, 180, 0, 0);
        middle.offsetTo(160 - middle.width() / 2, 160 - middle.height() / 2);
        assertPlaced(stage, 0xFF8C3CAA, middle);

        // Submit returns the composed picture, which DoneActivity shows.
        show.findViewById(R.id.submit).performClick();
        assertTrue(Host.waitFor(show::isFinishing));
        // The pic file in the result must match the stage pixel for pixel.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(show).getResultIntent().getStringExtra("pic"));
        assertTrue(saved.sameAs(Host.draw(stage)));
        Host.giveBack(done, sent, show);
        // DoneActivity must show the new picture, whose corner carries the server scene's
        // background.
        assertTrue(Host.waitFor(() -> Host.bitmap(done.findViewById(R.id.iv_pic)) != null
                && Host.bitmap(done.findViewById(R.id.iv_pic)).getPixel(5, 5) == 0xFF8C3CAA));
    }

    /** A show scene on a denser screen: a server scene puts the picture with its top left at the scene's x, y in pixels. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void aServerScenePlacesThePictureAtItsPixels() throws Exception {
        DoneActivity done = done(true);
        done.findViewById(R.id.rl_show).performClick();
        Activity show = Host.follow(done);
        Bitmap picture = BitmapFactory.decodeFile(show.getIntent().getStringExtra("path"));
        show.findViewById(R.id.rl_morecj).performClick();
        Intent more = shadowOf(show).peekNextStartedActivity();
        Activity scenes = Host.follow(show);
        assertTrue(Host.waitFor(() -> labelled(scenes, "画廊") != null));
        box(scenes, "画廊").performClick();
        scenes.findViewById(R.id.save).performClick();
        Host.giveBack(show, more, scenes);
        // xxhdpi is 3 px a dp. Here the box's place and size are given in pixels, unscaled.
        assertPlaced(stage(show), 0xFF8C3CAA, fit(picture, 216, 180, 144, 180));
    }

    /** Where a picture fitted into w × h goes with its top left at x, y. */
    private static Rect fit(Bitmap picture, int w, int h, int x, int y) {
        // Example: 400 × 300 into 200 × 200 at (60, 60) gives scale = min(0.5, 0.667) = 0.5, so
        // Rect(60, 60, 260, 210). The aspect is kept, so one side may fall short.
        float scale = Math.min((float) w / picture.getWidth(), (float) h / picture.getHeight());
        return new Rect(x, y, x + Math.round(picture.getWidth() * scale), y + Math.round(picture.getHeight() * scale));
    }

    /** The picture covers the box of the stage, the background shows around it. */
    private static void assertPlaced(OperateView stage, int background, Rect box) {
        // box.left and box.top must be at least 3, or getPixel throws. The wait ends when
        // background shows 3 px left of the box and the picture 3 px inside it.
        assertTrue(Host.waitFor(() -> Host.draw(stage).getPixel(box.left - 3, box.centerY()) == background
                && Host.draw(stage).getPixel(box.left + 3, box.centerY()) != background));
        Bitmap seen = Host.draw(stage);
        // Rect right and bottom are exclusive. right - 4 and bottom - 4 are 3 px inside the last
        // column and row; right + 2 and bottom + 2 are 3 px outside.
        for (int x : new int[]{box.left + 3, box.right - 4}) {
            for (int y : new int[]{box.top + 3, box.bottom - 4}) assertNotEquals(background, seen.getPixel(x, y));
        }
        for (int[] p : new int[][]{{box.left - 3, box.top + 3}, {box.right + 2, box.top + 3}, {box.left + 3, box.top - 3},
                {box.left + 3, box.bottom + 2}}) {
            assertEquals(background, seen.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void onlineSealIsMadeOnTheServerAndSaved() throws Exception {
        DoneActivity done = done(true);
        done.findViewById(R.id.rl_show).performClick();
        Activity show = Host.follow(done);
        show.findViewById(R.id.rl_addseal).performClick();
        // Peeked so that makeSeal can hand the seal back to show against this intent.
        Intent sent = shadowOf(show).peekNextStartedActivity();
        Activity seal = Host.follow(show);
        // getStyle1New's first page; at the end of the list the next page follows it.
        ViewGroup styles = seal.findViewById(R.id.lv_oranList);
        View pull = seal.findViewById(R.id.store_house_ptr_frame);
        // The first page fills six grid items. The up-swipe at the end must add the next page,
        // making seven.
        assertTrue(Host.waitFor(() -> styles.getChildCount() == 6));
        // Places of the second and third items, compared after the reload.
        int left = styles.getChildAt(1).getLeft(), top = styles.getChildAt(2).getTop();
        swipe(pull, -1000);
        assertTrue(Host.waitFor(() -> styles.getChildCount() == 7));

        // No text, then no style: their hints.
        seal.findViewById(R.id.create).performClick();
        assertEquals("请输入内容", Host.toast());
        ((EditText) seal.findViewById(R.id.edit_input)).setText("张三之印");
        seal.findViewById(R.id.create).performClick();
        assertEquals("请选择类型", Host.toast());
        // Pulling down reloads page 1, which drops the choice made.
        box(seal, "圆形印章").performClick();
        // A downward swipe from near the top pulls to refresh.
        swipe(pull, 600);
        // The wait also needs refreshing over and the header above the top, or the positions read
        // next would be shifted.
        assertTrue(Host.waitFor(() -> styles.getChildCount() == 6 && !box(seal, "圆形印章").isChecked()
                && !((PtrFrameLayout) pull).isRefreshing() && ((PtrFrameLayout) pull).getHeaderView().getBottom() <= 0));
        // The reload keeps the grid's spacing.
        assertEquals(left, styles.getChildAt(1).getLeft());
        assertEquals(top, styles.getChildAt(2).getTop());

        // The server renders the seal in the chosen style; save stores it and returns its file.
        int before = reds(Host.draw(stage(show)));
        File file = makeSeal(show, sent, seal);
        assertEquals("cert", file.getParentFile().getName());
        // Over 1000 pixels in the seal red, so the file holds the rendered seal.
        assertTrue(reds(BitmapFactory.decodeFile(file.getPath())) > 1000);
        // SelectShowActivity puts it on the stage, a quarter of the screen wide.
        assertTrue(reds(Host.draw(stage(show))) > before + 50);
    }

    @Test
    public void onlineSealThatCannotBeSavedIsNoFile() throws Exception {
        DoneActivity done = done(true);
        done.findViewById(R.id.rl_seal).performClick();
        Activity editor = Host.follow(done);
        editor.findViewById(R.id.rl_addtext).performClick();
        Activity seal = Host.follow(editor);
        createSeal(seal);
        // A file stands where the seal's folder goes: the save fails, says so, and the screen stays.
        File cert = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cert");
        // Creates the Pictures folder if absent, so a plain file named cert can be made in it.
        cert.getParentFile().mkdirs();
        // createNewFile returns false when cert already exists, so this makes sure the blocking
        // file is new.
        assertTrue(cert.createNewFile());
        seal.findViewById(R.id.save).performClick();
        // The failure toast may come after the click returns, so it is polled.
        assertTrue(Host.waitFor(() -> "图片保存失败".equals(Host.toast())));
        assertFalse(seal.isFinishing());
    }

    @Test
    public void sealAndTextGoOntoThePicture() throws Exception {
        DoneActivity done = done(true);
        done.findViewById(R.id.rl_seal).performClick();
        Intent sent = shadowOf(done).peekNextStartedActivity();
        Activity editor = Host.follow(done);
        // fiv_frame is a ViewGroup here, and seal and text are counted on its drawing.
        ViewGroup board = editor.findViewById(R.id.fiv_frame);
        // A seal from OnlineSealActivity goes onto the picture.
        editor.findViewById(R.id.rl_addtext).performClick();
        Intent sealSent = shadowOf(editor).peekNextStartedActivity();
        int before = reds(Host.draw(board));
        makeSeal(editor, sealSent, Host.follow(editor));
        assertTrue(reds(Host.draw(board)) > before + 50);
        // A text from the text dialog, in red; tapping it brings the dialog back to change it.
        editor.findViewById(R.id.rl_addtxt).performClick();
        // Colour index 2 of the row gives the red asserted below.
        writeText("装裱于壬寅年", 2);
        View text = labelled(editor, "装裱于壬寅年");
        assertEquals(0xFFE53935, ((TextView) text).getCurrentTextColor());
        // The text's parent takes the tap. The dialog must reopen holding the current text.
        Host.tap((View) text.getParent());
        assertEquals("装裱于壬寅年", ((EditText) Host.view(R.id.et_text_editor)).getText().toString());
        // Colour index 0 this time. The saved picture must then hold over 20 near-black pixels.
        writeText("壬寅年秋", 0);
        // The edit replaces the old text rather than adding a second one.
        assertTrue(labelled(editor, "壬寅年秋") != null && labelled(editor, "装裱于壬寅年") == null);

        // Submit saves the picture with both and DoneActivity shows it.
        editor.findViewById(R.id.submit).performClick();
        assertTrue(Host.waitFor(editor::isFinishing));
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("pic"));
        assertTrue(reds(saved) > 50 && count(saved, 0xFF000000) > 20);
        Host.giveBack(done, sent, editor);
        assertTrue(Host.waitFor(() -> Host.bitmap(done.findViewById(R.id.iv_pic)) != null
                && reds(Host.bitmap(done.findViewById(R.id.iv_pic))) > 50));
    }

    @Test
    public void scenesAndSealsWaitForVip() throws Exception {
        DoneActivity done = done(false);
        done.findViewById(R.id.rl_seal).performClick();
        // Without VIP, seal on DoneActivity offers the upgrade at once.
        assertTrue(Host.texts().contains("添加印章功能需要开通高级版，您是否要开通高级版？"));
        Host.text("取消").performClick();
        // Signed in is enough for the scenes screen, not for saving a server scene or making a seal.
        done.findViewById(R.id.rl_show).performClick();
        Activity show = Host.follow(done);
        show.findViewById(R.id.rl_morecj).performClick();
        Activity scenes = Host.follow(show);
        assertTrue(Host.waitFor(() -> labelled(scenes, "画廊") != null));
        box(scenes, "画廊").performClick();
        scenes.findViewById(R.id.save).performClick();
        assertVipOffered(scenes);
        show.findViewById(R.id.rl_addseal).performClick();
        Activity seal = Host.follow(show);
        assertTrue(Host.waitFor(() -> labelled(seal, "圆形印章") != null));
        ((EditText) seal.findViewById(R.id.edit_input)).setText("张三之印");
        box(seal, "圆形印章").performClick();
        seal.findViewById(R.id.create).performClick();
        assertVipOffered(seal);
        // save stays hidden because no seal was made.
        assertFalse(seal.findViewById(R.id.save).isShown());
    }

    /** The seal works on the picture before its mark, so its result is marked once; the next share sends that result. */
    @Test
    public void sealTakesTheUnmarkedPictureAndTheNextShareItsResult() throws Exception {
        DoneActivity done = done(true);
        Bitmap framed = BitmapFactory.decodeFile(done.getIntent().getStringExtra(MainActivity.FILE_URI_FLAG));
        Bitmap first = shared(done);
        done.findViewById(R.id.rl_seal).performClick();
        Intent sent = shadowOf(done).peekNextStartedActivity();
        // The editor gets the file under FILE_URI_FLAG, not the picture the share sent.
        assertTrue(BitmapFactory.decodeFile(sent.getStringExtra("path")).sameAs(framed));
        Activity editor = Host.follow(done);
        editor.findViewById(R.id.rl_addtxt).performClick();
        writeText("壬寅年秋", 2);
        editor.findViewById(R.id.submit).performClick();
        assertTrue(Host.waitFor(editor::isFinishing));
        Host.giveBack(done, sent, editor);
        // The share after the edit must differ from the first share.
        assertFalse(shared(done).sameAs(first));
    }

    /** A scene whose picture neither address serves leaves the background, and the blur slider, as they were. */
    @Test
    public void aSceneThatFailsToLoadKeepsTheBackground() throws Exception {
        DoneActivity done = done(false);
        done.findViewById(R.id.rl_show).performClick();
        Activity show = Host.follow(done);
        OperateView stage = stage(show);
        show.findViewById(R.id.rl_morecj).performClick();
        SenceEntity gone = new SenceEntity();
        gone.setSourceUrl(BaseService.prjBaseUrl + "files/gone.png");
        // getNextStartedActivity takes the scenes intent off the queue and answers it directly,
        // without opening the scenes screen.
        shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("sence", gone));
        assertTrue(Host.waitFor(() -> "场景加载失败".equals(Host.toast())));
        // The background keeps the first scene's colour.
        assertEquals(0xFF8D6E63, Host.draw(stage).getPixel(5, 5));
        // The slider must still work on the old background without closing the screen.
        Host.tap(show.findViewById(R.id.bsb_text_background));
        assertFalse(show.isFinishing());
    }

    /** Taps share and reads the picture the share sheet is given. */
    private static Bitmap shared(DoneActivity done) throws Exception {
        done.findViewById(R.id.rl_share).performClick();
        // The share goes through a chooser: the send intent is its EXTRA_INTENT and the picture is
        // under EXTRA_STREAM. Taking it off the queue makes each call read its own share.
        Intent send = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = done.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void assertVipOffered(Activity activity) {
        assertTrue(Host.texts().contains("该模块仅限VIP用户使用，是否开通VIP？"));
        Host.text("确定").performClick();
        // Confirming must start BuyCountActivity without finishing the screen that asked.
        assertFalse(activity.isFinishing());
        assertEquals(BuyCountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the text into the text dialog on screen, picks the colour at this place of its row and taps done. */
    private static void writeText(String text, int colour) {
        // Lets the dialog show before Host.view looks up its views.
        Host.settle(200);
        ((EditText) Host.view(R.id.et_text_editor)).setText(text);
        ((ViewGroup) Host.view(R.id.ll_text_colors)).getChildAt(colour).performClick();
        Host.view(R.id.tv_text_done).performClick();
        Host.settle(200);
    }

    /** Makes a round seal in OnlineSealActivity, saves it and hands it back to the caller; returns its file. */
    private static File makeSeal(Activity caller, Intent sent, Activity seal) {
        createSeal(seal);
        seal.findViewById(R.id.save).performClick();
        assertTrue(Host.waitFor(seal::isFinishing));
        Host.giveBack(caller, sent, seal);
        // The file is the path in the seal's "file" result extra.
        return new File(shadowOf(seal).getResultIntent().getStringExtra("file"));
    }

    /** Enters the text and picks the round style in OnlineSealActivity; waits until the server's seal can be saved. */
    private static void createSeal(Activity seal) {
        assertTrue(Host.waitFor(() -> labelled(seal, "圆形印章") != null));
        ((EditText) seal.findViewById(R.id.edit_input)).setText("张三之印");
        box(seal, "圆形印章").performClick();
        seal.findViewById(R.id.create).performClick();
        ImageView made = seal.findViewById(R.id.imageView);
        // The save button showing and over 100 red pixels mean the server's seal has arrived.
        assertTrue(Host.waitFor(() -> seal.findViewById(R.id.save).isShown() && Host.bitmap(made) != null
                && reds(Host.bitmap(made)) > 100));
    }

    /** The pixels in the round seal's red (#C8102E). */
    private static int reds(Bitmap bitmap) {
        return count(bitmap, 0xFFC8102E);
    }

    /** The pixels within a few steps of this colour. */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // A pixel counts when alpha is above 250 and each channel is within 19. For
                // #C8102E that is red 181–219, green 0–35 and blue 27–65.
                if (Color.alpha(c) > 250 && Math.abs(Color.red(c) - Color.red(colour)) < 20
                        && Math.abs(Color.green(c) - Color.green(colour)) < 20
                        && Math.abs(Color.blue(c) - Color.blue(colour)) < 20) n++;
            }
        }
        return n;
    }

    /** The check box of the grid item with this title. */
    private static CheckBox box(Activity grid, String title) {
        // The check box must sit directly under the title's parent.
        return ((View) labelled(grid, title).getParent()).findViewById(R.id.cbx_protocol);
    }

    /** Signs in through the avatar (VIP if asked), frames an album picture with the quick frame and opens DoneActivity. */
    private static DoneActivity done(boolean vip) throws Exception {
        NewMainActivity signedIn = Host.signIn(Host.home());
        NewMainActivity home = vip ? Host.vip(signedIn) : signedIn;
        home.findViewById(R.id.layout_album_main).performClick();
        Host.answerGallery(home, 800, 600);
        // The gallery answer may start MainActivity later, so the wait is on the queued intent.
        assertTrue(Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        MainActivity frame = Host.follow(home);
        // Submit only once the frame view has a drawable.
        assertTrue(Host.waitFor(() -> ((FrameImageView) frame.findViewById(R.id.fiv_frame)).getDrawable() != null));
        frame.findViewById(R.id.submit).performClick();
        return Host.follow(frame);
    }

    private static OperateView stage(Activity show) {
        ViewGroup parent = show.findViewById(R.id.ll_parent);
        // Only direct children of ll_parent are searched, and the first OperateView is taken.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof OperateView) return (OperateView) parent.getChildAt(i);
        }
        throw new AssertionError("no OperateView");
    }

    /** Taps the list's item that shows this label. */
    private static void tapItem(AdapterView<?> list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (labelled(item, label) != null) {
                // Child indexes count from the first visible row, so the position adds
                // getFirstVisiblePosition(). Only items on screen can be found.
                list.performItemClick(item, list.getFirstVisiblePosition() + i, 0);
                Host.settle(300);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The shown view under this activity's window or view that shows this text. */
    private static View labelled(Object in, String text) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the search, ignoring case. The loop keeps
        // only shown, exact matches, and every match is cast to TextView.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        return null;
    }

    /** A finger drawn up (dy < 0) or down over the view. */
    private static void swipe(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        // The finger starts 10 px from the edge it moves away from. It makes ten moves of dy/10,
        // 20 ms apart, and lifts at 220 ms.
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
