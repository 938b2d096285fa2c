/*
 * Drives the head editor end to end under Robolectric. Most tests open CreateHeadActivity through
 * the launcher's album-and-crop path in openEditor, then find controls through Host by shown text
 * or id. They compare snapshots of the composed frame taken before and after each action.
 * shownList waits until the visible RecyclerView holds a given number of children, so its argument
 * is also the item count expected in each tab. The last three tests call adapters and fragments
 * directly, without the launcher, and assertions on background loads follow a Host.waitFor or
 * settle that moves the clock and runs looper tasks.
 */
package com.rd.huatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rd.huatest.adapter.IFragmentPagerAdapter;
import com.rd.huatest.adapter.MoBanAdapter;
import com.rd.huatest.adapter.TieZhiAdapter;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.entity.GoodsModel;
import com.rd.huatest.entity.GoodsTypeModel;
import com.rd.huatest.server.BackendStub;
import com.rd.huatest.ui.BuyCountActivity;
import com.rd.huatest.ui.CreateHeadActivity;
import com.rd.huatest.ui.DoneActivity;
import com.rd.huatest.ui.MainActivity;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.ui.fragment.HeadMoBanListFragment;
import com.rd.huatest.ui.fragment.HeadTieHiFragment;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The head editor, from the launcher's 头像 tile to DoneActivity. */
@RunWith(RobolectricTestRunner.class)
public class HeadEditorTest {

