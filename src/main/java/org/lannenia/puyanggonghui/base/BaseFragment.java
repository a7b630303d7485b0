package org.lannenia.puyanggonghui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.lannenia.puyanggonghui.R;

/**
 * A page of the app: inflates the layout its subclass names, finds its own top bar (id topbar),
 * then hands over to mInit. Loading, finishing and opening screens go through the host activity.
 */
public abstract class BaseFragment extends SupportFragment {

    public QMUITopBarLayout topbar;

    public abstract int getContextViewId();

    public abstract void mInit(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager adds the view itself, so it must not be attached to container here.
        return inflater.inflate(getContextViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks only inside this page's view, not the host's.
        topbar = view.findViewById(R.id.topbar);
        mInit(savedInstanceState);
    }

    public QMUITopBarLayout getTopbar() {
        return topbar;
    }

    /**
     * The host must be a BaseActivity or this throws. It returns null once the page is detached,
     * so show, dismiss and finish then fail.
     */
    public BaseActivity getAct() {
        return (BaseActivity) getActivity();
    }

    public void show() {
        getAct().show();
    }

    public void show(boolean cancel) {
        getAct().show();
    }

    public void dismiss() {
        getAct().dismiss();
    }

    /**
     * Closes the whole host activity, not only this page.
     */
    public void finish() {
        getAct().finish();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // requireView throws before onCreateView and after the view is destroyed. The cast is
        // unchecked, so T must match the view.
        return (T) requireView().findViewById(id);
    }

    /** New arguments for a page that is already shown; pages that take them override this. */
    public void updateData(Map<String, Object> args) {
    }
}
