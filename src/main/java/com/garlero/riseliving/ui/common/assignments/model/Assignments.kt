/*
 * Realm row for one assignment, with the author, image, category and unit reduced to single
 * strings. The list screen reads these rows back as its cache.
 */
package com.garlero.riseliving.ui.common.assignments.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Flat, Realm-cached row of the assignments list, built from AssignmentListResponse. type is
 * "resident" or "staff", after the user who loaded it.
 */
open class Assignments : RealmObject() {

    /**
     * Primary key, so the Realm holds at most one row per id.
     */
    @PrimaryKey
    var id: String? = null

    var firstname: String? = null

    var lastname: String? = null

    /**
     * A relative path; the list screen puts the base URL in front of it before loading.
     */
    var assignmentImage: String? = null

    var message: String? = null

    var expirationDate: String? = null

    var created: String? = null

    var assignmentCategory: String? = null

    var unitNumber: String? = null

    var resident: Boolean = false

    var type: String? = null

    var customField1: String? = null

    var customField2: String? = null

    var customField3: String? = null
}
