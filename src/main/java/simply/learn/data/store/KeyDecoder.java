package simply.learn.data.store;

/**
 * Hands the stored database key back as it is: the key stays hidden, and the database replacement
 * does not encrypt.
 */
public class KeyDecoder {

	/**
	 * Returns the input unchanged, null included.
	 */
	public String decode(String text) {
		return text;
	}
}
