/*
 * Reports whether every required field holds non-blank text. init must run first to set the field
 * list and the disposable container. initRequiredFields then subscribes to each field's text, and
 * every emission writes that field's isValid and calls the listener with isAllValid.
 * checkValidation later reads those same flags.
 */
package com.garlero.riseliving.ui.resident.helper

import android.app.Activity
import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable

/**
 * Keeps the isValid flag of each required field (a ValidationFieldItem naming a TextView/EditText
 * by id) in step with its text: a field is valid when it holds non-blank text. The listener hears
 * after every change whether all required fields are valid; checkValidation shows the error text
 * of the first invalid field.
 */
class ValidationOnEmptyFieldsHelper {

    interface ValidationListener {
        fun onValidationAction(allFieldsValid: Boolean)
    }

    private var fields: ArrayList<ValidationFieldItem> = ArrayList()
    private var compositeDisposable: CompositeDisposable? = null

    fun init(fields: ArrayList<ValidationFieldItem>, compositeDisposable: CompositeDisposable?) {
        this.fields = fields
        this.compositeDisposable = compositeDisposable
    }

    fun initRequiredFields(activity: Activity, listener: ValidationListener?) {
        for (field in fields) {
            // An id that is not in the activity's layout is skipped, so that field keeps whatever
            // isValid it already had and can still decide isAllValid.
            val view = activity.findViewById<TextView?>(field.idField) ?: continue
            // textChanges emits the current text on subscribe, so each flag is set at once and not
            // only after typing. Text of only spaces maps to false.
            val disposable = RxTextView.textChanges(view)
                .map { it.toString().trim().isNotEmpty() }
                .subscribe({ valid ->
                    field.isValid = valid
                    if (valid) view.error = null
                    listener?.onValidationAction(isAllValid())
                }, { it.printStackTrace() })
            // With a null container, this helper keeps no handle for disposing these
            // subscriptions.
            compositeDisposable?.add(disposable)
        }
    }

    fun isAllValid(): Boolean = fields.all { it.isValid }

    /** True when every required field is filled; otherwise shows the first field's error text. */
    fun checkValidation(activity: Activity): Boolean {
        val invalid = fields.firstOrNull { !it.isValid } ?: return true
        val view = activity.findViewById<TextView?>(invalid.idField)
        view?.requestFocus()
        val text = invalid.textError ?: activity.getString(R.string.common_alert)
        if (activity is BaseActivity) {
            activity.showDialogAlert(text, activity.getString(R.string.common_alert))
        } else {
            view?.error = text
        }
        return false
    }
}
