/*
 * Holds the serializable parameters for listing sub-comments under one root comment; newBuilder
 * copies them into a mutable Builder whose build returns a new request, leaving this one
 * unchanged.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ListSubCommentsRequest(
    @SerialName("rootCommentId")
    val rootCommentId: String = "",
    @SerialName("pageSize")
    val pageSize: Int = 0,
    @SerialName("pageToken")
    val pageToken: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * Without a base, the fields start as empty strings with pageSize 0.
     */
    public class Builder(
        base: ListSubCommentsRequest = ListSubCommentsRequest(),
    ) {
        public var rootCommentId: String = base.rootCommentId

        public var pageSize: Int = base.pageSize

        public var pageToken: String = base.pageToken

        // Each call makes a fresh instance from the current field values.
        public fun build(): ListSubCommentsRequest = ListSubCommentsRequest(
            rootCommentId = rootCommentId,
            pageSize = pageSize,
            pageToken = pageToken,
        )
    }
}
