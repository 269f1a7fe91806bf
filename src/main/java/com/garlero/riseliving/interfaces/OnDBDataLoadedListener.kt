/*
 * Event callbacks for query results, plain saves, and user or property saves that carry a
 * HomeCheckResponse.
 */
package com.garlero.riseliving.interfaces

import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import io.realm.RealmObject
import io.realm.RealmResults

/**
 * Callbacks from DBHelper. Every method has an empty default, so a listener overrides only the
 * events it needs.
 */
interface OnDBDataLoadedListener {
    /**
     * The results are typed to the RealmObject base, so the signature gives no model type.
     */
    fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {}

    fun onDBDataSaved() {}

    fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) {}

    fun onPropertyDBDataSaved(homeCheckResponse: HomeCheckResponse) {}
}
