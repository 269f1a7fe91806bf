/*
 * Plain holder for a tile's display name, which may stay null.
 */
package com.garlero.riseliving.ui.staff.features.model

/**
 * One tile of the staff features menu.
 */
class MenuItem {

    var name: String? = null
}
