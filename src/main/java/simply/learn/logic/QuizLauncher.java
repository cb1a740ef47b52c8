/*
 * Starts the quiz detail screen for one category, passing the category and a question limit.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;

import simply.learn.model.Category;
import simply.learn.view.QuizDetailActivity;

/**
 * Launches quiz activity for a given category
 *
 */
public class QuizLauncher {
	private Activity activity;
	private Category category;
	private int maxQuestions;

	public QuizLauncher(Activity activity, Category category) {
		// Defaults the question limit to 10.
		this(activity, category, 10);
	}

	public QuizLauncher(Activity activity, Category category, int maxQuestions) {
		this.activity = activity;
		this.category = category;
		this.maxQuestions = maxQuestions;
	}

	/**
	 * Starts quiz for the given category
	 */
	public void startQuiz() {
		Intent intent = new Intent(activity, QuizDetailActivity.class);
		intent.putExtra("CATEGORY", category);
		// Caps the limit at 10 with no lower bound: 25 becomes 10, while 5 or 0 pass through
		// unchanged.
		intent.putExtra("maxQuestions",
				Math.min(10, maxQuestions));
		activity.startActivity(intent);
	}
}
