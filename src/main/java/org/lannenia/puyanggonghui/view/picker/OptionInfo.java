/*
 * Node of a picker option tree. getPickerViewText gives the picker the title to display, code
 * holds the identifier, optionChild links to the next level down, and isSelect marks the current
 * choice, which PickerViewUtil.provCityAreaRefreshData rewrites.
 */
package org.lannenia.puyanggonghui.view.picker;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * picker options bean
 */
public class OptionInfo implements IPickerViewData {

    private String title;
    private String code;
    private boolean isSelect;
    /**
     * Null or empty at the last level. The parse methods fill it, and the refresh walk checks it
     * for null before descending.
     */
    public List<OptionInfo> optionChild;

    @Override
    public String getPickerViewText() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<OptionInfo> getOptionChild() {
        return optionChild;
    }

    public void setOptionChild(List<OptionInfo> optionChild) {
        this.optionChild = optionChild;
    }
}