    @Test
    public void makesAHeadFromAnAlbumPicture() throws Exception {
        // Host.home begins from a signed-out account, an empty gallery and fresh external storage,
        // so each test that opens the editor this way starts alike.
        CreateHeadActivity editor = openEditor(Host.home());
        View frame = editor.findViewById(R.id.imgeAllFrame);

        // 模板: the categories as tabs, the first one's templates; a pull reloads them and the end brings no more.
        RecyclerView templates = shownList(4);
        // Host.text throws when no shown view carries the text, so this line also asserts that the
        // 边框 tab is on screen.
        Host.text("边框");
        // Drags at the list's horizontal middle from y 10 to 600 and back up; the count must still
        // be 4 afterwards, so neither gesture may add items.
        drag(templates, 10, 600);
        drag(templates, 600, 10);
        Host.settle(500);
        assertEquals(4, templates.getChildCount());
        templates.getChildAt(0).findViewById(R.id.relative).performClick();
        ImageView overlay = editor.findViewById(R.id.iv_moban);
        // The overlay is filled by a background load, so the check waits up to 10 s instead of
        // asserting at once.
        assertTrue(Host.waitFor(() -> overlay.getDrawable() != null));

        // 贴纸: a sticker goes onto the sticker view.
        Bitmap before = Host.draw(frame);
        Host.text("贴纸").performClick();
        shownList(4).getChildAt(0).findViewById(R.id.relative).performClick();
        assertTrue(Host.waitFor(() -> !Host.draw(frame).sameAs(before)));

        // 文字: a font adds the text sticker; a colour and a background change it; a double tap edits it.
        Host.text("文字").performClick();
        Host.settle(200);
        Bitmap withSticker = Host.draw(frame);
        // The 文字 tab lists 7 fonts; tapping the first adds a text sticker, which must change the
        // frame.
        shownList(7).getChildAt(0).findViewById(R.id.item_font_text).performClick();
        Host.settle(200);
        Bitmap withText = Host.draw(frame);
        assertFalse(withText.sameAs(withSticker));
        Host.text("颜色").performClick();
        Host.settle(200);
        View picker = editor.findViewById(R.id.colorPickerView3);
        // Start and end lie on the same point, a third across and halfway down the picker, so all
        // ten MOVE events land there too and the gesture acts as a touch that picks one colour.
        drag(picker, picker.getWidth() / 3f, picker.getHeight() / 2f, picker.getWidth() / 3f, picker.getHeight() / 2f);
        Host.settle(200);
        Bitmap recoloured = Host.draw(frame);
        assertFalse(recoloured.sameAs(withText));
        Host.text("背景").performClick();
        Host.settle(200);
        // The 背景 list holds 10 items; the second one (index 1) is used.
        shownList(10).getChildAt(1).findViewById(R.id.art_text_adapter_iv2).performClick();
        Host.settle(200);
        assertFalse(Host.draw(frame).sameAs(recoloured));
        View stickers = editor.findViewById(R.id.sticker_view);
        // Two taps on the sticker view open the 设置文本 dialog, which the next line requires to be
        // shown.
        Host.tap(stickers);
        Host.tap(stickers);
        Host.text("设置文本");
        ((EditText) Host.view(R.id.msg_content)).setText("我的头像");
        Host.text("确定").performClick();
        // Opening the dialog again must show the text entered before; 取消 then closes it.
        Host.tap(stickers);
        Host.tap(stickers);
        Host.text("我的头像");
        Host.text("取消").performClick();

        // 滤镜: a cell filters the picture.
        Host.text("滤镜").performClick();
        Host.settle(300);
        Bitmap filtering = Host.draw(frame);
        // The 滤镜 list holds 17 cells; cell 2 applies a filter that must change the frame.
        shownList(17).getChildAt(2).findViewById(R.id.iv).performClick();
        Host.settle(200);
        assertFalse(Host.draw(frame).sameAs(filtering));

        // 保存: the composed picture is saved, known to the gallery, and shown on DoneActivity.
        editor.findViewById(R.id.saveText).performClick();
        Host.settle(300);
        // follow opens the activity the editor started last, with that activity's intent.
        DoneActivity done = Host.follow(editor);
        String saved = done.getIntent().getStringExtra(MainActivity.FILE_URI_FLAG);
        assertTrue(new File(saved).exists());
        // Robolectric's media scanner shadow records each scanned path, so the saved file must
        // have been handed to it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        // The saved picture matches the frame's width, not the 400 px source, so it is the frame
        // drawn at its own size.
        assertEquals(frame.getWidth(), BitmapFactory.decodeFile(saved).getWidth());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void eachFilterCellShowsAndAppliesItsOwnFilter() throws Exception {
        CreateHeadActivity editor = openEditor(Host.home());
        Host.text("滤镜").performClick();
        Host.settle(300);
        ImageView photo = editor.findViewById(R.id.photView);
        Bitmap original = Host.bitmap(photo);
        // The first and last filter cells are checked against PhotoFilter.one and
        // PhotoFilter.sixteen computed from the same shown photo.
        RecyclerView cells = shownList(17);
        PhotoFilter filters = new PhotoFilter();
        Bitmap one = filters.one(editor, original);
        Bitmap sixteen = filters.sixteen(editor, original);

        ImageView second = cells.getChildAt(1).findViewById(R.id.iv);
        assertPixel(one, Host.bitmap(second));
        ImageView last = cells.getChildAt(16).findViewById(R.id.iv);
        assertNotNull(last.getDrawable());
        assertPixel(sixteen, Host.bitmap(last));

        second.performClick();
        Host.settle(200);
        assertPixel(one, Host.bitmap(photo));
        last.performClick();
        Host.settle(200);
        assertPixel(sixteen, Host.bitmap(photo));
        // Cell 0 takes the filter off, bringing back the photo's original pixels.
        cells.getChildAt(0).findViewById(R.id.iv).performClick();
        Host.settle(200);
        assertPixel(original, Host.bitmap(photo));
    }

    @Test
    public void aVipTemplateAsksForSignInThenVip() throws Exception {
        CreateHeadActivity editor = openEditor(Host.home());
        ImageView overlay = editor.findViewById(R.id.iv_moban);
        // The third template (index 2) asks for sign-in and VIP; the first one did not.
        View vipTemplate = shownList(4).getChildAt(2).findViewById(R.id.relative);

        // Signed out: sign in first.
        vipTemplate.performClick();
        Host.settle(200);
        Host.text("您当前未登陆，是否点击进行微信授权登陆？");
        Host.text("确定").performClick();
        // 确定 signs in; the wait holds until exactly one Account row is stored, and the overlay
        // stays empty because the template is not applied.
        assertTrue(Host.waitFor(() -> DatabaseManager.getInstance().getQueryAll(Account.class).size() == 1));
        assertNull(overlay.getDrawable());

        // Signed in without VIP: go and buy it.
        vipTemplate.performClick();
        Host.settle(200);
        Host.text("您当前未开通VIP服务，是否前往开通？");
        Host.text("确定").performClick();
        assertEquals(BuyCountActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(overlay.getDrawable());

        // VIP (the app picks the level up on its next start): the template lies over the picture.
        BackendStub.makeVip(Host.account().getUserid());
        CreateHeadActivity again = openEditor(Host.launch(NewMainActivity.class));
        shownList(4).getChildAt(2).findViewById(R.id.relative).performClick();
        ImageView overlay2 = again.findViewById(R.id.iv_moban);
        assertTrue(Host.waitFor(() -> overlay2.getDrawable() != null));
    }

    /** A photo stored turned (EXIF rotate 90) shows upright, and clearing a filter keeps it so. */
    @Test
    public void clearingTheFilterKeepsATurnedPhotoUpright() throws Exception {
        Host.begin();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        try (OutputStream os = new FileOutputStream(photo)) {
            // Stored 400 wide and 300 high, then tagged with EXIF rotate 90, so it must show 300
            // wide and 400 high.
            Host.picture(400, 300).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CreateHeadActivity editor = Robolectric.buildActivity(CreateHeadActivity.class,
                new Intent().putExtra("path", "file://" + photo.getPath())).setup().get();
        ImageView shown = editor.findViewById(R.id.photView);
        assertEquals(300, Host.bitmap(shown).getWidth());
        Host.text("滤镜").performClick();
        Host.settle(300);
        RecyclerView cells = shownList(17);
        // Applies filter 2 and then clears it with cell 0; the size must stay 300 by 400 rather
        // than fall back to the stored 400 by 300.
        cells.getChildAt(2).findViewById(R.id.iv).performClick();
        Host.settle(200);
        cells.getChildAt(0).findViewById(R.id.iv).performClick();
        Host.settle(200);
        assertEquals(300, Host.bitmap(shown).getWidth());
        assertEquals(400, Host.bitmap(shown).getHeight());
    }

    /** A template or sticker cell bound to another item keeps no picture that the earlier item's load brings later. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aCellBoundAgainDropsTheEarlierItemsPicture() {
        ArrayList<GoodsModel> items = new ArrayList<>();
        // Two items: the first with a bundled asset picture, the second with an empty picture
        // string.
        for (String pic : new String[]{"file:///android_asset/frameResource/frame1-b0.png", ""}) {
            GoodsModel item = new GoodsModel();
            item.setHeadimgurl(pic);
            items.add(item);
        }
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new MoBanAdapter(items), new TieZhiAdapter(items)}) {
            RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            // Binds the cell to item 0 and, before its load can finish, to item 1; settle then
            // lets the first load land, and iv_top must still have no background.
            adapter.onBindViewHolder(cell, 0);
            adapter.onBindViewHolder(cell, 1);
            Host.settle(500);
            assertNull(cell.itemView.findViewById(R.id.iv_top).getBackground());
        }
    }

    /** The editor's pager adapter, given new pages while it shows others, shows the new ones. */
    @Test
    public void newPagesTakeThePlaceOfShownOnes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host, null);
        // The pager needs an id because fragment pages are added to their container by its id.
        pager.setId(R.id.main_pager);
        host.setContentView(pager);
        Fragment shown = page(), next = page();
        // A mutable copy is passed, since List.of returns an immutable list.
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(host.getSupportFragmentManager(), new ArrayList<>(List.of(shown)));
        pager.setAdapter(adapter);
        assertNotNull(shown.getView());
        adapter.setFragments(new ArrayList<>(List.of(next)));
        // After setFragments the old page's view is gone and the new page's view sits directly
        // under the pager.
        assertNull(shown.getView());
        assertNotNull(next.getView());
        assertEquals(pager, next.getView().getParent());
    }

    /** Template and sticker pages brought back after the app's process died load their category's items. */
    @Test
    public void pagesBroughtBackAfterTheProcessDiedLoadTheirCategory() {
        Host.begin();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsTypeModel category = new GoodsTypeModel();
        // Category seqid 1; both pages must load 4 items for it.
        category.setSeqid(1);
        for (Fragment page : new Fragment[]{new HeadMoBanListFragment(), new HeadTieHiFragment()}) {
            // Hosted, not yet shown; then given its arguments and a saved state, as the system restores it.
            page.setArguments(new Bundle());
            page.setUserVisibleHint(false);
            // Adding and executing at once attaches the page so getView works below.
            host.getSupportFragmentManager().beginTransaction().add(page, "restored").commitAllowingStateLoss();
            host.getSupportFragmentManager().executePendingTransactions();
            page.getArguments().putSerializable("threeclass_id", category);
            // Arguments gain the category only after attach, and onCreate runs again with a
            // non-null Bundle as saved state, the order in which a restored page gets them.
            page.onCreate(new Bundle());
            page.setUserVisibleHint(true);
            RecyclerView list = page.getView().findViewById(R.id.recycler_view);
            assertTrue(Host.waitFor(() -> list.getChildCount() == 4));
        }
    }

    /** A page that shows a plain view. */
    private static Fragment page() {
        return new Fragment() {
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The ViewPager always passes itself as container, so container is not null here.
                return new View(container.getContext());
            }
        };
    }

