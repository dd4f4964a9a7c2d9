package com.evterio.base.musicplay;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The app's one audio player (radio streams, audio articles): made at the app's start and reached
 * through RippleApi.getPlayService(). Playing a music stops the one before.
 */
public class PlayService {

    private static final String TAG = "PlayService";

    private MediaPlayer player;
    private Music playingMusic;
    private boolean prepared;

    public void play(Music music) {
        stop();
        playingMusic = music;
        music.setPlaying(true);
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(music.getPath());
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    prepared = true;
                    // A pause during preparation keeps it paused.
                    if (playingMusic != null && playingMusic.isPlaying()) {
                        p.start();
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    if (playingMusic != null) {
                        playingMusic.setPlaying(false);
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer p, int what, int extra) {
                    Log.e(TAG, "play error " + what + "/" + extra);
                    stop();
                    return true;
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + music.getPath(), e);
            stop();
        }
    }

    /** Pauses the music that plays, or plays on the one paused. */
    public void playPause() {
        if (playingMusic == null || player == null) {
            return;
        }
        if (playingMusic.isPlaying()) {
            playingMusic.setPlaying(false);
            if (prepared && player.isPlaying()) {
                player.pause();
            }
        } else {
            playingMusic.setPlaying(true);
            if (prepared) {
                player.start();
            }
        }
    }

    /** The music last given to play (playing or paused), or null. */
    public Music getPlayingMusic() {
        return playingMusic;
    }

    private void stop() {
        if (playingMusic != null) {
            playingMusic.setPlaying(false);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
