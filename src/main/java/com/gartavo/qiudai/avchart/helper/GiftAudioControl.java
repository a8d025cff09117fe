package com.gartavo.qiudai.avchart.helper;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays a gift's sound (its app_voice URL) while its animation runs; stop() ends it. */
public class GiftAudioControl {
    private final MediaPlayer player = new MediaPlayer();

    public GiftAudioControl(String url) {
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        player.release();
    }
}
