// Stand-in for the Realm database library (io.realm): names the database file. The replacement
// does not encrypt, so the key is kept but not used.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File file;
    private final long schemaVersion;

    private RealmConfiguration(File file, long schemaVersion) {
        this.file = file;
        this.schemaVersion = schemaVersion;
    }

    public File getFile() {
        return file;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;

        public Builder() {
            if (Realm.directory == null) {
                throw new IllegalStateException("Call Realm.init(Context) before building a configuration");
            }
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * The argument is ignored, while Realm refuses UI-thread writes unless this is true.
         */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        /**
         * The key's length is not checked, while Realm requires a 64-byte key.
         */
        public Builder encryptionKey(byte[] key) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.directory, name), schemaVersion);
        }
    }
}