    /** The launcher's 头像 tile, the album, the crop, and the editor it opens. */
    private static CreateHeadActivity openEditor(NewMainActivity main) throws Exception {
        // Lets the launcher finish starting before its head tile is tapped.
        Host.settle(300);
        main.findViewById(R.id.layout_share_main).performClick();
        Host.settle(200);
        // The album button is looked up across windows, topmost first, so it is found in a dialog
        // or popup.
        Host.view(R.id.iv_album).performClick();
        Host.answerGallery(main, 400, 300);
        // Follows the cropper, hands its result back to the launcher and returns the editor the
        // launcher starts next.
        return Host.crop(main);
    }

    /** The list on screen (the pagers keep their other pages beside it), once it shows this many items. */
    private static RecyclerView shownList(int items) {
        // Fails the test if the count never matches within 10 s; onScreen is called again because
        // the shown list can change between checks.
        assertTrue(Host.waitFor(() -> onScreen() != null && onScreen().getChildCount() == items));
        return onScreen();
    }

    private static RecyclerView onScreen() {
        // Windows come activity first, so a list in the activity wins over one in a dialog.
        for (View root : Host.windows()) {
            View found = find(root, R.id.recycler_view);
            if (found != null) return (RecyclerView) found;
        }
        return null;
    }

    private static View find(View view, int id) {
        // Views hidden or with no visible rectangle are skipped with their whole subtree, which
        // drops a pager's off-screen pages.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Compares two pixels 10 px inside the top-left and bottom-right corners, each taken from its
     * own bitmap's size; for 400 by 300 that is (10,10) and (390,290).
     */
    private static void assertPixel(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getPixel(10, 10), actual.getPixel(10, 10));
        assertEquals(expected.getPixel(expected.getWidth() - 10, expected.getHeight() - 10),
                actual.getPixel(actual.getWidth() - 10, actual.getHeight() - 10));
    }

    private static void drag(View view, float fromY, float toY) {
        // Drags vertically along the view's horizontal middle.
        drag(view, view.getWidth() / 2f, fromY, view.getWidth() / 2f, toY);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // DOWN at time t, ten MOVEs 10 ms apart each a tenth further, then UP at t+120; from y 10
        // to 600 the fifth MOVE lands at y 305.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
