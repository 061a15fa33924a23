/*
 * Holds a next-page token and a list of prompt groups as an immutable serializable value.
 * newBuilder wraps each group in its own PromptGroup.Builder, so groups can be edited, added or
 * removed in place. build then rebuilds every group and returns a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ListPromptsResponse(
    @SerialName("nextPageToken")
    public val nextPageToken: String = "",
    @SerialName("groups")
    public val groups: List<PromptGroup> = efficientListOf(),
) {
    /**
     * groupsList and groupsCount store nothing and read from groups on each access.
     */
    public val groupsList: List<PromptGroup>
        get() = groups

    public val groupsCount: Int
        get() = groups.size

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(response: ListPromptsResponse = ListPromptsResponse()) {
        public var nextPageToken: String = response.nextPageToken

        public var groups: MutableList<PromptGroup.Builder> = response.groups.map { PromptGroup.Builder(it)
                }.toMutableList()

        public fun build(): ListPromptsResponse = ListPromptsResponse(nextPageToken, groups.map { it.build() })
    }
}
