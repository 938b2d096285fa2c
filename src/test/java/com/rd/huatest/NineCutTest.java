/*
 * Robolectric tests for NineCut. The first walks from the home screen through the sign-in and VIP
 * dialogs, rejects a 120 px picture, accepts a 2400 px one, cycles the masks and saves. It then
 * checks that eleven new files appear in the SD image folder: nine slices plus two covers. The
 * second test denies storage access and feeds empty permission results for request codes 200 to
 * 202; the screen must stay open with save disabled.
 */
package com.rd.huatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.ui.NineCut;
import com.rd.huatest.util.CacheFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The nine-grid cut, reached from NewMainActivity through the sign-in and VIP gates. */
@RunWith(RobolectricTestRunner.class)
public class NineCutTest {

    @Test
    public void cutsTheVisibleSquareIntoNineSlicesAndTwoCovers() throws Exception {
        NewMainActivity main = Host.home();

        // While signed out, the nine-cut entry raises the sign-in dialog instead of opening.
        main.findViewById(R.id.layout_howuse_main).performClick();
        assertTrue(Host.texts().contains("您当前未登陆，是否点击进行微信授权登陆？"));
        Host.text("取消").performClick();
        // Signing in goes through the avatar and its confirm button; the test then waits for the
        // success toast.
        main.findViewById(R.id.iv_icon).performClick();
        Host.text("确定").performClick();
        assertTrue(Host.waitFor(() -> "登录成功".equals(Host.toast())));
        // Signed in without VIP, the same entry now raises the VIP dialog.
        main.findViewById(R.id.layout_howuse_main).performClick();
        assertTrue(Host.texts().contains("该模块仅限VIP用户使用，是否开通VIP？"));
        Host.text("取消").performClick();

        // VIP on the server; the next start reads the level back.
        main = Host.vip(main);
        main.findViewById(R.id.layout_howuse_main).performClick();
        NineCut nine = Host.follow(main);

        View open = nine.findViewById(R.id.openButton);
        View save = nine.findViewById(R.id.saveButton);
        open.performClick();
        // A 120 × 120 picture is refused with the quality toast and leaves save disabled.
        Host.answerGallery(nine, 120, 120);
        assertEquals("为保证质量请使用高质量的图片！", Host.toast());
        assertFalse(save.isEnabled());

        open.performClick();
        // A 2400 × 2400 picture enables save and shows `rl_addtext`.
        Host.answerGallery(nine, 2400, 2400);
        assertTrue(save.isEnabled());
        View addMask = nine.findViewById(R.id.rl_addtext);
        assertEquals(View.VISIBLE, addMask.getVisibility());

        // Three masks, then none, then the first again; rightButton steps like rl_addtext.
        ImageView mask = (ImageView) nine.findViewById(R.id.mask);
        View right = nine.findViewById(R.id.rightButton);
        // Five steps: `rightButton` is used only for the second one. The fourth step hides the
        // mask, and the fifth brings `mask_1` back.
        for (String name : new String[]{"mask_1", "mask_2", "mask_3", null, "mask_1"}) {
            ("mask_2".equals(name) ? right : addMask).performClick();
            if (name == null) {
                assertEquals(View.INVISIBLE, mask.getVisibility());
            } else {
                assertEquals(View.VISIBLE, mask.getVisibility());
                // The expected drawable is looked up by its name and compared with the mask's
                // bitmap pixel by pixel.
                int id = nine.getResources().getIdentifier(name, "drawable", nine.getPackageName());
                assertTrue(BitmapFactory.decodeResource(nine.getResources(), id)
                        .sameAs(Host.bitmap(mask)));
            }
        }

        File dir = new File(CacheFileUtils.getSDImageRootPath());
        // The folder is listed before saving so that only the files the save adds are checked.
        List<String> before = Arrays.asList(dir.list());
        save.performClick();
        // Eleven new files (nine slices and two covers) are expected, and `img` must become
        // INVISIBLE.
        assertTrue(Host.waitFor(() -> dir.list().length == before.size() + 11
                && nine.findViewById(R.id.img).getVisibility() == View.INVISIBLE));
        for (int id : new int[]{R.id.success_slice1, R.id.success_slice5, R.id.success_slice9}) {
            assertEquals(View.VISIBLE, nine.findViewById(id).getVisibility());
        }

        // After sorting, `saved[0]` and `saved[10]` are the 64 px covers and `saved[1]` to
        // `saved[9]` are the slices.
        String[] saved = dir.list((d, n) -> !before.contains(n));
        Arrays.sort(saved);
        Bitmap cover = BitmapFactory.decodeFile(new File(dir, saved[0]).getPath());
        Bitmap back = BitmapFactory.decodeFile(new File(dir, saved[10]).getPath());
        assertEquals(64, cover.getWidth());
        assertEquals(64, back.getWidth());
        // Saved from the bottom-right slice up to the top-left one: blue first, the yellow quarter last.
        Bitmap last = BitmapFactory.decodeFile(new File(dir, saved[9]).getPath());
        Bitmap first = BitmapFactory.decodeFile(new File(dir, saved[1]).getPath());
        // The last slice's width must equal the first slice's height, and the centre pixel `c` is
        // sampled in both.
        assertEquals(last.getWidth(), first.getHeight());
        int c = last.getWidth() / 2;
        assertTrue(Color.red(last.getPixel(c, c)) > 200 && Color.blue(last.getPixel(c, c)) < 100);
        assertTrue(Color.blue(first.getPixel(c, c)) > 150 && Color.red(first.getPixel(c, c)) < 100);
    }

    /** An interrupted permission request answers with empty arrays: the screen stays as it was. */
    @Test
    public void anInterruptedPermissionRequestChangesNothing() {
        NewMainActivity main = Host.vip(Host.signIn(Host.home()));
        main.findViewById(R.id.layout_howuse_main).performClick();
        NineCut nine = Host.follow(main);
        // With READ_EXTERNAL_STORAGE denied, tapping open must request permission with code 200.
        shadowOf(nine.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        nine.findViewById(R.id.openButton).performClick();
        assertEquals(200, shadowOf(nine).getLastRequestedPermission().requestCode);
        // Each code 200 to 202 is answered with empty arrays; the screen must stay open with save
        // still disabled.
        for (int code : new int[]{200, 201, 202}) nine.onRequestPermissionsResult(code, new String[0], new int[0]);
        Host.settle(200);
        assertFalse(nine.isFinishing());
        assertFalse(nine.findViewById(R.id.saveButton).isEnabled());
    }
}
