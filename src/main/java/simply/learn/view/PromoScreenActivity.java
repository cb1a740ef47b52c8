/*
 * Shows a full-screen cross-promotion for one of several other products, picked by the "isPopup"
 * intent extra, and opens the matching store target when the user accepts. onCreate reads the
 * extra and fills the image and texts for that product. It then sets up analytics and the
 * preference store and attaches the two button listeners, so both helpers exist before any click.
 * Accepting logs an analytics event, stores a preference flag under the popup type, opens the
 * product and closes the screen; declining just closes it.
 */
package simply.learn.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import simply.learn.kannada.R;
import simply.learn.logic.AppStoreLinker;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.model.Language;

public class PromoScreenActivity extends AppCompatActivity {
    // For Cross Promo Feature and showing Cross Promo Intersititials
    private PreferenceStore crossPromoHelper;


    /**
     * Extras of the launching intent; read again on accept to pick which product to open.
     */
    private Bundle extras;

    private FirebaseAnalytics analytics;


    // the key is used to store the fact whether the users have clicked on download button of cross promo popup or not
    private String popupType;

    /**
     * Created only when the download button is pressed.
     */
    private AppStoreLinker appLauncher;

    /**
     * Holds this activity for the culture lookup made when a Lingly course is opened.
     */
    private Context context;

    private final String logTag = "PromoScreenActivity ";

    @BindView(R.id.promoCoverImageView)
    ImageView promoCoverImageView;
    @BindView(R.id.promoLinearLayoutButton01)
    LinearLayout promoLinearLayoutButton01;
    @BindView(R.id.promoLinearLayoutButton02)
    LinearLayout promoLinearLayoutButton02;
    @BindView(R.id.promoTextView01)
    TextView promoTextView01;
    @BindView(R.id.promoTextView02)
    TextView promoTextView02;
    @BindView(R.id.promoCardViewButtonText01)
    TextView promoCardViewButtonText01;
    @BindView(R.id.promoCardViewButtonText02)
    TextView promoCardViewButtonText02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promo_activity);
        ButterKnife.bind(this);

        context = this;

        // read the popup type from the intent extras
        extras = getIntent().getExtras();

        // Without extras no promo content is set, but the buttons are still wired below.
        if (extras != null) {
            popupType = extras.getString("isPopup");

            showPromo();
        }

        initAnalytics();
        bindButtonListeners();
    }

    /**
     * Firebaase analytics and the cross promotion helper sharedpreferences will be initialized
     * here
     */
    private void initAnalytics() {

        analytics = FirebaseAnalytics.getInstance(this);
        crossPromoHelper = new PreferenceStore(this);

    }

    /**
     * The main navigation function that gets called to load the screen
     */
    private void showPromo() {
        // Four popup types have their own layout; any other value falls through to the Thai pod
        // promo.
        if (popupType.equals("LING_APPS")) {
            showLingPromo();
        } else if (popupType.equals("LINGLY_COURSES")) {
            showLinglyPromo();
        } else if (popupType.equals("WRITEME_APPS")) {
            showWritemePromo();
        } else if (popupType.equals("VOCLY_APPS")) {
            showVoclyPromo();
        } else {
            showThaiPodPromo();
        }
    }

    private void showLingPromo() {
        // Each show method sets the image, title and both button labels; only the Ling and Lingly
        // versions set body text.
        promoCoverImageView.setImageDrawable(getResources().getDrawable(R.drawable.ling_promo));
        promoTextView01.setText(R.string.ling_promo_title_text);
        promoTextView02.setText(R.string.ling_promo_body_text);
        promoCardViewButtonText01.setText(R.string.ling_promo_download_button_text);
        promoCardViewButtonText02.setText(R.string.ling_promo_cancel_button_text);
    }

    private void showLinglyPromo() {
        promoCoverImageView.setImageDrawable(getResources().getDrawable(R.drawable.lingly_promo));
        promoTextView01.setText(R.string.lingly_promo_title_text);
        promoTextView02.setText(R.string.lingly_promo_body_text);
        promoCardViewButtonText01.setText(R.string.lingly_promo_download_button_text);
        promoCardViewButtonText02.setText(R.string.lingly_promo_cancel_button_text);
    }

    private void showWritemePromo() {
        promoCoverImageView.setImageDrawable(getResources().getDrawable(R.drawable.promotion_writeme));
        promoTextView01.setText(R.string.writeme_promo_title_text);
        // These promos have a single text line, so the body view is hidden and the shared download
        // and cancel labels are used.
        promoTextView02.setVisibility(View.GONE);
        promoCardViewButtonText01.setText(R.string.promo_download_button_text);
        promoCardViewButtonText02.setText(R.string.promo_cancel_button_text);
    }

    private void showVoclyPromo() {
        promoCoverImageView.setImageDrawable(getResources().getDrawable(R.drawable.promotion_vocly));
        promoTextView01.setText(R.string.vocly_promo_title_text);
        promoTextView02.setVisibility(View.GONE);
        promoCardViewButtonText01.setText(R.string.promo_download_button_text);
        promoCardViewButtonText02.setText(R.string.promo_cancel_button_text);
    }

    private void showThaiPodPromo() {
        promoCoverImageView.setImageDrawable(getResources().getDrawable(R.drawable.thai_pod_promo));
        promoTextView01.setText(R.string.thai_pod_promo_title_text);
        promoTextView02.setVisibility(View.GONE);
        promoCardViewButtonText01.setText(R.string.promo_download_button_text);
        promoCardViewButtonText02.setText(R.string.promo_cancel_button_text);
    }

    /**
     * For tracking the event of Cross promotional ads
     */
    private void bindButtonListeners() {
        // The first button is the download action; the second just closes the screen without
        // logging anything.
        promoLinearLayoutButton01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPromoButtonClick();
            }
        });

        promoLinearLayoutButton02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void onPromoButtonClick() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The intent extras, tagged with this screen id, are sent as the parameters of the
            // cross_promotion event.
            bundle.putString("screen_id", "cross_promotion");
            analytics.logEvent("cross_promotion", bundle);

            appLauncher = new AppStoreLinker(this);

            // Marks this popup type as accepted under the key_pref_cross_promo preference.
            crossPromoHelper.putBoolean("key_pref_cross_promo", popupType, true);

            String popupType = extras.getString("isPopup");
            // Same type-to-product mapping as showPromo, so the product opened matches the one
            // shown; unknown types open the Thai pod app.
            if (popupType.equals("LING_APPS")) {
                appLauncher.openLingUniversalApp();
            } else if (popupType.equals("LINGLY_COURSES")) {
                // Lingly courses are found by the target culture, not by a package name.
                Language targetCulture = CultureHelper.getTargetCulture(context);
                appLauncher.openLinglyCourse(targetCulture);
            } else if (popupType.equals("WRITEME_APPS")) {
                appLauncher.openWriteMeApp();
            } else if (popupType.equals("VOCLY_APPS")) {
                appLauncher.openVoclyApp();
            } else {
                appLauncher.openThaiPodApp();
            }

            // Closes the promo after handing off to the store, so going back does not return here.
            finish();
        }
    }

}
