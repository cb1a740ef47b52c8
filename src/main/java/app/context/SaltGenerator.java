/*
 * Builds random strings from two fixed character sets, using a new SecureRandom on each call, and
 * also hands out random UUID strings.
 */
package app.context;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public final class SaltGenerator {
    private static final String CHARSET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private static final String CHARSET_REST = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-_abcdefghijklmnopqrstuvwxyz";
    public static final SaltGenerator INSTANCE = new SaltGenerator();

    public static final String generateSalt() {
        return generateSaltOfLength(18);
    }

    /**
     * Each character takes index (int)(nextFloat() * 36), which truncates a value in [0, 36) to
     * 0..35, one per character of the 36-character set; a length of zero or less yields an empty
     * string.
     */
    public static final String generateSaltOfLength(int length) {
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        while (sb.length() < length) {
            sb.append(CHARSET.charAt((int) (random.nextFloat() * 36)));
        }
        return sb.toString();
    }

    public final String generateShortSalt() {
        return generateSaltOfLength(10);
    }

    /**
     * Always 10 characters; the factor 64 matches the wider set, which adds '-', '_' and lowercase
     * letters to the uppercase letters and digits.
     */
    public final String generateUrlSafeSalt() {
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        while (sb.length() < 10) {
            sb.append(CHARSET_REST.charAt((int) (random.nextFloat() * 64)));
        }
        return sb.toString();
    }

    public final String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
