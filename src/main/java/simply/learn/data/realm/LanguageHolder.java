/*
 * Common view of Realm objects that carry a StudyProgress, such as LanguageDetail and
 * LocalizedLanguage.
 */
package simply.learn.data.realm;

public interface LanguageHolder {
    public StudyProgress getStudyProgress();
}
