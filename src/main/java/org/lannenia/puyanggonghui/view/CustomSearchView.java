/*
 * A compound search box inflated from a layout, holding an input field, a hint label and a clear
 * button. Typing swaps the hint label for the clear button and forwards each trimmed change to an
 * ICustomSearchListener with actionSearch false. The keyboard's search action sends the trimmed
 * text with actionSearch true and then hides the soft keyboard. Public setters adjust the hint,
 * input type, drawables and content; the listener may be set at any time and is skipped while
 * null.
 */
package org.lannenia.puyanggonghui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ConvertUtils;

import org.lannenia.puyanggonghui.R;

public class CustomSearchView extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private RelativeLayout mSearchRootView = null;// 搜索view的根布局
    private EditText mEtSearch = null; // 搜索框
    private TextView mIvLogo = null; // 搜索框的logo
    private ImageView mIvDelete = null; // 删除按钮

    private ICustomSearchListener mListener = null; // 回调监听

    public CustomSearchView(Context context) {
        super(context);
        // Both constructors inflate the layout and wire the listeners, so the child views are
        // non-null once construction returns.
        initData(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    /**
     * 初始化,views
     */
    private void initData(Context context) {
        // Inflating with this view as root attaches the layout's views to this RelativeLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.public_custom_search_view, this);
        mSearchRootView = findViewById(R.id.rl_main_search_layout);
        mEtSearch = findViewById(R.id.search_edit);
        // This view is its own TextWatcher, so onTextChanged below runs on every edit, including
        // programmatic setText calls.
        mEtSearch.addTextChangedListener(this);
        mIvLogo = findViewById(R.id.search_logo);
        mIvDelete = findViewById(R.id.search_delete);
        mIvDelete.setOnClickListener(this);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false lets other actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputText = mEtSearch.getText().toString().trim();
                    if (mListener != null) mListener.onTextChanged(inputText, true);
                    if (mEtSearch != null) KeyboardUtils.hideSoftInput(mEtSearch);
                    return true;
                }

                return false;
            }
        });
    }


    public interface ICustomSearchListener {
        /**
         * actionSearch is true for the keyboard search action and false for ordinary edits.
         */
        void onTextChanged(String inputText, boolean actionSearch);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility is decided from the trimmed text, so whitespace-only input still shows the
        // hint label and hides the delete button.
        String inputText = s.toString().trim();
        if (inputText == null || inputText.equals("")) {
            mIvLogo.setVisibility(VISIBLE);
            mIvDelete.setVisibility(GONE);
        } else {
            mIvLogo.setVisibility(GONE);
            mIvDelete.setVisibility(VISIBLE);
        }

        // This fires for every change, including clearing through the delete button or
        // setSearchInputText.
        if (mListener != null) mListener.onTextChanged(inputText, false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /******************
     * 公开的方法
     *******************************/

    /**
     * 设置搜索监听
     */
    public void setCustomSearchListener(ICustomSearchListener listener) {
        mListener = listener;
    }

    public EditText getSearchEditView() {
        return mEtSearch;
    }

    public TextView getSearchHintView() {
        return mIvLogo;
    }

    public CharSequence getSearchHintText() {
        return mIvLogo.getText();
    }

    public RelativeLayout getSearchRootView() {
        return mSearchRootView;
    }

    /**
     * 获得搜索框内容
     */
    public Editable getSearchText() {
        return mEtSearch.getText();
    }

    /**
     * 设置输入框默认提示性文字
     */
    public void setSearchHintText(String str) {
        mEtSearch.setHint(str);
    }


    /**
     * 输入框提示性文字，居中设置
     */
    public void setSearchHintTextCenter() {
        // The cast requires the label to be a child of a RelativeLayout in the inflated layout;
        // adding CENTER_IN_PARENT centres it there.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvLogo.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvLogo.setLayoutParams(params);//文本居中
        // Removes any compound drawables, such as the icon added by showSearchViewLogo, and zeroes
        // their padding.
        mEtSearch.setCompoundDrawables(null, null, null, null);
        mEtSearch.setCompoundDrawablePadding(0);
    }

    /**
     * 设置输入内容
     */
    public void setSearchInputText(String text) {
        // Null becomes empty text; setText still triggers onTextChanged and therefore the
        // listener.
        if (TextUtils.isEmpty(text)) text = "";
        mEtSearch.setText(text);
    }

    /**
     * 设置输入类型
     */
    public void setInputType(int type) {
        mEtSearch.setInputType(type);
    }

    /**
     * 设置输入框右侧图标
     */
    public void showSearchViewLogo() {
        Drawable drawableRight = getResources().getDrawable(R.drawable.public_img_search);
        // Intrinsic bounds size the right-hand icon without an explicit setBounds, and the 5dp gap
        // is converted to pixels.
        mEtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        mEtSearch.setCompoundDrawablePadding(ConvertUtils.dp2px(5.0f));
    }

    @Override
    public void onClick(View v) {
        // Clearing the text runs onTextChanged, which restores the hint label and notifies the
        // listener with an empty string.
        if (v.getId() == R.id.search_delete) mEtSearch.setText("");
    }
}
