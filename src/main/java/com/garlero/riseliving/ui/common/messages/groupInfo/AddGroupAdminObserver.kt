/*
 * Observer bound to one AddAdminsActivity. Every answer first hides the progress. A null response,
 * or one with an errorMessage, goes to the error snackbar; anything else takes the success path.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo

import android.view.View
import androidx.lifecycle.Observer
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberResponse
import com.garlero.riseliving.utils.views.SnackbarUtil

/**
 * Answer to adding group admins: on success a short snackbar confirms it, and when it closes the
 * screen returns the added admins (AddGroupAdminDismissListener); a failure shows the error.
 */
class AddGroupAdminObserver(val activity: AddAdminsActivity) : Observer<AddGroupChatMemberResponse> {
    override fun onChanged(response: AddGroupChatMemberResponse?) {
        activity.hideProgress()
        // Success needs a non-null response whose errorMessage is null or empty.
        if (response != null && response.errorMessage.isNullOrEmpty()) {
            SnackbarUtil.displaySnackbarShortWithListener(
                activity, activity.findViewById<View>(android.R.id.content),
                activity.getString(R.string.chat_admins_added), AddGroupAdminDismissListener(this, response)
            )
        } else {
            // With a null response the error snackbar gets a null message.
            activity.displayErrorSnackBar(response?.errorMessage)
        }
    }
}
