package simply.learn.view;

import android.widget.ExpandableListView;

/**
 * A screen that shows phrases in an expandable list.
 */
public interface ExpandableActivity {

    /**
     * Lets shared code reach the phrase list of whichever screen implements this.
     */
    ExpandableListView getPhraseListView();
}
