/*
 * Holds the settings for a wheel picker as public mutable fields with defaults: button and title
 * texts, colors, text sizes, listeners, selected indices and offsets, date bounds and cyclic
 * flags. The constructor only chooses the layout from the picker type. Callers then assign the
 * other fields directly before the picker reads them, so no field is validated or copied here.
 */
package app.picker.config;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

import listener.AdapterSource;
import listener.CustomListener;
import listener.TimeSelectChangeListener;
import listener.TimeSelectListener;

public class PickerConfig {

    /**
     * Colors are ARGB ints with full alpha, so 0xFF057DFF is an opaque blue.
     */
    private static final int COLOR_BLUE = 0xFF057DFF;
    private static final int COLOR_LIGHT_GRAY = 0xFFF5F5F5;
    private static final int COLOR_BLACK = 0xFF000000;
    private static final int COLOR_WHITE = 0xFFFFFFFF;

    /**
     * The constructor compares against the options type only; any other value gets the time
     * layout.
     */
    public static final int TYPE_PICKER_OPTIONS = 0X0001;
    public static final int TYPE_PICKER_TIME = 0X0002;

    // 年月日时分秒的标签
    public String labelYear, labelMonth, labelDay, labelHour, labelMinute, labelSecond;

    public int xOffsetYear, xOffsetMonth, xOffsetDay, xOffsetHour, xOffsetMinute, xOffsetSecond;

    public ViewGroup decorView;

    // Context
    public Context context;

    // 确认按钮文字
    public String submitText;
    // 取消按钮文字
    public String cancelText;
    // 标题文字
    public String titleText;

    public OnOptionsSelectListener optionsSelectListener;

    public TimeSelectListener timeSelectListener;

    public View.OnClickListener cancelClickListener;

    public TimeSelectChangeListener timeSelectChangeListener;

    public CustomListener customListener;
    public AdapterSource adapterSource;

    public String textPrefix;
    public String textGroup;
    public String textSuffix;

    /**
     * Indices of the initially selected item in each of the three option wheels.
     */
    public int selectedOption1, selectedOption2, selectedOption3;
    public int offsetOption1, offsetOption2, offsetOption3;

    // 是否循环（滚轮滚到底部时候循环到头部）
    public boolean isCyclicFirst = false;
    public boolean isCyclicSecond = false;
    public boolean isCyclicThird = false;

    public boolean isCyclicCenter = false;

    /**
     * Six flags in label order, year to second; by default only the first three are on.
     */
    public boolean[] typeFlags = new boolean[]{true, true, true, false, false, false};

    public Calendar currentDate;
    public Calendar startDate;
    public Calendar endDate;

    /**
     * Plain year bounds, held alongside the Calendar start and end dates.
     */
    public int startYear;
    public int endYear;

    public boolean isCenterLabel = false;
    public boolean isBoldCenter = false;

    public int gravity = Gravity.CENTER;

    // 确认按钮文字颜色
    public int submitTextColor = COLOR_BLUE;
    // 取消按钮文字颜色
    public int cancelTextColor = COLOR_BLUE;
    // 标题文字颜色
    public int titleTextColor = COLOR_BLACK;
    // 主体背景
    public int wheelBgColor = COLOR_WHITE;
    // 标题背景颜色
    public int titleColor = COLOR_LIGHT_GRAY;

    public int buttonTextSize = 17;
    public int titleTextSize = 18;
    public int contentTextSize = 18;

    public int dividerMidColor = 0xFFA8A8A8;
    public int textColorSelected = 0xFF2A2A2A;
    public int textColorOut = 0xFFD5D5D5;
    public int textColorCenter = COLOR_WHITE;

    public float lineSpacing = 1.6f;

    // 是否以dialog形式显示
    public boolean isDialog;

    public boolean isCyclicAll = true;
    public boolean isLabelVisible = false;

    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    /**
     * Separate from contentTextSize, with a much smaller default of 9.
     */
    public int textSizeItem = 9;

    public boolean isCancelable = false;

    // layout
    public int layoutResId;

    // 初始化
    public PickerConfig(int pickerType) {
        // For example, TYPE_PICKER_TIME (2) or an unknown value such as 5 both fall to the else
        // branch and load the time layout.
        if (pickerType == TYPE_PICKER_OPTIONS) {
            this.layoutResId = R.layout.pickerview_options;
        } else {
            this.layoutResId = R.layout.pickerview_time;
        }
    }
}
