/*
 * Shows the property's contacts in a scrolling list and lets the resident dial a contact's number
 * or write them an email. Overrides of its scrolling-list base class supply the layout manager and
 * adapter. getListData observes the view model's result and then starts the fetch. A success
 * refills the list shared with the adapter in place and notifies it, while a failure shows an
 * error message.
 */
package com.garlero.riseliving.ui.resident.contacts.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garlero.riseliving.R
import com.garlero.riseliving.capitalizeFirstCharacter
import com.garlero.riseliving.databinding.FragmentPropertyContactBinding
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContact
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContactResponse
import com.garlero.riseliving.ui.resident.contacts.viewmodel.PropertyContactViewModel
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

class PropertyContactFragment :
    BaseFragmentWithScrollRecyclerView() {
    companion object {
        fun newInstance(args: Bundle): PropertyContactFragment {
            val fragment = PropertyContactFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shared with the adapter by reference; it is cleared and refilled, never reassigned, so the
     * adapter always sees the current contents.
     */
    private var propertyContactsList: ArrayList<PropertyContact> = ArrayList()
    private var binding: FragmentPropertyContactBinding? = null
    private val propertyContactViewModel by viewModels<PropertyContactViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPropertyContactBinding.inflate(inflater, container, false)

        return (binding?.root)
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(context)
    }

    /**
     * Maps the adapter's string tags to actions; any tag other than "call" or "email" does
     * nothing.
     */
    override fun initAdapter() {
        recyclerViewAdapter =
            PropertyContactAdapter(propertyContactsList){ clickType, propertyContact ->
                when(clickType){
                    "call" ->{
                        runCall(propertyContact.contact)
                    }
                    "email" -> {
                        sendMail(propertyContact)
                    }
                }

            }
    }

    /**
     * The whole list is fetched whatever the page; the observer is tied to the view lifecycle, so
     * it stops when the view is destroyed.
     */
    override fun getListData(page: Int) {
        propertyContactViewModel.getPropertyContactListEvent.observe(viewLifecycleOwner, Observer {

            when (it) {
                is Result.Failure -> {
                    // Loading is ended before either outcome is shown; a Loading result changes
                    // nothing here.
                    onContentLoadEnd()
                    displayError(
                        it.exception.message
                            ?: context?.resources?.getString(R.string.common_something_went_wrong)
                    )
                }
                is Result.Loading -> {}
                is Result.Success -> {
                    onContentLoadEnd()
                    // Clearing and refilling keeps the same list object the adapter holds. A
                    // response with a null contact list leaves it empty, and the no-results view
                    // is then shown.
                    propertyContactsList.clear()
                    it.data.propertyContactList?.let { propertyContacts -> propertyContactsList.addAll(propertyContacts) }
                    // The whole list was replaced, so the adapter is told that everything changed.
                    recyclerViewAdapter?.notifyDataSetChanged()
                    binding?.tvNoResults?.setVisible(propertyContactsList.isEmpty())
                }
            }
        })
        propertyContactViewModel.getPropertyContactList()
    }

    override fun isLoadMoreInProgress(): Boolean {
        return true
    }

    override val dataListSize: Int get() {
        return propertyContactsList.size
    }

    /**
     * Call phone number on click of call button
     * @param number String phone number to be called

     */
    private fun runCall(number: String?){
        // A null or empty number shows an alert instead of opening the dialer. Otherwise, for
        // example, 555-0100 becomes the URI tel:555-0100, and ACTION_DIAL opens the dialer with it
        // without placing the call.
        if(number.isNullOrEmpty()){
            showDialogAlert(
                getString(R.string.empty_phone_number_msg),
                getString(R.string.common_alert)
            )
        }else{
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // If the fragment has no context, nothing is started.
            context?.let {
                try {
                    ContextCompat.startActivity(it, intent, null)
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Send email on click of email button
     * @param propertyContact PropertyContact

     */
    private fun sendMail(propertyContact: PropertyContact){

        val intent = Intent(Intent.ACTION_SENDTO)
        // The URI holds only the resource text and a colon; the recipient goes in EXTRA_EMAIL
        // instead.
        intent.data = Uri.parse("${context?.resources?.getString(R.string.mailto)}:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(propertyContact.contactEmail))

        val ccList = propertyContact.ccEmailList
        // CC addresses are added only when the list has at least one entry.
        if(!ccList.isNullOrEmpty()){
            intent.putExtra(Intent.EXTRA_CC, ccList.toTypedArray())
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // The chooser lets the resident pick the mail app; if none can handle the intent, the
            // exception is only logged.
            startActivity(Intent.createChooser(intent,
                Utils.getStringWithEllipsize(context, R.string.common_send_email).capitalizeFirstCharacter()
            ))

        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

}
