package simply.learn.logic.util;

/**
 * Turns a product id into a key the content server accepts: "simply.learn.kannada.kn" gives
 * "simply_learn_kannada_kn".
 */
public class TextFormatter {

    public String format(String productId) {
        // A literal replace, not a regex; every dot is replaced.
        return productId.replace(".", "_");
    }
}
