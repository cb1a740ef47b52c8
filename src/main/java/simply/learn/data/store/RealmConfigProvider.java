/*
 * Builds a Realm configuration for each data Language. The file name and schema version come from
 * the enum, and writes on the UI thread are allowed. By default the file is encrypted with a key
 * that KeyDecoder produces.
 */
package simply.learn.data.store;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import simply.learn.data.Language;

public class RealmConfigProvider {

	/**
	 * Realm.init runs here because Realm's configuration builder needs Realm to be initialised
	 * first.
	 */
	public RealmConfigProvider(Context context) {
		Realm.init(context);
	}

	public RealmConfiguration getRealmConfiguration(Language language) {
		// Uses the encrypted variant; use buildRealmConfiguration with false for an unencrypted
		// configuration.
		return buildRealmConfiguration(language, true);
	}

	public RealmConfiguration buildRealmConfiguration(Language language, boolean encrypt) {
		RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
				.name(language.getRealmFileName())
				.schemaVersion(language.getVersion());

		builder.allowWritesOnUiThread(true);
		if (encrypt) {
			return builder.encryptionKey(getEncryptionKey()).build();
		} else {
			return builder.build();
		}
	}

	public static byte[] getEncryptionKey() {
		return new KeyDecoder()
				.decode("QH8G1VKXV7RD25LI2ZDLLUTC4JNT6PJDCUMYBYYVCB0AP4DSUQAJ8K6QKKX6U0XN")
				.getBytes();
	}
}
