/*
 * Shows a searchable grid of supported languages and returns the one the user taps to the calling
 * activity. The intent's "TAG" extra sets the mode: "NativeLanguage" uses flag_ drawables and
 * returns selectedNativeLanguageCode, and any other value uses icon_ drawables and returns
 * selectedCourseLanguageCode. onCreate sets viewTag before initialize and loadLanguages because
 * both use it, and loadLanguages must fill the lists before setupGrid sorts them. allLanguages
 * keeps every loaded language in sorted order. displayedLanguages is cleared and refilled in place
 * by each search, and it is the list handed to the adapter and indexed by the click handler.
 */
package simply.learn.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.util.Logger;
import simply.learn.model.Language;
import simply.learn.model.LanguageItem;
import simply.learn.picker.grid.LanguageGridAdapter;

public class LanguagePickerActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Prefix for every Logger call in this activity.
     */
    private final String logTag = "LanguagePickerActivity ";
    Context context;
    @BindView(R.id.language_picker_gridView)
    GridView gridview;
    private LanguageGridAdapter languageAdapter;
    @BindView(R.id.language_picker_search_view)
    SearchView editSearch;
    /**
     * Key of the intent extra that carries the picker mode; viewTag's initial "tag" is replaced in
     * onCreate by that extra's value.
     */
    private String viewTagExtraKey = "TAG";
    private String viewTag = "tag";
    private PreferenceStore preferences;
    private List<Language> languages;
    private CultureHelper languageRepository;
    private List<LanguageItem> displayedLanguages;
    private List<LanguageItem> allLanguages;
    private AppSettings localeProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_picker_grid_layout);
        ButterKnife.bind(this);
        context = this;
        viewTag = getIntent().getExtras().getString(viewTagExtraKey);
        initialize();
        loadLanguages(viewTag);
        setupGrid();
        editSearch.setOnQueryTextListener(this);
        setupSearchView();
    }

    private void initialize() {
        languageRepository = new CultureHelper();
        displayedLanguages = new ArrayList<>();
        allLanguages = new ArrayList<>();
        languageAdapter = new LanguageGridAdapter(displayedLanguages, viewTag);
        preferences = new PreferenceStore(this);
        localeProvider = new AppSettings(this);
    }

    private void setupGrid() {
        // Sort by display name; items without a name go first
        Collections.sort(displayedLanguages, new Comparator<LanguageItem>() {
            @Override
            public int compare(LanguageItem lhs, LanguageItem rhs) {
                // When only rhs has no name the result is -1, so lhs goes first; when only lhs has
                // none the result is 1. Unnamed items therefore sort after named ones: ["Tamil",
                // null, "Hindi"] becomes ["Hindi", "Tamil", null].
                if (rhs.getName() == null)
                    return lhs.getName() == null ? 0 : -1;
                if (lhs.getName() == null)
                    return 1;
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        // The search filters from this list, so it keeps the same order.
        allLanguages.clear();
        // The clear above drops the unsorted copies that loadLanguages already put here, so after
        // addAll each item appears once, in sorted order.
        allLanguages.addAll(displayedLanguages);
        gridview.setAdapter(languageAdapter);
        gridview.setOnItemClickListener(itemClickListener);
    }

    private void loadLanguages(String viewTAG) {
        languages = languageRepository.getSupportedCultures();
        for (Language lang : languages) {
            String code = lang.getCode();
            // The universal app is no language of its own.
            if (lang.getPackageName().equals("simply.learn.universal"))
                continue;
            String imagePrefix;
            // Native-language mode shows flags and course mode shows icons; for example, code "kn"
            // gives "flag_kn" or "icon_kn".
            if (viewTAG.equals("NativeLanguage")) {
                imagePrefix = "flag_";
            } else {
                imagePrefix = "icon_";
            }
            String imageName = imagePrefix + code;
            // getIdentifier returns 0 when no drawable has that name, so a culture without a
            // matching image is left out of the grid entirely.
            int id = getApplicationContext().getResources().getIdentifier(imageName, "drawable", getApplicationContext().getPackageName());
            if (id != 0) {
                String nativeLanguage = preferences.getNativeLanguage();
                Locale pickerLocale = localeProvider.getLocale();
                // A saved native language overrides the app locale, so language names are
                // displayed in that language; with none saved, the app's locale is used.
                if (!nativeLanguage.isEmpty())
                    pickerLocale = languageRepository.getLocaleForLanguage(nativeLanguage);
                // getDisplayName renders the culture's locale name in pickerLocale, and that text
                // is what sorting and searching compare.
                LanguageItem item = new LanguageItem(code, lang.getLocale().getDisplayName(pickerLocale), imageName);
                displayedLanguages.add(item);
                allLanguages.add(item);
            }
        }
    }

    /**
     * Rebuilds displayedLanguages in place from allLanguages. An empty query restores every item;
     * otherwise only items whose lower-cased name contains the lower-cased query are kept, so "AN"
     * keeps "Kannada" but not "Hindi". The caller must refresh the grid afterwards.
     */
    public void filterLanguages(String query) {
        query = query.toLowerCase(Locale.getDefault());
        Logger.log(logTag, "courseItem: " + displayedLanguages);
        displayedLanguages.clear();
        Logger.log(logTag, "courseItem1: " + displayedLanguages);
        Logger.log(logTag, "filterItem: " + allLanguages);
        if (query.length() == 0) {
            displayedLanguages.addAll(allLanguages);
        } else {
            for (LanguageItem courseItem : allLanguages) {
                if (courseItem.getName().toLowerCase(Locale.getDefault()).contains(query))
                    displayedLanguages.add(courseItem);
            }
        }
        Logger.log(logTag, "courseItem3: " + displayedLanguages);
    }

    /**
     * Expands the search view and turns its text field's text black; the field is found through
     * the platform's internal id name rather than a resource constant.
     */
    private void setupSearchView() {
        editSearch.setIconified(false);
        int id = editSearch.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) editSearch.findViewById(id);
        textView.setTextColor(Color.BLACK);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering changes the same list object the adapter was built with, so notifying the
        // adapter shows the new contents.
        filterLanguages(newText);
        gridview.setAdapter(languageAdapter);
        languageAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including right after onCreate, so the expanded search field does
        // not keep focus.
        editSearch.clearFocus();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // position indexes displayedLanguages, the filtered list, so it matches the item the
            // user sees even while a search is active.
            Intent result = new Intent();
            if (viewTag.equals("NativeLanguage")) {
                Logger.log(logTag, "getNativeLanguageCode: " + displayedLanguages.get(position).getCode());
                result.putExtra("viewTAG", viewTag);
                result.putExtra("selectedNativeLanguageCode", displayedLanguages.get(position).getCode());
            } else {
                Logger.log(logTag, "getCourseLanguageCode: " + displayedLanguages.get(position).getCode());
                result.putExtra("viewTAG", viewTag);
                result.putExtra("selectedCourseLanguageCode", displayedLanguages.get(position).getCode());
            }
            // The result always carries "viewTAG" plus exactly one of the two code extras, and the
            // picker closes right after.
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    };
}
