/*
 * Does nothing once the fragment's binding is null. The top of fcViewComment is read when the
 * runnable runs, so the target follows the latest layout.
 */
package com.garlero.riseliving.ui.common.events.detail.view

/**
 * Scrolls the event details down to the comment thread.
 */
class ScrollToCommentBlockRunnable(private val fragment: EventDetailsFragment) : Runnable {
    override fun run() {
        val binding = fragment.binding ?: return
        binding.nestedScroll.smoothScrollTo(0, binding.fcViewComment.top)
    }
}
