/*
 * Switches the screen to its no-cards-left state: refresh hides the cards-left layout, shows the
 * no-cards-left layout, refreshes the reminder card and schedules a notification. The constructor
 * builds one NotificationScheduler and hands that same instance to NotificationCard, so both this
 * class and the card's accept button schedule through it.
 */
package simply.learn.view;

import android.app.Activity;
import android.widget.LinearLayout;

import butterknife.BindView;

import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.NotificationScheduler;
import simply.learn.model.Track;

public class NoCardsLeftLayout {

    NotificationCard notificationCard;
    NotificationScheduler cardManager;
    ButterKnifeBinder binder = new ButterKnifeBinder();
    @BindView(R.id.cards_left)
    LinearLayout cardsLeftLinearLayout;
    @BindView(R.id.no_cards_left)
    LinearLayout noCardsLeftLinearLayout;
    private Activity activity;

    public NoCardsLeftLayout(Activity activity, Track track, AppSettings settings) {
        this.activity = activity;
        cardManager = new NotificationScheduler(activity, track, settings);
        notificationCard = new NotificationCard(activity, settings, cardManager);
    }

    void refresh() {
        // Binding comes first, because updateCardVisibility reads the two layout fields it sets.
        bindViews();
        updateCardVisibility();
        refreshNotification();
        cardManager.schedule();
    }

    private void bindViews() {
        binder.bindToActivity(this, activity);
    }

    private void updateCardVisibility() {
        CardViewHelper cardsLeftViewHelper = new CardViewHelper(cardsLeftLinearLayout);
        cardsLeftViewHelper.hide();

        CardViewHelper noCardsLeftHelper = new CardViewHelper(noCardsLeftLinearLayout);
        noCardsLeftHelper.show();
    }

    private void refreshNotification() {
        notificationCard.refresh();
    }
}
