// Stand-in for Agora RTC 3.x (native, not runnable here): keeps channel, role, mute and mixing
// state, and reports join, leave and role changes to the handler on the main thread. No audio.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RtcEngine {
    private static RtcEngine instance;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinTime;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private int channelProfile;
    private int audioProfile;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private String mixingFile;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.channel = null;
        }
        instance = null;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    /**
     * This only returns 0, so onAudioVolumeIndication is never sent, whereas the SDK reports the
     * speakers every interval milliseconds when interval is above 0.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    /** In a channel, a change of role is reported through onClientRoleChanged. */
    public int setClientRole(int newRole) {
        int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            mainHandler.post(() -> handler.onClientRoleChanged(oldRole, newRole));
        }
        return 0;
    }

    /** Returns -17 (already in a channel) like the SDK; uid 0 gets an assigned uid. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : (int) (SystemClock.uptimeMillis() & 0x7fffffff);
        joinTime = SystemClock.elapsedRealtime();
        int joinedUid = uid;
        // elapsed is always 0 here, whereas the SDK gives the milliseconds from the joinChannel
        // call to this callback.
        mainHandler.post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        mixingFile = null;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
        mainHandler.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingFile = filePath;
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        return 0;
    }

    /** Nothing is decoded, so the length of the mixing file is unknown: 0 ms. */
    public int getAudioMixingDuration() {
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public int getAudioProfile() {
        return audioProfile;
    }

    public int getClientRole() {
        return role;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    public String getAudioMixingFile() {
        return mixingFile;
    }
}
