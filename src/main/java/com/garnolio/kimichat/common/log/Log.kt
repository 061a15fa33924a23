/*
 * Prints tagged lines with a one-letter level. While enabled is false the message lambda is never
 * called, so building the message costs nothing.
 */
package com.garnolio.kimichat.common.log

/**
 * The app log: a tag and a lazily built message, printed to the console.
 */
object Log {
    var enabled: Boolean = true

    fun d(logTag: String, block: () -> String) = print("D", logTag, block)

    fun i(logTag: String, block: () -> String) = print("I", logTag, block)

    fun e(logTag: String, block: () -> String) = print("E", logTag, block)

    private fun print(level: String, logTag: String, block: () -> String) {
        if (enabled) println("$level/$logTag: ${block()}")
    }
}
