/*
 * SlideButton calls these from its own seek bar callbacks. slideProgress comes only from user
 * moves, never from animated or demo steps, because those set progress with fromUser false.
 */
package com.garlero.riseliving.ui.common.doorAccess.ui

/**
 * Callbacks of [SlideButton]. Every method has an empty default, so a listener overrides only the
 * ones it needs: the door lists use slideProgress, disableView and handleSlide, the Schlage list
 * the onSlide* ones.
 */
interface SliderListener {
    /** The user moved the thumb; [position] is the row set with setSlidePosition. */
    fun slideProgress(position: Int) {}

    /** The slide reached the end; the button should stop taking touches. */
    fun disableView() {}

    /** The slide reached the end; open the door. */
    fun handleSlide() {}

    /**
     * Called when the user starts dragging the thumb.
     */
    fun onSlideStart(slideButton: SlideButton) {}
    fun onSlideComplete(slideButton: SlideButton) {}

    /** The user let go before the end. */
    fun onSlidePause(slideButton: SlideButton) {}
}
