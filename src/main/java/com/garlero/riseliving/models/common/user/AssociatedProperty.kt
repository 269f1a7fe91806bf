/*
 * Realm-stored entry that pairs a property id with that property's data, as Gson reads it from
 * JSON. Equality and hashing look only at propertyId, so property and isSelected never affect
 * contains, indexOf or set membership.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.property.PropertyData
import io.realm.RealmObject

/**
 * A property a staff user works for. Two entries are equal when they name the same property, so a
 * list can be searched with an entry holding only propertyId.
 */
open class AssociatedProperty : RealmObject() {

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("property")
    @Expose
    var property: PropertyData? = null

    // Local state only, not part of the server payload
    var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean {
        return other is AssociatedProperty && other.propertyId == propertyId
    }

    override fun hashCode(): Int {
        // Null ids hash to 0. This matches equals, under which two entries with null propertyId
        // are equal.
        return propertyId?.hashCode() ?: 0
    }
}
