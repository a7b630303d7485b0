// Stand-in for Android-PickerView: a bottom dialog with up to three linked columns; confirm reports the rows picked.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's scrolling wheels, each column here is a ListView whose row is picked by a
 * tap and marked only by its text colour.
 */
public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final Dialog dialog;
    private final List<Column> columns = new ArrayList<>();
    private final int[] selected = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, options.textContentCancel, options.textColorCancel, density);
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, options.textContentConfirm, options.textColorConfirm, density);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            columns.add(new Column(context, i, density));
            wheels.addView(columns.get(i).list, new LinearLayout.LayoutParams(0, (int) (220 * density), 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        root.addView(wheels);

        // Always a Dialog in this stub; the library, unless set to dialog mode, lays the picker
        // over the activity's own window content.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
            }
            dismiss();
        });
    }

    private static TextView button(Context context, String text, int color, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        view.setPadding(pad, 0, pad, 0);
        view.setMinHeight((int) (44 * density));
        return view;
    }

    /**
     * The lists run in parallel: options2Items.get(i) holds the rows under options1Items.get(i), and
     * options3Items.get(i).get(j) those under options2Items.get(i).get(j). A null list hides its column.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        selected[0] = selected[1] = selected[2] = 0;
        refresh();
    }

    public void show() {
        refresh();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void pick(int column, int position) {
        selected[column] = position;
        for (int i = column + 1; i < 3; i++) {
            selected[i] = options.isRestoreItem ? 0 : selected[i];
        }
        refresh();
    }

    private void refresh() {
        List<?> first = options1Items;
        List<?> second = options2Items == null ? null : at(options2Items, selected[0]);
        List<?> third = options3Items == null ? null : at(at(options3Items, selected[0]), selected[1]);
        List<?>[] lists = {first, second, third};
        for (int i = 0; i < 3; i++) {
            List<?> rows = lists[i] == null ? Collections.emptyList() : lists[i];
            selected[i] = Math.max(0, Math.min(selected[i], rows.size() - 1));
            Column column = columns.get(i);
            column.list.setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            column.rows = rows;
            column.notifyDataSetChanged();
            column.list.setSelection(selected[i]);
        }
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private class Column extends BaseAdapter {
        final ListView list;
        final int index;
        final float density;
        List<?> rows = Collections.emptyList();

        Column(Context context, int index, float density) {
            this.index = index;
            this.density = density;
            list = new ListView(context);
            list.setDivider(null);
            list.setAdapter(this);
            list.setOnItemClickListener((parent, view, position, id) -> pick(index, position));
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Object row = rows.get(position);
            view.setText(row instanceof IPickerViewData ? ((IPickerViewData) row).getPickerViewText() : String.valueOf(row));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
            view.setTextColor(position == selected[index] ? options.textColorCenter : options.textColorOut);
            int pad = (int) (options.textSizeContent * density * (options.lineSpacingMultiplier - 1) / 2);
            view.setPadding(0, Math.max(pad, 0), 0, Math.max(pad, 0));
            return view;
        }
    }
}
