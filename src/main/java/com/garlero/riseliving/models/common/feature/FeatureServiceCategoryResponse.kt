/*
 * A plain holder; both fields start null, and nothing here stops both from being set.
 */
package com.garlero.riseliving.models.common.feature

/**
 * The feature tiles to show, or errorMessage when they could not be loaded.
 */
class FeatureServiceCategoryResponse {
    var featureServiceCategory: List<FeatureServiceCategory>? = null
    var errorMessage: String? = null
}
