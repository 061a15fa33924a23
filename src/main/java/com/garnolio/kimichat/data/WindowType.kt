/*
 * Names the window kinds; Main is the only kind defined.
 */
package com.garnolio.kimichat.data

/** The kind of window that is active. */
enum class WindowType {
    Main,
}
