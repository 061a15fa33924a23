/*
 * Tags each remote config fetch with the side that started it.
 */
package com.garnolio.kimichat.data.config

/** Who asked for a remote config: the settings page, or the app itself. */
enum class ConfigRequestFrom {
    SETTING,
    AUTO,
}
