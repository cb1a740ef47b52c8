/*
 * Wires PromoScreenActivity's seven annotated view fields to the views with the same ids inside
 * the given source view, and clears them again on unbind. The lookups are required ones, so a
 * layout missing any of these ids fails during construction rather than leaving a null field.
 */
package simply.learn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class PromoScreenActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private PromoScreenActivity target;

  @UiThread
  public PromoScreenActivity_ViewBinding(PromoScreenActivity target, View source) {
    this.target = target;

    // Each lookup also checks that the view is of the given class; the quoted text names the field
    // in the error message.
    target.promoCoverImageView = Utils.findRequiredViewAsType(source, R.id.promoCoverImageView, "field 'promoCoverImageView'", ImageView.class);
    target.promoLinearLayoutButton01 = Utils.findRequiredViewAsType(source, R.id.promoLinearLayoutButton01, "field 'promoLinearLayoutButton01'", LinearLayout.class);
    target.promoLinearLayoutButton02 = Utils.findRequiredViewAsType(source, R.id.promoLinearLayoutButton02, "field 'promoLinearLayoutButton02'", LinearLayout.class);
    target.promoTextView01 = Utils.findRequiredViewAsType(source, R.id.promoTextView01, "field 'promoTextView01'", TextView.class);
    target.promoTextView02 = Utils.findRequiredViewAsType(source, R.id.promoTextView02, "field 'promoTextView02'", TextView.class);
    target.promoCardViewButtonText01 = Utils.findRequiredViewAsType(source, R.id.promoCardViewButtonText01, "field 'promoCardViewButtonText01'", TextView.class);
    target.promoCardViewButtonText02 = Utils.findRequiredViewAsType(source, R.id.promoCardViewButtonText02, "field 'promoCardViewButtonText02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoScreenActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views so any later unbind throws at the check above.
    this.target = null;

    target.promoCoverImageView = null;
    target.promoLinearLayoutButton01 = null;
    target.promoLinearLayoutButton02 = null;
    target.promoTextView01 = null;
    target.promoTextView02 = null;
    target.promoCardViewButtonText01 = null;
    target.promoCardViewButtonText02 = null;
  }
}
