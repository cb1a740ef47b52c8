/*
 * Text utilities: a comparison that ignores case and surrounding whitespace, lookup of a speaker
 * label string resource by name with a generic fallback, and byte sizes formatted in powers of
 * 1000.
 */
package simply.learn.logic.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public class TextHelper {
    private final String logTag = "TextHelper: ";

    /**
     * Both sides are trimmed and lower-cased, so " Hello" equals "hello ".
     */
    public boolean isSameText(@NonNull String text1, @NonNull String text2) {
        return normalize(text1).equals(normalize(text2));
    }

    public String normalize(String text) {
        // A null input is returned unchanged.
        return text != null ? text.trim().toLowerCase() : text;
    }

    public String getMaleSpeakerText(@NonNull Context context) {
        AppDirectoryProvider provider = new AppDirectoryProvider();
        // The resource name is "pref_male_speaker_" followed by the learning course language code.
        return getStringByName(context, "pref_male_speaker_" + provider.getLearningCourseLanguage(context));
    }

    public String getStringByName(@NonNull Context context, String maleSpeakerText) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no string resource of that name exists.
        int resId = context.getResources().getIdentifier(maleSpeakerText, "string", packageName);

        // falls back to the generic speaker text when no app-specific resource exists
        return resId != 0 ? context.getString(context.getResources().getIdentifier(maleSpeakerText, "string", packageName)) : context.getString(context.getResources().getIdentifier("pref_male_speaker", "string", packageName));
    }

    public static String formatByteCount(long byteCount) {
        // Values from -999 to 999 are shown as plain bytes.
        if (-1000 < byteCount && byteCount < 1000) {
            return byteCount + " B";
        } else {
            CharacterIterator iter = new StringCharacterIterator("kMGTPE");
            // Each pass divides by 1000 with truncation and moves to the next unit letter. The
            // 999950 bound moves values that would print as 1000.00 up a unit: 999,999 becomes 999
            // and prints "1.00 MB", and 1,500,000 prints "1.50 MB".
            while (byteCount <= -999950 || byteCount >= 999950) {
                byteCount /= 1000;
                iter.next();
            }
            return String.format("%.02f %cB", byteCount / 1000.0, iter.current());
        }
    }
}
