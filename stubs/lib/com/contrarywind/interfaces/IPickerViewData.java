// Stand-in for Android-PickerView (wheelview): an option that gives the text its wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
