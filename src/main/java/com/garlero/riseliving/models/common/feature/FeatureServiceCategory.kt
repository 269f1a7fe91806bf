/*
 * A tile model built either from named values or from a ServiceCategoryData. The optional view
 * details are plain mutable fields that are set after construction.
 */
package com.garlero.riseliving.models.common.feature

import android.os.Bundle
import com.garlero.riseliving.models.common.ServiceCategoryData

/**
 * A tile of the features screen: a server feature or one built locally. redirectionClass is the
 * qualified name of the screen it opens; fragments also get argument and classLoader.
 */
class FeatureServiceCategory(
    var id: String?,
    var slug: String?,
    var name: String?,
    var index: Int = 0,
    var resId: Int = 0,
    var redirectionClass: String? = null
) {
    var argument: Bundle? = null
    var classLoader: ClassLoader? = null
    /**
     * Null means no colour was set, which is distinct from a colour value of 0.
     */
    var iconColor: Int? = null
    var profileImage: String? = null
    // Open or unread items of the feature, when the server sends a count for it
    var notificationCount: Int? = null

    /**
     * Passes id, slug and name through the primary constructor, so index, resId and
     * redirectionClass keep their defaults of 0, 0 and null; it then takes profileImage.
     */
    constructor(serviceCategory: ServiceCategoryData) : this(
        serviceCategory.id,
        serviceCategory.slug,
        serviceCategory.name
    ) {
        profileImage = serviceCategory.profileImage
    }
}
