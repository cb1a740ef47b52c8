/*
 * Connects a NotificationCard to its layout. The card view is looked up by id and stored in the
 * card's field, and the decline and accept buttons are wired to dontNotifyMe and notifyMe through
 * debouncing click listeners. The two button views are kept here only so unbind can detach their
 * listeners. unbind may run once; a second call throws.
 */
package simply.learn.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class NotificationCard_ViewBinding implements Unbinder {
  private NotificationCard target;

  /**
   * Kept so unbind can clear the accept button's listener, which would otherwise still reference
   * the card.
   */
  private View notificationButton;

  private View noNotificationButton;

  @UiThread
  public NotificationCard_ViewBinding(final NotificationCard target, View source) {
    this.target = target;

    View view;
    target.notificationCardView = Utils.findRequiredViewAsType(source, R.id.no_cards_left_release_notification, "field 'notificationCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.no_cards_left_release_notification_decline, "method 'dontNotifyMe'");
    noNotificationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dontNotifyMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_cards_left_release_notification_accept, "method 'notifyMe'");
    notificationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notifyMe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCard target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views so any later unbind hits the check above and throws.
    this.target = null;

    target.notificationCardView = null;

    noNotificationButton.setOnClickListener(null);
    noNotificationButton = null;
    notificationButton.setOnClickListener(null);
    notificationButton = null;
  }
}
