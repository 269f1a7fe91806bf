/*
 * Reads one cached form by id and stores fetched pages of forms in Realm, skipping placeholder
 * loading rows.
 */
package com.garlero.riseliving.ui.resident.forms

import android.content.Context
import com.garlero.riseliving.models.common.forms.FormListItem
import io.realm.Realm

/**
 * The forms of the lists kept in Realm, so a form's header shows before its details load.
 */
class FormDBHelper(private val context: Context, private val realm: Realm) {

    fun getFormById(id: String): FormListItem? {
        val form = realm.where(FormListItem::class.java).equalTo("id", id).findFirst() ?: return null
        // copyFromRealm returns a detached copy, usable after the Realm instance is closed and on
        // other threads.
        return realm.copyFromRealm(form)
    }

    fun saveForms(forms: List<FormListItem>) {
        realm.executeTransaction { it.insertOrUpdate(forms.filter { form -> !form.showLoading }) }
    }
}
