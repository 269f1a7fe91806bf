package com.garlero.riseliving.ui.resident.homeNavigation

import androidx.annotation.DrawableRes

/**
 * The icons of one bottom navigation tab, when selected and when not.
 */
class TabsIconItem(
    @DrawableRes var activeIcon: Int,
    @DrawableRes var inActiveIcon: Int,
)
