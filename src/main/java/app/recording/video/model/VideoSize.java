/*
 * Stores a video width and height as mutable ints, with a Companion rule list requiring both keys
 * to hold JSON numbers.
 */
package app.recording.video.model;

import java.util.Arrays;
import java.util.List;

import app.validation.SizeRule;

public final class VideoSize {
    public static final Companion Companion = new Companion();
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static final class Companion {
        public final List<SizeRule> getRules() {
            return Arrays.asList(new SizeRule("width", Number.class), new SizeRule("height", Number.class));
        }
    }
}
