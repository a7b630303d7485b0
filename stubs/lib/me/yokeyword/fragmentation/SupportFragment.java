// Stand-in for Fragmentation (me.yokeyword.fragmentation): a Fragment that tells when the user can see it (resume/pause, hide/show, pager hint).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) updateVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) updateVisible();
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Pushes a fragment over this one in the same container. */
    public void start(ISupportFragment toFragment) {
        SupportActivity.push(getParentFragmentManager(), getId(), toFragment);
    }

    /** Removes the fragment pushed last in this fragment's manager. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    @SuppressWarnings("deprecation")
    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
        setSupportVisible(!isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void setSupportVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed()) ((SupportFragment) child).updateVisible();
        }
    }
}
