/*
 * Lets the user pick a native language and a course language. It then either starts a content
 * download or, when the course database is already on the device, rebuilds the phrases and opens
 * the start tab. Both codes live in one PhraseText: its text holds the native code and its
 * transcript holds the course code. onCreate fills them from preferences, the device language or
 * AppConfig.defaultLanguage, then draws the flag and icon rows. Tapping a row opens
 * LanguagePickerActivity with request code 1, and onActivityResult writes the picked code back
 * into the shared PhraseText.
 */
package simply.learn.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.Locale;

import simply.learn.AppConfig;
import simply.learn.data.store.RealmConfigProvider;
import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.AppIconProvider;
import simply.learn.logic.helper.AssetChecker;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.DialogHelper;
import simply.learn.logic.helper.NetworkStatusHelper;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.UserDataSaver;
import simply.learn.logic.realm.PhraseInitializer;
import simply.learn.logic.util.Logger;
import simply.learn.model.ContentModel;
import simply.learn.model.Language;
import simply.learn.model.PhraseText;

public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.linear_body_native_language)
    LinearLayout nativeLanguageView;
    @BindView(R.id.linear_body_course_language)
    LinearLayout courseLanguageView;
    @BindView(R.id.btnStartDownload)
    Button btnDownload;
    @BindView(R.id.native_select_language_image)
    ImageView nativeLanguageViewImage;
    @BindView(R.id.course_select_language_image)
    ImageView courseLanguageViewImage;
    @BindView(R.id.txt_native_select_language_title)
    TextView nativeLanguageViewText;
    @BindView(R.id.txt_select_learning_language_title)
    TextView courseLanguageViewText;
    @BindView(R.id.txt_choose_course_title)
    TextView txtChooseCourseTitle;
    /**
     * Shared selection state: every flag, icon, preference write, download extra and Realm lookup
     * in this class reads the native code from getText and the course code from getTranscript.
     */
    private PhraseText languageSelection;
    private AppIconProvider resourceResolver;
    private ActivityHelper activityNavigator;
    private SharedPreferences languagePrefs;
    /**
     * Tag echoed back by the picker; any value other than NativeLanguage is handled as a course
     * pick.
     */
    private String returnedViewTag = "";
    private String selectedNativeLanguageCode = "";
    /**
     * Starts empty and is set only from a picker result, so the UserDataSaver calls in the
     * continue handler receive an empty string when no course was picked on this screen.
     */
    private String selectedCourseLanguageCode = "";
    private AppDirectoryProvider localeHelper;
    private String defaultNativeLanguage;
    private String courseLanguageName;
    private PreferenceStore prefStore;
    private NetworkStatusHelper networkChecker;
    private String nativeLanguageName;
    private String courseIconName;
    private String nativeFlagName;
    private final String usersKey = "users";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_language_view);
        ButterKnife.bind(this);

        // The order matters: the helpers must exist before the codes are assigned, and both codes
        // must be set before loadNativeFlag and loadCourseIcon read them to fill the rows.
        initDependencies();
        assignNativeLanguage();
        loadCourseLanguage();
        bindViews();
        loadNativeFlag();
        loadCourseIcon();
        // The result is not used here; the continue button's look is set by updateContinueButton
        // in loadCourseLanguage and onResume.
        areLanguagesSelected();
        nativeLanguageView.setOnClickListener(this);
        courseLanguageView.setOnClickListener(this);

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Logger.log("SelectLanguageActivity", "isConnected " + networkChecker.isNetworkConnected());
                String languageSelectionText = languageSelection.getTranscript();
                // The check is keyed on the course code, and its result picks the download path or
                // the local reset path below.
                boolean realmExists = new AssetChecker().realmExists(SelectLanguageActivity.this, languageSelectionText);

                Logger.log("SelectLanguageActivity", "isRealmFileExist " + realmExists + " with: " + languageSelection.getTranscript());
                if (!realmExists) {
                    // Without both codes the tap does nothing at all.
                    if (!areLanguagesSelected()) {
                        return;
                    }
                    // Preferences are saved only when the download can start, so an offline tap
                    // leaves the stored choices unchanged and only shows the no-internet dialog.
                    if (networkChecker.isNetworkConnected()) {
                        saveLanguagePrefs();
                        if (selectedCourseLanguageCode != null) {
                            UserDataSaver userDataSaver = new UserDataSaver(usersKey);
                            userDataSaver.setCurrentTargetLanguage(selectedCourseLanguageCode);
                        }
                        // DownloadActivity gets the course code as targetLanguage plus a fixed key
                        // value; finish removes this screen, so back does not return here.
                        activityNavigator.startActivityWithExtras(SelectLanguageActivity.this, DownloadActivity.class,
                                "targetLanguage", languageSelection.getTranscript(),
                                "key", "downloadSoundFree");
                        finish();
                    } else {
                        Logger.log("SelectLanguageActivity", "No Internet Connection: " + networkChecker.isNetworkConnected());
                        DialogHelper.noInternetDialog(SelectLanguageActivity.this).show();
                    }
                } else {
                    // The content is already on the device, so the choices are saved and the
                    // phrases rebuilt without any network check.
                    saveLanguagePrefs();
                    if (selectedCourseLanguageCode != null) {
                        UserDataSaver userDataSaver = new UserDataSaver(usersKey);
                        userDataSaver.setCurrentTargetLanguage(selectedCourseLanguageCode);
                    }
                    resetAllPhrases();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by their view tag; any tag other than the two checked still opens
        // the picker, just without a TAG extra.
        final String viewTAG = view.getTag().toString();
        final Intent nextActivityIntent = new Intent(this, LanguagePickerActivity.class);
        if (viewTAG.equals("NativeLanguage")) {
            nextActivityIntent.putExtra("TAG", "NativeLanguage");
            Logger.log("SelectLanguageActivity", "getSelectedNativeLangCode: " + languageSelection.getText());
        } else if (viewTAG.equals("CourseLanguage")) {
            nextActivityIntent.putExtra("TAG", "CourseLanguage");
            Logger.log("SelectLanguageActivity", "getSelectedCourseLangCode: " + languageSelection.getTranscript());
        }
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(nextActivityIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any Intent returned for request code 1 is applied.
        if (requestCode == 1 && data != null) {
            returnedViewTag = data.getStringExtra("viewTAG");
            Logger.log("SelectLanguageActivity", "returnedViewTAG: " + returnedViewTag);
            if (returnedViewTag.equals("NativeLanguage")) {
                selectedNativeLanguageCode = data.getStringExtra("selectedNativeLanguageCode");
                Logger.log("SelectLanguageActivity", "selectedNativeLanguageCode: " + selectedNativeLanguageCode);

                languageSelection.setText(selectedNativeLanguageCode);
                // A native pick is written to pref_language at once, while a course pick only
                // updates the in-memory transcript until the continue button saves it.
                prefStore.putLanguageString("pref_language", selectedNativeLanguageCode);
                selectNativeLanguage(selectedNativeLanguageCode);
            } else {
                selectedCourseLanguageCode = data.getStringExtra("selectedCourseLanguageCode");
                Logger.log("SelectLanguageActivity", "selectedCourseLanguageCode: " + selectedCourseLanguageCode);

                languageSelection.setTranscript(selectedCourseLanguageCode);
                loadCourseIcon();
            }
        }
    }

    private void initDependencies() {
        languageSelection = new PhraseText();
        resourceResolver = new AppIconProvider();
        activityNavigator = new ActivityHelper();
        // languagePrefs is read only in loadCourseLanguage; all writes in this class go through
        // prefStore instead.
        languagePrefs = getSharedPreferences("pref_language", MODE_PRIVATE);
        localeHelper = new AppDirectoryProvider();
        prefStore = new PreferenceStore(this);
        networkChecker = new NetworkStatusHelper(this);
    }

    private void assignNativeLanguage() {
        // A stored native language wins. Otherwise the device language from CultureHelper is used,
        // but only while the text has never been set.
        final String currentNativeLanguage = prefStore.getNativeLanguage();
        Logger.log("SelectLanguageActivity", "currentNativeLanguage: " + currentNativeLanguage);
        if (!currentNativeLanguage.isEmpty()) {
            languageSelection.setText(currentNativeLanguage);
        } else if (languageSelection.getText() == null) {
            defaultNativeLanguage = CultureHelper.getLanguageCode(this);
            languageSelection.setText(defaultNativeLanguage);
        }
        Logger.log("SelectLanguageActivity", "assignNativeLanguageData: " + languageSelection.getText());
    }

    /**
     * Persists both codes from the shared selection, native under pref_language and course under
     * current_target_course_language.
     */
    private void saveLanguagePrefs() {
        prefStore.putLanguageString("pref_language", languageSelection.getText());
        prefStore.putLanguageString("current_target_course_language", languageSelection.getTranscript());
    }

    private void loadCourseLanguage() {
        String courseLanguageKey = languagePrefs.getString("current_target_course_language", "");
        languageSelection.setTranscript(courseLanguageKey);
        // With a UNIVERSAL default, the stored course code is kept even when empty. Otherwise an
        // empty stored code falls back to AppConfig.defaultLanguage.getCode() and the button is
        // restyled.
        if (AppConfig.defaultLanguage != Language.UNIVERSAL) {
            if (languageSelection.getTranscript().isEmpty()) {
                Logger.log("SelectLanguageActivity", "verifyCauseLanguageData: " + AppConfig.defaultLanguage.getCode());
                languageSelection.setTranscript(AppConfig.defaultLanguage.getCode());
                updateContinueButton();
            } else {
                // The same key is read again; it already held a non-empty value, so the
                // CultureHelper fallback is returned only if the key were absent.
                languageSelection.setTranscript(languagePrefs.getString("current_target_course_language",
                        CultureHelper.getTargetCulture(this).getKey()));
            }
        }
    }

    /**
     * Only ever switches the button to its active background and never switches it back.
     */
    private void updateContinueButton() {
        if (areLanguagesSelected()) {
            btnDownload.setBackground(getResources().getDrawable(R.drawable.continue_button_active));
        }
    }

    /**
     * Looks the same views up again by id, replacing the references ButterKnife set in onCreate.
     */
    private void bindViews() {
        btnDownload = findViewById(R.id.btnStartDownload);
        nativeLanguageViewImage = findViewById(R.id.native_select_language_image);
        nativeLanguageViewText = findViewById(R.id.txt_native_select_language_title);
        courseLanguageViewImage = findViewById(R.id.course_select_language_image);
        courseLanguageViewText = findViewById(R.id.txt_select_learning_language_title);
    }

    private void loadNativeFlag() {
        // An empty native code leaves the row untouched. The drawable name is flag_ plus the code,
        // for example flag_en for en, and the row is filled only when that drawable exists (id not
        // 0).
        if (!languageSelection.getText().isEmpty()) {
            nativeFlagName = "flag_" + languageSelection.getText();
            nativeLanguageName = CultureHelper.getLocaleForLanguage(languageSelection.getText()).getDisplayName();

            if (resourceResolver.getIconResourceId(this, nativeFlagName) != 0) {
                showLanguageView(nativeLanguageViewImage, nativeLanguageViewText, nativeFlagName, nativeLanguageName);
            }
        }
    }

    /**
     * Works like loadNativeFlag, but for a code just returned by the picker and without the empty
     * check.
     */
    private void selectNativeLanguage(String languageCode) {
        nativeFlagName = "flag_" + languageCode;
        nativeLanguageName = CultureHelper.getLocaleForLanguage(languageCode).getDisplayName();

        if (resourceResolver.getIconResourceId(this, nativeFlagName) != 0) {
            showLanguageView(nativeLanguageViewImage, nativeLanguageViewText, nativeFlagName, nativeLanguageName);
        }
    }

    /**
     * Same pattern as loadNativeFlag with an icon_ prefix, for example icon_fr for the course code
     * fr; a missing drawable leaves the row unchanged.
     */
    private void loadCourseIcon() {
        if (!languageSelection.getTranscript().isEmpty()) {
            courseIconName = "icon_" + languageSelection.getTranscript();
            courseLanguageName = CultureHelper.getLocaleForLanguage(languageSelection.getTranscript()).getDisplayName();

            if (resourceResolver.getIconResourceId(this, courseIconName) != 0) {
                showLanguageView(courseLanguageViewImage, courseLanguageViewText, courseIconName, courseLanguageName);
            }
        }
    }

    /**
     * Used for both the native and the course row. The text colour is
     * black at alpha 0x8a, about 54% opacity.
     */
    private void showLanguageView(ImageView iconView, TextView nameView, String iconName, String languageName) {
        // Looks the id up again from the name; both callers have already checked that it is not 0.
        iconView.setImageResource(resourceResolver.getIconResourceId(this, iconName));
        nameView.setText(languageName);
        nameView.setTextColor(Color.parseColor("#8a000000"));
    }

    private boolean areLanguagesSelected() {
        // True only when both the native and the course code are non-empty.
        return !languageSelection.getText().isEmpty() && !languageSelection.getTranscript().isEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restyles the continue button each time the screen comes back, for instance after the
        // picker returns.
        updateContinueButton();
    }

    // after choose native and target language then reset all phrases
    public void resetAllPhrases() {
        Logger.log("SelectLanguageActivity", "updateLocaleAndResetAllPhrases " + languageSelection.getText());
        // The order matters: the native preference is saved, then the course Realm is filled, then
        // the locale is switched, and only then does the start tab open and this screen finish.
        prefStore.putLanguageString("pref_language", languageSelection.getText());
        migrateRealmForCourse();
        applyLocale();
        openStartTab();
        finish();
    }

    private void applyLocale() {
        // The app locale follows the native code, not the course code.
        final Locale selectedLocale = CultureHelper.getLocaleForLanguage(languageSelection.getText());
        Logger.log("SelectLanguageActivity", "setLocale to locale: " + selectedLocale);
        localeHelper.setLocale(this, selectedLocale);
    }

    private void openStartTab() {
        final Intent intent = new Intent(this, StartTabActivity.class);
        startActivity(intent);
    }

    private void migrateRealmForCourse() {
        // The course code is mapped to a culture key and then to the data-layer Language, not the
        // model Language used in loadCourseLanguage; that value selects which Realm configuration
        // is opened.
        final simply.learn.data.Language localLanguage = simply.learn.data.Language.fromLanguageKey(CultureHelper.getCultureForLanguage(languageSelection.getTranscript()));
        final RealmConfigProvider realmConfigProvider = new RealmConfigProvider(this);
        final Realm realm = Realm.getInstance(realmConfigProvider.getRealmConfiguration(localLanguage));
        final PhraseInitializer phraseInitializer = new PhraseInitializer(this, realm, new ContentModel(), new AppSettings(this));
        // Phrase setup runs against the Realm opened for the chosen course.
        phraseInitializer.initialize();
    }
}
