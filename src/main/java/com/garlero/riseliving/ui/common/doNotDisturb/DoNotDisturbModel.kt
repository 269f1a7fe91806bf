/*
 * userId is the Realm primary key, so each user has at most one stored setting.
 */
package com.garlero.riseliving.ui.common.doNotDisturb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Realm-stored do-not-disturb setting of one user. Type 0 silences until date; type 1 silences
 * every day between startTime and endTime, kept as time texts.
 */
open class DoNotDisturbModel : RealmObject() {

    @PrimaryKey
    var userId: String? = null

    var type: Int = 0

    /**
     * Defaults to the moment the object is created.
     */
    var date: Date = Date()

    var startTime: String? = null

    var endTime: String? = null
}
