// Stands in for androidx FragmentTransaction: a batch of adds and removes that its FragmentManager runs,
// after the current main-thread message on commit, or at once on commitNow.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.addFragment(fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.removeFragment(fragment));
        return this;
    }

    FragmentTransaction detach(Fragment fragment) {
        ops.add(() -> manager.detachFragment(fragment));
        return this;
    }

    FragmentTransaction attach(Fragment fragment) {
        ops.add(() -> manager.attachFragment(fragment));
        return this;
    }

    // Returns a negative number: there is no back stack.
    public int commit() {
        manager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    void commitNowAllowingStateLoss() {
        run();
    }

    void run() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
    }
}
