/*
 * Broadcast receiver that acts only on NotificationScheduler's notification action. It reads the
 * Track sent with the intent and loads the phrases from the course when none are in memory yet. It
 * then lets StudyNotifier show a notification if cards are due, and tapping it opens
 * StudyDetailActivity.
 */
package simply.learn.logic;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import simply.learn.logic.realm.UniversalRealmWriter;
import simply.learn.logic.util.Logger;
import simply.learn.model.PhraseRepository;
import simply.learn.model.Track;
import simply.learn.view.StudyDetailActivity;

public class NotificationEventReceiver extends BroadcastReceiver {

	private static String logTag = "NotificationEventReceiver: ";

	private Context context;
	private Intent intent;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The context and intent are kept in fields so the helper methods below can reach them.
		// They always hold the values of the latest broadcast.
		this.context = context;
		this.intent = intent;

		if (isNotificationAction())
			showNotification();
	}

	private boolean isNotificationAction() {
		// Calling equals on the constant means a broadcast with a null action returns false.
		return NotificationScheduler.notificationAction.equals(intent.getAction());
	}

	private void showNotification() {
		Logger.log(logTag, "Received notification broadcast...");
		Track track = (Track) intent.getSerializableExtra(NotificationScheduler.trackExtra);
		// In a new process no phrases are loaded yet, so the due cards are read from the course.
		if (PhraseRepository.getPhrases().isEmpty())
			new UniversalRealmWriter(context).resetAllPhrases();
		Notification.Builder notificationBuilder = new Notification.Builder(context);
		new StudyNotifier(context,new StudyCardsHelper(context, track), track, notificationBuilder)
				.showIfCardsDue(new Intent(context, StudyDetailActivity.class), new TaskStackFactory(context));
	}
}
