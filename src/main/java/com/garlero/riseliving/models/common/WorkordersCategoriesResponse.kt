/*
 * Gson parses the categories straight into a RealmList, so the parsed list already has the type
 * that Realm stores.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import io.realm.RealmList

class WorkordersCategoriesResponse {

    @SerializedName("data")
    @Expose
    var data: RealmList<WorkOrderProblemCategory>? = null
}
