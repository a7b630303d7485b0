// Stand-in for Fragmentation (me.yokeyword.fragmentation): an AppCompatActivity that hosts fragments in one container with a back stack.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.List;

public class SupportActivity extends AppCompatActivity {
    private int containerId;

    /** Puts the first fragment into the container; later start() calls push on top of it. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.containerId = containerId;
        Fragment f = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, f, f.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Adds several sibling fragments (tabs) to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        this.containerId = containerId;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one sibling fragment and hides another, e.g. when the user switches tabs. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hideFragment != null && hideFragment != showFragment) ft.hide((Fragment) hideFragment);
        ft.show((Fragment) showFragment).commitAllowingStateLoss();
    }

    /** Pushes a fragment over the visible one in the root container; back or pop() returns to it. */
    public void start(ISupportFragment toFragment) {
        push(getSupportFragmentManager(), containerId != 0 ? containerId : android.R.id.content, toFragment);
    }

    /** Removes the fragment pushed last. */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // Back comes straight here, while Fragmentation first offers it to the visible fragment's
        // onBackPressedSupport.
        onBackPressedSupport();
    }

    /** Back: pops a pushed fragment if there is one, otherwise closes the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            finish();
        }
    }

    static void push(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> added = fm.getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.getId() == containerId && !f.isHidden()) {
                ft.hide(f);
                break;
            }
        }
        ft.add(containerId, to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }
}
