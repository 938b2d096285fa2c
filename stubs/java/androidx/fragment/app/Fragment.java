// Stands in for androidx Fragment: a piece of an activity that a FragmentManager attaches, creates, gives a
// view in its container and takes down again, in step with its host (or parent fragment).
package androidx.fragment.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    int containerId;
    ViewGroup container;
    View view;
    String tag;
    boolean detached;
    private Bundle arguments;
    private boolean userVisibleHint = true;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final Resources getResources() {
        // When the fragment is not attached, host is null and this throws NullPointerException,
        // whereas androidx throws IllegalStateException.
        return host.getResources();
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    // Nothing here recreates activities, so there is no instance to retain across.
    public void setRetainInstance(boolean retain) {
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(null, this);
            childFragmentManager.curState = state;
        }
        return childFragmentManager;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public View getView() {
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroyView() {
    }

    public void onDetach() {
    }

    // One step at a time up or down; child fragments follow after the way up and before the way down.
    void moveToState(int target) {
        if (detached) {
            target = Math.min(target, CREATED);
        }
        while (state < target) {
            switch (state) {
                case INITIALIZING:
                    host = fragmentManager.host();
                    // Of the androidx callbacks, only onCreate, onCreateView, onDestroyView and
                    // onDetach run here. There is no onAttach, onViewCreated, onStart, onResume,
                    // onPause, onStop or onDestroy, and onCreate always gets null instead of saved
                    // state.
                    onCreate(null);
                    break;
                case CREATED:
                    container = containerId != 0 ? fragmentManager.findContainer(containerId) : null;
                    performCreateView(host.getLayoutInflater());
                    break;
                case VIEW_CREATED:
                    performStart();
                    break;
            }
            state++;
            if (childFragmentManager != null) {
                childFragmentManager.dispatchState(state);
            }
        }
        while (state > target) {
            if (childFragmentManager != null) {
                childFragmentManager.dispatchState(state - 1);
            }
            switch (state) {
                case STARTED:
                    performStop();
                    break;
                case VIEW_CREATED:
                    performDestroyView();
                    break;
                case CREATED:
                    onDetach();
                    host = null;
                    childFragmentManager = null;
                    break;
            }
            state--;
        }
    }

    void performCreateView(LayoutInflater inflater) {
        view = onCreateView(inflater, container, null);
        if (view != null && container != null) {
            container.addView(view);
        }
    }

    // Hooks for DialogFragment, which shows its dialog while started.
    void performStart() {
    }

    void performStop() {
    }

    void performDestroyView() {
        onDestroyView();
        if (view != null && container != null) {
            container.removeView(view);
        }
        view = null;
        container = null;
    }
}
