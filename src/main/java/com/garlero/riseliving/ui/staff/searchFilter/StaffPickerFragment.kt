/*
 * Base picker dialog: subclasses supply the backing list, the title and the action for Done.
 * allStaff holds every entry with its selection, while shownList holds the entries that match the
 * search text. loadStaff fills allStaff twice: first with the groups and any staff already held,
 * then with staff from the local database. Each rebuild keeps selections by id and applies the
 * search again.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.WOStaffUserContact
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * Full-screen picker of the work order staff (and, for the assignee, the assignment groups) of the
 * property. The choices stay in the list between openings, so a search keeps them.
 */
abstract class StaffPickerFragment : BaseDialogFragment() {

    /**
     * This is what the adapter draws, holding the same objects as allStaff.
     */
    private val shownList = ArrayList<Staff>()
    private var adapter: StaffListAdapter? = null

    abstract val allStaff: ArrayList<Staff>
    abstract val titleRes: Int
    abstract fun onDone()

    /** Staff of these properties only; empty means every property. */
    protected val propertyIds = ArrayList<String>()

    open fun loadGroups(): List<Staff> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is done in onCreate because the style only takes effect if it is set before the
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_staff_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).setText(titleRes)
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // onDone runs before dismiss, so subclasses and their listeners read the selections
            // while the fragment is still attached.
            onDone()
            dismiss()
        }
        adapter = StaffListAdapter(shownList)
        view.findViewById<RecyclerView>(R.id.rvStaff).apply {
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@StaffPickerFragment.adapter
        }
        view.findViewById<EditText>(R.id.etSearchStaff).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showList(s?.toString() ?: "")
            }
        })
        loadStaff()
    }

    private fun loadStaff() {
        updateList(loadGroups(), null)
        dbHelper.getWOStaffContactList(object : BaseServerDataHelper.StaffUsersDataListener {
            override fun onUsersLoaded(result: ArrayList<WOStaffUserContact>?) {
                // If the database has no staff and no download is running, a download starts here;
                // this callback does not receive what that download brings.
                if (result.isNullOrEmpty() && dataManager.isWOStaffUsersLoading() != true) {
                    context?.let { BaseServerDataHelper(it).getAllWorkOrderStaffContacts() }
                }
                // The callback can arrive after the fragment has closed, and isAdded skips the
                // rebuild in that case.
                if (isAdded) updateList(loadGroups(), result)
            }
        })
    }

    /**
     * Rebuilds the list from the groups and the staff, keeping what was already chosen.
     */
    private fun updateList(groups: List<Staff>, users: List<WOStaffUserContact>?) {
        val selectedIds = allStaff.filter { it.isSelected }.map { it.id }
        // Users tied to none of propertyIds are dropped, unless propertyIds is empty or the user
        // lists no properties. With [A], a user of [B] is dropped, while users of [A, B] or of
        // none stay. Without users, the staff already held are reused.
        val staff = users?.takeIf { it.isNotEmpty() }
            ?.filter { user ->
                propertyIds.isEmpty() || user.associatedProperties.isNullOrEmpty() ||
                    user.associatedProperties?.any { propertyIds.contains(it.propertyId) } == true
            }
            ?.mapNotNull { user -> user.id?.let { Staff(user.userDisplayName, it, isStaff = true) } }
            ?: allStaff.filter { it.isStaff }
        // Groups come first, then staff; a chosen entry whose id is missing from the new content
        // is lost.
        allStaff.clear()
        allStaff.addAll(groups)
        allStaff.addAll(staff)
        allStaff.forEach { it.isSelected = selectedIds.contains(it.id) }
        adapter?.setAssignmentGroupExist(groups.isNotEmpty())
        showList(view?.findViewById<EditText>(R.id.etSearchStaff)?.text?.toString() ?: "")
    }

    private fun showList(query: String) {
        shownList.clear()
        // Blank text shows every entry; otherwise the trimmed text is matched anywhere in the
        // name, ignoring case.
        shownList.addAll(allStaff.filter { query.isBlank() || it.name.contains(query.trim(), true) })
        adapter?.notifyDataSetChanged()
    }
}
