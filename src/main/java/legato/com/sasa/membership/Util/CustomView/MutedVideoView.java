/*
 * The constructor sets the muting up: each media player is silenced as soon as it is prepared.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that plays without sound and leaves other apps' audio playing.
 */
public class MutedVideoView extends VideoView {

    public MutedVideoView(Context context) {
        // Delegates so that both constructors share the muting set-up.
        this(context, null);
    }

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setAudioFocusRequest exists only from API 26, so older versions keep the default focus
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        // A later call to setOnPreparedListener replaces this listener and with it the muting.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
            }
        });
    }
}
