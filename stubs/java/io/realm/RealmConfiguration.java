// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

/** Names the store; every configuration with the same name opens the same in-memory store. */
public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";

    final String name;
    final long schemaVersion;

    RealmConfiguration(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    public static class Builder {
        private String name = DEFAULT_NAME;
        private long schemaVersion = 0;

        /**
         * Works before Realm.init, while the real Builder throws IllegalStateException when init
         * has not run.
         */
        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        // Nothing is kept between runs, so there is never a migration to skip.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, schemaVersion);
        }
    }
}
