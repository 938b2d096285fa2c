/*
 * Starts the activity that the manifest marks as launcher inside Robolectric and records what it
 * shows. The launcher is found by resolving a MAIN/LAUNCHER intent limited to this package. Its
 * class is loaded by name and built with a full setup, and Host.settle(2000) runs before anything
 * is read. Each root that Host.windows() returns is painted in turn onto one bitmap the size of
 * the decor view, which is saved as PNG before the texts from Host.texts() are printed.
 */
package com.rd.huatest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn -q test -Dtest=StartApp` launches the manifest's launcher activity inside Robolectric,
 * lets it settle, writes target/screens/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.begin();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws IndexOutOfBoundsException when this package
        // declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        Host.settle(2000);

        View decor = activity.getWindow().getDecorView();
        // The decor must already have a size, because createBitmap throws IllegalArgumentException
        // for a zero width or height.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        for (View root : Host.windows()) {
            // save/restore keeps one root's translation from carrying over to the next.
            canvas.save();
            // Any root other than the decor first dims everything drawn so far with translucent
            // black and is then centred. For a 1080-wide screen and an 800-wide root, the shift is
            // (1080 - 800) / 2 = 140.
            if (root != decor) {
                canvas.drawColor(0x99000000);
                canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        // Without a basedir property, the file goes under the working directory.
        File out = new File(System.getProperty("basedir", "."), "target/screens/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Started " + launcher.activityInfo.name + "; screenshot " + out);
        for (String text : Host.texts()) System.out.println("  " + text);
    }
}
