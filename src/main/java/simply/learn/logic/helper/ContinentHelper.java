/*
 * Works out the user's continent from the phone's country code. getSimCountryCode prefers the SIM
 * country and falls back to the network country. getUserContinent then looks that code up in the
 * bundled data/countries.json asset and returns "Asia" whenever no continent is found. Keys and
 * codes are compared after trimming and lowercasing.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import simply.learn.logic.util.Logger;

public class ContinentHelper {

    private AssetChecker assetReader;
    private final String defaultContinent = "Asia";
    private final String logTag = "ContinentHelper: ";
    private final String countriesPath = "data/countries.json";
    private final String countryCodeKey = "Two_Letter_Country_Code";
    private final String continentNameKey = "Continent_Name";

    public ContinentHelper() {

    }

    /**
     * Only two-letter codes are accepted and are lowercased with Locale.US, so "TH" becomes "th";
     * CDMA phones return null without trying the network country, and any exception, such as from
     * a null TelephonyManager, also gives null.
     */
    public String getSimCountryCode(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = telephonyManager.getSimCountryIso();
            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toLowerCase(Locale.US);

            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
                return null;

            countryCode = telephonyManager.getNetworkCountryIso();

            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toLowerCase(Locale.US);
        }
        catch (Exception e)
        {}

        return null;
    }


    /**
     * Expects a JSON array of objects; in each object the keys are scanned, and when the
     * country-code key's value matches, that object's Continent_Name is taken, e.g. code "th"
     * matches an entry whose Two_Letter_Country_Code is "TH".
     */
    public String getUserContinent(Context context){

        assetReader = new AssetChecker();

        String userContinent = null;

        String userCountryCode = getSimCountryCode(context);

        Logger.log(logTag, "userCountryCode: " + userCountryCode);


        if (userCountryCode != null) {


            try {

                String json = assetReader.readAssetText(context, countriesPath);
                JSONArray jsonArray = new JSONArray(json);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    Iterator<String> keys = jsonObject.keys();

                    while (keys.hasNext()) {

                        String key = keys.next();
                        Object keyValue = jsonObject.get(key);

                        keyValue = String.valueOf(keyValue);

                        Logger.log(logTag, "getUserContinent keyValue: " + keyValue);

                        boolean isKeySame = isSameNormalized(key, countryCodeKey);

                        if (isKeySame) {

                            boolean isSameValue = isSameNormalized(String.valueOf(keyValue), userCountryCode);
                            if (isSameValue) {
                                userContinent = objectToString(jsonObject, continentNameKey);
                                // The break only leaves the key loop; later entries are still
                                // scanned, so a later entry with the same code would replace the
                                // continent.
                                break;
                            }

                        }
                    }

                }


            } catch (JSONException e) {
                // Malformed JSON or a matching entry without Continent_Name ends up here with the
                // continent still null, so the "Asia" default is returned.
                e.printStackTrace();
            }
        }

        return userContinent != null ? userContinent : defaultContinent;
    }

    private String objectToString(JSONObject jsonObject, String fieldName) throws JSONException {
        return String.valueOf(jsonObject.get(fieldName));
    }

    public boolean isSameNormalized (@NonNull String left, @NonNull String right) {
        return normalize(left).equals(normalize(right));
    }

    /**
     * Null passes through unchanged; other text loses surrounding whitespace and is lowercased
     * with the default locale.
     */
    public String normalize(String text) {
        String normalized = text;
        if (text != null) {
            normalized = text.trim().toLowerCase();
        }
        return normalized;
    }


}
