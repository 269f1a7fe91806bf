/*
 * Wrapper for the data key. It is a RealmList, so the groups can be copied into Realm as a batch.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

class AssignmentGroupsResponse {

    @SerializedName("data")
    @Expose
    var data: RealmList<AssignmentGroups>? = null
}
