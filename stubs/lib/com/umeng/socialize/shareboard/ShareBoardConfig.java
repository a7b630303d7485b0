// Stand-in for Umeng share: how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;
    private int backgroundColor = 0xFFFFFFFF;

    public int backgroundColor() { return backgroundColor; }

    /**
     * The shape and radius are ignored here, unlike Umeng, where they shape the board's buttons.
     */
    public ShareBoardConfig setMenuItemBackgroundShape(int shape, int radius) { return this; }

    public ShareBoardConfig setShareboardBackgroundColor(int color) { backgroundColor = color; return this; }
}
