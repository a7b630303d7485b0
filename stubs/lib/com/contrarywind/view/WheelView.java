// Stand-in for Android-PickerView (wheelview): only the divider type a picker configuration names.
package com.contrarywind.view;

public final class WheelView {
    private WheelView() {
    }

    /** How the divider line under the selected row is drawn. */
    public enum DividerType { FILL }
}
