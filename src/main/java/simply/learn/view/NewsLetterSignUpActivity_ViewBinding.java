/*
 * Binds the sign-up activity's two buttons and two text inputs to the views with those layout ids
 * inside the given source view, and sets all four to null on unbind. Each lookup fails the binding
 * if the view is missing or has another type, naming the field in its message. unbind clears
 * target first, so a second call throws instead of clearing again.
 */
package simply.learn.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import simply.learn.kannada.R;

public class NewsLetterSignUpActivity_ViewBinding implements Unbinder {
    private NewsLetterSignUpActivity target;

    @UiThread
    public NewsLetterSignUpActivity_ViewBinding(NewsLetterSignUpActivity target, View source) {
        this.target = target;

        target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_newsletter_sign_up, "field 'btnSignUp'", Button.class);
        target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_newsletter_skip, "field 'btnSkip'", Button.class);
        target.textUserName = Utils.findRequiredViewAsType(source, R.id.newsletter_text_input_username, "field 'textUserName'", TextInputEditText.class);
        target.textEmail = Utils.findRequiredViewAsType(source, R.id.newsletter_text_input_email, "field 'textEmail'", TextInputEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsLetterSignUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSignUp = null;
        target.btnSkip = null;
        target.textUserName = null;
        target.textEmail = null;
    }
}
