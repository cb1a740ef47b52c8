package simply.learn.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;

import java.util.Arrays;

import simply.learn.kannada.R;
import simply.learn.logic.ProfileUpdater;
import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.AuthPreferences;

/**
 * Launcher: a signed-in user is routed straight on; anyone else signs in with Facebook (the
 * finished profile fetch routes) or opens the e-mail sign-up.
 */
public class SignInActivity extends AppCompatActivity {

    private ProfileUpdater profileUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (new AuthPreferences(this).isLoggedIn()) {
            new ActivityHelper().routeUser(this);
            finish();
            return;
        }

        setContentView(R.layout.activity_sign_in);
        profileUpdater = new ProfileUpdater(this, "SignInActivity");

        findViewById(R.id.facebook_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(SignInActivity.this,
                        Arrays.asList("public_profile", "email"));
            }
        });
        findViewById(R.id.sign_up_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityHelper().openSignUp(SignInActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (profileUpdater != null)
            profileUpdater.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (profileUpdater != null)
            profileUpdater.stopTracking();
        super.onDestroy();
    }
}
