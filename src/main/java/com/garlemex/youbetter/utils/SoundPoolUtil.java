/*
 * Lazy singleton around a SoundPool that plays short sounds on the system stream, built from the
 * application context on the first getInstance call. play stops the previous stream before
 * starting a new one, so only one sound from this class plays at a time.
 */
package com.garlemex.youbetter.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.R;

public class SoundPoolUtil {

    public interface Index {
        int UNLOCK = 1;

        int LEARN_REPORT = 2;

        int LEARN_COMPLETE_IN = 4;

        int LEARN_COMPLETE_OUT = 5;
    }

    private static SoundPoolUtil soundPoolUtil;

    private SoundPool soundPool;

    /**
     * Holds the stream ID returned by play, not a sample ID, so that stop can halt the current
     * sound.
     */
    private int lastSound = 1;

    private SoundPoolUtil(Context context){
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(context, R.raw.music_unlock, 1);
        soundPool.load(context, R.raw.report_notice, 1);
    }

    public static SoundPoolUtil getInstance() {
        if (soundPoolUtil == null){
            soundPoolUtil = new SoundPoolUtil(App.getApp());
        }
        return soundPoolUtil;
    }

    public void play(int soundId){
        LogUtils.e("tag", "number " + soundId);
        soundPool.stop(lastSound);
        // Full volume on both channels, no loop and normal rate; play returns 0 when it fails.
        lastSound = soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public void stop(){
        if (soundPool != null) {
            soundPool.stop(lastSound);
        }
    }
}
