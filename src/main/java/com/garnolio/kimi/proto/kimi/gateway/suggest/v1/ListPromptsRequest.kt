/*
 * Holds a page size and page token as an immutable serializable value. newBuilder copies both
 * fields into a mutable Builder, and build returns a new instance, so the original never changes.
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ListPromptsRequest(
    @SerialName("pageSize")
    public val pageSize: Int = 0,
    @SerialName("pageToken")
    public val pageToken: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the Builder starts from the constructor defaults.
     */
    public class Builder(request: ListPromptsRequest = ListPromptsRequest()) {
        public var pageSize: Int = request.pageSize

        public var pageToken: String = request.pageToken

        public fun build(): ListPromptsRequest = ListPromptsRequest(pageSize, pageToken)
    }
}
