/*
 * Lists the phrases of the category held by the base list activity, titled with that category, and
 * reports screen views tagged with the category.
 */
package simply.learn.view;

import simply.learn.logic.util.Logger;
import simply.learn.model.PhraseRepository;

public class PhraseActivity extends PhraseListActivity {

    @Override
    protected void loadPhrases() {
        setTitle(category.getTitle(this));

        Logger.log("PhraseActivity","Total phrases available: " + PhraseRepository.getInstance().size());
        // Filtered from the shared repository; the log lines before and after show how many of the
        // total matched.
        phrases = PhraseRepository.getInstance().forCategory(category, this);
        Logger.log("PhraseActivity","Loaded " + phrases.size() + " phrases");
    }

    @Override
    public void onResume() {
        super.onResume();
        //tracking page view
        if (tracker!=null){
            tracker.trackScreen(this.getLocalClassName(), category);
        }
    }

}
