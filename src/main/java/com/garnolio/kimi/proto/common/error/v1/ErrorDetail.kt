/*
 * Serializable error detail that pairs a reason with an optional localized message; getters fill
 * in defaults, and a mutable Builder copies the fields back into a new instance.
 */
package com.garnolio.kimi.proto.common.error.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.google.rpc.LocalizedMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ErrorDetail(
    @SerialName("reason")
    val reason: Reason = Reason.forNumber(0),
    @SerialName("localizedMessage")
    val _localizedMessage: LocalizedMessage? = null,
) {
    val reasonValue: Int
        get() = reason.number

    /**
     * Returns a fresh LocalizedMessage when none is set, so use hasLocalizedMessage to tell an
     * unset message from an empty one.
     */
    val localizedMessage
        get() = _localizedMessage ?: LocalizedMessage()

    val hasLocalizedMessage
        get() = _localizedMessage != null

    fun newBuilder() = Builder(this)

    class Builder(detail: ErrorDetail = ErrorDetail()) {
        var reason = detail.reason
        // Wraps any existing message in its own builder so it can be edited before build().
        var _localizedMessage = detail._localizedMessage?.let { LocalizedMessage.Builder(it) }

        fun build() = ErrorDetail(
            reason = reason,
            _localizedMessage = _localizedMessage?.build()
        )
    }
}
