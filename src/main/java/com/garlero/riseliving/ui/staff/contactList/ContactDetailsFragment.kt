/*
 * Shows one contact's details in a dialog, loading the contact from the local database by the
 * "service_id" argument. The "user_type_id" argument picks how the name is labelled: 3 appends the
 * staff role, and 4 appends the resident role and may show a unit row. Tapping the phone asks for
 * confirmation and then opens the dialer. Tapping the email opens a chooser for a mailto intent.
 * onStart fixes the dialog width, and onActivityCreated sets the animation and a transparent
 * background.
 */
package com.garlero.riseliving.ui.staff.contactList

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible
import kotlinx.android.synthetic.main.fragment_contact_details.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.topPadding

open class ContactDetailsFragment : BaseDialogFragment() {

    /**
     * Stays an empty UserContact when the database lookup returns null, so the views below are
     * filled from its defaults.
     */
    var contact = UserContact()

    companion object {
        const val TAG = "contact_details"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_contact_details, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Fixes the width to 270dp and lets the height wrap the content. This is done here because
        // the dialog window is available once the fragment starts.
        dialog?.window?.setLayout(resources.getDimensionPixelSize(R.dimen.dimen_270dp),  ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvUnitView.text = context?.let { BaseUtil.getUnitString(it) }
        dbHelper.getUserContactIdById(arguments?.getString("service_id"))?.let { user ->
            contact = user
        }
        // getInt gives 0 when the key is absent, and null when there are no arguments at all. In
        // either case neither branch below runs.
        val userTypeId = arguments?.getInt("user_type_id")

        if (userTypeId == 3) {
            // The role title is wrapped in brackets with no space, for example a display name plus
            // role "Manager" gives "…(Manager)". With no staffRole, only the name is shown.
            tvName.text = contact.userDisplayName + (contact.staffRole?.let {
                it.title.toString()
            }?.let { "($it)" } ?: "")
            tvPhoneView.topPadding =
                activity?.resources?.getDimension(R.dimen.dimen_10dp)?.toInt() ?: 0

        } else if (userTypeId == 4) {
            tvName.text = contact.userDisplayName + (contact.residentRole?.let {
                it.title.toString()
            }?.let { "($it)" } ?: "")

            // The unit row is shown only when a unit number exists. For unit 12 the text is "#12"
            // when rise_app_type is "living", and "12" otherwise.
            if (contact.unit?.unitNumber != null) {
                val unitNumber = contact.unit?.unitNumber
                tvUnit.apply {
                    text =
                        if (this@ContactDetailsFragment.context?.resources?.getString(R.string.rise_app_type).equals("living")) {
                            "#$unitNumber"
                        } else {
                            "$unitNumber"
                        }
                    visible()
                }
                tvUnitView.visible()
            }
        }

        // An empty or null phone number hides both the phone label and the value.
        if (!contact.phoneNo.isNullOrEmpty()) {
            try {
                tvPhone.text = contact.phoneNo
            } catch (e: Exception) {

            }
        } else {
            tvPhoneView.gone()
            tvPhone.gone()
        }

        tvEmail.text = contact.email
        // The avatar loads only when profileImg is non-null, sized to 60dp in both dimensions.
        contact.profileImg?.let {
            context?.let { c ->
                ViewUtil.loadAvatarImage(
                    it,
                    contact.symbolName,
                    ivAvatar,
                    c,
                    progressBar = null,
                    width = c.resources.getDimensionPixelSize(R.dimen.dimen_60dp),
                    height = c.resources.getDimensionPixelSize(R.dimen.dimen_60dp)
                )
            }
        }

        tvPhone.setOnClickListener {
            showRunCallConfirmDialog(view)
        }
        tvEmail.setOnClickListener {
            sendMessage(tvEmail.text.toString())
        }

        tvCloseWindow.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The number is read from tvPhone when OK is pressed, not when the dialog is built.
     */
    private fun showRunCallConfirmDialog(v: View) {
        val title = resources.getString(R.string.make_call)
        val message = resources.getString(R.string.home_attention)
        activity?.alert(title, message) {
            negativeButton(getString(R.string.common_cancel)) { }
            positiveButton(getString(R.string.common_ok)) { runCall(v, tvPhone.text.toString()) }
        }?.show()
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * intent is started from the view's context with FLAG_ACTIVITY_NEW_TASK.
     */
    fun runCall(v: View, number: String) {
        if (number.isNotEmpty()) {
            val intent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        ContextCompat.startActivity(v.context, this, null)
                }
        } else {
            context?.let { Utils.showAlertMessage(getString(R.string.common_no_phone_number), it) }
        }
    }

    private fun sendMessage(email: String) {
        // Uri.fromParts builds a mailto URI from the shown email text. Subject and body start
        // empty.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null
            )
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        startActivity(
            Intent.createChooser(
                emailIntent,
                Utils.getStringWithEllipsize(context,R.string.common_send_email)
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These window settings need the dialog to exist, so they are applied after the activity
        // is created.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }
}
