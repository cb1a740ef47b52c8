/*
 * Handles a click on a wrong quiz answer. It colours the chosen answer's block with the wrong
 * colour and the correct answer's block with the right colour, and turns both buttons' text and
 * radio tint white. It then checks the correct button and calls the listener's freezeAnswers last,
 * after both marks are drawn.
 */
package simply.learn.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import simply.learn.kannada.R;

/**
 * A wrong choice: marks the chosen answer wrong and the correct one right, then freezes the answers.
 */
public class AnswerClickHandler implements View.OnClickListener {

    private Context context;
    private QuizResultListener listener;
    private AppCompatRadioButton correctButton;
    private AppCompatRadioButton chosenButton;
    private View correctBlock;
    private View chosenBlock;

    public AnswerClickHandler(Context context, QuizResultListener listener, AppCompatRadioButton correctButton,
                              AppCompatRadioButton chosenButton, View correctBlock, View chosenBlock) {
        this.context = context;
        this.listener = listener;
        this.correctButton = correctButton;
        this.chosenButton = chosenButton;
        this.correctBlock = correctBlock;
        this.chosenBlock = chosenBlock;
    }

    @Override
    public void onClick(View v) {
        mark(chosenButton, chosenBlock, R.color.quiz_wrong);
        mark(correctButton, correctBlock, R.color.quiz_right);
        // Checking the correct button shows which answer was right, even though the user tapped
        // the other one.
        correctButton.setChecked(true);
        listener.freezeAnswers();
    }

    /**
     * Both marks differ only in the block's background colour. The radio circle is tinted white
     * through the support tint list, which is the restricted API the suppression covers.
     */
    @SuppressWarnings("RestrictedApi")
    private void mark(AppCompatRadioButton button, View block, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        block.setBackgroundColor(color);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        button.setSupportButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white)));
    }
}
