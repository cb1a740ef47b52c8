package simply.learn.view;

import android.content.Context;

import java.util.List;

import simply.learn.model.Phrase;

/**
 * Host of a play list: gives the phrases to play and is told which one plays.
 */
public interface PlaybackCallback {

    void onItemPlaying(int currentIndex);

    List<Phrase> getPhrases();

    Context getPlaybackContext();

    void playItem(int phraseIndex);

    void onPlaybackStarted();

    void onPlaybackStopped();

    void preparePlayback();
}
