/*
 * Starts app screens and picks the first screen a signed-in user sees. routeUser checks whether a
 * course Realm file exists for the stored course language. If it does, it applies the stored
 * native-language locale and starts a course sync through RealmInitializer. If not, it sends the
 * user to language selection when the build's default language is UNIVERSAL, or saves language
 * preferences and opens the download screen. migrateAndRoute sets the logged-in flag before
 * routing and finishes the calling activity afterwards, while findActivity unwraps a Context to
 * the Activity that several methods need.
 */
package simply.learn.logic.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.Locale;

import simply.learn.AppConfig;
import simply.learn.logic.realm.RealmInitializer;
import simply.learn.logic.realm.UniversalRealmWriter;
import simply.learn.logic.util.Logger;
import simply.learn.model.ContentModel;
import simply.learn.model.Language;
import simply.learn.view.DownloadActivity;
import simply.learn.view.SelectLanguageActivity;
import simply.learn.view.SignInActivity;
import simply.learn.view.SignUpActivity;
import simply.learn.view.StartTabActivity;

public class ActivityHelper {

    /**
     * The new screen is requested before the old one is finished, so the old activity closes only
     * after its replacement has been started.
     */
    public void startActivityAndFinish(Activity oldActivity, Class newActivityClass) {
        Intent intent = new Intent(oldActivity, newActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        oldActivity.startActivity(intent);
        oldActivity.finish();
    }

    /**
     * The new-task flag is needed because Android refuses startActivity from a non-Activity
     * context without it, and any Context may be passed here; both extras are plain strings under
     * the given keys.
     */
    public void startActivityWithExtras(Context oldActivityContext, Class newActivityClass,
                                        String keyOne, String valueOne, String keyTwo, String valueTwo) {

        Intent intent = new Intent(oldActivityContext, newActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(keyOne, valueOne);
        intent.putExtra(keyTwo, valueTwo);
        oldActivityContext.startActivity(intent);

    }


    public void openSignIn(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    public void openSignUp(Context context) {
        context.startActivity(new Intent(context, SignUpActivity.class));
    }

    /**
     * The context must be or wrap an Activity: findActivity returns null otherwise and the finish
     * call throws.
     */
    public void openStartTab(Context activity) {
        Intent intent = new Intent(activity, StartTabActivity.class);
        activity.startActivity(intent);
        findActivity(activity).finish();
    }


    /**
     * startActivityForResult exists only on Activity, so a context that neither is nor wraps one
     * makes findActivity return null and this call throw.
     */
    public void openSettings(Context context) {
        Activity activity = findActivity(context);
        activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }

    /**
     * Recursively peels ContextWrapper layers, so a ContextThemeWrapper around an Activity returns
     * that Activity; a chain ending in a base that is neither wrapper nor Activity, or a null
     * input, gives null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * An existing Realm file takes precedence, and the UNIVERSAL check runs only without one; no
     * branch here finishes the caller.
     */
    public void routeUser(@NonNull Context activityContext) {

        boolean isRealmFileExist = isRealmFileExist(activityContext);
        Logger.log("ActivityHelper: ", "isRealmFileExist: " + isRealmFileExist);

        if (isRealmFileExist) {

            applyStoredLocale(activityContext);
            startCourseSync(activityContext);

        } else {

            boolean isMigratedUser = isMigratedUser();

            Logger.log("ActivityHelper: ", "isMigratedUser : " + isMigratedUser);

            if (isMigratedUser) {
                activityContext.startActivity(new Intent(activityContext, SelectLanguageActivity.class));
            } else {
                saveLanguagePrefs(activityContext);
                openDownload(activityContext);
            }
        }
    }

    /**
     * The activity is finished only after routeUser has issued its start requests.
     */
    public void migrateAndRoute(@NonNull Activity activity) {

        AuthPreferences authPreferences = new AuthPreferences(activity);
        authPreferences.setLoggedIn(true);
        routeUser(activity);
        activity.finish();

    }

    private boolean isMigratedUser() {
        return AppConfig.defaultLanguage == Language.UNIVERSAL;
    }

    /**
     * Sends the default language key under "targetLanguage" and the fixed value
     * "downloadSoundFree" under "key"; a fresh ActivityHelper works because it holds no state.
     */
    private void  openDownload(@NonNull Context activityContext) {

        final String downloadSoundFree = "downloadSoundFree";
        final String key = "key";
        final String targetLanguage = "targetLanguage";
        final String defaultLanguage = AppConfig.defaultLanguage.getKey();

        new ActivityHelper().startActivityWithExtras(
                activityContext,
                DownloadActivity.class,
                targetLanguage,
                defaultLanguage,
                key,
                downloadSoundFree
        );
    }


    /**
     * The target culture falls back to UNIVERSAL when unset and is converted to the data-layer
     * Language by its key before RealmInitializer runs with a new ContentModel and writer.
     */
    private void startCourseSync(@NonNull Context activityContext) {
        Language language = CultureHelper.getTargetCulture(activityContext);
        RealmInitializer realmInitializer = new RealmInitializer(
                activityContext,
                simply.learn.data.Language.fromLanguageKey(language),
                new ContentModel(),
                new UniversalRealmWriter(activityContext)
        );
        realmInitializer.initialize(true);
    }

    private boolean isRealmFileExist(@NonNull Context activityContext) {

        String targetLanguage = new AppDirectoryProvider().getLearningCourseLanguage(activityContext);
        Logger.log("ActivityHelper: ", "getRealLearningCourseLanguage : "+ targetLanguage);
        return new AssetChecker().realmExists(activityContext, targetLanguage);
    }

    /**
     * CultureHelper returns null for an unknown or null key, and that null goes to setLocale
     * unchanged.
     */
    private void applyStoredLocale(@NonNull Context activityContext) {
        String nativeLanguage = new AppDirectoryProvider().getNativeLanguage(activityContext);
        Locale locale = CultureHelper.getLocaleForLanguage(nativeLanguage);
        AppDirectoryProvider appDirectoryProvider = new AppDirectoryProvider();
        appDirectoryProvider.setLocale(activityContext, locale);
    }

    /**
     * The native language goes under "pref_language" and the build's default language key under
     * "current_target_course_language".
     */
    private void saveLanguagePrefs(@NonNull Context activityContext) {

        String nativeLanguage = new AppDirectoryProvider()
                .getNativeLanguage(activityContext);

        String targetLanguage = AppConfig.defaultLanguage.getKey();

        PreferenceStore preferenceStore = new PreferenceStore(activityContext);
        preferenceStore.putLanguageString("pref_language", nativeLanguage);
        preferenceStore.putLanguageString("current_target_course_language", targetLanguage);

    }
}
