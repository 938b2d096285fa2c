package com.rd.huatest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.rd.huatest.ui.DoneActivity;
import com.rd.huatest.ui.MainActivity;
import com.rd.huatest.ui.MountActivity;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.ui.SettingActivity;
import com.rd.huatest.ui.StartActivity;
import com.rd.huatest.ui.WaterSettingActivity;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.view.FrameImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;

/** The quick frame, the finished-picture screen, removing the watermark, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class FrameAndDoneTest {

    /** The quick frame: a picture from the album goes into a frame; frames, mats and mat widths change it; submit saves it. */
    @Test
    public void quickFrameFromTheAlbum() throws Exception {
        NewMainActivity home = Host.home();
        home.findViewById(R.id.layout_album_main).performClick();
        Host.answerGallery(home, 600, 400);
        assertTrue(Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        // Read before the editor opens. The original photo must still exist after submit.
        String photo = DataConstants.picUri;
        MainActivity editor = Host.follow(home);
        FrameImageView frame = editor.findViewById(R.id.fiv_frame);
        assertTrue(Host.waitFor(() -> Host.bitmap(frame) != null));

        Bitmap before = Host.bitmap(frame);
        editor.findViewById(R.id.iv_frame).performClick();
        Host.tap(editor.hlv_list, 2);
        Bitmap framed = Host.bitmap(frame);
        // Each change of frame, mat or mat width must change the rendered bitmap. The next one is
        // compared with the picture it replaced.
        assertFalse(framed.sameAs(before));
        editor.findViewById(R.id.iv_paper).performClick();
        Host.tap(editor.hlv_list, 20);
        Bitmap matted = Host.bitmap(frame);
        assertFalse(matted.sameAs(framed));
        editor.findViewById(R.id.iv_cut).performClick();
        Host.tap(editor.hlv_list, 0);
        assertFalse(Host.bitmap(frame).sameAs(matted));

        editor.findViewById(R.id.submit).performClick();
        DoneActivity done = Host.follow(editor);
        String saved = done.getIntent().getStringExtra("mFileUri");
        assertTrue(saved.startsWith(CacheFileUtils.getSDImageRootPath()) && saved.endsWith(".png"));
        // The saved PNG matches the shown bitmap pixel for pixel, and its path is passed to the
        // media scanner.
        assertTrue(BitmapFactory.decodeFile(saved).sameAs(Host.bitmap(frame)));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        assertTrue(editor.isFinishing());
        assertTrue(new File(photo).exists());

        // A square photo, from the camera and from the album, fills the frame asset's height exactly;
        // each turn picks another frame than the one shown first.
        int next = 3;
        for (int source : new int[]{R.id.layout_camera_main, R.id.layout_album_main}) {
            home.findViewById(source).performClick();
            if (source == R.id.layout_camera_main) Host.answerCamera(home, 640, 640);
            else Host.answerGallery(home, 640, 640);
            MainActivity square = Host.follow(home);
            FrameImageView squareFrame = square.findViewById(R.id.fiv_frame);
            assertTrue(Host.waitFor(() -> Host.bitmap(squareFrame) != null));
            Bitmap first = Host.bitmap(squareFrame);
            square.findViewById(R.id.iv_frame).performClick();
            // next++ gives frame 3 on the camera turn and frame 4 on the album turn.
            Host.tap(square.hlv_list, next++);
            assertFalse(Host.bitmap(squareFrame).sameAs(first));
            square.findViewById(R.id.submit).performClick();
            String squareSaved = Host.<DoneActivity>follow(square).getIntent().getStringExtra("mFileUri");
            assertTrue(BitmapFactory.decodeFile(squareSaved).sameAs(Host.bitmap(squareFrame)));
        }
    }

    /** The quick frame: a narrower mat scales the photo itself to the wider opening, not the copy made for the first mat. */
    @Test
    public void aNarrowerMatRescalesThePhoto() throws Exception {
        NewMainActivity home = Host.home();
        home.findViewById(R.id.layout_camera_main).performClick();
        Host.answerCamera(home, 600, 400);
        MainActivity editor = Host.follow(home);
        FrameImageView frame = editor.findViewById(R.id.fiv_frame);
        assertTrue(Host.waitFor(() -> Host.bitmap(frame) != null));
        String photo = DataConstants.picUri;
        editor.findViewById(R.id.iv_cut).performClick();
        // Width 3 first, then width 1. The second tap must scale from the photo, not from the copy
        // made for the first width.
        Host.tap(editor.hlv_list, 3);
        Host.tap(editor.hlv_list, 1);
        // A 25 px mat: the picture is 400 - 2 * 16 - 2 * 25 px wide, at 41, 41 inside the frame asset's 16 px strip.
        Bitmap fitted = BitmapFactory.decodeFile(BitmapUtil.getFileToPhotos(photo, false, false, 318));
        // 400 - 2 * 16 - 2 * 25 = 318, the width passed to getFileToPhotos, and 16 + 25 = 41. A 40
        // x 40 block from the centre avoids the photo's scaled edges.
        int x = fitted.getWidth() / 2 - 20, y = fitted.getHeight() / 2 - 20;
        int[] shown = new int[40 * 40], expected = new int[40 * 40];
        Host.bitmap(frame).getPixels(shown, 0, 40, 41 + x, 41 + y, 40, 40);
        fitted.getPixels(expected, 0, 40, x, y, 40, 40);
        assertArrayEquals(expected, shown);
    }

    /** The quick frame's check of a picked picture: too tall or too small toasts its hint and opens no editor. */
    @Test
    public void tallOrSmallPicturesAreTurnedAway() throws Exception {
        NewMainActivity home = Host.home();
        home.findViewById(R.id.layout_album_main).performClick();
        // 150 x 600 is 4:1, over the 3:1 limit. 400 x 90 is under 100 px high.
        Host.answerGallery(home, 150, 600);
        assertTrue(Host.waitFor(() -> "宽高比不能超过3:1请重新新选择！".equals(Host.toast())));
        home.findViewById(R.id.layout_album_main).performClick();
        Host.answerGallery(home, 400, 90);
        assertTrue(Host.waitFor(() -> "宽高不能小于100px".equals(Host.toast())));
        // The last started Intent is still the album pick, so neither rejection opened the editor.
        assertEquals(Intent.ACTION_PICK, shadowOf(home).peekNextStartedActivity().getAction());
    }

    /** The quick frame with storage not yet granted: the editor asks for it and, once granted, shows the picture unsaved. */
    @Test
    public void editorSetsUpOnceStorageIsGranted() throws Exception {
        Host.begin();
        // Denied before the launch, so the editor itself has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Host.launch(StartActivity.class);
        start.findViewById(R.id.bt_photo).performClick();
        Host.answerGallery(start, 600, 400);
        assertTrue(Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        MainActivity editor = Host.follow(start);
        grant(editor);
        FrameImageView frame = editor.findViewById(R.id.fiv_frame);
        assertTrue(Host.waitFor(() -> Host.bitmap(frame) != null));
        assertFalse(editor.isFinishing());
    }

    /** The quick frame from the camera with storage not yet granted: the launcher asks for it and, once granted, opens the camera. */
    @Test
    public void cameraOpensOnceStorageIsGranted() {
        NewMainActivity home = Host.home();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.layout_camera_main).performClick();
        grant(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    /** The finished-picture screen: the built-in mark goes bottom right at a third of the width; rl_new saves, rl_share shares, both stay. */
    @Test
    public void doneMarksSavesAndShares() throws Exception {
        NewMainActivity home = Host.home();
        DoneActivity done = quickFrame(home);
        Bitmap framed = framed(done);
        File saved = save(done);
        Bitmap marked = BitmapFactory.decodeFile(saved.getPath());
        int w = framed.getWidth();
        int h = framed.getHeight();
        int[] box = changed(framed, marked);
        // The mark lies in the lower right. For w = 600, its left edge is at 380 or more and its
        // right edge past 577; the same 3 px slack applies at the bottom.
        assertTrue(box[0] >= w * 2 / 3 - w / 30 && box[1] >= h / 2 && box[2] > w - w / 30 - 3 && box[3] > h - w / 30 - 3);
        assertTrue(box[2] - box[0] > w / 4);

        done.findViewById(R.id.rl_share).performClick();
        Intent chooser = shadowOf(done).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        try (InputStream in = done.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(marked));
        }

        done.findViewById(R.id.iv_back).performClick();
        assertTrue(done.isFinishing());
        Host.close(done);
        assertTrue(saved.exists());
        // Closing the screen leaves nothing behind in the upload folder, while the saved copy
        // stays.
        assertEquals(0, new File(CacheFileUtils.getUpLoadPhotosRootPath()).listFiles().length);
    }

    /** The settings: the switches store their preferences; a custom mark is picked, cropped, sized and placed, and used. */
    @Test
    public void settingsStoreSwitchesAndACustomMark() throws Exception {
        NewMainActivity home = Host.vip(Host.signIn(Host.home()));
        home.findViewById(R.id.layout_gj_main).performClick();
        MountActivity mount = Host.follow(home);
        mount.findViewById(R.id.btn_setting).performClick();
        SettingActivity settings = Host.follow(mount);
        settings.findViewById(R.id.switch_pic).performClick();
        // Each default is the opposite of the expected value, so a key that was never written
        // fails.
        assertEquals(true, pref("ysPic", false));
        settings.findViewById(R.id.switch_water).performClick();
        assertEquals(true, pref("iswaterclear", false));
        // Turning the clear switch on stores type 0; turning it off again stores type 2.
        assertEquals(0, pref("jg_water_type", -1));
        settings.findViewById(R.id.switch_water).performClick();
        assertEquals(false, pref("iswaterclear", true));
        assertEquals(2, pref("jg_water_type", -1));

        settings.findViewById(R.id.water_setting).performClick();
        WaterSettingActivity water = Host.follow(settings);
        water.findViewById(R.id.iv_water).performClick();
        Host.view(R.id.iv_album).performClick();
        Host.answerGallery(water, 300, 200);
        Host.answerCamera(water, 300, 300); // the system crop writes its square at EXTRA_OUTPUT too
        String mark = (String) pref("jg_water", "");
        assertTrue(new File(mark).exists());
        Host.tap(water.findViewById(R.id.gv_size), 3);
        Host.tap(water.findViewById(R.id.gv_position), 0);
        // The size tap at index 3 is stored as jg_water_type 3, and position index 0 is stored as
        // 0.
        assertEquals(3, pref("jg_water_type", -1));
        assertEquals(0, pref("jg_water_position", -1));
        water.findViewById(R.id.ib_back_button).performClick();
        Host.giveBack(settings, water.getIntent(), water);
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());

        DoneActivity done = quickFrame(home);
        Bitmap framed = framed(done);
        Bitmap marked = BitmapFactory.decodeFile(save(done).getPath());
        int w = framed.getWidth();
        int[] box = changed(framed, marked);
        // Position 0 puts the mark in the top left, within w / 20 of both edges, no wider than a
        // third plus margin, yet still wider than a quarter.
        assertTrue(box[0] < w / 20 && box[1] < w / 20 && box[2] <= w / 3 + w / 30 + 1 && box[2] - box[0] > w / 4);
        int corner = marked.getPixel(box[0] + 2, box[1] + 2); // the custom mark's own yellow corner
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) < 100);
    }

    /** Removing the watermark: a VIP goes from the finished picture to the settings, turns the mark off and gets the unmarked picture. */
    @Test
    public void vipRemovesTheWatermark() throws Exception {
        NewMainActivity home = Host.vip(Host.signIn(Host.home()));
        DoneActivity done = quickFrame(home);
        Bitmap framed = framed(done);

        done.findViewById(R.id.rl_clearwater).performClick();
        Host.text("请到设置中勾选清除水印项，否则水印会一直存在");
        Host.text("确定").performClick();
        MountActivity mount = Host.follow(done);
        mount.findViewById(R.id.btn_setting).performClick();
        SettingActivity settings = Host.follow(mount);
        settings.findViewById(R.id.switch_water).performClick();
        settings.findViewById(R.id.iv_back).performClick();
        Host.giveBack(mount, settings.getIntent(), settings);
        assertTrue(mount.isFinishing());
        Host.giveBack(done, mount.getIntent(), mount);

        // With the clear switch on, the saved picture equals the unmarked one exactly.
        assertTrue(BitmapFactory.decodeFile(save(done).getPath()).sameAs(framed));
    }

    /** A photo from the camera, framed as it comes and submitted: the finished-picture screen. */
    private static DoneActivity quickFrame(NewMainActivity home) throws Exception {
        home.findViewById(R.id.layout_camera_main).performClick();
        Host.answerCamera(home, 500, 400);
        MainActivity editor = Host.follow(home);
        FrameImageView frame = editor.findViewById(R.id.fiv_frame);
        assertTrue(Host.waitFor(() -> Host.bitmap(frame) != null));
        editor.findViewById(R.id.submit).performClick();
        return Host.follow(editor);
    }

    /** The framed picture the editor handed to the finished-picture screen. */
    private static Bitmap framed(DoneActivity done) {
        return BitmapFactory.decodeFile(done.getIntent().getStringExtra("mFileUri"));
    }

    /** Taps rl_new and waits for the toast that names the folder; the picture saved there. */
    private static File save(DoneActivity done) {
        done.findViewById(R.id.rl_new).performClick();
        File dir = new File(CacheFileUtils.getSDPath(), "HUA");
        assertTrue(Host.waitFor(() -> ("图片已保存到" + dir.getPath()).equals(Host.toast())));
        // Takes the first entry, so the folder must hold only the picture just saved.
        return dir.listFiles()[0];
    }

    /** Grants the permission the activity asked for last, as a user would in the system's dialog. */
    private static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Calls onRequestPermissionsResult directly because Robolectric does not answer the
        // request dialog itself.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Gives work posted from the permission result time to run before the next assertion.
        Host.settle(200);
    }

    private static Object pref(String key, Object def) {
        return SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, def);
    }

    /** The box (left, top, right, bottom) around the pixels that differ between two pictures of one size. */
    private static int[] changed(Bitmap a, Bitmap b) {
        // Only widths are compared, so b must be at least as tall as a or getPixel throws.
        assertEquals(a.getWidth(), b.getWidth());
        // Starts inverted so the first differing pixel sets all four edges. If the pictures are
        // identical, it comes back unchanged.
        int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    // Right and bottom are exclusive, so right minus left is the width.
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                }
            }
        }
        return box;
    }
}
