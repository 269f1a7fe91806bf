/*
 * No field has a JSON mapping, so all three, errorMessage included, are set in code and start
 * null.
 */
package com.garlero.riseliving.models.resident.chat

import com.garlero.riseliving.models.common.UserContact

/* addedMember and selectedMember are filled in by the repository from the request */
class AddGroupChatMemberResponse {

    var addedMember: UserContact? = null

    var selectedMember: ArrayList<String>? = null

    var errorMessage: String? = null
}
