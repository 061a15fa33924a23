package com.garnolio.kimichat.data.config

/**
 * One fetchRemoteConfig call: who asked for it, whether it changed the config and whether the
 * request succeeded.
 */
data class ConfigRequestRecord(
    val from: ConfigRequestFrom,
    val configChanged: Boolean,
    val requestSuccess: Boolean,
)
