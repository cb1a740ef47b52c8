/*
 * Rebuilds the in-memory phrase list from the realm. It clears PhraseRepository and loads every
 * StudyProgress row. It then indexes LocalizedLanguage rows per language and LanguageDetail
 * translation rows, each map keyed by the row's StudyProgress. Each phrase row goes to
 * PhraseBuilder with whatever those maps hold for it, and the result is added both to the
 * ContentModel and to the shared PhraseRepository list. The languages queried are the settings'
 * source language and the device's target culture, read once in the constructor, and initialize
 * fills every map before it builds any phrase.
 */
package simply.learn.logic.realm;

import android.content.Context;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simply.learn.data.realm.LanguageDetail;
import simply.learn.data.realm.LanguageHolder;
import simply.learn.data.realm.LocalizedLanguage;
import simply.learn.data.realm.StudyProgress;
import simply.learn.logic.AppSettings;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.util.Logger;
import simply.learn.model.ContentModel;
import simply.learn.model.Language;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseBuilder;
import simply.learn.model.PhraseRepository;

public class PhraseInitializer {
    private ContentModel phraseTable;
    private boolean maleSpeaker;
    private Realm realm;
    private Language sourceLanguage;
    private Language currentCulture;

    /**
     * Each map starts empty, so for a language that loadWordMaps skips, get returns null and the
     * builder receives null in that slot.
     */
    private Map<StudyProgress, LocalizedLanguage> primaryWordsByPhrase = new HashMap<>();
    private Map<StudyProgress, LocalizedLanguage> secondaryWordsByPhrase = new HashMap<>();
    private Map<StudyProgress, LocalizedLanguage> wordsByPhrase = new HashMap<>();
    private Map<StudyProgress, LocalizedLanguage> translatedWordsByPhrase = new HashMap<>();
    private Map<StudyProgress, LocalizedLanguage> extraWordsByPhrase = new HashMap<>();
    /**
     * Holds target-culture-to-source-language translations; it is filled only when the source
     * language reports a translation for the current culture.
     */
    private Map<StudyProgress, LanguageDetail> phraseExtrasByPhrase = new HashMap<>();

    private PhraseBuilder phraseBuilder;

    public PhraseInitializer(@NonNull Context context, Realm realm, ContentModel phraseTable, AppSettings settings) {
        this.realm = realm;
        this.phraseTable = phraseTable;
        // Speaker gender and both languages are captured here, so a change in settings only takes
        // effect in a new initializer.
        maleSpeaker = settings.isMaleSpeaker();
        sourceLanguage = settings.getLanguageEnum();
        currentCulture = CultureHelper.getTargetCulture(context);

        phraseBuilder = new PhraseBuilder(context, maleSpeaker, currentCulture, sourceLanguage);

        Logger.debug("PhraseInitializer", "currentCulture " +currentCulture);
    }

    public void initialize() {
        // The shared list is emptied first, so calling initialize again replaces the phrases
        // instead of appending duplicates.
        PhraseRepository.getPhrases().clear();
        Logger.debug("PhraseInitializer", "Cleared Phrases");

        RealmResults<StudyProgress> phrases = getPhrases();
        Logger.debug("PhraseInitializer", "Loaded all Phrases from Realm");

        loadWordMaps();
        Logger.debug("PhraseInitializer", "Initialized all Phrases");

        loadPhraseExtras();
        Logger.debug("PhraseInitializer", "Initialized all Words");

        // Every StudyProgress row yields one phrase, even when no map has an entry for it, and
        // phrases are added in query-result order.
        for (StudyProgress phraseData : phrases) {
            Phrase phrase = buildPhrase(phraseData);
            phraseTable.addPhrase(phraseData, phrase);
            PhraseRepository.getPhrases().add(phrase);
        }

        Logger.debug("PhraseInitializer", "All Phrases initialized");
    }

    private Phrase buildPhrase(StudyProgress phraseData) {
        // The arguments are positional: primary culture words, source-language words,
        // secondary-language words, the culture's alternate words, the secondary's alternate
        // words, then the translation detail. Several maps share a type, so swapping two of them
        // would still compile but would mix languages.
        return phraseBuilder.build(
                phraseData,
                primaryWordsByPhrase.get(phraseData),
                wordsByPhrase.get(phraseData),
                translatedWordsByPhrase.get(phraseData),
                extraWordsByPhrase.get(phraseData),
                secondaryWordsByPhrase.get(phraseData),
                phraseExtrasByPhrase.get(phraseData));
    }

    private void loadWordMaps() {
        primaryWordsByPhrase = wordMapForLanguage(currentCulture);
        wordsByPhrase = wordMapForLanguage(sourceLanguage);
        // For a culture that has an alternate language but no secondary one, the primary, source
        // and extra maps are filled, while the translated and secondary maps stay empty.
        if (currentCulture.hasSecondaryLanguage()) {
            Language secondary = currentCulture.getSecondaryLanguage();
            translatedWordsByPhrase = wordMapForLanguage(secondary);
            if (secondary.hasAlternateLanguage()) {
                secondaryWordsByPhrase = wordMapForLanguage(secondary.getAlternateLanguage());
            }
        }
        if (currentCulture.hasAlternateLanguage()) {
            extraWordsByPhrase = wordMapForLanguage(currentCulture.getAlternateLanguage());
        }
    }

    private void loadPhraseExtras() {
        if (sourceLanguage.hasTranslationFor(currentCulture)) {
            phraseExtrasByPhrase = loadTranslations();
        }
    }

    /**
     * Has no filter, so every StudyProgress row in the realm becomes a phrase.
     */
    private RealmResults<StudyProgress> getPhrases() {
        return realm.where(StudyProgress.class).findAll();
    }

    private Map<StudyProgress, LanguageDetail> loadTranslations() {
        RealmResults<LanguageDetail> translations = queryTranslations(currentCulture, sourceLanguage);
        return (Map<StudyProgress, LanguageDetail>) indexByPhrase(translations);
    }

    private Map<StudyProgress, LocalizedLanguage> wordMapForLanguage(Language culture) {
        RealmResults<? extends LanguageHolder> results = queryWordsByLanguage(culture);
        return (Map<StudyProgress, LocalizedLanguage>) indexByPhrase(results);
    }

    /**
     * When two rows point at the same StudyProgress, the later one in result order overwrites the
     * earlier, leaving at most one entry per phrase in each map.
     */
    private Map<StudyProgress, ? extends LanguageHolder> indexByPhrase(List<? extends LanguageHolder> items) {

        Map<StudyProgress, LanguageHolder> indexedWordData = new HashMap<>();
        for (LanguageHolder wordDatum : items) {
            indexedWordData.put(wordDatum.getStudyProgress(), wordDatum);
        }
        return indexedWordData;
    }

    private RealmResults<? extends LanguageHolder> queryWordsByLanguage(Language culture) {
        // Matches on languageCode alone; a code with no rows gives an empty map, and each phrase
        // then gets null for that language.
        return realm.where(LocalizedLanguage.class)
                .equalTo("languageCode", culture.getLangCode())
                .findAll();
    }

    private RealmResults<LanguageDetail> queryTranslations(Language currentCulture, Language sourceLanguage) {
        // Both codes must match: the original code is the target culture and the translated code
        // is the source language, so reversing the two arguments would find the opposite
        // direction.
        return realm.where(LanguageDetail.class)
                .equalTo("originalLangCode", currentCulture.getLangCode())
                .equalTo("translatedLangCode", sourceLanguage.getLangCode())
                .findAll();
    }
}
