/*
 * Realm-persisted approval status that can be nested in other Realm models. If the server omits
 * is_approved, isApproved stays null, which is neither code.
 */
package com.garlero.riseliving.models.common.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * Approval state of a resident post; isApproved is a code (1 pending, 2 approved).
 */
open class PmApprovalStatus : RealmObject(), Serializable {

    @SerializedName("is_approved")
    @Expose
    var isApproved: Int? = null
}
