package simply.learn.logic;

import android.content.Context;
import android.view.Menu;

import java.util.List;

import simply.learn.kannada.R;
import simply.learn.model.Phrase;
import simply.learn.view.PlayMenuController;
import simply.learn.view.PlayMode;
import simply.learn.view.PlaybackCallback;

/**
 * Handles all functionality related to play all sounds in category
 *
 */
public class PlayAllController implements PlaybackCallback {

	/**
	 * The most recent task; stop cancels only this one.
	 */
	private PlayAllTask playTask;
	private PlayMode playMode = PlayMode.PLAY_ALL;
	/**
	 * Captures PLAY_ALL at construction, so getPlayMode returns it even if playMode changes later.
	 */
	private PlayMode defaultPlayMode = playMode;
	private PlaybackCallback callback;
	private PlayAllTaskFactory taskFactory;
	private PlayMenuController menuController;
	private boolean playing = false;

	public PlayAllController(PlaybackCallback callback) {
		this.callback = callback;
		taskFactory = new PlayAllTaskFactory(this);
		menuController = new PlayMenuController(playMode);
	}

	/**
	 * Updates options menu for play list in category
	 */
	public void updateMenu(Menu menu) {
		menuController.setMenu(menu);
	}

	/**
	 * Starts or stops play list depending on playing mode.
	 */
	public void togglePlayback() {
		// The playing flag changes only through the icon helpers, so it tracks the icon shown.
		if (playing) {
			stop();
		}
		else {
			// Order matters: prepare and notify first, then start at index 0, then switch to the
			// stop icon.
			preparePlayback();
			onPlaybackStarted();
			playItem(0);
			showStopIcon();
		}
	}

	@Override
	public void onItemPlaying(int currentIndex) {
		callback.onItemPlaying(currentIndex);
	}

	@Override
	public List<Phrase> getPhrases() {
		return callback.getPhrases();
	}

	@Override
	public Context getPlaybackContext() {
		return callback.getPlaybackContext();
	}

	@Override
	public void playItem(int phraseIndex) {
		// Each task schedules the next one when it finishes, so the list plays as a chain of
		// tasks.
		playTask = taskFactory.createTask(phraseIndex);
		playTask.execute();
	}

	@Override
	public void onPlaybackStarted() {
		callback.onPlaybackStarted();
	}

	@Override
	public void onPlaybackStopped() {
		showPlayIcon();
		callback.onPlaybackStopped();
	}

	@Override
	public void preparePlayback() {
		callback.preparePlayback();
	}

	/**
	 * Stops task play list in playback, undoes all pending tasks and resets the menu
	 */
	public void stop() {
		// Without a task there is nothing to cancel, and the icon and playing flag stay as they
		// are.
		if (playTask != null) {
			playTask.cancel(true);
			showPlayIcon();
		}
	}

	/**
	 * Sets options menu to stop icon
	 */
	private void showStopIcon() {
		menuController.setIcon(R.drawable.stop);
		playing = true;
	}

	/**
	 * Sets options menu to start icon
	 */
	private void showPlayIcon() {
		menuController.setIcon(playMode.icon);
		playing = false;
	}

	/**
	 * Returns play mode that is selected by default on the controller
	 */
	public PlayMode getPlayMode() {
		return defaultPlayMode;
	}
}
