/*
 * Serializable request holding an optional follow user id under the key followUserId; its Builder
 * copies an instance, lets the raw field be edited and builds a new one.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class MarkReadForFollowRequest(
    @SerialName("followUserId")
    val _followUserId: String? = null,
) {
    /**
     * Reads as empty when the id is unset; check hasFollowUserId to tell an absent id from an
     * empty one.
     */
    public val followUserId: String
        get() = _followUserId ?: ""

    public val hasFollowUserId: Boolean
        get() = _followUserId != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        message: MarkReadForFollowRequest = MarkReadForFollowRequest(),
    ) {
        public var _followUserId: String? = message._followUserId

        public fun build(): MarkReadForFollowRequest = MarkReadForFollowRequest(
            _followUserId = _followUserId,
        )
    }
}
