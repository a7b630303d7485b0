/*
 * Builds options pickers with one shared style and maps picked indices back to titles and codes.
 * getPickerBuilder holds the styling, and the two factory methods build from it and give the
 * picker three index-aligned levels. One factory parses those levels from an asset through
 * ProvCityAreaUtil; the other takes lists the caller has already filled. provCityAreaRefreshData
 * runs after a pick on the OptionInfo tree the parser filled, marking the chosen path selected and
 * returning its display text and code.
 */
package org.lannenia.puyanggonghui.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import org.lannenia.puyanggonghui.model.Province;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerViewUtil {

    /**
     * 获得单个选择的pv
     *
     * @param context
     * @param title
     * @param onSelectListener
     * @return
     */
    public static OptionsPickerBuilder getPickerBuilder(Context context, String title, OnOptionsSelectListener onSelectListener) {
        // Returns the builder unbuilt so callers can add settings before build(). A null or empty
        // title falls back to "请选择", and tapping outside the picker dismisses it.
        return new OptionsPickerBuilder(context, onSelectListener)
                .setTitleText(TextUtils.isEmpty(title) ? "请选择" : title)// 标题
                .setTitleSize(16)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#333334"))//确定按钮文字颜色
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#333334"))
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.5f)//行间距
                .isCenterLabel(true)
                .isRestoreItem(true);
    }

    /**
     * 获得多级选择的pv
     *
     * @param context
     * @param title
     * @param onSelectListener
     * @param opt1Items
     * @param opt2Items
     * @param opt3Items
     * @return
     */
    public static OptionsPickerView getProvCityAreaPvOption(Context context, String title, OnOptionsSelectListener onSelectListener,
                                              List<OptionInfo> opt1Items, List<List<String>> opt2Items,
                                              List<List<List<String>>> opt3Items) {

        //获取三级数据列表
        ProvCityAreaUtil.parseProvCityAreaData(context, opt1Items, opt2Items, opt3Items);

        // The three lists belong to the caller and were appended to by the parse above, so they
        // should start empty. Afterwards the caller can keep them to turn the listener's indices
        // back into codes, e.g. opt1Items.get(i).getOptionChild().get(j).getCode().
        OptionsPickerView pv = getPickerBuilder(context, title, onSelectListener).build();
        // setPicker needs opt2Items.get(i) to list the children of opt1Items.get(i), and
        // opt3Items.get(i).get(j) to list those of child j; the parser appends to all three in
        // step to keep that alignment.
        pv.setPicker(opt1Items, opt2Items, opt3Items);
        return pv;
    }

    /**
     * 获得多级选择的pv   联网
     *
     * @param context
     * @param title
     * @param onSelectListener
     * @param opt1Items
     * @param opt2Items
     * @param opt3Items
     * @return
     */
    public static OptionsPickerView onlineProvCityAreaPvOption(Context context, String title, OnOptionsSelectListener onSelectListener,
                                                 List<Province> opt1Items, List<List<Province>> opt2Items,
                                                 List<List<List<Province>>> opt3Items) {

        // No parsing happens here: the caller's Province lists must already be filled and
        // index-aligned level by level before the picker is built.
        OptionsPickerView pv = getPickerBuilder(context, title, onSelectListener).build();
        pv.setPicker(opt1Items, opt2Items, opt3Items);
        return pv;
    }

    /**
     * 解析省市区数据
     *
     * @param context
     * @param options1Items
     */
    private static void parseProvCityAreaData(Context context, List<Province> options1Items) {

        List<List<List<Province>>> options3Items = new ArrayList<>();

        for (Province province : options1Items) {//遍历省份
            List<List<Province>> cityAreas = new ArrayList<>();
            for (Province city : province.getSons()) {//遍历该省份的所有市
                List<Province> areas = new ArrayList<>();
                areas.addAll(city.getSons());
                cityAreas.add(areas);
            }
            options3Items.add(cityAreas);
        }

    }

    /**
     * Marks the path optionsI → optionsJ → optionsK in the OptionInfo tree as selected and
     * deselects every other node it reaches, then returns {display text, code, ""}. The deepest
     * selected level whose title is not "不限" supplies the code. Example: province "A", city "B"
     * and area "C" give {"ABC", area code, ""}. If the city title is also "A", the text is "AC". A
     * "不限" area leaves {"AB", city code, ""}. If optionsI matches no index, every node is
     * deselected and all three slots stay null.
     */
    public static String[] provCityAreaRefreshData(int optionsI, int optionsJ, int optionsK, List<OptionInfo> optionsItems) {
        String[] data = new String[3];
        for (int i = 0; i < optionsItems.size(); i++) {//遍历省份
            OptionInfo province = optionsItems.get(i);
            if (i == optionsI) {
                province.setSelect(true);
                // A "不限" province shows as empty text but still passes its code, which the parsers
                // set to "".
                data[0] = province.getTitle().equals("不限") ? "" : province.getTitle();
                data[1] = province.getCode();
                data[2] = "";
                if (null != province.getOptionChild()) {
                    for (int j = 0; j < province.getOptionChild().size(); j++) {//遍历该省份的所有市
                        OptionInfo city = province.getOptionChild().get(j);
                        // An optionsJ past the end selects no city, so the result stays at
                        // province level.
                        if (j == optionsJ) {
                            city.setSelect(true);
                            if (!city.getTitle().equals("不限")) {
                                data[0] = province.getTitle() + city.getTitle();
                                data[1] = city.getCode();
                                data[2] = "";
                            }
                            // When the city repeats the province title, the title is shown once.
                            // This overrides the concatenation just above; a "不限" pair keeps "".
                            if (!city.getTitle().equals("不限") && province.getTitle().equals(city.getTitle())) {
                                data[0] = province.getTitle();
                            }
                            if (null != city.getOptionChild()) {
                                for (int k = 0; k < city.getOptionChild().size(); k++) {//遍历该城市的所有区/县
                                    OptionInfo area = city.getOptionChild().get(k);
                                    if (k == optionsK) {
                                        area.setSelect(true);
                                        if (!area.getTitle().equals("不限")) {
                                            data[0] = province.getTitle() + city.getTitle() + area.getTitle();
                                            data[1] = area.getCode();
                                            if (province.getTitle().equals(city.getTitle())) {
                                                data[0] = province.getTitle() + area.getTitle();
                                            }
                                        }
                                    } else {
                                        area.setSelect(false);
                                    }
                                }
                            }
                        } else {
                            // The other cities and their areas are deselected so a previous pick
                            // leaves no stale flags.
                            city.setSelect(false);
                            if (null != city.getOptionChild()) {
                                for (int k = 0; k < city.getOptionChild().size(); k++) {//遍历该城市的所有区/县
                                    OptionInfo area = city.getOptionChild().get(k);
                                    area.setSelect(false);
                                }
                            }
                        }
                    }
                }
            } else {
                // Provinces that were not picked are cleared down to area level for the same
                // reason.
                province.setSelect(false);
                if (null != province.getOptionChild()) {
                    for (int j = 0; j < province.getOptionChild().size(); j++) {//遍历该省份的所有市
                        OptionInfo city = province.getOptionChild().get(j);
                        city.setSelect(false);
                        if (null != city.getOptionChild()) {
                            for (int k = 0; k < city.getOptionChild().size(); k++) {//遍历该城市的所有区/县
                                OptionInfo area = city.getOptionChild().get(k);
                                area.setSelect(false);
                            }
                        }
                    }
                }
            }
        }
        // data[2] is either "" or null; only the first two slots carry values.
        return data;
    }

}
