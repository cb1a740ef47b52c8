/*
 * Posts a study reminder notification when the track has due cards. showIfCardsDue stores the
 * target intent and task stack factory, then builds and posts only if StudyCardsHelper reports
 * cards. Tapping the notification opens that intent on top of StudyDetailActivity's parent stack,
 * with the track attached.
 */
package simply.learn.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import simply.learn.kannada.R;
import simply.learn.model.Track;
import simply.learn.view.StudyDetailActivity;

public class StudyNotifier {

    static final String CHANNEL_ID = "study_reminder";

    Track track;
    private Context context;
    private StudyCardsHelper cardsHelper;
    private Notification.Builder builder;
    private Intent intent;
    private TaskStackFactory stackBuilderFactory;

    public StudyNotifier(Context context, StudyCardsHelper cardsHelper, Track track, Notification.Builder builder) {
        super();
        this.context = context;
        this.cardsHelper = cardsHelper;
        this.builder = builder;
        this.track = track;
    }

    public void showIfCardsDue(Intent intent, TaskStackFactory stackBuilderFactory) {
        this.intent = intent;
        this.stackBuilderFactory = stackBuilderFactory;
        // buildNotification reads the intent and factory stored just above, so they must be set
        // before it runs.
        if (cardsHelper.hasCardsToStudy()) {
            buildNotification();
            postNotification();
        }
    }

    private void buildNotification() {
        builder.setContentTitle(cardsHelper.getCardsText())
                .setAutoCancel(true)
                .setContentText("Flashcards for the track " + track.getTitle(context) + " are waiting for you!")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.book_inset)
                .setContentIntent(createPendingIntent());
    }

    private void postNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on, so the channel is created before notify and the
        // builder is pointed at it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.study_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        // The fixed id 1 means a new reminder replaces the previous one instead of adding another.
        nm.notify(1, builder.build());
    }

    private PendingIntent createPendingIntent() {
        // The track travels with the intent under the key "TRACK".
        intent.putExtra("TRACK", track);
        // FLAG_CANCEL_CURRENT replaces an earlier pending intent with request code 0 so the newest
        // extras are used; FLAG_IMMUTABLE stops the receiver from changing them.
        return createTaskStack().getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private TaskStackBuilder createTaskStack() {
        TaskStackBuilder stackBuilder = stackBuilderFactory.createTaskStack();
        stackBuilder.addParentStack(StudyDetailActivity.class);
        stackBuilder.addNextIntent(intent);
        return stackBuilder;
    }
}
