/*
 * Holds a hashtag id sent as a string, read back as a Long, with a Builder for edits.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetHashtagRequest(
    @SerialName("id") val _id: String = "0",
) {
    /**
     * Text that is not a valid Long, such as "abc" or a value beyond Long range, gives 0, the same
     * as the default.
     */
    val id: Long
        get() = _id.toLongOrNull() ?: 0

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        request: GetHashtagRequest = GetHashtagRequest(),
    ) {
        var _id: String = request._id

        fun build(): GetHashtagRequest =
            GetHashtagRequest(
                _id,
            )
    }
}
