/*
 * Shows a dialog that promotes another app and records when the user follows it. onCreateDialog
 * inflates the layout, binds the card and wires three clicks: the card and the download button
 * both go to openPromotion, while the cancel button only dismisses. openPromotion logs an
 * analytics event, dismisses the dialog, marks the promotion in badge preferences and opens the
 * app store page. Bindings are released in onDestroyView, and dismissals are passed on to the
 * hosting activity.
 */
package simply.learn.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import simply.learn.kannada.R;
import simply.learn.logic.AppStoreLinker;
import simply.learn.logic.BadgePreferences;

/*
Displays a dialog promoting the download of another app
 */
public class CrossPromotionDialog extends DialogFragment
{

    @BindView(R.id.cross_promo_card)
    CardView crossPromoCard;
    private BadgePreferences crossPromo;
    private Activity activity;
    private FirebaseAnalytics analytics;
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the container once setView is
        // called.
        View dialogView = inflater.inflate(R.layout.cross_promotion_dialog, null);
        unbinder = ButterKnife.bind(this, dialogView);

        // analytics and crossPromo are assigned just below, still before the dialog is shown, so
        // they are set by the time any click runs.
        crossPromoCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openPromotion();
            }
        });

        analytics = FirebaseAnalytics.getInstance(activity);
        crossPromo = new BadgePreferences(activity);

        Button downloadButton = dialogView.findViewById(R.id.cross_promo_download);
        downloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openPromotion();
            }
        });

        Button cancelButton = dialogView.findViewById(R.id.cross_promo_no_thanks);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getDialog().dismiss();
            }
        });

        builder.setView(dialogView);

        return builder.create();
    }

    private void openPromotion()
    {
        Bundle bundle = new Bundle();
        bundle.putString("screen_id", "cross_promotion");
        analytics.logEvent("cross_promotion", bundle);
        getDialog().dismiss();
        // The downloaded mark is stored before the store opens, whether or not the user goes on to
        // install the app.
        crossPromo.markCrossPromoDownloaded();
        new AppStoreLinker(activity).openPromotedApp();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        Activity activity = getActivity();

        // Only an activity that implements OnDismissListener is told about the dismissal.
        if (activity instanceof DialogInterface.OnDismissListener)
        {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }
}
