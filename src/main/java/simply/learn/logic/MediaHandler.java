/*
 * Plays a phrase's sound through one ExoPlayer instance at a speed derived from the stored sound
 * level. play picks the source: with the target app bundle it uses a sound file already on
 * storage, or else the bundle's URI. Otherwise it uses the storage file, and when that file is
 * missing it opens DownloadActivity. playUri and playFile set the speed, build an extractor source
 * and prepare the player, which starts playing at once because play-when-ready is on. release
 * frees the player.
 */
package simply.learn.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.AppBundleHelper;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.AssetChecker;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.logic.util.Logger;
import simply.learn.model.Phrase;
import simply.learn.view.DownloadActivity;

public class MediaHandler {

    private Context context;
    /**
     * Rate multipliers chosen in getSpeedForLevel from the stored level plus the caller's offset;
     * 1.0 is normal speed.
     */
    private final float speedLowest = 0.7f;
    private final float speedLow = 0.9f;
    private final float speedMedium = 1.2f;
    private final float speedHigh = 1.5f;
    private final float speedHighest = 1.8f;
    private final float speedNormal = 1.0f;
    private int soundLevel;

    private MediaSource mediaSource;
    private SimpleExoPlayer player;

    private final String logTag = "MediaHandler: ";

    // Used for offline assets check
    private AssetChecker soundStorage;
    private PreferenceStore soundCatalog;
    private ProductHelper purchaseChecker;
    private SharedPreferences prefs;
    private AppSettings settings;

    private float speed;
    private String soundName;
    private AppBundleHelper assetBundle;
    private File soundFile;

    public MediaHandler(Context context) {
        super();
        this.context = context;

        initPlayer();
        // The player is created before the preferences, and both exist once the constructor
        // returns, which playing requires.
        initPreferences();
    }

    protected void initPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        settings = new AppSettings(prefs, context);
        soundStorage = new AssetChecker();
        purchaseChecker = new ProductHelper(context);
        soundCatalog = new PreferenceStore(context);
    }

    protected void initPlayer() {
        // The null check keeps an existing player on repeated calls; after release sets player to
        // null, calling this again builds a new one.
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
            player.setPlayWhenReady(true); // play automatically
        }
    }

    protected float getSpeedForLevel(int arbitraryLevel) {
        // Update value in case it was changed
        soundLevel = settings.getIntOr("pref_play_sound_level", 3);
        Logger.log(logTag, "storedValue: " + String.valueOf(soundLevel));
        // Example: stored level 3 with offset 0 gives case 3, so 1.2x; offset -1 gives 0.9x;
        // stored 4 with offset 1 gives 1.8x. Sums 0 and 1 share the slowest speed.
        switch (soundLevel + arbitraryLevel) {

            case 0:
            case 1: {
                speed = speedLowest;
                break;
            }

            case 2: {
                speed = speedLow;
                break;
            }

            case 3: {
                speed = speedMedium;
                break;
            }

            case 4: {
                speed = speedHigh;
                break;
            }

            case 5: {
                speed = speedHighest;
                break;
            }

            // Sums outside 0 to 5 leave speed as the previous call set it, since the field is not
            // reset here.
            default: {
                // NOP
            }
        }

        return speed;
    }

    public void play(Phrase phrase, int arbitraryLevel) {
        soundName = phrase.getSoundName();

        assetBundle = new AppBundleHelper(context);
        boolean isNewAssetBundle = assetBundle.isTargetAppBundle();
        Logger.log(logTag, "isNewAssetBundle: " + isNewAssetBundle);
        if (isNewAssetBundle) {
            // A sound already on storage is preferred over the bundle URI.
            if (soundStorage.soundExistsOnStorage(context, soundName)) {
                playCachedSound(arbitraryLevel);
            } else {
                Uri uri = assetBundle.soundFileUri(soundName);
                playUriSafely(uri, arbitraryLevel);
            }
        } else {
            playCachedSound(arbitraryLevel);
        }
    }

    private void playUriSafely(Uri uri, int arbitraryLevel) {
        try {
            playUri(uri, arbitraryLevel);
        } catch (Exception e) {
            com.bugsnag.android.Bugsnag.notify(e);
        }
    }

    private void playCachedSound(int arbitraryLevel) {
        soundFile = soundStorage.getSoundFile(context, soundName);
        // A missing file leads to the download screen instead of playback.
        if (soundFile.exists()) {
            Logger.log(logTag, "playSoundForUniversalApp with path: " + soundFile.getPath());
            playFile(soundFile, arbitraryLevel);
        } else {
            Logger.log(logTag, "playSoundForUniversalApp doDownloadMissingSoundFile: " + soundName);
            downloadMissingSound();
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The user agent is built from the context and "SimplyLearn" and is used by the data
        // source when it fetches over HTTP.
        String userAgent = Util.getUserAgent(context, "SimplyLearn");
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context, userAgent);
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    protected void playUri(Uri uri, int arbitraryLevel) {
        float speedParam = getSpeedForLevel(arbitraryLevel);
        // The second argument is pitch 1, so only the tempo changes.
        PlaybackParameters parameters = new PlaybackParameters(speedParam, 1);
        player.setPlaybackParameters(parameters);
        Logger.log(logTag, "speedParam: " + speedParam);
        mediaSource = buildMediaSource(uri);
        // Both flags reset the position and state, so each new phrase starts from the beginning
        // even if another was playing.
        player.prepare(mediaSource, true, true);
    }

    protected void playFile(File file, int arbitraryLevel) {
        float speedParam = getSpeedForLevel(arbitraryLevel);
        PlaybackParameters parameters = new PlaybackParameters(speedParam, 1);
        player.setPlaybackParameters(parameters);
        Logger.log(logTag, "speedParam: " + speedParam);
        String soundPath = file.getAbsolutePath();
        // The absolute file path is parsed directly into the URI handed to the source.
        Uri uri = Uri.parse(soundPath);
        mediaSource = buildMediaSource(uri);
        player.prepare(mediaSource, true, true);
    }

    public void release() {
        if (player != null) {
            // Stop is only called while play-when-ready is on, which initPlayer turns on; release
            // then frees the player in either case.
            if (player.getPlayWhenReady()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    private void downloadMissingSound() {
        boolean isPurchased = purchaseChecker.isPurchasedProduct();
        // The key passed to DownloadActivity depends on whether ProductHelper reports the product
        // as purchased.
        final String key = isPurchased
                ? "downloadSoundPaid"
                : "downloadSoundFree";
        AppDirectoryProvider directoryProvider = new AppDirectoryProvider();
        final String targetLanguage = directoryProvider.getLearningCourseLanguage(context);
        ActivityHelper activityHelper = new ActivityHelper();
        activityHelper.startActivityWithExtras(context, DownloadActivity.class,
                "targetLanguage", targetLanguage,
                "key", key);
    }
}
