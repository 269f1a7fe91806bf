package com.garlero.riseliving.ui.base

import dagger.hilt.android.AndroidEntryPoint

/**
 * Plain injected activity base, without the layout wrapping of BaseActivity.
 */
@AndroidEntryPoint
abstract class BaseActivityNew : Hilt_BaseActivityNew()
