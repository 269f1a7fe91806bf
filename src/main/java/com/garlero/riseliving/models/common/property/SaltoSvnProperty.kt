/*
 * Realm-persisted Salto SVN setting nested in PropertyData, mapped from salto_svn_property;
 * enabled defaults to false.
 */
package com.garlero.riseliving.models.common.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SaltoSvnProperty : RealmObject() {

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false}
