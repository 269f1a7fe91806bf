/*
 * Declares the MVP contract for the add-work-order screen. The presenter binds to this View and
 * exposes only problemSelected. The View both fills its pickers from Realm lists and returns the
 * form's current state through its getters.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.workorders.EquipmentCategory
import com.garlero.riseliving.models.common.workorders.IssueId
import com.garlero.riseliving.models.common.workorders.Location
import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import com.garlero.riseliving.ui.base.mvp.MvpPresenter
import com.garlero.riseliving.ui.base.mvp.MvpView

import io.realm.RealmList

interface AddWorkorderContract {
    interface Presenter : MvpPresenter<View> {
        fun problemSelected()
    }

    interface View : MvpView {
        /**
         * Callers that omit the flag get a cancelable progress indicator.
         */
        fun showProgress(isCancelable: Boolean = true)
        fun hideProgress()
        /**
         * The list parameters are nullable, so implementations must handle a missing list.
         */
        fun initLocationList(list: RealmList<Location>?)
        fun initCategoriesList(list: RealmList<WorkOrderProblemCategory>?)
        fun initIssuesList(list: RealmList<IssueId>?)
        fun resetIssuesList()
        fun initEquipmentsList(list: RealmList<EquipmentCategory>?)
        /**
         * The four status getters expose the form's yes/no options as plain booleans.
         */
        fun getStatusEstimateNeeded(): Boolean
        fun getStatusHavePet(): Boolean
        fun getStatusAdditionalNotify(): Boolean
        fun getStatusPermissionEnter(): Boolean
        fun getDescription(): String?
        fun getEntryNote(): String?
        fun getAdditionalNotifyList(): MutableList<String>
        fun getDeletedImageId(): MutableList<String>
        fun getDeletedDocId(): MutableList<String>
        fun getAttachmentList(): MutableList<Image>?
    }
}
