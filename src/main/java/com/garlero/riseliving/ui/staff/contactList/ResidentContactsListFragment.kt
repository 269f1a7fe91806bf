/*
 * Shows locally stored contacts of one user type, filtered and sorted, and opens a details sheet
 * when a row is tapped. getContactsFromDB fills allContacts from the database helper, and search
 * stores the query. Both end in showContacts, which filters allContacts into contacts, sorts them
 * by contactFilter and hands them to the adapter. The user type comes from the user_type_id
 * argument set by newInstance and defaults to 4. Every showContacts run, including after a failed
 * read, also hides the progress of the hosting ContactListActivity.
 */
package com.garlero.riseliving.ui.staff.contactList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.staff.contactList.adapters.ContactAdapter
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * One page of the contacts directory: residents (user type 4) or staff (user type 3) stored on the
 * device, sorted by the directory's sheet, searchable by name, e-mail, phone or unit.
 */
class ResidentContactsListFragment : BaseFragment() {

    /**
     * Everything read for this user type; it is never shown directly, only filtered into contacts.
     */
    private val allContacts = ArrayList<UserContact>()
    /**
     * The filtered, sorted copy of allContacts that the adapter shows.
     */
    private val contacts = ArrayList<UserContact>()
    private var adapter: ContactAdapter? = null
    /**
     * The sort key. Any value other than CONTACT_FILTER_Z_TO_A or CONTACT_FILTER_UNIT sorts A to
     * Z.
     */
    private var contactFilter = "CONTACT_FILTER_A_TO_Z"
    private var query = ""

    private val userType: Int
        get() = arguments?.getInt("user_type_id") ?: 4

    /**
     * Sets arguments on this same instance and returns it, so call it on a new fragment before the
     * fragment is added.
     */
    fun newInstance(userType: Int): ResidentContactsListFragment {
        arguments = Bundle().apply { putInt("user_type_id", userType) }
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        // The adapter is created only while an activity is attached; without one the list has no
        // adapter.
        adapter = activity?.let { ContactAdapter(contacts, context, it, userType) }
        rvData.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvData.adapter = adapter
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
            contacts.getOrNull(position)?.let { openDetails(it) }
        }
        getContactsFromDB()
    }

    /**
     * Reads the contacts again from the local store, keeping the search text.
     */
    fun getContactsFromDB(isFirstLoad: Boolean = true, filter: String = "CONTACT_FILTER_A_TO_Z") {
        // The filter is stored before the initialization check, so even a call that returns early
        // decides how the next showContacts sorts.
        contactFilter = filter
        if (!isFragmentInitialized()) return
        dbHelper.getUsersByTypeId(userType.toString(), object : BaseServerDataHelper.UsersDataListener {
            override fun onUsersLoaded(result: ArrayList<UserContact>?) {
                allContacts.clear()
                result?.let { allContacts.addAll(it) }
                showContacts()
            }

            // After a failed read, the contacts already loaded are filtered and shown again.
            override fun onUserDataFailed() {
                showContacts()
            }
        })
    }

    fun search(query: String) {
        this.query = query
        showContacts()
    }

    private fun showContacts() {
        if (!isFragmentInitialized()) return
        val locale = LocaleHelper.getAppLocale()
        // Matching ignores case and surrounding spaces, and phone numbers are compared without
        // lowercasing. Example: the query " 12 " becomes "12" and matches unit 12A or any phone
        // number containing 12.
        val text = query.trim().lowercase(locale)
        val list = allContacts.filter { contact ->
            (text.isEmpty() ||
                    contact.userDisplayName.lowercase(locale).contains(text) ||
                    contact.email?.lowercase(locale)?.contains(text) == true ||
                    contact.phoneNo?.contains(text) == true ||
                    contact.unit?.unitNumber?.lowercase(locale)?.contains(text) == true)
        }
        // Name sorts compare lowercased first names. Null first names or units come first in
        // ascending order and last in the Z to A order.
        val sorted = when (contactFilter) {
            "CONTACT_FILTER_Z_TO_A" -> list.sortedByDescending { it.firstname?.lowercase(locale) }
            "CONTACT_FILTER_UNIT" -> list.sortedBy { it.unit?.unitNumber?.lowercase(locale) }
            else -> list.sortedBy { it.firstname?.lowercase(locale) }
        }
        contacts.clear()
        contacts.addAll(sorted)
        adapter?.updateContactList(contacts, contactFilter != "CONTACT_FILTER_UNIT")
        view?.findViewById<TextView>(R.id.tvNoResults)?.setVisible(contacts.isEmpty())
        (activity as? ContactListActivity)?.hideProgress()
    }

    /**
     * The details sheet gets the contact's id and this page's user type, and is shown through the
     * child fragment manager.
     */
    private fun openDetails(contact: UserContact) {
        val fragment = ContactDetailsFragment()
        fragment.arguments = Bundle().apply {
            putString("service_id", contact.id)
            putInt("user_type_id", userType)
        }
        fragment.show(childFragmentManager, ContactDetailsFragment.TAG)
    }
}
