/*
 * Form tab of the feedback screen: it shows a saved screenshot, takes the user's message and
 * e-mails both through EmailSender. The ScreenshotCapture created in setupScreenshot is kept and
 * used again by the submit handler, so setup must run before any tap. The text watcher enables
 * submit only while the message is non-empty.
 */
package simply.learn.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import simply.learn.kannada.R;
import simply.learn.logic.EmailSender;
import simply.learn.logic.ScreenshotCapture;

public class SendFeedbackFragment extends Fragment {
    private ScreenshotCapture screenshotCapture;
    @BindView(R.id.feedback_screenshot)
    ImageView screenshotView;
    @BindView(R.id.send_feedback_edittext)
    EditText editText;
    @BindView(R.id.submit_report_button)
    Button submitReportButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.send_feedback_pager, container, false);

        // Binding must come first, because each setup method below uses the bound views.
        ButterKnife.bind(this, layout);
        setupScreenshot();
        setupTextWatcher();
        setupSubmitButton();

        return layout;
    }

    private void setupScreenshot() {
        screenshotCapture = new ScreenshotCapture();
        Bitmap screenshot = screenshotCapture.loadScreenshot(getActivity());

        // A null screenshot leaves the image view as the layout defines it.
        if (screenshot != null) {
            screenshotView.setImageBitmap(screenshot);
        }
    }

    private void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // left empty on purpose
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // left empty on purpose
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // StringUtils.isEmpty is true for null or zero length, so text of only spaces
                // still enables the button; until the first edit, the button keeps the state given
                // by the layout.
                if (StringUtils.isEmpty(editable)) {
                    // Disabled and drawn at half opacity; 1f restores full opacity.
                    setSubmitEnabled(false, .5f);
                } else {
                    setSubmitEnabled(true, 1f);
                }
            }
        });
    }

    private void setSubmitEnabled(boolean enabled, float alpha) {
        submitReportButton.setEnabled(enabled);
        submitReportButton.setAlpha(alpha);
    }

    private void setupSubmitButton() {
        submitReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailSender sender = new EmailSender(getActivity());
                // Sends the message along with the same ScreenshotCapture that loaded the preview.
                sender.send(editText.getText().toString(), screenshotCapture);
            }
        });
    }
}
