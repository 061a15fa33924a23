/*
 * Gives the desktop's answers to the shared code's platform checks: both checks are false. setting
 * lets a system property win over an environment variable of the same meaning.
 */
package com.garnolio.kimichat.common

import java.util.UUID

/** What the shared code asks of the platform it runs on; here, the desktop JVM. */
fun currentTimeMillis(): Long = System.currentTimeMillis()

fun isAndroid(): Boolean = false

fun isHarmony(): Boolean = false

fun randomUUID(): String = UUID.randomUUID().toString()

/** A setting from a system property, else from an environment variable. */
internal fun setting(property: String, variable: String): String? =
    System.getProperty(property) ?: System.getenv(variable)
