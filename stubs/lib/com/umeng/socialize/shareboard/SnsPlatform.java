// Stand-in for Umeng share: a button of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public final String mShowWord, mKeyword, mIcon;

    public SnsPlatform(String showWord, String keyword, String icon) {
        mShowWord = showWord; mKeyword = keyword; mIcon = icon;
    }
}
