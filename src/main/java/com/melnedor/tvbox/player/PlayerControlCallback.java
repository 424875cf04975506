package com.melnedor.tvbox.player;

import com.melnedor.tvbox.model.PlayInfo;

/** Outcome of looking up the play address. */
public interface PlayerControlCallback {
    void onPlayInfoLoaded(PlayInfo info);

    /** Looking up failed: 401 at the site stage, 404 later; resId names the message. */
    void onPlayError(int what, int resId);
}
