package simply.learn.view;

import android.view.View;

/**
 * Shows, hides or dismisses (fades out, then removes) a card or section.
 */
public class CardViewHelper {

    private final View view;

    public CardViewHelper(View view) {
        this.view = view;
    }

    public void show() {
        // Alpha is reset because dismiss leaves the view at 0.
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void dismiss() {
        // The view is removed only after the fade ends.
        view.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }
}
