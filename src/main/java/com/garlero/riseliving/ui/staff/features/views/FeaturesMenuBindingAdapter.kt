/*
 * Binding adapter that tints a count badge's background and fills it with a count plus a label
 * chosen from the service id by the private extension below.
 */
package com.garlero.riseliving.ui.staff.features.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.garlero.riseliving.R

@BindingAdapter("notificationCount", "serviceId")
fun setUnreadCount(textView: TextView, notificationCount: Int?, serviceId: String?) {
    (textView.background as? GradientDrawable)?.apply {
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        mutate()
        setColor(ContextCompat.getColor(textView.context, R.color.blueTheme))
    }
    // A null serviceId clears the text; otherwise, for example, 3 and "pckg" give "3 " followed by
    // the pending string.
    textView.text = if (serviceId == null) null
    else "$notificationCount ${textView.context.getNotificationCountType(serviceId)}"
}

/**
 * Maps category ids to a label: "wom"/"tasks" show open, "pckg"/"rsvt" pending, anything else
 * unread.
 */
private fun Context.getNotificationCountType(serviceCategoryId: String) =
    when (serviceCategoryId) {
        "wom", "tasks" -> getString(R.string.home_open)
        "pckg", "rsvt" -> getString(R.string.pending)
        else -> getString(R.string.unread_text_notification)
    }
