/*
 * Two Robolectric checks on the app's screens, each opening with Host.begin(). One launches
 * NewMainActivity, expects the agreement text among Host.texts(), then builds StartActivity,
 * RegActivity and ForgetPwdActivity from explicit intents and requires that none is finishing. The
 * other makes CAMERA denied with a rationale suggested, launches StartActivity and inspects the
 * last permission request Robolectric recorded.
 */
package com.rd.huatest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.rd.huatest.ui.ForgetPwdActivity;
import com.rd.huatest.ui.NewMainActivity;
import com.rd.huatest.ui.RegActivity;
import com.rd.huatest.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher opens with its first-run terms; the screens that nothing starts open by an explicit intent. */
    @Test
    public void launcherAndDeclaredScreensOpen() {
        Host.begin();
        NewMainActivity main = Host.launch(NewMainActivity.class);
        Host.settle(500);
        // contains matches a whole entry, so the text must appear exactly and not only inside a
        // longer string.
        assertTrue(Host.texts().contains("我已阅读并同意"));
        for (Class<? extends Activity> cls : java.util.Arrays.asList(StartActivity.class, RegActivity.class, ForgetPwdActivity.class)) {
            // setup() drives each screen through create, start and resume, so a finish() called in
            // any of those fails the check below, which names the screen.
            Activity screen = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
            Host.settle(200);
            assertFalse(cls.getSimpleName(), screen.isFinishing());
        }
    }

    /** A permission refused once, so that a rationale is suggested, is asked for again when the start screen opens. */
    @Test
    public void refusedPermissionIsAskedAgain() {
        Host.begin();
        // Both settings are made before launch, because only the request recorded while the
        // activity is built is inspected.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        StartActivity start = Host.launch(StartActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        // asked is null when no request was made, and the null check turns that into a plain
        // assertion failure.
        assertTrue(asked != null && java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
    }
}
