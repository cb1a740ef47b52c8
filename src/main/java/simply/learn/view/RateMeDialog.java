/*
 * Shows a rating prompt built from an inflated layout with the app icon and three buttons. Rate
 * now logs a "rate_app" analytics event, dismisses the dialog and opens the app's own store page.
 * Send feedback opens feedback through the FeedbackStarter created in onCreateDialog, then
 * dismisses. Rate later logs "rate_app_later" and dismisses. The analytics instance and feedback
 * starter are created on each onCreateDialog call and captured by the click listeners.
 */
package simply.learn.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import simply.learn.kannada.R;
import simply.learn.logic.AppStoreLinker;
import simply.learn.logic.FeedbackStarter;
import simply.learn.logic.helper.AppIconProvider;

public class RateMeDialog extends DialogFragment {

    private FeedbackStarter feedbackSender;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Declared final so the anonymous click listeners below can capture it.
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
        // Replaced on every onCreateDialog call, so the feedback listener always uses the starter
        // built for the current dialog.
        feedbackSender = new FeedbackStarter(getActivity());

        // Inflated without a parent because the builder supplies the dialog's container through
        // setView below.
        View rateMeView = inflater.inflate(R.layout.rate_me_dialog, null);
        ImageView appIconImageView = (ImageView) rateMeView.findViewById(R.id.app_icon);
        appIconImageView.setImageDrawable(AppIconProvider.getAppIcon(getActivity()));

        Button rateNowButton = (Button) rateMeView.findViewById(R.id.rate_now);
        rateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Both analytics events carry the same screen_id, so rate now and rate later are
                // told apart only by the event name.
                bundle.putString("screen_id", "rate_screen");
                analytics.logEvent("rate_app", bundle);
                getDialog().dismiss();
                new AppStoreLinker(getActivity()).openOwnStorePage();
            }
        });
        Button sendFeedback = (Button) rateMeView.findViewById(R.id.send_feedback);
        sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one acts before dismissing and logs no
                // analytics event.
                feedbackSender.openFeedback();
                getDialog().dismiss();
            }
        });
        Button rateLater = (Button) rateMeView.findViewById(R.id.rate_later);
        rateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("screen_id", "rate_screen");
                analytics.logEvent("rate_app_later", bundle);
                getDialog().dismiss();
            }
        });
        // Set the layout for the dialog
        builder.setView(rateMeView);
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
