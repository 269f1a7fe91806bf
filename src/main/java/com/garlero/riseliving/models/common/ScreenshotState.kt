/*
 * Three states, with Idle as the one that is neither enabled nor disabled.
 */
package com.garlero.riseliving.models.common

/**
 * Whether the profile screen currently allows screenshots.
 */
enum class ScreenshotState {
    Idle,
    Enabled,
    Disabled
}
