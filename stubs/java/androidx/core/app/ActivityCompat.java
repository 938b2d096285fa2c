// Stands in for androidx ActivityCompat: the runtime permission request goes to the framework; the answer
// arrives in the activity's onRequestPermissionsResult.
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike androidx, null or empty permission names are not rejected here.
        activity.requestPermissions(permissions, requestCode);
    }
}
