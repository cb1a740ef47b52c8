/*
 * Decides whether to open a cross-promotion screen, the shop, or nothing. A coin flip picks which
 * to try; an owned premium product suppresses both, and once all five promo keys are marked seen
 * the promo path falls back to the shop. Both screens start for result with request code 1 and an
 * "isPopup" extra, which carries the promo key for a promo and true for the shop. When nothing is
 * opened, the host is told through onPromoSkipped.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;

import java.util.Random;

import simply.learn.logic.billing.PurchaseStore;
import simply.learn.logic.billing.ShopActivity;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.view.CrossPromotionDialog;
import simply.learn.view.PromoScreenActivity;

public class PromoStarter {
	private final String logTag = "PromoStarter: ";
	private Activity activity;
	private RemoteConfigHelper state;
	private CrossPromotionDialog promoDialog;
	private BadgePreferences promoNotifier;
	private PurchaseStore billing;
	private PromoHost host;
	private ProductHelper premiumGate;
	private PreferenceStore promoPrefs;

	public PromoStarter(Activity activity, PromoHost promoHost) {
		this.activity = activity;
		promoDialog = new CrossPromotionDialog();
		promoNotifier = new BadgePreferences(activity);
		billing = new PurchaseStore(activity);
		host = promoHost;
		state = promoHost.getPromoState();
		premiumGate = new ProductHelper(activity);
		promoPrefs = new PreferenceStore(activity);
	}

	public void showPromoIfNeeded() {
		// nextInt(0, 2) excludes the upper bound, so it yields 0 or 1 with equal odds.
		boolean promoShownFirst = org.apache.commons.lang3.RandomUtils.nextInt(0, 2) == 0;
		// A false from the shop path is not followed by the promo path; it goes straight to
		// onPromoSkipped.
		boolean promoShown = showPromo(promoShownFirst);
		if (!promoShown) {
			host.onPromoSkipped();
		}
	}

	boolean showPromo(boolean showRandomFirst) {
		if (showRandomFirst) {
			return showRandomPromo();
		} else {
			return showShop();
		}
	}

	private boolean showRandomPromo() {
		if (premiumGate.isPurchasedProduct()) {
			return false;
		}
		if (allPromosSeen()) {
			return showShop();
		} else {
			int promoIdToExclude;
			// Draws a slot from 0 to 4, one per promo key.
			promoIdToExclude = org.apache.commons.lang3.RandomUtils.nextInt(0, 5);
			showExcludingPromo(promoIdToExclude);
			return true;
		}
	}

	/**
	 * Opens the promo for the drawn slot if it is unseen; otherwise picks uniformly among the
	 * other four slots, which may themselves be already seen. For slot 2 with its promo seen, the
	 * pick is made from 0, 1, 3 and 4.
	 */
	private void showExcludingPromo(int promoIdToExclude) {
		if (promoIdToExclude == 0) {
			if (!isPromoSeen("LING_APPS")) {
				openPromoScreen("LING_APPS");
			} else {
				int[] possiblePromo = new int[]{1, 2, 3, 4};
				int showPromoId = pickRandom(possiblePromo);
				showPromoById(showPromoId);
			}
		} else if (promoIdToExclude == 1) {
			if (!isPromoSeen("LINGLY_COURSES")) {
				openPromoScreen("LINGLY_COURSES");
			} else {
				int[] possiblePromo = new int[]{0, 2, 3, 4};
				int showPromoId = pickRandom(possiblePromo);
				showPromoById(showPromoId);
			}
		} else if (promoIdToExclude == 2) {
			if (!isPromoSeen("WRITEME_APPS")) {
				openPromoScreen("WRITEME_APPS");
			} else {
				int[] possiblePromo = new int[]{0, 1, 3, 4};
				int showPromoId = pickRandom(possiblePromo);
				showPromoById(showPromoId);
			}
		} else if (promoIdToExclude == 3) {
			if (!isPromoSeen("VOCLY_APPS")) {
				openPromoScreen("VOCLY_APPS");
			} else {
				int[] possiblePromo = new int[]{0, 1, 2, 4};
				int showPromoId = pickRandom(possiblePromo);
				showPromoById(showPromoId);
			}
		} else {
			if (!isPromoSeen("THAI_POD_101")) {
				openPromoScreen("THAI_POD_101");
			} else {
				int[] possiblePromo = new int[]{0, 1, 2, 3};
				int showPromoId = pickRandom(possiblePromo);
				showPromoById(showPromoId);
			}
		}
	}

	/**
	 * Maps slots 0 to 3 to their promo keys, and any other value to the last key.
	 */
	private void showPromoById(int showPromoId) {
		if (showPromoId == 0) {
			openPromoScreen("LING_APPS");
		} else if (showPromoId == 1) {
			openPromoScreen("LINGLY_COURSES");
		} else if (showPromoId == 2) {
			openPromoScreen("WRITEME_APPS");
		} else if (showPromoId == 3) {
			openPromoScreen("VOCLY_APPS");
		} else {
			openPromoScreen("THAI_POD_101");
		}
	}

	/**
	 * Returns one element of the array with equal chance; an empty array makes nextInt throw an
	 * IllegalArgumentException.
	 */
	private static int pickRandom(int[] possibleChoices) {
		Random random = new Random();
		int promoIndex = random.nextInt(possibleChoices.length);
		return possibleChoices[promoIndex];
	}

	public void openPromoScreen(String promoKey) {
		Intent intent = new Intent(activity, PromoScreenActivity.class);
		intent.putExtra("isPopup", promoKey);
		activity.startActivityForResult(intent, 1);
	}

	private boolean showShop() {
		if (premiumGate.isPurchasedProduct()) {
			return false;
		}
		Intent intent = new Intent(activity, ShopActivity.class);
		intent.putExtra("isPopup", true);
		activity.startActivityForResult(intent, 1);
		return true;
	}

	public boolean allPromosSeen() {
		return isPromoSeen("LINGLY_COURSES")
				&& isPromoSeen("LING_APPS")
				&& isPromoSeen("WRITEME_APPS")
				&& isPromoSeen("VOCLY_APPS")
				&& isPromoSeen("THAI_POD_101");
	}

	/**
	 * Seen state is read through PreferenceStore under the cross-promo preference key, and nothing
	 * in this class sets it.
	 */
	public boolean isPromoSeen(String promoKey) {
		return promoPrefs.getBoolean("key_pref_cross_promo",
				promoKey);
	}
}
