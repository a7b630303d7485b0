// Stand-in for Umeng share: a tap on a share board button (custom buttons carry no platform).
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform platform, SHARE_MEDIA media);
}
