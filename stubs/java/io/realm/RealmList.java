// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

import java.util.ArrayList;

/**
 * A plain list. Lists of a stored object are copied into the store with it; a stored object's
 * list holds stored objects and is never null.
 */
public class RealmList<E> extends ArrayList<E> {
    /**
     * The real RealmList implements OrderedRealmCollection and is no ArrayList; this one is an
     * ArrayList and not an OrderedRealmCollection.
     */
    public RealmList() {
        super();
    }
}
