// Stand-in for DKVideoPlayer: makes the player engine a video view plays with.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P> {
    public abstract P createPlayer(Context context);
}
