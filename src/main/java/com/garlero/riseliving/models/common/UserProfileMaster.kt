/*
 * A plain holder that pairs the stored user with the property; both stay null until the caller
 * fills them.
 */
package com.garlero.riseliving.models.common

import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.user.UsersData

/**
 * The stored user and property shown on the profile screen.
 */
class UserProfileMaster {
    var usersData: UsersData? = null
    var propertyData: PropertyData? = null
}
