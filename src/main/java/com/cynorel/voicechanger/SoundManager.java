/*
 * Plays each raw sound on its own MediaPlayer and releases that player when playback ends.
 */
package com.cynorel.voicechanger;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays short raw sounds, such as the click when a track is chosen. */
public class SoundManager {

    /** Plays the raw resource once and frees the player when it ends. */
    public void play(Context context, int resId) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        // MediaPlayer.create returns null when it cannot prepare the resource; the call then plays
        // nothing.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // No reference is kept outside this listener, so a sound cannot be stopped early
                // and is freed only here.
                mediaPlayer.release();
            }
        });
        player.start();
    }
}
