/*
 * Bundles one migrator with its sound file backups, keyed by string, and its quiz backups, so they
 * can be passed around together. The constructor stores the given references and the getters
 * return them unchanged.
 */
package simply.learn.model;

import java.util.List;
import java.util.Map;

import simply.learn.logic.backup.BaseMigrator;
import simply.learn.logic.backup.QuizBackup;
import simply.learn.logic.backup.SoundFileBackup;

/**
 * Groups related backup objects.
 */
public class PhraseBundle
{
    BaseMigrator phrase;
    Map<String, SoundFileBackup> translations;
    List<QuizBackup> entries;

    public PhraseBundle(BaseMigrator phrase, Map<String, SoundFileBackup> translations, List<QuizBackup> entries)
    {
        this.phrase = phrase;
        this.translations = translations;
        this.entries = entries;
    }

    public BaseMigrator getPhrase()
    {
        return phrase;
    }

    public Map<String, SoundFileBackup> getTranslations()
    {
        return translations;
    }

    public List<QuizBackup> getEntries()
    {
        return entries;
    }
}
