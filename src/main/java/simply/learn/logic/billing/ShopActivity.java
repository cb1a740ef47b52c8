package simply.learn.logic.billing;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import simply.learn.kannada.R;
import simply.learn.logic.util.Logger;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.view.CustomActionBarActivity;

public class ShopActivity extends CustomActionBarActivity {


    /**
     * Language of the target culture, used to get the product ID of the current language.
     */
    private String productInfoId;

    /**
     * Product ID of the all category bundle.
     */
    private String allLanguageProductId;

    /**
     * Product ID of the current language.
     */
    private String eachLanguageProductId;

    private CultureHelper productHelper;

    /**
     * Product Id Helper to get price information.
     */
    private ProductHelper priceHelper;

    /**
     * Inline String for shop promo advertising all category information.
     */
    private String shopPromoAllLanguageText;

    /**
     * Inline String for shop promo advertising each category information.
     */
    private String shopPromoEachLanguageText;

    /**
     * Text of the all category purchase button.
     */
    private String allLanguageButtonText;

    /**
     * Text of the single category purchase button.
     */
    private String singleLanguageButtonText;

    @BindView(R.id.shopPromoAllLanguageTextView01)
    TextView shopPromoAllLanguageTextView01;

    @BindView(R.id.shopPromoEachLanguageTextView01)
    TextView shopPromoEachLanguageTextView01;

    /**
     * Full price TextView of all category purchase.
     */
    @BindView(R.id.allLanguageFullPriceTextView)
    TextView allLanguageFullPriceTextView;
    /**
     * Price TextView of all category purchase.
     */
    @BindView(R.id.allLanguageEachPriceTextView)
    TextView allLanguageEachPriceTextView;

    /**
     * Full price TextView of single category purchase.
     */
    @BindView(R.id.eachLanguageFullPriceTextView)
    TextView eachLanguageFullPriceTextView;
    /**
     * Price TextView of single category purchase.
     */
    @BindView(R.id.eachLanguageEachPriceTextView)
    TextView eachLanguageEachPriceTextView;

    /**
     * Button of Puchase All Card View
     */
    @BindView(R.id.allLanguageCardViewButton)
    CardView allLanguageCardViewButton;

    /**
     * Button of Single Language Purchase Card View.
     */
    @BindView(R.id.eachLanguageCardViewButton)
    CardView eachLanguageCardViewButton;

    /**
     * Cover Imageview of All Category Purchase Card.
     */
    @BindView(R.id.allLanguageCoverImageView)
    ImageView allLanguageCoverImageView;

    /**
     * Cover Imageview of Single Category Purchase Card.
     */
    @BindView(R.id.eachLanguageCoverImageView)
    ImageView eachLanguageCoverImageView;

    /**
     * Hidable Container for Single and All Purchase Button.
     */
    @BindView(R.id.bottom_item_linear_layout)
    LinearLayout bottomItemLinearLayout;

    /**
     * Text of All Category Purchase Button.
     */
    @BindView(R.id.textAllLanguageButton)
    TextView textAllLanguageButton;

    /**
     * Text of Single Category Purchase Button.
     */
    @BindView(R.id.textSingleLanguageButton)
    TextView textSingleLanguageButton;

    private PurchaseReloader billingHelper;

