/*
 * Reacts to a labor rates Result by calling fragment.initUi(view) once a load ends, whether it
 * succeeded or failed. Loading and null do nothing.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.labors

import android.view.View
import androidx.lifecycle.Observer
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.workorders.LaborsRateListResponse

/**
 * Keeps the property's labor rates in the local store, where the add labor screen reads them, and
 * then shows the labor list.
 */
class LaborListObserver(private val fragment: LaborsFragment, private val view: View) :
    Observer<Result<LaborsRateListResponse>> {

    override fun onChanged(result: Result<LaborsRateListResponse>?) {
        when (result) {
            is Result.Success -> {
                // Saving is started before initUi, and a null rate list is not saved.
                result.data.data?.let { fragment.dbHelper.saveArrayToDBAsync(it) }
                fragment.initUi(view)
            }
            is Result.Failure -> {
                fragment.initUi(view)
                // The error is shown after the UI is built, and only when the exception has a
                // message.
                result.exception.message?.let { fragment.displayError(it) }
            }
            else -> Unit
        }
    }
}
