/*
 * Runs when the snackbar confirming added admins is dismissed. It returns the response's selected
 * members to the caller as RESULT_OK under "ADDED_MEMBERS", posts a chat update event for the
 * activity's chatId over EventBus, and then leaves the screen.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo

import android.app.Activity
import android.content.Intent

import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberResponse
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.utils.views.SnackbarUtil

class AddGroupAdminDismissListener(
    private val observer: AddGroupAdminObserver,
    private val addGroupChatAdminsResponse: AddGroupChatMemberResponse,
) : SnackbarUtil.OnSnackbarDismissListener{
    override fun onSnackbarDismissed() {

        val returnIntent =  Intent()
        returnIntent.putStringArrayListExtra("ADDED_MEMBERS", addGroupChatAdminsResponse.selectedMember)
        observer.activity.setResult(Activity.RESULT_OK, returnIntent)

        EventBus.passEvent(Event().updateSingleChatEvent(observer.activity.chatId, 2)
        )
        // Skipped when the activity is already finishing, so the back press is not applied a
        // second time.
        if (!observer.activity.isFinishing) {
            observer.activity.onBackPressed()
        }
    }
}
