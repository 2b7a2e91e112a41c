/*
 * On seek completion, sends "audio.onSeekComplete" with an empty argument map over the bridge's
 * channel. The getClass call throws if bridge.source is null, before anything is sent.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.HashMap;

public final class AudioSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final AudioPlayerBridge player;

    public AudioSeekListener(AudioPlayerBridge bridge) {
        this.player = bridge;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer mp) {
        AudioPlayerBridge bridge = this.player;
        bridge.source.getClass();
        HashMap hashMap = new HashMap();
        bridge.channel.invokeMethod("audio.onSeekComplete", hashMap);
    }
}
