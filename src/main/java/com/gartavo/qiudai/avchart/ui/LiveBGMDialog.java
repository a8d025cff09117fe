package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.avchart.backing.Music;
import io.agora.rtc.RtcEngine;
import java.util.ArrayList;
import java.util.List;

/** The room's background music: the song list, play and pause through the voice engine's audio mixing. */
public class LiveBGMDialog extends LiveBaseDialogFragment {
    public interface LiveBGMCallBack {
        void play(Music music, int left);

        void pause(boolean isNeedPlay, int left);

        void getMusics(List<Music> musics);
    }

    /** Shared by every dialog of the room: the playing song, the play mode (0 list, 1 random, 2 one) and states. */
    public static boolean isPlaying;
    public static int isLoadingMusic;
    public static int mPlayMode;
    public static Music mPlayingMuisc;
    public static final List<Music> musics = new ArrayList<>();

    private RtcEngine engine;
    private LiveBGMCallBack callBack;

    public void setData(RtcEngine engine) {
        this.engine = engine;
    }

    public void setCallBack(LiveBGMCallBack callBack) {
        this.callBack = callBack;
    }

    public void refreshMusicList(Music playing) {
        mPlayingMuisc = playing;
        refresh();
    }

    @Override
    protected void build() {
        callBack.getMusics(musics);
        for (Music music : musics) {
            addText((music == mPlayingMuisc && isPlaying ? "> " : "") + music.getFileUrl()).setOnClickListener(v -> {
                if (music == mPlayingMuisc && isPlaying) {
                    isPlaying = false;
                    callBack.pause(false, 0);
                } else {
                    mPlayingMuisc = music;
                    isPlaying = true;
                    callBack.play(music, 0);
                }
                refresh();
            });
        }
    }
}
