// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
