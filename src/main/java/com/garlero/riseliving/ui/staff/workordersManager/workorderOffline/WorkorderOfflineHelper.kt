/*
 * Each value is a single slot kept for the whole process. It stays until it is set again, null
 * included, and is lost when the process ends.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderOffline

import com.garlero.riseliving.models.common.workorders.Labor
import com.garlero.riseliving.models.common.workorders.Material

/**
 * Hands the labor or material chosen for editing from the work order's lists to the edit screen.
 */
object WorkorderOfflineHelper {

    private var laborData: Labor? = null
    private var materialData: Material? = null

    fun setLaborData(labor: Labor?) {
        laborData = labor
    }

    fun getLaborData(): Labor? = laborData

    fun setMaterialData(material: Material?) {
        materialData = material
    }

    fun getMaterialData(): Material? = materialData
}
