package simply.learn.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import simply.learn.kannada.R;
import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.UserDataSaver;

/**
 * E-mail sign-up: the new user is recorded under "users", then logged in and routed; a failure
 * shows the sign-in service's reason.
 */
public class SignUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        findViewById(R.id.sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp(((EditText) findViewById(R.id.sign_up_email)).getText().toString().trim(),
                        ((EditText) findViewById(R.id.sign_up_password)).getText().toString());
            }
        });
    }

    private void signUp(final String email, final String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(SignUpActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        String uid = task.getResult().getUser().getUid();
                        new UserDataSaver("users").setEmailUser(uid, email, password);
                        new ActivityHelper().migrateAndRoute(SignUpActivity.this);
                        // the launcher below is done too: Back from the course leaves the app
                        finishAffinity();
                    }
                });
    }
}
