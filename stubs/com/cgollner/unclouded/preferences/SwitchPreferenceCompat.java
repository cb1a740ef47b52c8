// Stand-in for the unclouded preferences library's SwitchPreferenceCompat: a plain framework SwitchPreference.
package com.cgollner.unclouded.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class SwitchPreferenceCompat extends SwitchPreference {
    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
