/*
 * Shows a short toast centred on screen, built with the application-wide App.context so no
 * Activity is needed.
 */
package org.lannenia.puyanggonghui.utils;

import android.view.Gravity;
import android.widget.Toast;



import org.lannenia.puyanggonghui.base.App;

public class ToastUtil {

    public static void showShort(String info) {
        Toast toast = Toast.makeText(App.context, info, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
