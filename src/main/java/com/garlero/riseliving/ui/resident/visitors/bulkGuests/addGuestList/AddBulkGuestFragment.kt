/*
 * Collects guests in a form, sends them to the server to be checked and passes the results to the
 * scheduling screen. Entered guests live in guests, shown by BulkGuestAdapter; editPosition says
 * which of them the form is editing. A check empties guests and moves the server's answer into
 * validGuests and invalidGuests, each shown by its own adapter over the same list object, so every
 * change happens in place and is followed by notifyDataSetChanged. Continue hands both result
 * lists to DBGuestsHelper before opening the schedule.
 */
package com.garlero.riseliving.ui.resident.visitors.bulkGuests.addGuestList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.visitors.AddBulkGuestData
import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.visitors.bulkGuests.confirmBulk.InvalidGuestsAdapter
import com.garlero.riseliving.ui.resident.visitors.bulkGuests.confirmBulk.ValidGuestsAdapter
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.GuestDetailsScheduleActivity
import com.garlero.riseliving.ui.resident.visitors.guestList.DBGuestsHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import retrofit2.Call

/**
 * The guests of a bulk pass: each is entered (name, phone, e-mail), can be edited or removed,
 * then the server checks them. The valid ones go on to the pass; the invalid ones are listed to
 * be fixed.
 */
