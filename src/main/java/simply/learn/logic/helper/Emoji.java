/*
 * Each constant wraps one Unicode code point, and getEmoji turns it into a String.
 */
package simply.learn.logic.helper;

public enum Emoji {
    HAPPY(0x1F60A),
    CELEBRATING(0x1F64C);

    private int codePoint;
 
    Emoji(final int codePoint) {
        this.codePoint = codePoint;
    }

    public String getEmoji() {
        // Character.toChars returns a surrogate pair for code points above 0xFFFF, so each of
        // these strings has length 2.
        return new String(Character.toChars(codePoint));
    }
}
