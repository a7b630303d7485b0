// Stand-in for Android-PickerView: collects the look of an options picker and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { options.textContentTitle = text; return this; }

    public OptionsPickerBuilder setTitleSize(int size) { options.textSizeTitle = size; return this; }

    public OptionsPickerBuilder setCancelText(String text) { options.textContentCancel = text; return this; }

    public OptionsPickerBuilder setSubmitText(String text) { options.textContentConfirm = text; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { options.textColorCancel = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { options.textColorConfirm = color; return this; }

    /** Text size of the cancel and confirm buttons. */
    public OptionsPickerBuilder setSubCalSize(int size) { options.textSizeSubmitCancel = size; return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { options.textSizeContent = size; return this; }

    /** Colour of the chosen row of each wheel. */
    public OptionsPickerBuilder setTextColorCenter(int color) { options.textColorCenter = color; return this; }

    /** Whether a touch outside the picker closes it. */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { options.cancelable = cancelable; return this; }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { options.lineSpacingMultiplier = multiplier; return this; }

    /** Labels (units) only on the chosen row; this picker shows no labels, so it keeps the flag only. */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { options.isCenterLabel = centerLabel; return this; }

    /** Whether a new choice in one wheel resets the wheels after it to their first row. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) { options.isRestoreItem = restore; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
