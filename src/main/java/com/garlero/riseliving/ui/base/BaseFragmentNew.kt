package com.garlero.riseliving.ui.base

import dagger.hilt.android.AndroidEntryPoint

/**
 * Plain injected fragment base, without the helpers of BaseFragment.
 */
@AndroidEntryPoint
abstract class BaseFragmentNew : Hilt_BaseFragmentNew()
