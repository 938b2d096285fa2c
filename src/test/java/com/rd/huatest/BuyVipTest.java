/*
 * Robolectric tests that walk the VIP purchase screen through the Host helper: sign in, open a
 * VIP-only entry, confirm the prompt, then pay. PayTask.setNextResultStatus sets the Alipay
 * outcome in advance, and BackendStub.makeVip sets the account's server level. The tests then
 * check the toasts, the result code BuyCountActivity returns and the account level. The last test
 * checks that DoneActivity stays open when a purchase comes back as RESULT_OK with no data.
 */
package com.rd.huatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rd.huatest.server.BackendStub;
import com.rd.huatest.ui.BuyCountActivity;
import com.rd.huatest.ui.DoneActivity;
import com.rd.huatest.ui.MainActivity;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.ui.NineCut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Buying VIP from a VIP gate, Alipay and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {

    @Test
    public void unpaidFromTheNineCutGate() {
        NewMainActivity main = Host.signIn(Host.home());
        main.findViewById(R.id.layout_howuse_main).performClick();
        Host.text("该模块仅限VIP用户使用，是否开通VIP？");
        Host.text("确定").performClick();
        BuyCountActivity buy = Host.follow(main);
        // The plan list loads asynchronously, so wait for its text before counting rows; 68 is the
        // total shown before any plan is picked.
        assertTrue(Host.waitFor(() -> Host.texts().contains("1个月VIP")));
        assertEquals(3, ((ViewGroup) buy.findViewById(R.id.vip_list)).getChildCount());
        TextView money = buy.findViewById(R.id.tv_money);
        assertEquals("68", money.getText().toString());

        ((View) Host.text("1个月VIP").getParent()).performClick();
        // Picking the one-month row changes the total from 68 to 12.
        assertEquals("12", money.getText().toString());
        buy.findViewById(R.id.ll_pay).performClick();
        // This test sets no Alipay status, so the default pay route ends in the failure toast.
        assertTrue(Host.waitFor(() -> "支付失败".equals(Host.toast())));

        buy.findViewById(R.id.rl_weixin).performClick();
        // Clear the earlier failure toast so the null check below tests only the WeChat attempt.
        ShadowToast.reset();
        buy.findViewById(R.id.ll_pay).performClick();
        Host.settle(500);
        assertNull(Host.toast());
        buy.findViewById(R.id.iv_back).performClick();
        Host.settle(200);
        assertTrue(buy.isFinishing());
        // Leaving without paying must report RESULT_CANCELED and leave the level at 0.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());
        assertEquals(0, Host.account().getLevel());
    }

    @Test
    public void paidWithAlipay() {
        NewMainActivity main = Host.signIn(Host.home());
        main.findViewById(R.id.layout_howuse_main).performClick();
        Host.text("确定").performClick();
        // Keep the launching Intent so giveBack can hand the purchase result to main for that
        // request.
        Intent started = shadowOf(main).peekNextStartedActivity();
        BuyCountActivity buy = Host.follow(main);
        assertTrue(Host.waitFor(() -> Host.texts().contains("12个月VIP")));

        // Mark the user VIP on the stub before paying, so the account refresh after status 9000
        // reads a level above 0.
        BackendStub.makeVip(Host.account().getUserid());
        PayTask.setNextResultStatus("9000");
        buy.findViewById(R.id.ll_pay).performClick();
        assertTrue(Host.waitFor(() -> "支付成功".equals(Host.toast())));
        assertTrue(Host.waitFor(() -> Host.account().getLevel() > 0));
        buy.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertNull(shadowOf(buy).getResultIntent());
        Host.giveBack(main, started, buy);

        main.findViewById(R.id.layout_howuse_main).performClick();
        // Once the account is VIP, the same entry opens NineCut directly instead of the prompt.
        assertEquals(NineCut.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** After a purchase BuyCountActivity returns RESULT_OK and no Intent; DoneActivity shares its request code. */
    @Test
    public void doneTakesBackAPurchase() throws Exception {
        Host.signIn(Host.home());
        // Mount external storage and write a real 300 by 300 PNG for DoneActivity to load from its
        // file extra.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "framed.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Host.picture(300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DoneActivity done = Robolectric.buildActivity(DoneActivity.class,
                new Intent().putExtra(MainActivity.FILE_URI_FLAG, picture.getPath())).setup().get();
        // rl_seal is VIP-gated; confirming the prompt starts BuyCountActivity.
        done.findViewById(R.id.rl_seal).performClick();
        Host.text("确定").performClick();
        Host.settle(100);
        Intent started = shadowOf(done).getNextStartedActivity();
        assertEquals(BuyCountActivity.class.getName(), started.getComponent().getClassName());
        // Deliver a successful purchase with null data, as BuyCountActivity returns; DoneActivity
        // must not finish on it.
        shadowOf(done).receiveResult(started, Activity.RESULT_OK, null);
        assertFalse(done.isFinishing());
    }
}
