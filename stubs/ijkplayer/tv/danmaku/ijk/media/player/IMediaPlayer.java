// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which no registry here
// serves: the player calls and listener types the app uses, implemented by IjkMediaPlayer.
package tv.danmaku.ijk.media.player;

import java.io.IOException;

/**
 * Declares the playback calls and the prepared, completion and error callbacks, each of which
 * hands back the player that raised it.
 */
public interface IMediaPlayer {
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void reset();

    void release();

    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void setAudioStreamType(int streamType);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
