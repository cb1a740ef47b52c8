/*
 * Turns a stored study record and its localized texts into a Phrase ready for display. The
 * constructor fixes the per-session choices: alternate display, translation language and
 * transcript language. Each build call stores its inputs in fields, creates the Phrase, then runs
 * applyRomanization, applyWords and applySpacing in that order, all reading and writing the same
 * phrase field. Every build call overwrites these fields, so an instance only holds state for the
 * phrase it last built.
 */
package simply.learn.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import simply.learn.data.realm.LanguageDetail;
import simply.learn.data.realm.LocalizedLanguage;
import simply.learn.data.realm.StudyProgress;
import simply.learn.logic.phrase.PhraseLabelBuilder;

public class PhraseBuilder
{
    private Language translationLanguage;
    private LocalizedLanguage phraseLanguage;
    private boolean useAlternate;
    private LocalizedLanguage romanization;
    private LocalizedLanguage alternateRomanization;
    private Language transcriptLanguage;
    private LanguageDetail detail;
    private Phrase phrase;
    private Context context;

    public PhraseBuilder(Context context, boolean useAlternate, Language translationLanguage, Language transcriptLanguage)
    {
        this.context = context;
        this.useAlternate = useAlternate;
        this.transcriptLanguage = transcriptLanguage;
        this.translationLanguage = translationLanguage;
    }

    /**
     * Throws IllegalArgumentException, naming the record's index, when translation is null; any
     * other argument may be null as far as this method checks.
     */
    public Phrase build(StudyProgress data,
                        LocalizedLanguage phraseLanguage,
                        LocalizedLanguage translation,
                        LocalizedLanguage romanization,
                        LocalizedLanguage extraLanguage,
                        LocalizedLanguage alternateRomanization,
                        LanguageDetail detail)
    {
        this.romanization = romanization;
        this.alternateRomanization = alternateRomanization;

        this.phraseLanguage = phraseLanguage;
        this.detail = detail;

        if (translation != null)
        {
            phrase = new Phrase(data, phraseLanguage, translation);
            // A score outside 1..4 leaves the phrase with a null quality.
            phrase.setQuality(Quality.fromValue(data.getScore()));
            phrase.setReviewed(data.isReviewed());
            phrase.setFavorited(data.isFavorited());
            phrase.setIndex(data.getIndex());
            phrase.setRepeatCount(data.getRepeatCount());
        }
        else
        {
            throw new IllegalArgumentException("Could not find translation of phrase id " + data.getIndex());
        }

        // The sound name is the label built from the same record and the alternate flag.
        PhraseLabelBuilder builder = new PhraseLabelBuilder(data, context, useAlternate);
        phrase.setSoundName(builder.build());
        phrase.setTranslation(translation);
        phrase.setLanguage(phraseLanguage);

        // The extra language replaces phraseLanguage only when alternate display is on and it has
        // a non-blank display name.
        if (isUsable(extraLanguage))
        {
            phrase.setLanguage(extraLanguage);
        }

        // Order matters: applyWords splits the translation text on spaces, so applySpacing must
        // run after it. Otherwise a space-stripping language would already have its words merged
        // into one.
        applyRomanization();
        applyWords();
        applySpacing();

        return phrase;
    }

    private void applySpacing()
    {
        phrase.setTranslationText(adjustSpacing(phrase.getTranslationText(), translationLanguage));
        phrase.setText(adjustSpacing(phrase.getText(), transcriptLanguage));
    }

    private String adjustSpacing(String textToFormat, Language language)
    {
        // \\s+ removes every run of whitespace, so "a  b c" becomes "abc"; other languages keep
        // the text unchanged.
        return language.stripsSpaces() ? textToFormat.replaceAll("\\s+", "") : textToFormat;
    }

    private void applyRomanization()
    {
        // Romanization is set only when the translation language uses one and one was passed; a
        // usable alternate romanization then overrides it.
        if (translationLanguage.hasRomanization() && romanization != null)
        {
            phrase.setRomanization(romanization);

            if (isUsable(alternateRomanization))
            {
                phrase.setRomanization(alternateRomanization);
            }
        }
    }

    private boolean isUsable(LocalizedLanguage language)
    {
        // Usable means alternate display is on, the language is present and its display name is
        // not null, empty or whitespace only.
        return useAlternate && language != null && org.apache.commons.lang3.StringUtils.isNotBlank(language.getDisplayName());
    }

    private void applyWords()
    {
        // The word breakdown is built only when the transcript and translation languages match and
        // a detail record exists; otherwise the phrase keeps its texts and gets no words.
        boolean translationHasSameLangAsPhrases = transcriptLanguage.matches(translationLanguage);

        if (!translationHasSameLangAsPhrases || (detail == null))
        {
            return;
        }

        String originalTrans = detail.getTitle();

        // The title lists one translated word per comma and the translation text one word per
        // single space. So "hello,friend" pairs with "namaskara geleya" as two entries; differing
        // counts throw.
        String[] translatedWords = originalTrans.split(",");
        String[] originalWords = phrase.getTranslationText().split(" ");

        if (originalWords.length != translatedWords.length)
        {
            throw new IllegalArgumentException("translated words length " + translatedWords.length +
                    " and original words length " + originalWords.length + " not equal for Phrase " + phraseLanguage.getDisplayName());
        }

        String[] translit = null;

        // With romanization, the transcript text must split into the same number of words, giving
        // each entry its own transcript.
        if (translationLanguage.hasRomanization())
        {
            translit = phrase.getTranscriptText().split(" ");
            if (originalWords.length != translit.length)
            {
                throw new IllegalArgumentException("transcript words length " + translit.length +
                        " and original words length " + originalWords.length + " not equal for Phrase " + phraseLanguage.getDisplayName());
            }
        }

        List<WordEntry> wordEntries = new ArrayList<>();

        for (int i = 0; i < originalWords.length; i++)
        {
            String transit = translit == null ? null : translit[i];
            WordEntry wordEntry = new WordEntry(originalWords[i], transit, translatedWords[i]);

            wordEntries.add(wordEntry);
        }

        // buildText runs before setWords and rejoins the texts from the entries with single
        // spaces.
        buildText(wordEntries);
        phrase.setWords(wordEntries);
    }

    private void buildText(List<WordEntry> wordEntries)
    {
        String text = "";
        String translit = "";

        for (WordEntry entry : wordEntries)
        {
            // Words are joined with spaces; applySpacing strips them for languages without.
            text = text.concat(entry.getWord() + " ");

            // Entries have no transcript when the language has no romanization.
            if (entry.getTranscript() != null)
            {
                translit = translit.concat(entry.getTranscript() + " ");
            }
        }

        phrase.setTranslationText(text.trim());
        // An empty transcript string means no entry had a transcript, so the phrase's transcript
        // text is left as it was.
        if (!translit.isEmpty())
        {
            phrase.setTranscriptText(translit.trim());
        }
    }
}
