package com.fenronor.jedai.common.playback;

/**
 * Listener handed to JedAIApiInternal.startPlayback (through JedAIDebugging.startPlayback) for the
 * run of a recorded-data playback. It declares no callbacks: nothing in this code reports playback
 * state through it.
 */
public interface PlaybackStateListener {
}
