package com.garlero.riseliving.ui.base.mvp

/**
 * Marker for the screens a presenter drives.
 */
interface MvpView
