// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no registry here
// serves; the real one loads ffmpeg native libraries. This one plays through
// android.media.MediaPlayer and loads no native code. setOption values are kept, and only
// "start-on-prepared" (player category, on unless set to 0) is acted on: as with ijkplayer, a start()
// asked for before the source is prepared happens once it is. setSpeed goes through PlaybackParams
// where the platform offers them. Calls made in a state MediaPlayer does not allow are ignored.
// While a seek is under way the position is the seek target, as ijkplayer reports it.
package tv.danmaku.ijk.media.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks its own state, from IDLE to RELEASED, beside the wrapped MediaPlayer and gates calls to
 * that player on it. The MediaPlayer callbacks update this state first and then pass the event to
 * the IMediaPlayer listeners. The prepared listener runs before the automatic start, so a stop()
 * made inside it keeps playback from starting.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int STOPPED = 6;
    private static final int COMPLETED = 7;
    private static final int ERROR = 8;
    private static final int RELEASED = 9;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Map<String, Long> options = new HashMap<>();
    private int state = IDLE;
    private boolean startWhenPrepared;
    private float speed = 1.0f;
    private volatile long seekTarget = -1;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public IjkMediaPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state != PREPARING) {
                    return;
                }
                state = PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (state == PREPARED && (startWhenPrepared || startOnPreparedOption())) {
                    startPlayback();
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                seekTarget = -1;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state == RELEASED) {
                    return;
                }
                if (state != ERROR) {
                    state = COMPLETED;
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (state == RELEASED) {
                    return true;
                }
                state = ERROR;
                // false lets MediaPlayer go on to call onCompletion, as ijkplayer does.
                return onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    private boolean startOnPreparedOption() {
        Long value = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        return value == null || value != 0;
    }

    /**
     * ijkplayer's IjkMediaPlayer ignores this call, but this stub turns the stream type into
     * AudioAttributes on the wrapped MediaPlayer.
     */
    @Override
    public void setAudioStreamType(int streamType) {
        if (state == RELEASED) {
            return;
        }
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        mediaPlayer.setDataSource(path);
        state = INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        switch (state) {
            case INITIALIZED:
            case PREPARING:
                startWhenPrepared = true;
                break;
            case PREPARED:
            case PAUSED:
            case COMPLETED:
            case STARTED:
                startPlayback();
                break;
            default:
                break;
        }
    }

    private void startPlayback() {
        mediaPlayer.start();
        state = STARTED;
        if (speed != 1.0f) {
            applySpeed();
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (state == STARTED) {
            mediaPlayer.pause();
            state = PAUSED;
        }
    }

    @Override
    public void stop() {
        startWhenPrepared = false;
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            mediaPlayer.stop();
            state = STOPPED;
        }
    }

    @Override
    public void reset() {
        if (state == RELEASED) {
            return;
        }
        startWhenPrepared = false;
        seekTarget = -1;
        mediaPlayer.reset();
        state = IDLE;
    }

    @Override
    public void release() {
        if (state == RELEASED) {
            return;
        }
        startWhenPrepared = false;
        state = RELEASED;
        mediaPlayer.release();
    }

    @Override
    public void seekTo(long msec) {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            seekTarget = msec;
            mediaPlayer.seekTo((int) msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED
                || state == STOPPED) {
            long target = seekTarget;
            return target >= 0 ? target : mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED
                || state == STOPPED) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /** The new speed applies now while playing, otherwise from the next start. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == STARTED) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // Below Android 6.0, where MediaPlayer has no PlaybackParams, the speed is kept but never
        // applied, while ijkplayer's native player sets it on any version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (IllegalArgumentException | IllegalStateException e) {
            // The platform player refuses this speed; playback goes on at the old one.
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
