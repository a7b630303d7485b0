/*
 * Routes a click on a question option to QuestionActivity.onOptionClick, passing the page,
 * activity and views captured at construction plus the clicked view.
 */
package org.lannenia.puyanggonghui.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.lannenia.puyanggonghui.model.QuestionPage;

/**
 * 选项点击事件
 */
public final class QuestionClickListener implements View.OnClickListener {


    public final QuestionPage page;

    public final QuestionActivity activity;

    public final Button button;

    public final TextView titleView;

    public final TextView contentView;

    public final View rootView;

    public QuestionClickListener(QuestionPage page, QuestionActivity activity, Button button, TextView titleView, TextView contentView, View rootView) {
        this.page = page;
        this.activity = activity;
        this.button = button;
        this.titleView = titleView;
        this.contentView = contentView;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View v) {
        // The fields are final, so each listener instance stays bound to the one button and page
        // it was built for.
        QuestionActivity.onOptionClick(this.page,this.activity,this.button,this.titleView,this.contentView,this.rootView,v);
    }
}
