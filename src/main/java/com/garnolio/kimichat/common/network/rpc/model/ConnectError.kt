/*
 * Models the JSON that a Connect stream may end with. Every field has a default, so a partial or
 * empty error object still decodes.
 */
package com.garnolio.kimichat.common.network.rpc.model

import com.garnolio.kimichat.common.efficientListOf
import com.garnolio.kimichat.common.network.ErrorDetailContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Connect end-of-stream message; on failure its "error" object carries code, message and
 * details.
 */
@Serializable
data class ConnectError(
    @SerialName("error")
    val error: Error? = null,
) {
    @Serializable
    data class Error(
        @SerialName("code")
        val code: String = "",
        @SerialName("message")
        val message: String = "",
        @SerialName("details")
        val details: List<ErrorDetailContent> = efficientListOf(),
    )
}

/** A cheap first look: only text naming an "error" field is decoded as a [ConnectError]. */
fun considerAsConnectError(text: String): Boolean = text.contains("\"error\"")

/**
 * Both functions take one String and compile to static methods of the same file class, so this one
 * needs its own JVM name to avoid a clash.
 */
@JvmName("considerAsConnectErrorOf")
fun String.considerAsConnectError(): Boolean = considerAsConnectError(this)