    private final String logTag = "ShopActivity: ";
    private double allLanguagePrice = 0;
    private double eachLanguagePrice = 0;
    private String currencySymbol = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the bound views are not found.
        setContentView(R.layout.shop_activity);

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean("isPopup")) {
            // The toolbar is hidden only when the isPopup extra is true; a missing bundle or extra
            // keeps it visible.
            if (toolbar != null) toolbar.setVisibility(View.GONE);
        }
        // Helpers come first because the billing setup, prices and product ids all rely on them.
        initHelpers();

        initBilling();

        loadStrings();
        // Prices must be loaded before isRealmEmpty, which formats them into the views.
        loadPrices();

        isRealmEmpty();

        hideBottomBarIfPremium();

        allLanguageCardViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase(allLanguageProductId);
            }
        });
        eachLanguageCardViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase(eachLanguageProductId);
            }
        });
    }


    /**
     * Initialize billing.
     */
    private void initBilling() {
        // This activity is passed three times, serving as activity, callback and tracker provider.
        billingHelper = new InAppBillingManager(this, this, this);
        billingHelper.initialize();
    }


    /**
     * Initialize different Helpers.
     */
    private void initHelpers() {
        productHelper = new CultureHelper();
        priceHelper = new ProductHelper(this);

        // The target culture language is used as the key for the single product id.
        productInfoId = CultureHelper.getTargetCulture(this).getKey();

        allLanguageProductId = priceHelper.getUniversalAppProductAllId();
        eachLanguageProductId = priceHelper.getFullProductId(productInfoId);
    }

    /**
     * Loading String Resources from XML Resources File.
     */
    private void loadStrings() {
        shopPromoAllLanguageText = getResources().getString(R.string.shopPromo_allLanguage_text_01);
        shopPromoEachLanguageText = getResources().getString(R.string.shopPromo_eachLanguage_text_01);

        allLanguageButtonText = getResources().getString(R.string.shop_promo_all_language_button_text);
        singleLanguageButtonText = getResources().getString(R.string.shop_promo_single_language_button_text);
    }

    /**
     * Loading price information as String and Double value.
     */
    private void loadPrices() {
        allLanguagePrice = priceHelper.getPriceValue(this, allLanguageProductId);
        eachLanguagePrice = priceHelper.getPriceValue(this, eachLanguageProductId);
        // The currency comes from the single product and is also shown with the all category
        // price.
        currencySymbol = priceHelper.getCurrency(this, eachLanguageProductId);

        Logger.log(logTag, "get Product id: " + eachLanguageProductId);
        Logger.log(logTag, "get Product Price Text: " + priceHelper.getPrice(this, allLanguageProductId));
        Logger.log(logTag, "get Product Price Value: " + String.valueOf(eachLanguagePrice));

    }

    /**
     * Fills the promo texts, button texts and price views.
     */
    private void isRealmEmpty() {

        shopPromoAllLanguageTextView01.setText(shopPromoAllLanguageText);
        shopPromoEachLanguageTextView01.setText(shopPromoEachLanguageText);

        textAllLanguageButton.setText(allLanguageButtonText.toUpperCase());
        textSingleLanguageButton.setText(singleLanguageButtonText.toUpperCase());

        //Setting text view.
        joinPriceText(priceHelper.roundUpProductPrice(allLanguagePrice, false), currencySymbol);
        // The struck-through full price is derived from the single price, not from the all
        // category price.
        allLanguageFullPriceTextView.setText(String.valueOf(priceHelper.roundUpProductPrice(new ProductHelper(this).getProductFullPrice(eachLanguagePrice), false)));
        Logger.log(logTag, "allLanguageFullPriceTextView: " + priceHelper.roundUpProductPrice(new ProductHelper(this).getProductFullPrice(eachLanguagePrice), false));
        // The existing paint flags are kept and strike-through is added on top.
        allLanguageFullPriceTextView.setPaintFlags(allLanguageFullPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        allLanguageEachPriceTextView.setText(joinPriceText(priceHelper.roundUpProductPrice(allLanguagePrice, false), currencySymbol));

        // The single price is rounded with true, the all price with false, so the two can be
        // rounded differently.
        eachLanguageEachPriceTextView.setText(joinPriceText(priceHelper.roundUpProductPrice(eachLanguagePrice, true), currencySymbol));
        Logger.log(logTag, "eachLanguageEachPriceTextView: " + joinPriceText(priceHelper.roundUpProductPrice(eachLanguagePrice, true), currencySymbol));
    }

    /**
     * After Product Price Value it joins the currency symbol and returns as String result.
     */
    public String joinPriceText(String productPriceText, String currencyText) {
        // Gives for example "4.99 €" from "4.99" and "€", always with one space between.
        return productPriceText + " " + currencyText;
    }

    /**
     * INVISIBLE keeps the bar's layout space while hiding the purchase buttons.
     */
    public void hideBottomBarIfPremium() {
        if(priceHelper.isPurchasedProduct()) {
            bottomItemLinearLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Runs after each purchase callback, so a finished purchase hides the buttons at once.
     */
    @Override
    public void onReady() {
        hideBottomBarIfPremium();
    }

    /**
     * Calling billing helper's purchase method for the given product.
     * @param productId Product ID to purchase
     */
    public void startPurchase(String productId) {
        billingHelper.launchPurchase(productId);
    }

    @Override
    public void onDestroy() {
        // Releasing billing before the superclass call frees its connection while the activity is
        // still valid.
        billingHelper.release();
        super.onDestroy();
    }

    /**
     * Takes a View so it can be set as an onClick handler in the layout.
     */
    public void selfDestruct(View view) {
        this.finish();
    }
}