@AndroidEntryPoint
class AddBulkGuestFragment : Hilt_AddBulkGuestFragment() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var serverAPI: ServerAPI

    /**
     * Given to BulkGuestAdapter as is, so it must only be changed in place.
     */
    private val guests = ArrayList<AddBulkGuestData>()
    /**
     * Grows across checks: each successful check appends its valid guests rather than replacing
     * them.
     */
    private val validGuests = ArrayList<Guest>()
    /**
     * Replaced wholesale by each check's invalid guests.
     */
    private val invalidGuests = ArrayList<Guest>()
    /**
     * Index in guests that the form is editing, or -1 when Save adds a new guest. Any value
     * outside guests' indices is treated like -1.
     */
    private var editPosition = -1
    private var bulkGuestAdapter: BulkGuestAdapter? = null
    private var validGuestsAdapter: ValidGuestsAdapter? = null
    private var invalidGuestsAdapter: InvalidGuestsAdapter? = null

    companion object {
        /**
         * Relative path passed to makePostRequest for the check.
         */
        private const val VALIDATE_GUESTS_URL = "api/visitors/bulk-guests/validate"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_bulk_guest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bulkGuestAdapter = BulkGuestAdapter(guests, requireContext())
        bulkGuestAdapter?.setListener(object : BulkGuestAdapter.Listener {
            // Loads the chosen guest into the form, so the next Save writes over that guest
            // instead of adding a new one.
            override fun onClickEdit(position: Int) {
                editPosition = position
                val guest = guests[position]
                view.findViewById<EditText>(R.id.etFirstName).setText(guest.firstname)
                view.findViewById<EditText>(R.id.etLastName).setText(guest.lastname)
                view.findViewById<EditText>(R.id.etPhone).setText(guest.phoneNo)
                view.findViewById<EditText>(R.id.etEmail).setText(guest.email)
            }

            // Keeps editPosition on the same guest after a removal. Example: while editing index
            // 3, deleting index 1 moves editPosition to 2. Deleting the guest being edited resets
            // it to adding, though the form keeps its text.
            override fun onClickDelete(position: Int) {
                guests.removeAt(position)
                if (position < editPosition) editPosition-- else if (position == editPosition) editPosition = -1
                bulkGuestAdapter?.notifyDataSetChanged()
            }
        })
        view.findViewById<RecyclerView>(R.id.rvGuests).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bulkGuestAdapter
        }
        validGuestsAdapter = ValidGuestsAdapter(validGuests, requireContext())
        view.findViewById<RecyclerView>(R.id.rvValidGuests).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = validGuestsAdapter
        }
        invalidGuestsAdapter = InvalidGuestsAdapter(invalidGuests, requireContext())
        invalidGuestsAdapter?.setOnDeleteListener(object : InvalidGuestsAdapter.OnDeleteClickListener {
            override fun onDeleteClick(position: Int) {
                invalidGuests.removeAt(position)
                invalidGuestsAdapter?.notifyDataSetChanged()
            }
        })
        invalidGuestsAdapter?.setOnEditClickListener(object : InvalidGuestsAdapter.OnEditClickListener {
            // Moves the guest from the invalid list to the end of the entry list with its four
            // fields copied, so the next check includes it. The form itself is not filled.
            override fun onEditClick(position: Int) {
                val guest = invalidGuests.removeAt(position)
                guests.add(AddBulkGuestData().apply {
                    firstname = guest.firstname
                    lastname = guest.lastname
                    phoneNo = guest.phoneNo
                    email = guest.email
                })
                invalidGuestsAdapter?.notifyDataSetChanged()
                bulkGuestAdapter?.notifyDataSetChanged()
            }
        })
        view.findViewById<RecyclerView>(R.id.rvInvalidGuests).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = invalidGuestsAdapter
        }
        view.findViewById<Button>(R.id.btnAddGuest).setOnClickListener { saveGuest(view) }
        view.findViewById<Button>(R.id.btnCheckGuests).setOnClickListener { checkGuests(view) }
        view.findViewById<Button>(R.id.btnContinue).setOnClickListener { openSchedule() }
    }

    /**
     * Only the first name is required. Every field is trimmed, so a blank last name, phone or
     * e-mail is stored as an empty string.
     */
    private fun saveGuest(view: View) {
        val etFirstName = view.findViewById<EditText>(R.id.etFirstName)
        val etLastName = view.findViewById<EditText>(R.id.etLastName)
        val etPhone = view.findViewById<EditText>(R.id.etPhone)
        val etEmail = view.findViewById<EditText>(R.id.etEmail)
        if (etFirstName.text.isNullOrBlank()) {
            Toast.makeText(context, getString(R.string.visitor_enter_first_name), Toast.LENGTH_SHORT).show()
            return
        }
        // Updates the edited guest in place when editPosition is a valid index; otherwise appends
        // a new guest.
        val guest = if (editPosition in guests.indices) guests[editPosition] else AddBulkGuestData().also { guests.add(it) }
        guest.firstname = etFirstName.text.toString().trim()
        guest.lastname = etLastName.text.toString().trim()
        guest.phoneNo = etPhone.text.toString().trim()
        guest.email = etEmail.text.toString().trim()
        // Resets to adding and clears the form, so the next Save cannot overwrite the guest just
        // saved.
        editPosition = -1
        listOf(etFirstName, etLastName, etPhone, etEmail).forEach { it.text.clear() }
        bulkGuestAdapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing when no guests are entered. The body holds the guests serialised by Gson plus
     * the user and property ids. The button stays disabled until either callback runs, which
     * blocks a second check while one is pending.
     */
    private fun checkGuests(view: View) {
        if (guests.isEmpty()) return
        val body = JsonObject()
        body.add("guests", Gson().toJsonTree(guests))
        body.addProperty("users_id", dataManager.userId)
        body.addProperty("property_id", dataManager.propertyId)
        val btnCheckGuests = view.findViewById<Button>(R.id.btnCheckGuests)
        btnCheckGuests.isEnabled = false
        ApiHelper.enqueueWithRetry(serverAPI.makePostRequest(VALIDATE_GUESTS_URL, body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                btnCheckGuests.isEnabled = true
                val result = response as? JsonObject
                val type = object : TypeToken<ArrayList<Guest>>() {}.type
                // A missing key, or a response that is not a JSON object, yields an empty list.
                val valid: ArrayList<Guest> = result?.get("valid")?.let { Gson().fromJson<ArrayList<Guest>>(it, type) } ?: ArrayList()
                val invalid: ArrayList<Guest> = result?.get("invalid")?.let { Gson().fromJson<ArrayList<Guest>>(it, type) } ?: ArrayList()
                // Checked guests leave the entry list whatever the result. Valid ones join those
                // from earlier checks (for example, 2 valid after the first check and 1 after the
                // second gives 3), while the invalid list is replaced.
                guests.clear()
                bulkGuestAdapter?.notifyDataSetChanged()
                validGuests.addAll(valid)
                invalidGuests.clear()
                invalidGuests.addAll(invalid)
                validGuestsAdapter?.notifyDataSetChanged()
                invalidGuestsAdapter?.notifyDataSetChanged()
                if (validGuests.isNotEmpty()) view.findViewById<View>(R.id.btnContinue).visible()
                else view.findViewById<View>(R.id.btnContinue).gone()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                btnCheckGuests.isEnabled = true
                // The toast needs a context, so it is skipped once the fragment is no longer
                // added. The server's msg is preferred to the generic text.
                if (!isAdded) return
                Toast.makeText(context, errorModel?.msg ?: getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Hands both lists to DBGuestsHelper, then copies this fragment's arguments (the activity's
     * extras) into a new bundle flagged is_bulk_guests; null arguments give a bundle with just the
     * flag. The activity is finished, so Back does not return to this list.
     */
    private fun openSchedule() {
        DBGuestsHelper.setValidGuestList(validGuests)
        DBGuestsHelper.setInValidGuestList(invalidGuests)
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putBoolean("is_bulk_guests", true)
        BaseUtil.startActivity(context, GuestDetailsScheduleActivity::class.java, bundle)
        activity?.finish()
    }
}
