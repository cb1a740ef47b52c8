/*
 * Collects a name and an email address and subscribes the signed-in user to a mailing list over
 * HTTP. A sign-up tap checks that both fields are non-empty, then starts a chain of asynchronous
 * Volley POSTs: refreshAccessToken requests an OAuth access token, processTokenResponse extracts
 * it, and subscribe sends the contact details with that token as a Bearer header. A non-cancelable
 * progress dialog is shown when the chain starts and dismissed on each way it ends: a network
 * error, malformed JSON, a server error status or success. On success a preference flag records
 * the subscription and the server's message is shown; the skip button only closes the screen.
 */
package simply.learn.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bugsnag.android.Bugsnag;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import simply.learn.kannada.R;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.DialogHelper;
import simply.learn.logic.helper.FirebaseAuthProvider;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.logic.helper.TextHelper;
import simply.learn.logic.util.Logger;
import simply.learn.logic.util.VolleyQueue;

public class NewsLetterSignUpActivity extends AppCompatActivity {

    final String logTag = "NewsLetterActivity ";
    /**
     * statusKey names the response field, and errorKey is the status value that marks a failure.
     */
    private final String statusKey = "status", errorKey = "error";
    private final String messageKey = "message";
    private final String accessTokenKey = "access_token";
    private final String errorMessageKey = "error_message";
    /**
     * Passed to stringResolver.getStringByName to obtain the success dialog's title.
     */
    private final String successMessageKey = "newsletter_register_successful";
    @BindView(R.id.btn_newsletter_sign_up)
    Button btnSignUp;
    @BindView(R.id.btn_newsletter_skip)
    Button btnSkip;
    @BindView(R.id.newsletter_text_input_username)
    TextInputEditText textUserName;
    @BindView(R.id.newsletter_text_input_email)
    TextInputEditText textEmail;
    private ProgressDialog progressDialog;
    private String userName;
    private String email;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser firebaseUser;
    private FirebaseAuthProvider authProvider;
    private AppDirectoryProvider languageCodes;
    private ProductHelper subscriptionStore;
    private TextHelper stringResolver;
    private PreferenceStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsletter_signup_screen);
        ButterKnife.bind(this);
        initialize();
        initAuth();

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userName = textUserName.getText().toString();
                email = textEmail.getText().toString();

                // matches("") is true only for an empty string, so a value made of spaces passes.
                // Email is checked before the user name, and only the first failure is reported.
                if (email.matches("")) {
                    String title = getString(R.string.error_message);
                    String msg = getString(R.string.newsletter_message_enter_email);
                    DialogHelper.messageDialog(NewsLetterSignUpActivity.this, title, msg).show();
                } else if (userName.matches("")) {
                    String title = getString(R.string.error_message);
                    String msg = getString(R.string.newsletter_message_enter_user_name);
                    DialogHelper.messageDialog(NewsLetterSignUpActivity.this, title, msg).show();
                } else
                    refreshAccessToken();


            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initialize() {
        languageCodes = new AppDirectoryProvider();
        subscriptionStore = new ProductHelper(this);
        stringResolver = new TextHelper();
        preferences = new PreferenceStore(this);
        progressDialog = new ProgressDialog(this);
    }

    private String buildSubscribeUrl() {
        // Requires a signed-in Firebase user; that user's uid is sent inside the contact info.
        firebaseUser = firebaseAuth.getCurrentUser();
        String uid = firebaseUser.getUid();

        // The base address can be overridden with the system property newsletter.campaigns.url.
        // contactinfo is already percent-encoded in the literal, and only the typed name and email
        // go through encodeParam, so "Ana Ruiz" is sent as "Ana+Ruiz". subscribed carries the
        // purchase flag as "true" or "false".
        return System.getProperty("newsletter.campaigns.url", "https://campaigns.zoho.com") + "/api/" +
                "v1.1/json/listsubscribe?resfmt=JSON" +
                "&listkey=YOUR_LIST_KEY" +
                "&contactinfo=" +
                "%7B" +
                "First+Name%3A" + encodeParam(userName) + "%2C" + "Note%3ASLL%2C" +
                "UID%3A" + uid + "%2C" + "Contact+Email%3A" + encodeParam(email) +
                "%7D" +
                "&nativeLangCode=" + languageCodes.getNativeLanguage(this) +
                "&targetLangCode=" + languageCodes.getLearningCourseLanguage(this) +
                "&subscribed=" + subscriptionStore.isPurchasedProduct();
    }

    // User input is encoded so it cannot add or alter query parameters
    private String encodeParam(String value) {
        try {
            // Every Java platform must support UTF-8, so the fallback that returns the raw value
            // does not run in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void refreshAccessToken() {
        // Hidden by whichever callback ends the chain. Because the dialog cannot be cancelled, any
        // path that skipped hideProgress would leave the screen blocked.
        showProgress();
        Logger.log(logTag, "Starting refresh access token...");
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                getRefreshUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Logger.log(logTag, "Successfully on token refresh");
                        processTokenResponse(jsonObject);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure the chain stops here, and the user sees nothing
                        // beyond the progress dialog closing.
                        Logger.log(logTag, "Error on token refresh: " + error);
                        hideProgress();
                    }
                });

        VolleyQueue.getInstance(this).addToRequestQueue(req);
    }

    private void processTokenResponse(JSONObject jsonObject) {
        try {
            // getString throws JSONException when access_token is missing, which ends the chain in
            // the catch below.
            String accessToken = jsonObject.getString(accessTokenKey);
            Logger.log(logTag, "processResponse: access token received");
            subscribe(accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
            Bugsnag.notify(e);
            hideProgress();
        }
    }

    private void subscribe(@NonNull final String accessToken) {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                buildSubscribeUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.log(logTag, "doSubscribe onResponse: " + response);
                        try {
                            String resultString = response.getString(statusKey);
                            String message = response.getString(messageKey);
                            // Only a status of "error" shows the server's message as an error; any
                            // other status value is treated as success.
                            if (resultString.equals(errorKey)) {
                                hideProgress();
                                String dialogTitle = getString(R.string.error_message);
                                DialogHelper.messageDialog(NewsLetterSignUpActivity.this, dialogTitle, message).show();
                            } else {
                                hideProgress();
                                String prefGroup = "key_pref_zoho";
                                String prefKey = "zoho_campaign_mail_list_subscription_status";
                                boolean prefValue = true;
                                // Stores true under the subscription-status key, so the successful
                                // sign-up is recorded on the device.
                                preferences.putBoolean(prefGroup, prefKey, prefValue);
                                String dialogTitle = stringResolver.getStringByName(NewsLetterSignUpActivity.this, successMessageKey);
                                DialogHelper.messageDialog(NewsLetterSignUpActivity.this, dialogTitle, message).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Bugsnag.notify(e);
                            hideProgress();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        Logger.log(logTag, "doSubscribe error: " + error);
                    }
                }) {
            //This is to add passing of the access token in our request header.
            @Override
            public Map<String, String> getHeaders() {
                // Builds a new map on each call, holding only the Authorization header, for
                // example "Bearer abc" for the token "abc".
                Map<String, String> params = new HashMap<>();
                String valueString = "Bearer " + accessToken;
                params.put("Authorization", valueString);
                return params;
            }
        };

        VolleyQueue.getInstance(this).addToRequestQueue(req);
    }

    private void initAuth() {
        authProvider = new FirebaseAuthProvider(this);
        // firebaseAuth starts null on a new activity, so the call from onCreate always fetches it
        // from authProvider.
        boolean firebaseAuthExists = firebaseAuth != null;
        if (!firebaseAuthExists) {
            firebaseAuth = authProvider.getAuth();
        }
    }

    private void showProgress() {
        String message = getString(R.string.text_content_loading);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgress() {
        ProgressDialog dialog = progressDialog;
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Builds the token endpoint URL for an OAuth refresh-token grant, with every parameter in the
     * query string; the base address can be overridden with the system property
     * newsletter.accounts.url.
     */
    private String getRefreshUrl() {
        String clientId = "YOUR_CLIENT_ID";
        String clientSecret = "YOUR_CLIENT_SECRET";
        String refreshToken = "YOUR_REFRESH_TOKEN";
        String grantType = "refresh_token";
        String accessType = "offline";
        String redirectUrl = "https://redirect.example";

        return System.getProperty("newsletter.accounts.url", "https://accounts.zoho.com") + "/oauth/v2/token" +
                "?client_id=" + clientId +
                "&client_secret=" + clientSecret +
                "&refresh_token=" + refreshToken +
                "&grant_type=" + grantType +
                "&access_type=" + accessType +
                "&redirect_uri=" + redirectUrl;
    }
}
