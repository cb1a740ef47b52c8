/*
 * Realm object holding a language's name, the code it is stored under and its StudyProgress.
 * getDisplayName and getStudyProgress only forward to the plain getters, and the latter is how
 * this class fulfils LanguageHolder.
 */
package simply.learn.data.realm;

import io.realm.RealmObject;

public class LocalizedLanguage extends RealmObject implements LanguageHolder {

	//the language name
	private String languageName;

	// the code the language is stored under
	private String languageCode;

	public String getDisplayName() {
		return getLanguageName();
	}

	private StudyProgress progress;


	@Override
	public StudyProgress getStudyProgress() {
		return getProgress();
	}

	public String getLanguageName() {
		return languageName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public StudyProgress getProgress() {
		return progress;
	}
}
