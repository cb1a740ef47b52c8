/*
 * Binds NoCardsLeftLayout's cards_left and no_cards_left fields to LinearLayouts inside the given
 * source view, and clears both on unbind. A missing view, or one of another type, fails the
 * binding with the field named in the message.
 */
package simply.learn.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class NoCardsLeftLayout_ViewBinding implements Unbinder {
    private NoCardsLeftLayout target;

    @UiThread
    public NoCardsLeftLayout_ViewBinding(NoCardsLeftLayout target, View source) {
        this.target = target;

        target.cardsLeftLinearLayout = Utils.findRequiredViewAsType(source, R.id.cards_left, "field 'cardsLeftLinearLayout'", LinearLayout.class);
        target.noCardsLeftLinearLayout = Utils.findRequiredViewAsType(source, R.id.no_cards_left, "field 'noCardsLeftLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoCardsLeftLayout target = this.target;
        // The first unbind sets target to null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardsLeftLinearLayout = null;
        target.noCardsLeftLinearLayout = null;
    }
}
