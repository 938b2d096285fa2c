/*
 * Robolectric tests drive the mount editor (MountActivity to MountMainActivity) and the
 * hanging-scroll editor (ReelActivity to ReelMainActivity) through each step: picking a picture,
 * cropping it, tapping list items and saving. They also cover the sign-in and VIP dialogs and the
 * width adapter's marker layout. Most steps go through `changes`, which snapshots the editor
 * picture before and after an action, asserts the two differ and returns the new bitmap so the
 * next step can compare sizes against it. `loaded` must run first so there is a picture to
 * snapshot. `click` waits before and after each button press so a press is not swallowed as a
 * repeat.
 */
package com.rd.huatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.rd.huatest.adapter.ChooseSeniorAdapter;
import com.rd.huatest.ui.BuyCountActivity;
import com.rd.huatest.ui.DoneActivity;
import com.rd.huatest.ui.MountActivity;
import com.rd.huatest.ui.MountMainActivity;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.ui.ReelActivity;
import com.rd.huatest.ui.ReelMainActivity;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.DensityUtils;
import com.rd.huatest.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MountAndScrollTest {

    /** The mount: a gallery picture, cropped, framed, matted, widened and toned, saved and handed to DoneActivity. */
    @Test
    public void mountsPictureAndSavesIt() throws Exception {
        // The album and scroll buttons only open their screens for a signed-in VIP user;
        // `gatesOfferSignInThenVip` shows the dialogs they raise otherwise.
        MountActivity mount = vipMount();
        mount.findViewById(R.id.btn_album).performClick();
        // The gallery answer is a 300 × 200 picture, wider than tall; the scroll test below uses a
        // 200 × 300 one from the camera instead.
        Host.answerGallery(mount, 300, 200);
        MountMainActivity editor = Host.crop(mount);
        ImageView frame = loaded(editor);
        HorizontalListView list = editor.findViewById(R.id.hlv_list);
        assertEquals(71, list.getAdapter().getCount());
        // With the frame list open, tapping item 5 must redraw the picture.
        changes(frame, () -> Host.tap(list, 5));

        click(editor, R.id.iv_paper);
        // The paper list has one item per file in the `bgResource` assets folder, so adding or
        // removing an asset changes this count.
        assertEquals(RuntimeEnvironment.getApplication().getAssets().list("bgResource").length, list.getAdapter().getCount());
        // The matted bitmap is kept as the width baseline for the cut step.
        Bitmap matted = changes(frame, () -> Host.tap(list, 1));
        click(editor, R.id.iv_cut);
        assertEquals(5, list.getAdapter().getCount());
        // The cut list holds 5 items; item 4 must give a picture wider than the matted one.
        assertTrue(changes(frame, () -> Host.tap(list, 4)).getWidth() > matted.getWidth());

        click(editor, R.id.iv_color);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tone_sub_menu).getVisibility());
        // Each slider is dragged to 90% of its width in turn, and each drag is compared with the
        // picture the previous one left, so every slider must make a change of its own.
        for (int slider : new int[]{R.id.saturation, R.id.brightness, R.id.contrast}) {
            changes(frame, () -> drag(editor.findViewById(slider), 0.9f));
        }

        String saved = save(editor);
        // The saved path must lie under the SD image root and must have been handed to the media
        // scanner.
        assertTrue(saved.startsWith(CacheFileUtils.getSDImageRootPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
    }

    /** The hanging scroll: a camera picture, cropped, in a hanging scroll with style, mat, sizes, picker and hanger, saved. */
    @Test
    public void hangsPictureAsScrollAndSavesIt() throws Exception {
        MountActivity mount = vipMount();
        mount.findViewById(R.id.btn_jz).performClick();
        ReelActivity reel = Host.follow(mount);
        reel.findViewById(R.id.btn_camera).performClick();
        Host.answerCamera(reel, 200, 300);
        ReelMainActivity editor = Host.crop(reel);
        ImageView scroll = loaded(editor);
        HorizontalListView widths = editor.findViewById(R.id.hlv_list);
        HorizontalListView heights = editor.findViewById(R.id.hlv_list2);
        // The first width list of the scroll editor offers 7 items, against 71 in the mount
        // editor.
        assertEquals(7, widths.getAdapter().getCount());
        changes(scroll, () -> Host.tap(widths, 3));
        click(editor, R.id.iv_paper);
        Bitmap matted = changes(scroll, () -> Host.tap(widths, 1));

        click(editor, R.id.iv_cut);
        assertEquals(4, widths.getAdapter().getCount());
        assertEquals(4, heights.getAdapter().getCount());
        // Width item 0 must be narrower than the matted picture, and height item 3 must then be
        // taller than that narrow one; the second bitmap is compared with the first.
        Bitmap narrow = changes(scroll, () -> Host.tap(widths, 0));
        assertTrue(narrow.getWidth() < matted.getWidth());
        Bitmap tall = changes(scroll, () -> Host.tap(heights, 3));
        assertTrue(tall.getHeight() > narrow.getHeight());

        click(editor, R.id.rl_lr);
        // The left-right / top-bottom dialog holds two NumberPickers, found by `wheels` in
        // breadth-first order.
        assertTrue(Host.texts().contains("左右 | 上下"));
        NumberPicker[] wheels = wheels();
        // With the first wheel set to 9 and the second to 0, confirming must give a picture wider
        // and shorter than `tall`.
        wheels[0].setValue(9);
        wheels[1].setValue(0);
        Bitmap picked = changes(scroll, () -> Host.text(editor.getString(android.R.string.ok)).performClick());
        assertTrue(picked.getWidth() > tall.getWidth() && picked.getHeight() < tall.getHeight());
        // `iv_rotating` must widen and shorten the picture again compared with `picked`.
        Bitmap hanging = changes(scroll, () -> click(editor, R.id.iv_rotating));
        assertTrue(hanging.getWidth() > picked.getWidth() && hanging.getHeight() < picked.getHeight());

        save(editor);
    }

    /** The mount and the scroll twice: each second editor starts with its first item chosen, so the item picked in the first is
     *  taken again; the second time, the scroll screen is recreated while the camera is in front, as under low memory. */
    @Test
    public void secondEditorsTakeWhatTheFirstPicked() throws Exception {
        MountActivity mount = vipMount();
        mount.findViewById(R.id.btn_jz).performClick();
        ReelActivity reel = Host.follow(mount);
        // Two rounds reuse the same `mount` and `reel` screens; `pickAndClose` fails if an item
        // leaves the picture unchanged, which is how a second editor that starts on the item
        // chosen before is caught.
        for (int turn = 0; turn < 2; turn++) {
            mount.findViewById(R.id.btn_album).performClick();
            Host.answerGallery(mount, 300, 200);
            pickAndClose(Host.crop(mount), 5);
            reel.findViewById(R.id.btn_camera).performClick();
            if (turn == 1) {
                // On the second round the scroll screen's state is saved, the screen is closed and
                // it is rebuilt from the same intent and state while the camera is pending, so the
                // camera answer must reach the new instance.
                Bundle state = new Bundle();
                new Instrumentation().callActivityOnSaveInstanceState(reel, state);
                Host.close(reel);
                reel = Robolectric.buildActivity(ReelActivity.class, reel.getIntent()).setup(state).get();
            }
            Host.answerCamera(reel, 200, 300);
            pickAndClose(Host.crop(reel), 3);
        }
    }

    /** The gates: signed out, mount and scroll offer sign-in; signed in without VIP, they offer BuyCountActivity. */
    @Test
    public void gatesOfferSignInThenVip() throws Exception {
        NewMainActivity main = Host.home();
        main.findViewById(R.id.layout_gj_main).performClick();
        MountActivity mount = Host.follow(main);
        // The intent queued before the clicks must still be the next one after both cancels, which
        // proves cancelling started nothing.
        Intent opened = shadowOf(mount).peekNextStartedActivity();
        for (int button : new int[]{R.id.btn_camera, R.id.btn_jz}) {
            mount.findViewById(button).performClick();
            Host.settle(100);
            assertTrue(Host.texts().contains("您当前未登陆，是否点击进行微信授权登陆？"));
            Host.text("取消").performClick();
        }
        assertEquals(opened, shadowOf(mount).peekNextStartedActivity());

        // Confirming the sign-in dialog signs the user in; the test then waits until
        // `Host.account()` is non-null.
        mount.findViewById(R.id.btn_camera).performClick();
        Host.settle(100);
        Host.text("确定").performClick();
        assertTrue(Host.waitFor(() -> Host.account() != null));
        Host.settle(200);
        for (int button : new int[]{R.id.btn_album, R.id.btn_jz}) {
            mount.findViewById(button).performClick();
            Host.settle(100);
            assertTrue(Host.texts().contains("该模块仅限VIP用户使用，是否开通VIP？"));
            Host.text("确定").performClick();
            // `getNextStartedActivity` consumes the intent, so the second button is checked
            // against a fresh one.
            Intent buy = shadowOf(mount).getNextStartedActivity();
            assertEquals(BuyCountActivity.class.getName(), buy.getComponent().getClassName());
        }
    }

    /** The mount's width list: each marker is 10 dp wider than the one before it, and only the first is set 20 dp in. */
    @Test
    public void widthMarkersGrowAlongTheList() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ChooseSeniorAdapter widths = new ChooseSeniorAdapter(app);
        widths.setDatas(DataConstants.getPagerWidths(), 1003);
        for (int i = 0; i < 2; i++) {
            // A null convertView makes the adapter inflate a fresh row; the cast requires
            // `tv_width` to sit in a RelativeLayout.
            View marker = widths.getView(i, null, new android.widget.FrameLayout(app)).findViewById(R.id.tv_width);
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) marker.getLayoutParams();
            // For i = 0 the marker is 10 dp wide with a 20 dp left margin; for i = 1 it is 20 dp
            // wide with no margin.
            assertEquals(DensityUtils.dp2px(app, 10 * (i + 1)), params.width);
            assertEquals(i == 0 ? DensityUtils.dp2px(app, 20) : 0, params.leftMargin);
        }
    }

    /** Signs in through the avatar as a user would, becomes VIP on the server, restarts the app and opens the mount. */
    private static MountActivity vipMount() {
        // `Host.vip` returns a new home screen, and the mount is opened from that one rather than
        // from the signed-in screen.
        NewMainActivity again = Host.vip(Host.signIn(Host.home()));
        again.findViewById(R.id.layout_gj_main).performClick();
        return Host.follow(again);
    }

    private static ImageView loaded(Activity editor) {
        // Fails the test unless `fiv_frame` shows a bitmap within `Host.waitFor`.
        ImageView picture = editor.findViewById(R.id.fiv_frame);
        assertTrue(Host.waitFor(() -> Host.bitmap(picture) != null));
        return picture;
    }

    /** Picks an item of the editor's list, which must change its picture, and closes the editor. */
    private static void pickAndClose(Activity editor, int item) {
        changes(loaded(editor), () -> Host.tap((HorizontalListView) editor.findViewById(R.id.hlv_list), item));
        Host.close(editor);
    }

    /** Runs the action and returns the picture it leaves on the view, which must differ from the one before. */
    private static Bitmap changes(ImageView view, Runnable action) {
        // `sameAs` compares size and pixels, so a resize alone also counts as a change.
        Bitmap before = Host.bitmap(view);
        action.run();
        Host.settle(100);
        Bitmap after = Host.bitmap(view);
        assertFalse(after.sameAs(before));
        return after;
    }

    /** Submits the editor and opens the DoneActivity it leads to; returns the saved file's path. */
    private static String save(Activity editor) {
        click(editor, R.id.submit);
        // Submitting must finish the editor, queue a DoneActivity whose `mFileUri` file exists,
        // and leave that DoneActivity running once opened.
        assertTrue(Host.waitFor(editor::isFinishing));
        Intent done = shadowOf(editor).peekNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(new File(done.getStringExtra("mFileUri")).exists());
        assertFalse(Host.follow(editor).isFinishing());
        return done.getStringExtra("mFileUri");
    }

    /** Clicks after the editors' fast-click window has passed. */
    private static void click(Activity activity, int id) {
        // The 600 ms pause lets the editors' fast-click window pass; the 100 ms after it lets the
        // redraw land before the next snapshot.
        Host.settle(600);
        activity.findViewById(id).performClick();
        Host.settle(100);
    }

    private static void drag(View slider, float fraction) {
        long now = SystemClock.uptimeMillis();
        float x = slider.getWidth() * fraction, y = slider.getHeight() / 2f;
        // Down and up at the same point with no move events, so the slider must react to where it
        // is touched.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.settle(100);
    }

    private static NumberPicker[] wheels() {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        // Breadth-first from every window root, without descending into a NumberPicker; the visit
        // order decides which wheel is index 0.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>(Host.windows());
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof NumberPicker) found.add((NumberPicker) v);
            else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) queue.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return found.toArray(new NumberPicker[0]);
    }
}
