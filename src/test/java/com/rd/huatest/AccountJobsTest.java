/*
 * Robolectric tests that drive the account and settings screens by clicks and key events, with the
 * Host helper opening screens and reading toasts, dialog texts and windows. BackendStub decides
 * the version the server offers, can make a user VIP, and keeps the feedback it receives. Most
 * tests start from home() and reach each further screen with Host.follow on the screen that opened
 * it; they check the result in the Account table, the preferences, started intents and view texts.
 */
package com.rd.huatest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.server.BackendStub;
import com.rd.huatest.ui.AboutActivity;
import com.rd.huatest.ui.ContactActivity;
import com.rd.huatest.ui.FeedBackActivity;
import com.rd.huatest.ui.MyUserInfoActivity;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.ui.WebActivity;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.Contast;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.view.CusPtrClassicFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** First run, update, sign-in, profile, log out, delete account, feedback, About, cache, share, exit. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void tearDown() {
        // Returns the update check to the default version, which updateCheck expects to answer "up
        // to date", so an update offered in one test does not open a dialog in the next.
        BackendStub.serveVersion(null);
    }

    /** Launches the home screen with the terms already accepted, and lets it start. */
    private NewMainActivity home() {
        // The terms are already accepted, so the test's first clicks reach the home screen and not
        // the terms dialog.
        NewMainActivity main = Host.home();
        Host.settle(500);
        return main;
    }

    /** Signs in from the home screen's avatar, then opens the profile from it. */
    private MyUserInfoActivity profile(NewMainActivity main) {
        // Sign-in must come first, because tapping the avatar without an account opens the login
        // prompt instead of the profile.
        Host.signIn(main);
        main.findViewById(R.id.iv_icon).performClick();
        return Host.follow(main);
    }

    /** What logging out and deleting the account leave: no Account row, no preferences, every screen closed. */
    private void assertSignedOutAndClosed(Activity... screens) {
        assertTrue(DatabaseManager.getInstance().getQueryAll(Account.class).isEmpty());
        // The app's preferences live in the file named share_data, which must be empty after
        // signing out.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).getAll().isEmpty());
        for (Activity screen : screens) assertTrue(screen.isFinishing());
    }

    @Test
    public void firstRunTerms() {
        Host.begin();
        // The first launch is declined: that finishes the screen and leaves the terms unaccepted
        // for the next launch.
        NewMainActivity declined = Host.launch(NewMainActivity.class);
        Host.text("不同意").performClick();
        assertTrue(declined.isFinishing());

        // The newer version is served before acceptance, so the check that runs once the terms are
        // accepted has an update to offer.
        BackendStub.serveVersion("2.0");
        NewMainActivity main = Host.launch(NewMainActivity.class);
        // The terms WebView is reached through the root view of the dialog's title text.
        WebView page = (WebView) Host.text("用户协议").getRootView().findViewById(R.id.tv_content);
        assertEquals(AppUtils.yhxy, shadowOf(page).getLastLoadedUrl());
        // The privacy link swaps both the dialog title and the loaded page.
        Host.text("《隐私政策》").performClick();
        assertTrue(Host.texts().contains("隐私政策"));
        assertEquals(AppUtils.yszc, shadowOf(page).getLastLoadedUrl());

        View ok = page.getRootView().findViewById(R.id.btn_ok);
        // OK with the box unticked only toasts and leaves the dialog open.
        ok.performClick();
        assertEquals("请勾选同意用户协议", Host.toast());
        assertTrue(page.isShown());
        ((CheckBox) page.getRootView().findViewById(R.id.checkBox)).setChecked(true);
        ok.performClick();
        assertFalse(page.isShown());
        // Acceptance is stored under the yhyy key, read here with false as the default.
        assertTrue((boolean) SharedPreferencesUtils.getParam(main, "yhyy", false));
        // The update check runs now: the newer served version is offered.
        assertTrue(Host.waitFor(() -> Host.texts().contains("下载更新")));
    }

    @Test
    public void updateCheck() throws Exception {
        NewMainActivity main = home();
        assertEquals(null, Host.toast());
        assertEquals(1, Host.windows().size());   // silent at start: no toast, no dialog

        main.findViewById(R.id.layout_about_main).performClick();
        AboutActivity about = Host.follow(main);
        // At the default version, the check from About ends in the up-to-date toast.
        about.findViewById(R.id.rl_update).performClick();
        assertTrue(Host.waitFor(() -> "您当前已经是最新版本了！".equals(Host.toast())));

        MyUserInfoActivity profile = profile(main);
        // The version is raised after the profile opens, so the profile's own check finds the
        // update.
        BackendStub.serveVersion("2.0");
        profile.findViewById(R.id.rl_update).performClick();
        assertTrue(Host.waitFor(() -> Host.texts().contains("下载更新")));
        // The percentage view is taken before the click, because the click turns the dialog into
        // its progress display.
        TextView percent = (TextView) Host.text("下载更新").getRootView().findViewById(R.id.update_percent);
        Host.text("下载更新").performClick();
        // An activity start marks the end of the download, so the percentage must read 100% by
        // then.
        assertTrue(Host.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null));
        assertEquals("100%", percent.getText().toString());
        // No leave to install unknown apps yet: its setting opens; granted, the installer gets the APK.
        Intent settings = shadowOf(profile).getNextStartedActivity();
        // The package manager has not yet allowed installs from this app, so the first activity
        // started is that setting's screen.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(profile.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(profile).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The served APK sits in a server folder beside the hosts file named by the
        // jdk.net.hosts.file property; the bytes behind the install intent's content URI must
        // match it exactly.
        byte[] served = Files.readAllBytes(new File(new File(System.getProperty("jdk.net.hosts.file")).getParentFile(), "server/huatest.apk").toPath());
        try (InputStream in = profile.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(served, in.readAllBytes());
        }
    }

    @Test
    public void updateCheckOrDownloadFails() throws Exception {
        AboutActivity about = about(home());
        // The real address is kept and restored in finally, so later tests reach the server even
        // if the wait fails.
        String served = Contast.updateVersion;
        Contast.updateVersion = "http://offline.example/zb_version_android.xml";   // no such host: no network
        try {
            about.findViewById(R.id.rl_update).performClick();
            assertTrue(Host.waitFor(() -> "检测更新失败".equals(Host.toast())));
        } finally {
            Contast.updateVersion = served;
        }
        // A file stands where the APK's folder goes: the download fails, its dialog closes and says so.
        new File(Contast.SDPATH).mkdirs();
        // The file must be new, so the failure comes from this file blocking the folder and not
        // from something already there.
        assertTrue(new File(Contast.SDPATH, "version").createNewFile());
        BackendStub.serveVersion("2.0");
        about.findViewById(R.id.rl_update).performClick();
        assertTrue(Host.waitFor(() -> Host.texts().contains("下载更新")));
        Host.text("下载更新").performClick();
        assertTrue(Host.waitFor(() -> "下载失败".equals(Host.toast())));
        // No dialog with the prompt title is left, so the failed download leaves nothing open.
        assertFalse(Host.texts().contains("提示"));
    }

    @Test
    public void signIn() {
        NewMainActivity main = home();
        main.findViewById(R.id.iv_icon).performClick();
        // Without an account, the avatar asks whether to authorize login; confirming it signs in.
        assertTrue(Host.texts().contains("您当前未登陆，是否点击进行微信授权登陆？"));
        Host.text("确定").performClick();
        assertTrue(Host.waitFor(() -> "登录成功".equals(Host.toast())));
        List<Account> rows = DatabaseManager.getInstance().getQueryAll(Account.class);
        // Sign-in stores exactly one Account, with the default nickname prefix and level 0, not
        // VIP.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getNickname().startsWith("微信用户"));
        assertEquals(0, rows.get(0).getLevel());
        // The avatar is drawn round: its corners clear, its middle filled.
        ImageView icon = main.findViewById(R.id.iv_icon);
        // The avatar loads asynchronously, so the test waits until the view holds a bitmap.
        assertTrue(Host.waitFor(() -> Host.bitmap(icon) != null));
        Bitmap avatar = Host.bitmap(icon);
        // Shifting the ARGB pixel right by 24 leaves its alpha: 0 at the corner and 255 in the
        // centre.
        assertEquals(0, avatar.getPixel(0, 0) >>> 24);
        assertEquals(255, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2) >>> 24);
    }

    @Test
    public void profileRefreshesWhenPulled() {
        NewMainActivity main = home();
        MyUserInfoActivity profile = profile(main);
        Account account = Host.account();
        CusPtrClassicFrameLayout frame = profile.findViewById(R.id.store_house_ptr_frame);
        // On opening the screen refreshes itself, then runs its spinner once more: let that end first.
        Host.waitFor(frame::isAutoRefresh);
        // A pull made while the opening refresh still runs would not start a new one, so the test
        // waits for it to end.
        assertTrue(Host.waitFor(() -> !frame.isAutoRefresh() && !frame.isRefreshing()));
        TextView balance = profile.findViewById(R.id.tvbalance);
        assertEquals(account.getNickname(), ((TextView) profile.findViewById(R.id.tvUserId)).getText().toString());
        assertEquals("非VIP账户", balance.getText().toString());

        BackendStub.makeVip(account.getUserid());
        // The 300 ms pause gives pending work time to run before the unchanged balance is checked.
        Host.settle(300);
        assertEquals("非VIP账户", balance.getText().toString());   // nothing changes until pulled
        long t = SystemClock.uptimeMillis();
        // A synthetic pull: down at y 100, then moves every 20 px from 120 to 600, each timed t +
        // y, and an up at 600 at t + 700, a 500 px drag in total.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 120; y <= 600; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 200, 600, 0));
        // Releasing past the pull threshold starts the refresh at once.
        assertTrue(frame.isRefreshing());
        assertTrue(Host.waitFor(() -> balance.getText().toString().startsWith("VIP到期时间：")));
        // After the refresh shows the VIP expiry, the settings row appears and the stored account
        // reaches level 1.
        assertTrue(profile.findViewById(R.id.rl_setting).isShown());
        assertEquals(1, Host.account().getLevel());
    }

    @Test
    public void logOut() {
        NewMainActivity main = home();
        MyUserInfoActivity profile = profile(main);
        profile.findViewById(R.id.btn_quit).performClick();
        // Log out asks for confirmation first; only the confirm button signs out.
        assertTrue(Host.texts().contains("您是否要退出当前登陆账户？"));
        Host.text("确定").performClick();
        assertSignedOutAndClosed(main, profile);
        // Logging out also drops the sign-in platform's authorization in ShareSDK.
        assertFalse(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());
    }

    @Test
    public void deleteAccount() {
        NewMainActivity main = home();
        MyUserInfoActivity profile = profile(main);
        profile.findViewById(R.id.rl_deluser).performClick();
        // Deletion takes two confirmations: the warning, then the success notice once the server
        // has answered, whose OK ends the session.
        assertTrue(Host.texts().contains("注销会清空所有信息，确认注销？"));
        Host.text("确定").performClick();
        assertTrue(Host.waitFor(() -> Host.texts().contains("账户注销成功，点击确定退出App")));
        Host.text("确定").performClick();
        assertSignedOutAndClosed(main, profile);
    }

    /**
     * Opens About from the home screen's about row.
     */
    private AboutActivity about(NewMainActivity main) {
        main.findViewById(R.id.layout_about_main).performClick();
        return Host.follow(main);
    }

    @Test
    public void feedback() {
        AboutActivity about = about(home());
        about.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = Host.follow(about);
        View send = feedback.findViewById(R.id.rl_save);
        EditText content = feedback.findViewById(R.id.edit_feedcontent);
        // Send checks in order: empty content gives the feedback prompt, and content without a
        // phone number gives the phone hint.
        send.performClick();
        assertEquals(feedback.getString(R.string.enterfeedback), Host.toast());
        content.setText("希望多几种卷轴样式");
        send.performClick();
        assertEquals(feedback.getString(R.string.phonenumber_enter_hint), Host.toast());
        ((EditText) feedback.findViewById(R.id.edit_ph)).setText("13800000000");
        send.performClick();
        assertTrue(Host.waitFor(() -> "提交成功，感谢您的反馈".equals(Host.toast())));
        // Only a successful send clears the content field.
        assertEquals("", content.getText().toString());
        List<Map<String, String>> kept = BackendStub.feedback();
        assertEquals("希望多几种卷轴样式", kept.get(kept.size() - 1).get("backcontent"));
        // The stub keeps the phone number under the userid key of its latest feedback entry.
        assertEquals("13800000000", kept.get(kept.size() - 1).get("userid"));
    }

    @Test
    public void aboutScreen() {
        AboutActivity about = about(home());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // rows and urls are index aligned, and each row must open a WebActivity on its own
        // address.
        int[] rows = {R.id.rl_xy, R.id.rl_ys, R.id.rl_jc};
        String[] urls = {"http://site-a.example/interface/act1?id=6", "http://site-a.example/interface/act1?id=7",
                "http://site-b.example/renmai/interface/act?id=24"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            WebActivity web = Host.follow(about);
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        about.findViewById(R.id.rl_contact).performClick();
        assertTrue(Host.follow(about) instanceof ContactActivity);

        // Rate: without a market app a toast says so; with one, the app's market page opens.
        about.findViewById(R.id.rl_pf).performClick();
        assertEquals("无法打开应用市场", Host.toast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + about.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Store";
        // Registering a resolver for the market intent makes it resolvable, so the second tap
        // starts it instead of toasting.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(market, store);
        about.findViewById(R.id.rl_pf).performClick();
        assertEquals(market.getData(), shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void clearCache() throws Exception {
        AboutActivity about = about(home());
        File root = new File(CacheFileUtils.setMkdir(about));
        // Files in two subfolders and at the top of the cache root check that clearing reaches
        // every level.
        File[] files = {new File(root, "cache/1.jpg"), new File(root, "sdimages/2.png"), new File(root, "3.jpg")};
        for (File f : files) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[]{1, 2, 3});
        }
        about.findViewById(R.id.rl_clearcc).performClick();
        assertTrue(Host.waitFor(() -> "清理成功".equals(Host.toast())));
        for (File f : files) assertFalse(f.exists());
    }

    @Test
    public void shareApp() {
        NewMainActivity main = home();
        main.findViewById(R.id.iv_share).performClick();
        // Sharing starts a chooser wrapping an ACTION_SEND intent whose text carries the app's
        // market link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=" + main.getPackageName()));
    }

    @Test
    public void exitWithDoubleBack() {
        NewMainActivity main = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A first Back only warns with the exit toast.
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.toast_exit), Host.toast());
        assertFalse(main.isFinishing());
        // After 3 s the count starts over: Back once more only warns again.
        Host.settle(3300);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        // A second Back within the window finishes the screen.
        assertTrue(main.isFinishing());
    }
}
