/*
 * Carries the user ID for a profile request, serialized under the key userId, and offers a mutable
 * Builder that copies a request and returns a new immutable one.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetUserProfileRequest(
    /** User ID to get profile for. */
    @SerialName("userId")
    public val userId: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * Without an argument it starts from a default request whose userId is empty. newBuilder
     * passes the current request instead.
     */
    public class Builder(
        request: GetUserProfileRequest = GetUserProfileRequest(),
    ) {
        public var userId: String = request.userId

        public fun build(): GetUserProfileRequest = GetUserProfileRequest(
            userId = userId,
        )
    }
}
