package simply.learn.data.realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import simply.learn.model.Quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scheduling of flashcard reviews after each answer quality. */
@RunWith(RobolectricTestRunner.class)
public class QuizStudyScheduleTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Date now = new Date(1700000000000L);

    @Test
    public void goodAnswersGrowTheIntervalFromOneToSixDaysThenByTheEase() {
        StudyProgress card = new StudyProgress();
        card.setEaseFactor(2.5f);
        assertTrue(card.isDue(now));

        card.review(Quality.GOOD_QUALITY, now);
        assertEquals(1, card.getInterval());
        assertFalse(card.isDue(new Date(now.getTime() + DAY - 1)));
        assertTrue(card.isDue(new Date(now.getTime() + DAY)));

        card.review(Quality.GOOD_QUALITY, now);
        assertEquals(6, card.getInterval());
        card.review(Quality.GOOD_QUALITY, now);
        assertEquals(15, card.getInterval());
        assertEquals(3, card.getStreak());
        assertEquals(3, card.getRepeatCount());
        assertEquals(2.5f, card.getEaseFactor(), 0.001f);
    }

    @Test
    public void badAnswerResetsTheStreakAndIsDueAgainAtOnce() {
        StudyProgress card = new StudyProgress();
        card.setEaseFactor(2.5f);
        card.review(Quality.EASY_QUALITY, now);
        card.review(Quality.EASY_QUALITY, now);
        assertEquals(2.8f, card.getEaseFactor(), 0.001f);

        card.review(Quality.BAD_QUALITY, now);
        assertEquals(0, card.getStreak());
        assertEquals(0, card.getInterval());
        assertEquals(2.6f, card.getEaseFactor(), 0.001f);
        assertTrue(card.isDue(now));
        assertTrue(card.isReviewed());
    }

    @Test
    public void easeNeverFallsBelowTheFloor() {
        StudyProgress card = new StudyProgress();
        for (int i = 0; i < 10; i++) {
            card.review(Quality.HARD_QUALITY, now);
        }
        assertEquals(1.3f, card.getEaseFactor(), 0.001f);
    }
}
