/*
 * Shows the one-guest form and saves it. Next reads and trims the four fields, requires only a
 * first name, and posts the guest with the user and property ids from DataManager. The guest_id in
 * the answer is then passed, with the names, to GuestDetailsScheduleActivity. The
 * add-several-guests link opens BulkGuestsActivity instead.
 */
package com.garlero.riseliving.ui.resident.visitors.guestList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.visitors.bulkGuests.addGuestList.BulkGuestsActivity
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.GuestDetailsScheduleActivity
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import retrofit2.Call

/**
 * Invites one guest: the guest's name, phone and e-mail are saved as a guest of the resident,
 * then the pass of that guest is scheduled. Several guests at once go to the bulk screen.
 */
@AndroidEntryPoint
class AddGuestFragment : Hilt_AddGuestFragment() {

    /**
     * Injected during onAttach by Hilt_AddGuestFragment, so both fields are set before
     * onViewCreated uses them.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var serverAPI: ServerAPI

    companion object {
        private const val ADD_GUEST_URL = "api/visitors/guests"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_guest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnNext).setOnClickListener { addGuest(view) }
        view.findViewById<View>(R.id.tvAddSeveralGuests).setOnClickListener {
            BaseUtil.startActivity(context, BulkGuestsActivity::class.java, null)
        }
    }

    private fun addGuest(view: View) {
        // Values are trimmed, so a first name made only of spaces counts as empty. Last name,
        // phone and e-mail may stay empty and are then sent as empty strings.
        val firstName = view.findViewById<EditText>(R.id.etFirstName).text.toString().trim()
        val lastName = view.findViewById<EditText>(R.id.etLastName).text.toString().trim()
        val phone = view.findViewById<EditText>(R.id.etPhone).text.toString().trim()
        val email = view.findViewById<EditText>(R.id.etEmail).text.toString().trim()
        if (firstName.isEmpty()) {
            Toast.makeText(context, getString(R.string.visitor_enter_first_name), Toast.LENGTH_SHORT).show()
            return
        }
        val body = JsonObject()
        body.addProperty("firstname", firstName)
        body.addProperty("lastname", lastName)
        body.addProperty("phone_no", phone)
        body.addProperty("email", email)
        body.addProperty("users_id", dataManager.userId)
        body.addProperty("property_id", dataManager.propertyId)
        val btnNext = view.findViewById<Button>(R.id.btnNext)
        // Stays disabled until either callback runs, so a second tap cannot post the same guest
        // twice. Both callbacks enable it again.
        btnNext.isEnabled = false
        ApiHelper.enqueueWithRetry(serverAPI.makePostRequest(ADD_GUEST_URL, body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                btnNext.isEnabled = true
                // Read only from an object answer. A missing or JSON-null guest_id gives null, and
                // a numeric one is read as its text.
                val guestId = (response as? JsonObject)?.get("guest_id")?.takeIf { !it.isJsonNull }?.asString
                // Without an id, the schedule screen is not opened and the form keeps what was
                // typed.
                if (guestId.isNullOrEmpty()) {
                    Toast.makeText(context, getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show()
                    return
                }
                val bundle = Bundle()
                bundle.putString("service_id", guestId)
                bundle.putString("first_name", firstName)
                bundle.putString("last_name", lastName)
                BaseUtil.startActivity(context, GuestDetailsScheduleActivity::class.java, bundle)
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                btnNext.isEnabled = true
                // Shows the server's message when the error carries one, otherwise the generic
                // text.
                Toast.makeText(context, errorModel?.msg ?: getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
