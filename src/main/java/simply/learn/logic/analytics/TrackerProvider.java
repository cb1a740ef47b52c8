package simply.learn.logic.analytics;

/**
 * Supplies the current tracker. QuizHandler asks for it on each event rather than keeping a
 * reference.
 */
public interface TrackerProvider {

    AnalyticsTracker getTracker();

    default ErrorLogger getErrorLogger() {
        return new ErrorLogger();
    }
}
