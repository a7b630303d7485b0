/*
 * Picks a placeholder drawable by hashing the id into a fixed array, so the same id always gets
 * the same picture.
 */
package io.agora.vlive.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import org.lannenia.puyanggonghui.R;

/** The placeholder pictures of a user or room, chosen by its id. */
public class UserUtil {
    private static final int[] PROFILE_BACKGROUNDS = {
            R.drawable.live_profile_bg_1, R.drawable.live_profile_bg_2, R.drawable.live_profile_bg_3};
    private static final int[] ROUND_ICONS = {R.drawable.live_round_icon_1, R.drawable.live_round_icon_2};

    public static int getUserProfileIcon(String id) {
        return PROFILE_BACKGROUNDS[index(id, PROFILE_BACKGROUNDS.length)];
    }

    public static Drawable getUserRoundIcon(Resources resources, String id) {
        return ResourcesCompat.getDrawable(resources, ROUND_ICONS[index(id, ROUND_ICONS.length)], null);
    }

    private static int index(String id, int count) {
        // hashCode can be negative, so the remainder is made positive. For example, a hash of -7
        // with 3 pictures gives -1, which becomes index 1. A null id uses the first picture.
        return id == null ? 0 : Math.abs(id.hashCode() % count);
    }
}
