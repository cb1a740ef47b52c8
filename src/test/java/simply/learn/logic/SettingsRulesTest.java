/*
 * Checks that ContinentHelper derives the user's continent from the SIM country reported by the
 * TelephonyManager, which is set through Robolectric's shadow.
 */
package simply.learn.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import simply.learn.logic.helper.ContinentHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void continentComesFromTheSimCountry() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("DE");
        assertEquals("Europe", new ContinentHelper().getUserContinent(context));
        // The same helper returns Asia for the code zz; a new instance is built for each read.
        shadowOf(telephony).setSimCountryIso("zz");
        assertEquals("Asia", new ContinentHelper().getUserContinent(context));
    }
}
