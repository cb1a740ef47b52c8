/*
 * Builds and starts a support email. send stores the message and screenshot source, then fills one
 * ACTION_SEND intent step by step: mime type, preferred mail app, recipient, subject, a body with
 * app and device details, the screenshot attachment, and finally starts it. Each call to send
 * replaces the stored intent.
 */
package simply.learn.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.util.List;
import java.util.Locale;

import simply.learn.kannada.R;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.DeviceDetails;
import simply.learn.logic.util.Logger;

public class EmailSender {

    private Context context;
    private String message;
    private ScreenshotCapture files;
    private Intent intent;

    public EmailSender(Context context) {
        this.context = context;
    }

    // Sends a support email through Gmail with the screenshot attached.
    @SuppressLint("StringFormatInvalid")
    public void send(String message, ScreenshotCapture files) {
        this.message = message;
        this.files = files;
        // All steps write to the intent field, so createIntent must run first; setMimeType must
        // come before setEmailClient because the activity query matches on the type as well as the
        // action.
        createIntent();
        setMimeType();
        setEmailClient();
        putRecipient();
        putSubject();
        putBody();
        attachFile();
        launch();
    }

    private void createIntent() {
        intent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets startActivity work when the given context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // Targets the Gmail activity that handles the send intent
    private void setEmailClient() {
        String className = null;
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        // Only activities from the com.google.android.gm package are taken; the loop stops at the
        // first one with a non-empty class name.
        for (ResolveInfo info : resInfos) if (info.activityInfo.packageName.equals("com.google.android.gm")) {
            className = info.activityInfo.name;
            if (null != className && !className.isEmpty()) break;
        }
        // Without Gmail the plain send intent is used.
        if (className != null) intent.setClassName("com.google.android.gm", className);
    }

    private void setMimeType() {
        intent.setType("message/rfc822");
    }

    private void putRecipient() {
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.email)});
    }

    private void putSubject() {
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.support));
    }

    @SuppressLint("StringFormatInvalid")
    private void putBody() {
        String appVersionCode = String.valueOf(610);
        String appVersionName = "5.1.0";
        String appId = "simply.learn.kannada";
        String languageCode = new AppDirectoryProvider().getLearningCourseLanguage(context);
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        String osIteration = Build.VERSION.RELEASE;
        String deviceVersion = new DeviceDetails().getDeviceInfo();
        String locale = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String emailBody = context.getString(R.string.email_body);
        // The email_body string receives nine values in this order, so its placeholders must match
        // them. Example: a message "Audio fails" is followed by three line breaks and then the
        // formatted details.
        String emailBodyFormatted = String.format(emailBody, appVersionCode, appVersionName, appId, languageCode, osVersion, osIteration, deviceVersion, locale, country);
        String initialMessage = message + "\n\n\n" + emailBodyFormatted;
        intent.putExtra(Intent.EXTRA_TEXT, initialMessage);
    }

    private void attachFile() {
        // Creates a uri for a file (different from a string or url)
        Uri screenshotUri = FileProvider.getUriForFile(context, "simply.learn.kannada.fileprovider", files.getScreenshotFile(context));
        Logger.log("EmailSender: ", "Sharing uri for file " + screenshotUri);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // The read grant lets the mail app open the content URI that FileProvider created under
        // the fileprovider authority.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private void launch() {
        context.startActivity(intent);
    }
}
