/*
 * Base for the app's screens that sets up shared services, the Realm database and the toolbar.
 * onCreate creates settings, remote config, analytics, billing and a locale receiver, opens the
 * realm through initRealm, reloads phrases if a locale change was flagged, and then creates the
 * publisher. Subclasses call setupToolbar after setting their content and can override onReady to
 * react to finished purchases. The lifecycle callbacks forward state and results to the publisher.
 * onDestroy unregisters the receiver, releases billing, closes the realm and stops the publisher.
 */
package simply.learn.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import simply.learn.data.Language;
import simply.learn.data.store.RealmConfigProvider;
import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.FacebookPublisher;
import simply.learn.logic.PublisherProvider;
import simply.learn.logic.RemoteConfigHelper;
import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.logic.analytics.CompositeTracker;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.billing.BillingCallback;
import simply.learn.logic.billing.ShopLauncher;
import simply.learn.logic.realm.PhraseInitializer;
import simply.learn.logic.realm.RealmInitializer;
import simply.learn.logic.realm.WriterFactory;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.DialogHelper;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.RealmHelper;
import simply.learn.logic.util.Logger;
import simply.learn.model.ContentModel;
import simply.learn.model.PhraseRepository;

/**
 * Base activity that sets up the toolbar, the realm instance and shared helpers.
 */
