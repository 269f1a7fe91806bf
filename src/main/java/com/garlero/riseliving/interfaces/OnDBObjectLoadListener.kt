/*
 * Callback that delivers a single Realm model; it has no error or empty case.
 */
package com.garlero.riseliving.interfaces

import io.realm.RealmModel

interface OnDBObjectLoadListener {
    fun onDBObjectLoaded(realmModel: RealmModel)
}
