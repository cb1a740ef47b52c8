package simply.learn.logic;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Playback speed from the stored sound level and the slow button's offset. */
@RunWith(RobolectricTestRunner.class)
public class PhrasesSpeedTest {

    private float speed(MediaHandler handler, String level, int offset) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_play_sound_level", level).commit();
        return handler.getSpeedForLevel(offset);
    }

    @Test
    public void levelPlusOffsetPicksTheSpeed() {
        MediaHandler handler = new MediaHandler(RuntimeEnvironment.getApplication());
        assertEquals(1.2f, handler.getSpeedForLevel(0), 0f);
        assertEquals(0.9f, speed(handler, "3", -1), 0f);
        assertEquals(0.7f, speed(handler, "1", -1), 0f);
        assertEquals(0.7f, speed(handler, "1", 0), 0f);
        assertEquals(1.5f, speed(handler, "4", 0), 0f);
        assertEquals(1.8f, speed(handler, "5", 0), 0f);
        // outside 0..5 the previous speed stays
        assertEquals(1.8f, speed(handler, "6", 0), 0f);
    }
}
