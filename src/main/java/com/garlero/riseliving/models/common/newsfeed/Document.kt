/*
 * Attachment model mapped by Gson and stored by Realm. As an open RealmObject it can be nested in
 * other Realm models, and Serializable lets it be put into an Intent or Bundle. Each field is null
 * when its key is absent.
 */
package com.garlero.riseliving.models.common.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * A PDF attached to a post, event or work order.
 */
open class Document : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("pdf_title")
    @Expose
    var pdfTitle: String? = null
}
