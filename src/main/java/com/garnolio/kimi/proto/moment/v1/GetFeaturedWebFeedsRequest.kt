/*
 * Serializable request carrying a single limit, with a mutable Builder that copies an existing
 * request's limit and builds a new request from it.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetFeaturedWebFeedsRequest(
    @SerialName(value = "limit")
    public val limit: Int = 0,
) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        request: GetFeaturedWebFeedsRequest = GetFeaturedWebFeedsRequest(),
    ) {
        // Starts at 0 when the builder wraps a default request.
        public var limit: Int = request.limit

        public fun build(): GetFeaturedWebFeedsRequest = GetFeaturedWebFeedsRequest(
            limit = this.limit,
        )
    }
}
