/*
 * Binds the views of the shop layout to the matching ShopActivity fields and clears them again on
 * unbind. The constructor lets the parent binding run first, then looks up each view by id inside
 * the given root view and stores it on the target. unbind nulls those same fields and then calls
 * the parent's unbind, and it may run only once per binding.
 */
package simply.learn.logic.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import simply.learn.kannada.R;
import simply.learn.view.CustomActionBarActivity_ViewBinding;

public class ShopActivity_ViewBinding extends CustomActionBarActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields; it is set to null once bindings are cleared,
   * which marks this binding as used up.
   */
  private ShopActivity target;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target, View source) {
    // The parent binding gets the same target and root view before any field of this class is
    // filled.
    super(target, source);

    this.target = target;

    // Each lookup searches the source view by id and casts the result to the field's type; the
    // quoted field name is the description ButterKnife puts in its error when the view is missing
    // or of another type.
    target.shopPromoAllLanguageTextView01 = Utils.findRequiredViewAsType(source, R.id.shopPromoAllLanguageTextView01, "field 'shopPromoAllLanguageTextView01'", TextView.class);
    target.shopPromoEachLanguageTextView01 = Utils.findRequiredViewAsType(source, R.id.shopPromoEachLanguageTextView01, "field 'shopPromoEachLanguageTextView01'", TextView.class);
    target.allLanguageFullPriceTextView = Utils.findRequiredViewAsType(source, R.id.allLanguageFullPriceTextView, "field 'allLanguageFullPriceTextView'", TextView.class);
    target.allLanguageEachPriceTextView = Utils.findRequiredViewAsType(source, R.id.allLanguageEachPriceTextView, "field 'allLanguageEachPriceTextView'", TextView.class);
    target.eachLanguageFullPriceTextView = Utils.findRequiredViewAsType(source, R.id.eachLanguageFullPriceTextView, "field 'eachLanguageFullPriceTextView'", TextView.class);
    target.eachLanguageEachPriceTextView = Utils.findRequiredViewAsType(source, R.id.eachLanguageEachPriceTextView, "field 'eachLanguageEachPriceTextView'", TextView.class);
    target.allLanguageCardViewButton = Utils.findRequiredViewAsType(source, R.id.allLanguageCardViewButton, "field 'allLanguageCardViewButton'", CardView.class);
    target.eachLanguageCardViewButton = Utils.findRequiredViewAsType(source, R.id.eachLanguageCardViewButton, "field 'eachLanguageCardViewButton'", CardView.class);
    target.allLanguageCoverImageView = Utils.findRequiredViewAsType(source, R.id.allLanguageCoverImageView, "field 'allLanguageCoverImageView'", ImageView.class);
    target.eachLanguageCoverImageView = Utils.findRequiredViewAsType(source, R.id.eachLanguageCoverImageView, "field 'eachLanguageCoverImageView'", ImageView.class);
    target.bottomItemLinearLayout = Utils.findRequiredViewAsType(source, R.id.bottom_item_linear_layout, "field 'bottomItemLinearLayout'", LinearLayout.class);
    target.textAllLanguageButton = Utils.findRequiredViewAsType(source, R.id.textAllLanguageButton, "field 'textAllLanguageButton'", TextView.class);
    target.textSingleLanguageButton = Utils.findRequiredViewAsType(source, R.id.textSingleLanguageButton, "field 'textSingleLanguageButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity from holding on to these views after unbinding.
    target.shopPromoAllLanguageTextView01 = null;
    target.shopPromoEachLanguageTextView01 = null;
    target.allLanguageFullPriceTextView = null;
    target.allLanguageEachPriceTextView = null;
    target.eachLanguageFullPriceTextView = null;
    target.eachLanguageEachPriceTextView = null;
    target.allLanguageCardViewButton = null;
    target.eachLanguageCardViewButton = null;
    target.allLanguageCoverImageView = null;
    target.eachLanguageCoverImageView = null;
    target.bottomItemLinearLayout = null;
    target.textAllLanguageButton = null;
    target.textSingleLanguageButton = null;

    // The parent's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
