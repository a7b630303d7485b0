package org.lannenia.puyanggonghui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import me.yokeyword.fragmentation.SupportActivity;

import org.lannenia.puyanggonghui.R;
import org.lannenia.puyanggonghui.ui.OnlineServiceActivity;

/**
 * A screen of the app: shows the layout its subclass names, finds the top bar (id topbar) if the
 * layout has one, then hands over to mInit. Also the loading popup and the helpers screens share.
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * Null when the layout has no view with id topbar.
     */
    public QMUITopBarLayout topbar;

    private BasePopupView loading;

    public abstract int getContextViewId();

    public abstract void mInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContextViewId());
        topbar = findViewById(R.id.topbar);
        // Runs after the layout and top bar are in place, so subclasses can find their views in
        // mInit.
        mInit(savedInstanceState);
    }

    public QMUITopBarLayout getTopbar() {
        return topbar;
    }

    public BaseActivity getAct() {
        return this;
    }

    public void show() {
        if (loading == null) {
            // Built on the first show and reused after that.
            loading = new XPopup.Builder(this).asLoading();
        }
        // Repeated show calls while the popup is up do nothing.
        if (!loading.isShow()) {
            loading.show();
        }
    }

    public void dismiss() {
        // Does nothing before the first show or while the popup is hidden.
        if (loading != null && loading.isShow()) {
            loading.dismiss();
        }
    }

    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    public void startNewActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** True until a login has kept the user's token. */
    public boolean isNotLogin() {
        // SPUtils gives "" for a missing key, so having no stored token counts as not logged in.
        return SPUtils.getInstance().getString("user_token").isEmpty();
    }

    /** Opens the online customer service. */
    public void openService() {
        startNewActivity(OnlineServiceActivity.class);
    }

    public void hideInput() {
        View view = getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
