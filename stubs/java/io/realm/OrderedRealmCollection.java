// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

import java.util.List;

/**
 * Adds nothing to List, whereas the real interface declares first, last, sort and delete methods.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
