/*
 * Callbacks that PromoStarter needs: a skipped-promo notice and the promo state.
 */
package simply.learn.logic;

public interface PromoHost {
	void onPromoSkipped();

	RemoteConfigHelper getPromoState();
}
