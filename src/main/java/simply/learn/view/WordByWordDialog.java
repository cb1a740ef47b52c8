/*
 * Shows a phrase's words as a list in a dialog, one row per word with the word and its English
 * meaning, plus its transcript when romanization is enabled. The constructor decides from the
 * roman setting which row keys map to which text views. buildWordDialog then fills the rows and
 * binds them through a SimpleAdapter whose binder applies the configured text size, and it returns
 * the created dialog.
 */
package simply.learn.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.model.Phrase;
import simply.learn.model.WordEntry;

public class WordByWordDialog {

    /**
     * Matched by position with viewIds, both chosen by this dialog's constructor.
     */
    private String[] columnKeys;
    /**
     * When romanization is off, item2Word is left unbound, so it keeps whatever text the word_item
     * layout gives it.
     */
    private int[] viewIds;
    private List<WordEntry> words;
    private Activity activity;
    private List<Map<String, String>> wordRows = new ArrayList<>();
    private AppSettings settings;

    WordByWordDialog(Activity activity, Phrase phrase, AppSettings appSettings) {
        this.words = phrase.getWords();
        this.activity = activity;
        this.settings = appSettings;

        if (appSettings.isRomanEnabled()) {
            // With roman on, "roman" goes to item1Word, "simply" to item2Word and "english" to
            // item3Word; with roman off, "simply" moves to item1Word.
            columnKeys = new String[]{"roman", "simply", "english"};
            viewIds = new int[]{R.id.item1Word, R.id.item2Word, R.id.item3Word};
        } else {
            columnKeys = new String[]{"simply", "english"};
            viewIds = new int[]{R.id.item1Word, R.id.item3Word};
        }
    }

    protected Dialog buildWordDialog() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.wordByWord));

        // Given a non-null root, inflate attaches the layout and returns that root, so the list
        // view is then found inside it. If the activity has no layout_root, the inflated layout
        // itself is returned.
        View layout = inflater.inflate(R.layout.details, (ViewGroup) activity
                .findViewById(R.id.layout_root));
        // Each build lists the words once.
        wordRows = new ArrayList<>();
        for (WordEntry word : words) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put("simply", word.getWord());

            if (settings.isRomanEnabled()) {
                // The transcript is stored only when roman is enabled, matching the "roman" column
                // the constructor chose.
                entry.put("roman", word.getTranscript());
            }

            entry.put("english", word.getEnglish());
            wordRows.add(entry);
        }

        SimpleAdapter listItemAdapter = new SimpleAdapter(activity,
                wordRows,
                R.layout.word_item,
                columnKeys,
                viewIds
                );

        ListView listView = (ListView) layout.findViewById(R.id.listView);
        listView.setTextFilterEnabled(true);

        listItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String value) {
                // Returning true tells SimpleAdapter the value is bound here; for views that are
                // not TextViews, false lets its default binding run.
                if (view != null && view instanceof TextView) {

                    TextView textView = (TextView) view;
                    // The configured size is applied to every bound text view, in scaled pixels,
                    // the default unit of setTextSize(float).
                    textView.setTextSize(settings.getTextSizeValue());
                    textView.setText(value);
                    return true;
                } else {
                    return false;
                }
            }
        });

        listView.setAdapter(listItemAdapter);
        builder.setView(layout);

        return builder.create();
    }

}
