/*
 * Waits out the length of one phrase's sound in the background, then hands playback on to the next
 * phrase, so a chain of these tasks steps through a category. onPreExecute reports the display
 * index to the callback, and doInBackground sleeps for the phrase's estimated duration.
 * onPostExecute then asks the callback to play index + 1 or, after the last phrase, reports
 * playback stopped. Cancelling the task also reports playback stopped, through onCancelled. The
 * duration is measured from a file in internal storage or from the bundled assets, depending on
 * the app-bundle check.
 */
package simply.learn.logic;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;

import simply.learn.logic.helper.AppBundleHelper;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.AssetChecker;
import simply.learn.logic.util.Logger;
import simply.learn.model.Phrase;
import simply.learn.view.PlaybackCallback;

/**
 * Task that runs playback of all sounds in category in background
 *
 */
public class PlayAllTask extends AsyncTask<Void, Void, Void> {

	private final String logTag = "PlayAllTask";
	private PlaybackCallback callback;
	private Context context;
	private List<Phrase> phrases;
	private int index;
	final int delayMs = 200;
	private AppBundleHelper assetLocator;
	/**
	 * Set by getSoundDurationFromInternalStorage to the course language directory used to build
	 * the sound path.
	 */
	String soundDir;

	public PlayAllTask(int index, PlaybackCallback callback) {
		this.index = index;
		this.context = callback.getPlaybackContext();
		this.callback = callback;
		this.phrases = callback.getPhrases();
	}

	/**
	 * Retrieves the duration of the sound assets
	 */
	private long getSoundDuration(String soundName) {
		Logger.log(logTag, "getSoundDuration soundFileName: " + 0L);
		long duration;
		// For app-bundle builds, a sound already on storage is measured there and otherwise from
		// assets; other builds always measure from internal storage.
		assetLocator = new AppBundleHelper(context);
		if (assetLocator.isTargetAppBundle()) {
			AssetChecker assetChecker = new AssetChecker();
			if (assetChecker.soundExistsOnStorage(context, soundName)) {
				duration = getSoundDurationFromInternalStorage(soundName);
				Logger.log(logTag, "getSoundDuration getSoundDurationFromInternalStorage: " + duration);
			} else {
				duration = getSoundDurationFromAssetFolder(soundName);
				Logger.log(logTag, "getSoundDuration getSoundDurationFromAssetFolder: " + duration);
			}
		} else {
			duration = getSoundDurationFromInternalStorage(soundName);
			Logger.log(logTag, "getSoundDuration getSoundDurationFromInternalStorage: " + duration);
		}
		Logger.log(logTag, "getSoundDuration number: " + duration);
		return duration;
	}

	/**
	 * Returns the index shown for this task
	 */
	private int getDisplayIndex() {
		// Index 0 is reported as 0, while any later index is shifted up by one, so index 2 is
		// reported as 3.
		int result = index;
		if (result > 0) {
			result++;
		}
		return result;
	}

	/**
	 * Returns duration of sound asset file
	 *
	 * @param soundName
	 * @return time duration of sound
	 */
	private long getSoundDurationFromAssetFolder(String soundName) {
		long duration = 0;
		AssetFileDescriptor afd;
		MediaPlayer player;
		try {
			String assetPath = assetLocator.soundPath(soundName);
			Logger.log(logTag, "file sound name: " + assetPath);
			afd = context.getAssets().openFd(assetPath);
			Logger.log(logTag, "Asset file descriptor: " + afd);
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// Duration is estimated from the asset's byte length rather than read from the player:
			// a 50,000-byte asset gives 50,000 / 10 - 200 = 4,800 ms. On an IOException the result
			// stays 0.
			duration = afd.getLength();
			duration = (duration / 10) - 200;
			player.release();
			afd.close();

		} catch (IOException e) {
			e.printStackTrace();
			Logger.log(logTag, "getSoundDurationFromAssetFolder: " + e);
		}
		return duration;
	}

	/**
	 * Returns duration of sound from internal storage
	 *
	 * @param soundFileName
	 * @return time duration of sound
	 */
	private long getSoundDurationFromInternalStorage(String soundFileName) {
		long duration = 0;
		try {
			AppDirectoryProvider directoryProvider = new AppDirectoryProvider();
			soundDir = directoryProvider.getTargetCourseLanguage(context);
			// The file is looked up at the files directory, then the course language directory,
			// then sound, then the sound name.
			String soundPath = soundDir + "/sound/";
			File pathFile = new File(context.getFilesDir().getAbsolutePath(), soundPath);
			File soundFile = new File(pathFile, soundFileName);
			MediaPlayer myPlayer = MediaPlayer.create(context,
					Uri.parse(soundFile.toString()));
			duration = myPlayer.getDuration();
			myPlayer.release();
			// Adds 200 ms to the player's reported duration. Any exception, including one caused
			// by create returning null, leaves the result at 0.
			duration += 200;

		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(logTag, "getSoundDurationFromInternalStorage: " + e);
		}
		return duration;
	}

	@Override
	public void onPreExecute() {
		// Skips the progress report if the task was cancelled before it started.
		if (!isCancelled()) {
			callback.onItemPlaying(getDisplayIndex());
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		String soundName = "";
		try {
			// An index equal to the list size returns at once. With an empty list and index 0,
			// onPostExecute then finds 0 < -1 false and reports playback stopped.
			if (index == phrases.size()) {
				return null;
			}
			soundName = phrases.get(index).getSoundName();
			Log.w(logTag, "doInBackground: " + soundName);
			Thread.sleep(getSoundDuration(soundName));
		} catch (InterruptedException e) {
			// cancel(true) interrupts this sleep, and the task then finishes through onCancelled
			// instead of onPostExecute.
			Log.w(logTag, "Thread interrupted.");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// With 5 phrases, index 3 chains to index 4, and index 4 stops playback.
		if (index < phrases.size() - 1) {
			callback.playItem(index + 1);
		} else {
			callback.onPlaybackStopped();
		}
	}

	@Override
	protected void onCancelled(Void result) {
		callback.onPlaybackStopped();
	}

}
