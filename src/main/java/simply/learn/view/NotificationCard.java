/*
 * Shows or hides the card that offers learning reminders and handles its accept and decline
 * buttons. refresh binds the views, then shows the card only while the reminder setting is off.
 * Accepting turns the reminder on, hides the card and schedules through the shared
 * NotificationScheduler; declining turns the reminder off and hides the card.
 */
package simply.learn.view;

import android.app.Activity;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.NotificationScheduler;

public class NotificationCard {

    ButterKnifeBinder binder = new ButterKnifeBinder();

    @BindView(R.id.no_cards_left_release_notification)
    CardView notificationCardView;

    private Activity activity;
    private CardViewHelper cardHelper;
    private NotificationScheduler cardManager;
    AppSettings settings;

    public NotificationCard(Activity activity, AppSettings settings, NotificationScheduler cardManager) {
        this.activity = activity;
        this.settings = settings;
        this.cardManager = cardManager;
    }

    public void refresh() {
        bindViews();

        if (settings.isLearningReminderEnabled()){
            cardHelper.dismiss();
        } else {
            cardHelper.show();
        }
    }

    private void bindViews() {
        binder.bindToActivity(this, activity);
        cardHelper = new CardViewHelper(notificationCardView);
    }

    @OnClick(R.id.no_cards_left_release_notification_decline)
    public void dontNotifyMe() {
        settings.disableLearningReminder();
        cardHelper.dismiss();
    }

    @OnClick(R.id.no_cards_left_release_notification_accept)
    public void notifyMe() {
        settings.enableLearningReminder();
        cardHelper.dismiss();
        cardManager.schedule();
    }
}
