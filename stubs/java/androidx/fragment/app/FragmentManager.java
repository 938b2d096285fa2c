// Stands in for androidx FragmentManager: keeps the fragments added to an activity (or to a parent fragment),
// runs their transactions and moves them through the lifecycle state of that host.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity activity;
    private final Fragment parent;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    int curState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        boolean ran = !pending.isEmpty();
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
        return ran;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.post(this::executePendingTransactions);
    }

    FragmentActivity host() {
        return parent != null ? parent.host : activity;
    }

    ViewGroup findContainer(int id) {
        ViewGroup container = parent != null ? (ViewGroup) parent.getView().findViewById(id)
                : (ViewGroup) activity.findViewById(id);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
        }
        return container;
    }

    Fragment findFragmentByTag(String tag) {
        // A null tag throws here, and the earliest match wins; androidx returns null and prefers
        // the latest.
        for (Fragment f : added) {
            if (tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    void addFragment(Fragment fragment, int containerId, String tag) {
        fragment.fragmentManager = this;
        fragment.containerId = containerId;
        fragment.tag = tag;
        fragment.detached = false;
        // Adding an already added fragment lists it twice; androidx throws IllegalStateException.
        added.add(fragment);
        fragment.moveToState(curState);
    }

    // A fragment that was never added here is left alone.
    void removeFragment(Fragment fragment) {
        if (added.remove(fragment)) {
            fragment.moveToState(Fragment.INITIALIZING);
            fragment.fragmentManager = null;
        }
    }

    // As in androidx, detaching a fragment that is not added here (a pager page already removed) does nothing.
    void detachFragment(Fragment fragment) {
        if (!added.contains(fragment)) {
            return;
        }
        fragment.detached = true;
        fragment.moveToState(curState);
    }

    void attachFragment(Fragment fragment) {
        fragment.detached = false;
        fragment.moveToState(curState);
    }

    void dispatchState(int state) {
        curState = state;
        for (Fragment f : new ArrayList<>(added)) {
            f.moveToState(state);
        }
    }
}
