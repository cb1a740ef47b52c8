package simply.learn.data.realm;

import io.realm.RealmObject;

/**
 * Stored lesson entry with its unit title, lesson subtitle, description and the user's progress in
 * it.
 */
public class LanguageDetail extends RealmObject implements LanguageHolder {

	//  the name of the unit
	private String title;

	// the name of the lesson
	private String subtitle;

	private String description;

	// the codes of the phrase's language and of the language of the glosses in title
	private String originalLangCode;
	private String translatedLangCode;

	//Contains the data relevant to the user's progress through the language
	private StudyProgress progress;

	public String getTitle() {
		return readTitle();
	}

	// returns the payload associated with this instance
    @Override
    public StudyProgress getStudyProgress() {
		return readProgress();
    }


	// returns the title corresponding to this instance
	public String readTitle() {
		return title;
	}

	// returns the subtitle corresponding to this instance
	public String readSubtitle() {
		return subtitle;
	}

	// returns the description corresponding to this instance
	public String readDescription() {
		return description;
	}

	// returns the payload associated with this instance
	public StudyProgress readProgress() {
		return progress;
	}


}
