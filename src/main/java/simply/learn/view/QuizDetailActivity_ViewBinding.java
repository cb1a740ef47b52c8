/*
 * Extends the base toolbar binding with the quiz frame and center layout views. The constructor
 * binds the base fields first, and unbind clears this class's two fields before handing over to
 * the base unbind.
 */
package simply.learn.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import simply.learn.kannada.R;

public class QuizDetailActivity_ViewBinding extends CustomActionBarActivity_ViewBinding {
  /**
   * Separate from the base class's own target reference, so each level can detect a repeated
   * unbind.
   */
  private QuizDetailActivity target;

  @UiThread
  public QuizDetailActivity_ViewBinding(QuizDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.quizFrame = Utils.findRequiredView(source, R.id.quiz_frame, "field 'quizFrame'");
    target.innerScrollView = Utils.findRequiredView(source, R.id.center_layout, "field 'innerScrollView'");
  }

  @Override
  public void unbind() {
    QuizDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.quizFrame = null;
    target.innerScrollView = null;

    super.unbind();
  }
}
