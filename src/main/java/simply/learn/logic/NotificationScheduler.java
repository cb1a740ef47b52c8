/*
 * Sets one alarm a day ahead that sends a broadcast with the track to NotificationEventReceiver,
 * but only when the learning reminder setting is on.
 */
package simply.learn.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import simply.learn.model.Track;

public class NotificationScheduler {

    public static String notificationAction = "simply.learn.notification";
    public static String trackExtra = "simply.learn.TRACK";
    private Context context;
    private Track track;
    private AppSettings settings;

    public NotificationScheduler(Context context, Track track, AppSettings settings) {
        this.context = context;
        this.track = track;
        this.settings = settings;
    }

    public void schedule() {
        if (settings.isLearningReminderEnabled()) {
            scheduleAlarm();
        }
    }

    private void scheduleAlarm() {
        long oneDay = 24 * 60 * 60 * 1000L;
        // Example: a call at time t fires at t plus 86,400,000 ms.
        long alarmTime = System.currentTimeMillis() + oneDay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent(context);
        // RTC uses wall-clock time and does not wake the device; the alarm fires once.
        alarmManager.set(AlarmManager.RTC, alarmTime, pendingIntent);
    }

    private PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(notificationAction);
        intent.putExtra(trackExtra, track);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for this
        // receiver and action, so only the newest scheduled alarm still delivers.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
