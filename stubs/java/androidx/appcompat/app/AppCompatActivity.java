// Stands in for androidx AppCompatActivity: here just a FragmentActivity (no action bar or AppCompat theme).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
