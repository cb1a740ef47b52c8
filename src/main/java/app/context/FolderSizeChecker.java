/*
 * Holds measured folder sizes as Item records; the outer class has only a private constructor and
 * works only as a namespace.
 */
package app.context;

import java.util.Arrays;
import java.util.List;

import app.validation.SizeRule;

public final class FolderSizeChecker {
    private FolderSizeChecker() {
    }

    /** The measured size of a folder, in bytes. */
    public static final class Item {
        public static final Companion Companion = new Companion();
        public String path;
        public long size;

        public Item(String path, long size) {
            this.path = path;
            this.size = size;
        }

        public static final class Companion {
            public final List<SizeRule> getRules() {
                // size is a long here, but Number.class accepts any JSON number, including values
                // beyond the long range.
                return Arrays.asList(new SizeRule("path", String.class), new SizeRule("size", Number.class));
            }
        }
    }
}
