package com.evlarix.melnedor;

/** The MediaPlayer state machine as GMediaPlayer follows it. */
enum States {
    Idle, Initialized, Preparing, Prepared, Started, Paused, Stopped, PlaybackCompleted, End, Error
}
