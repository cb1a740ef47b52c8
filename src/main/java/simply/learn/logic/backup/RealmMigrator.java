package simply.learn.logic.backup;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simply.learn.data.realm.LanguageStats;
import simply.learn.data.realm.StudyProgress;
import simply.learn.logic.util.Logger;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.model.ContentModel;

/**
 * Class for migration from old data model to realm
 */

public class RealmMigrator extends BaseMigrator {



    /**
     * Construct a new Migrator Object.
     *
     * @param realm    Instance of Realm
     * @param context  Instance of current Context
     * @param updater  A Content Updater for Migration process
     * @param listener Listener which receives the migrated quiz backups
     */
    public RealmMigrator(Realm realm, Context context, ContentModel updater, CategoryStats listener) {
        super(realm, context, updater, listener);
    }

    @Override
    public void migrate() {

    }

    @Override
    public Map<String, SoundFileBackup> readSoundBackups() {
        Map<String,SoundFileBackup> backupMap=new HashMap<>();
        StudyProgress studyProgress;
        RealmResults<StudyProgress> models;

        // Reads every stored study progress object, so the resulting map holds one entry per label
        // that has user data.
        models=realm.where(StudyProgress.class).findAll();

        for(int i=0;i<models.size();i++){
            studyProgress=models.get(i);
            // Arguments follow the backupSound order: favorited as unlocked, ease factor as
            // rating, interval as play count, streak as progress, and repeat count as score.
            backupSound(backupMap,studyProgress.getLabel(),studyProgress.isFavorited(),studyProgress.getEaseFactor(),studyProgress.getInterval(),studyProgress.getStreak(),new org.joda.time.DateTime(studyProgress.getLastReviewed()),studyProgress.isReviewed(),studyProgress.getRepeatCount());
        }
        return  backupMap;
    }

    @Override
    public List<QuizBackup> readQuizBackups() {
        List<QuizBackup> quizList=new ArrayList<>();

        RealmResults<LanguageStats> models;

        models=realm.where(LanguageStats.class).findAll();

        // One quiz backup is made per stored language stats object, in query order.
        for(int i=0;i<models.size();i++){
            quizList.add(new QuizBackup(models.get(i)));
        }

        return quizList;
    }

    @Override
    public void migrateQuizzes(List<QuizBackup> quizBackups) {
        super.migrateQuizzes(quizBackups);

        // Logged only after every backup has reached the listener.
        Logger.log("RealmMigrator: ", "Quiz migration finshed");
    }


}
