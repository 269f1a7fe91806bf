/*
 * Realm needs the class open and the fields var with defaults to manage it. The nullable fields
 * stay null when an operation does not use them.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderOffline

import io.realm.RealmObject

/**
 * A work order change (start, close, reopen) made while offline, kept in Realm until it is sent.
 */
open class WorkorderOfflineOperation : RealmObject() {
    var serviceId: String = ""
    var operationType: Int = 0
    var timeMs: Long = 0
    var amountDue: Float? = null
    var amountPaid: Float? = null
    var notes: String? = null
    var closureType: String? = null
}