public abstract class CustomActionBarActivity extends AppCompatActivity implements TrackerProvider,
        BillingCallback, PublisherProvider
{

    @BindView(R.id.toolxbar)
    protected Toolbar toolbar;

    protected ShopLauncher billingClient;
    protected FacebookPublisher publisher;
    protected Realm realm;
    protected AppSettings preferencesHelper;
    protected RemoteConfigHelper remoteConfig;
    protected AnalyticsTracker tracker;
    private BroadcastReceiver localeReceiver;
    private RealmHelper realmCloser;
    private PreferenceStore settings;
    private ActionBar actionBar;
    private Context context = this;
    private SharedPreferences prefs;
    private final Executor executor = Executors.newSingleThreadExecutor();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish the activity when it is shown as a dialog.
        setFinishOnTouchOutside(false);
        preferencesHelper = new AppSettings(this);
        preferencesHelper.applyDefaultPreferences();
        remoteConfig = new RemoteConfigHelper();
        remoteConfig.initConfig();
        tracker = new CompositeTracker(this);
        tracker.initialize();

        // Created after initConfig, since it receives the remote config helper.
        billingClient = new ShopLauncher(this, this, this, remoteConfig);


        settings = new PreferenceStore(context);

        // A locale change only sets a stored flag and records the new language code; the phrases
        // are reloaded in a later onCreate, when the flag is read.
        localeReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                setLanguageChanged(true);
                settings.putLanguageString("pref_language", Locale.getDefault().getLanguage());
            }
        };
        // Registered here and unregistered in onDestroy, so each instance listens only while it
        // exists.
        registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        prefs = getSharedPreferences("languagePrefs", MODE_PRIVATE);

        realmCloser = new RealmHelper();

        initRealm();

        // initRealm runs first because populatePhrases hands the opened realm to
        // PhraseInitializer. The flag is cleared afterwards, so the reload happens once per
        // change.
        if (prefs.getBoolean("isLanguageChanged", false) == true)
        {
            populatePhrases();
            setLanguageChanged(false);
        }


        publisher = new FacebookPublisher(this, savedInstanceState, this);

        // Logs a Base64 SHA digest of each signing certificate of the named package. A missing
        // package or digest algorithm is only logged, and onCreate carries on.
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo("thai.projectThai", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures)
            {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Logger.debug("CustomActionBarActivity", "KeyHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            Log.e(getClass().getName(), e.getMessage());
        } catch (NoSuchAlgorithmException e)
        {
            Log.e(getClass().getName(), e.getMessage());
        }
    }

    /**
     * Opens the realm for the learning course's language. If the configuration lookup throws
     * IllegalArgumentException, a RealmInitializer is built for the target culture and the default
     * instance is opened instead.
     */
    public void initRealm()
    {
        try
        {
            Logger.info("CustomActionBarActivity", "Initializing realm default instance");

            AppDirectoryProvider helper = new AppDirectoryProvider();
            // The course language is mapped to a culture and then to a Language key, which selects
            // the realm configuration.
            Language targetLanguage = Language.fromLanguageKey(
                    CultureHelper.getCultureForLanguage(helper.getLearningCourseLanguage(this)));

            RealmConfiguration config = new RealmConfigProvider(context).getRealmConfiguration(targetLanguage);
            realm = Realm.getInstance(config);
        } catch (IllegalArgumentException e)
        {
            Logger.info("CustomActionBarActivity", "Settings new realm and initialize phrases");

            RealmInitializer realmInitializer = new RealmInitializer(this,
                    Language.fromLanguageKey(CultureHelper.getTargetCulture(context)),
                    new ContentModel(), new WriterFactory(this).createWriter());

            realmInitializer.initialize(true);

            // just open the default instance
            realm = Realm.getDefaultInstance();
        }

        // Phrases are seeded only if none are loaded, as in a new process, so reopening a seeded
        // realm does not add duplicates.
        if (isRealmEmpty())
        {
            populatePhrases();
        }
    }

    private boolean isRealmEmpty()
    {
        return PhraseRepository.getPhrases().isEmpty();
    }

    /**
     * Each call builds a fresh ContentModel and AppSettings and writes phrases into the current
     * realm, so the realm must already be open.
     */
    private void populatePhrases()
    {
        ContentModel contentModel = new ContentModel();
        AppSettings preferencesHelper = new AppSettings(this);
        PhraseInitializer phraseInitializer = new PhraseInitializer(context, realm, contentModel, preferencesHelper);
        phraseInitializer.initialize();
    }

    /**
     * Rereads the preferences file, then writes with apply, which updates memory at once and saves
     * to disk in the background.
     */
    private void setLanguageChanged(boolean isLanguageChanged)
    {
        prefs = getSharedPreferences("languagePrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLanguageChanged", isLanguageChanged);
        editor.apply();
    }

    /**
     * Must run after the subclass has set its content view, since ButterKnife looks up the toolbar
     * there. Any titleMode other than "HIDE_TITLE" shows the title, and a null titleMode throws
     * NullPointerException.
     */
    protected void setupToolbar(String titleMode)
    {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        if (titleMode.equals("HIDE_TITLE"))
        {
            actionBar.setDisplayShowTitleEnabled(false);
        } else
        {
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Logger.info("CustomActionBarActivity", "item getItemId" + item.getItemId());
        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // On the start tab, Up falls through to the default handling; on every other
                // screen it finishes the activity.
                if (canNavigateUp())
                {
                    finish();
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean canNavigateUp()
    {
        // StartTabActivity is the one screen that Up does not close.
        return !(this instanceof StartTabActivity);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Lets the publisher keep its own state when the activity is recreated.
        publisher.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger.info("CustomActionBarActivity", "handleActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the publisher after the default handling.
        publisher.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public FacebookPublisher getPublisher()
    {
        return publisher;
    }

    @Override
    public AnalyticsTracker getTracker()
    {
        return tracker;
    }

    /**
     * Hook for subclasses, run after every finished purchase attempt; it does nothing by default.
     */
    public void onReady()
    {

    }

    @Override
    public void onPurchaseFinished(boolean purchased)
    {
        // A purchase first shows the rate dialog. onReady runs in either case.
        if (purchased)
        {
            DialogHelper.rateAppDialog(this).show();
        }

        onReady();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Asks for the options menu to be rebuilt each time the screen returns to the foreground.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.info("CustomActionBarActivity", "onDestroy called at class " + getClass().getName());

        // The reference is cleared so the receiver is never unregistered twice.
        if (localeReceiver != null)
        {
            unregisterReceiver(localeReceiver);
            localeReceiver = null;
        }

        // billingClient is null only if onCreate stopped before creating it.
        if (billingClient != null)
        {
            billingClient.release();
        }

        // publisher is dereferenced without a null check, which assumes onCreate finished.
        realmCloser.closeRealm(realm);

        publisher.stopTracking();
    }
}
