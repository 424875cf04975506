package com.melnedor.tvbox.player;

/** What the player view asks of the screen that plays the video. */
public interface PlayerCallback {
    void start();

    void pause();

    void seekPosition(int position);

    void switchSource(int position);

    void changeEpisode(int episode);

    void changePlayProportion(int index);
}
