/*
 * Binds and unbinds the dialog's promotion card view for ButterKnife. The constructor looks up the
 * card by id in the given view and fails if it is missing or of another type. unbind clears the
 * field and throws if it is called a second time.
 */
package simply.learn.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import simply.learn.kannada.R;

public class CrossPromotionDialog_ViewBinding implements Unbinder
{
    private CrossPromotionDialog target;

    @UiThread
    public CrossPromotionDialog_ViewBinding(CrossPromotionDialog target, View source)
    {
        this.target = target;

        target.crossPromoCard = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.cross_promo_card, "field 'crossPromoCard'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CrossPromotionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.crossPromoCard = null;
    }
}
