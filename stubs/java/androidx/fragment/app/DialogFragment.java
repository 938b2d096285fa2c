// Stands in for androidx DialogFragment: a fragment whose view is shown in its own Dialog while it is started;
// dismissing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {

    private Dialog dialog;
    private boolean dismissed = true;

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    @Override
    void performCreateView(LayoutInflater inflater) {
        // A dialog is always built here, whereas androidx uses one only when the fragment was
        // added without a container id.
        dialog = onCreateDialog(null);
        dialog.setOnDismissListener(d -> dismiss());
        super.performCreateView(LayoutInflater.from(dialog.getContext()));
        if (view != null) {
            dialog.setContentView(view);
        }
    }

    @Override
    void performStart() {
        dialog.show();
    }

    @Override
    void performStop() {
        dialog.hide();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        dialog = null;
    }
}
