/*
 * Holds an issue as a Realm object with no primary key: its own _id, a separate issue_id and the
 * issue name.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class IssueDetail : RealmObject() {
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("issue_id")
    @Expose
    var issueId: String? = null

    @SerializedName("issue_name")
    @Expose
    var issueName: String? = null
}
