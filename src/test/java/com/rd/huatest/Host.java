package com.rd.huatest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.server.BackendStub;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.util.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part of the tests: the server stand-in, permissions, camera and gallery answers, waits. */
public final class Host {

    private static final List<File> gallery = new ArrayList<>();
    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();
    /** External storage at one place for the whole JVM, as on a device: the app keeps paths taken at class load. */
    private static final File external = new File(System.getProperty("basedir", "."), "target/external-storage");

    /** Starts the server, grants what a user would grant, names the device, mounts its storage, and starts signed out. */
    public static void begin() {
        BackendStub.start();
        // The launcher's background pans for ever: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // Deleting every Account row is what makes each test start signed out.
        DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
        // ButterKnife's click debounce is static and re-enabled by a task on the last test's looper.
        try {
            // The flag is set back to true here because the task that would reset it may sit on a
            // looper that is gone. Left false, every ButterKnife click would be ignored.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Gallery rows are looked up by their position in this list, so clearing it makes the
        // first answer row 0 again.
        gallery.clear();
        controllers.clear();
        try (java.util.stream.Stream<java.nio.file.Path> old = java.nio.file.Files.walk(external.toPath())) {
            // Paths are deleted in reverse order, so files and subfolders go before the folder
            // holding them.
            old.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (java.io.IOException e) {
            // not made yet
        }
        external.mkdirs();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Shared storage is mounted, with its public folders (Pictures) under its root, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(external.toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Begins, then opens the launcher with its terms already accepted, as the app stores that. */
    public static NewMainActivity home() {
        begin();
        // "yhyy" is stored as true before launch, because the launcher reads it as it starts.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "yhyy", true);
        return launch(NewMainActivity.class);
    }

    /** Signs in through the launcher's avatar and its 确定 dialog, waits for the Account row; returns the launcher. */
    public static NewMainActivity signIn(NewMainActivity main) {
        main.findViewById(R.id.iv_icon).performClick();
        text("确定").performClick();
        if (!waitFor(() -> account() != null)) throw new AssertionError("not signed in");
        return main;
    }

    /** The server makes the signed-in account VIP; the launcher, closed and opened again, reads the level back. */
    public static NewMainActivity vip(NewMainActivity main) {
        BackendStub.makeVip(account().getUserid());
        close(main);
        NewMainActivity again = launch(NewMainActivity.class);
        // The level is read by the new launcher, so the wait is for the stored Account to show it.
        if (!waitFor(() -> account().getLevel() > 0)) throw new AssertionError("no VIP level");
        return again;
    }

    /** The stored Account, or null while signed out. */
    public static Account account() {
        List<Account> rows = DatabaseManager.getInstance().getQueryAll(Account.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Lets the main looper and the background work run until the condition holds (or 10 s pass). */
    public static boolean waitFor(BooleanSupplier done) {
        // This is wall-clock time. The app's background threads run on real time, while the main
        // looper runs on Robolectric's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The clock moves a frame on, then the tasks due run, a bounded number of them, so that a task that
            // posts itself again at once (ultra-ptr's scroller) can't hold the clock still.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The condition is checked after the tasks run, so it returns true in the first round
            // in which it holds. It returns false on timeout or interrupt, and the caller must
            // assert that.
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            // The real sleep lets background threads post their results before the next round.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
    }

    /** Lets the main looper and the background work run for a while. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // This always runs for ms of real time. Each round sleeps 20 ms and moves the clock 16 ms,
        // so settle(200) moves the clock at most about 160 ms.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Opens the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // The intent is peeked first, because the calls below take it off Robolectric's queues.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        // A plain start is taken off its own queue only when it was not a start for a result, so
        // the next follow sees the next start.
        if (forResult == null) shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            T next = controller.get();
            controllers.put(next, controller);
            settle(200);
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes an activity that launch or follow opened, as the system would once it finished: pause, stop, destroy. */
    public static void close(Activity activity) {
        // remove throws NullPointerException for an activity that launch or follow did not open.
        controllers.remove(activity).pause().stop().destroy();
        settle(100);
    }

    /** Follows the cropper that {@code picker} started, hands its result back and opens what picker starts next. */
    public static <T extends Activity> T crop(Activity picker) {
        // The started intent is taken before follow consumes it, because receiveResult matches the
        // result to that intent.
        Intent started = shadowOf(picker).peekNextStartedActivity();
        Activity cropper = follow(picker);
        // The cropper's result reaches the picker before the picker is followed again, because the
        // picker starts its next activity only on that result.
        giveBack(picker, started, cropper);
        return follow(picker);
    }

    /** Hands the result of a finished child activity back to the activity that started it. */
    public static void giveBack(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(200);
    }

    /** Answers the camera intent that {@code from} sent: a picture written at EXTRA_OUTPUT. */
    public static void answerCamera(Activity from, int w, int h) throws Exception {
        ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
        Uri out = sent.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = from.getContentResolver().openOutputStream(out)) {
            picture(w, h).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(from).receiveResult(sent.intent, Activity.RESULT_OK, null);
        settle(300);
    }

    /** Answers the gallery intent that {@code from} sent: a MediaStore row whose DATA is a picture written here. */
    public static void answerGallery(Activity from, int w, int h) throws Exception {
        ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
        // The file number and the row number in the URI are both the list size before the add. The
        // third answer is gallery2.jpg at row 2.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + gallery.size() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            picture(w, h).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        gallery.add(file);
        Uri uri = Uri.parse("content://media/external/images/media/" + (gallery.size() - 1));
        shadowOf(from).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(uri));
        settle(300);
    }

    /** A picture with four coloured quarters, so that crops and frames can be seen. */
    public static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(30, 120, 200));
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.rgb(240, 200, 40));
        // The top-left quarter is yellow and the rest blue. A 400×300 picture is yellow over
        // 0..200 × 0..150.
        canvas.drawRect(0, 0, w / 2f, h / 2f, paint);
        return bitmap;
    }

    /** The bitmap an ImageView shows, or null. */
    public static Bitmap bitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** What the view draws, as a bitmap of its size. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger put down in the middle of the view and lifted at once. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(200);
    }

    /** Taps item {@code position} of a list or grid as a user would. */
    public static void tap(AdapterView<?> list, int position) {
        settle(100);
        // Only laid-out rows are children, counted from the first visible position. A row off
        // screen gets a fresh view from the adapter.
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        if (item == null) item = list.getAdapter().getView(position, null, list);
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
        settle(200);
    }

    /** The shown view with this id on any window, the topmost (dialogs, popups) first. */
    public static View view(int id) {
        List<View> windows = windows();
        // This walks backwards, because windows() puts the activity first, so a dialog's view wins
        // over one with the same id beneath it. text() instead searches the activity's window
        // first.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        throw new AssertionError("no view " + id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The root views of every window on screen, the activity's first. */
    public static List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown()) views.add(root);
        }
        // The activity's window first, dialogs and popups over it.
        views.sort(java.util.Comparator.comparing(v -> ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type
                != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION));
        return views;
    }

    /** Every text shown on screen, in window and view order. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The first shown view whose text is {@code text}. */
    public static View text(String text) {
        for (View root : windows()) {
            View found = find(root, text);
            if (found != null) return found;
        }
        throw new AssertionError("no view shows " + text + " in " + texts());
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** MediaStore's stand-in for the tests: row N is the N-th picture the gallery answered with. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Only the DATA column is given, whatever the projection. A last segment that is not a
            // number, or is beyond the pictures answered, throws.
            cursor.addRow(new Object[]{gallery.get(Integer.parseInt(uri.getLastPathSegment())).getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(gallery.get(Integer.parseInt(uri.getLastPathSegment())),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
