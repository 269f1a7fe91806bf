/*
 * Hilt_BaseDialogFragment sets these lateinit fields on the first attach. Subclasses can read them
 * once super.onAttach has returned; reading one earlier throws
 * UninitializedPropertyAccessException.
 */
package com.garlero.riseliving.ui.base

import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import dagger.hilt.android.AndroidEntryPoint
import io.realm.Realm
import javax.inject.Inject

/**
 * Base of the app's dialog fragments: gives them the Realm, the preferences and the DB helper.
 */
@AndroidEntryPoint
abstract class BaseDialogFragment : Hilt_BaseDialogFragment() {

    @Inject
    lateinit var mRealm: Realm

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var dbHelper: DBHelper
}
