package simply.learn.logic;

import simply.learn.view.PlaybackCallback;

/**
 * Factory that encapsulates initialization of play tasks
 *
 */
class PlayAllTaskFactory {
	private PlaybackCallback callback;

	PlayAllTaskFactory(PlaybackCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each call builds a new task, since an AsyncTask runs only once.
	 */
	PlayAllTask createTask(int phraseIndex) {
		return (new PlayAllTask(phraseIndex, callback));
	}
}
