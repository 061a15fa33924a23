/*
 * Holds one user-search result: optional user info plus name and bio highlight lists, serialized
 * with the user info under the "userInfo" key. A Builder gives an editable copy. newBuilder wraps
 * each nested value in its own builder, and build turns those builders back into an immutable
 * item.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused", "RedundantVisibilityModifier")
@Serializable
@Stable
public data class SearchUsersResponseItem(
    @SerialName("userInfo")
    public val _userInfo: UserInfo? = null,
    public val nameHighlights: List<SearchResponseItemHighlight> = efficientListOf(),
    public val bioHighlights: List<SearchResponseItemHighlight> = efficientListOf(),
) {
    /**
     * Never null. When the user info is absent this returns a fresh default UserInfo(), so check
     * hasUserInfo to tell "absent" from "default".
     */
    public val userInfo: UserInfo
        get() = _userInfo ?: UserInfo()

    public val hasUserInfo: Boolean
        get() = _userInfo != null

    public val nameHighlightsList: List<SearchResponseItemHighlight>
        get() = nameHighlights

    public val nameHighlightsCount: Int
        get() = nameHighlights.size

    public val bioHighlightsList: List<SearchResponseItemHighlight>
        get() = bioHighlights

    public val bioHighlightsCount: Int
        get() = bioHighlights.size

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(item: SearchUsersResponseItem = SearchUsersResponseItem()) {
        // Absent user info stays null here, so build() keeps it absent rather than writing a
        // default.
        public var _userInfo: UserInfo.Builder? = item._userInfo?.let { UserInfo.Builder(it) }

        public var nameHighlights: MutableList<SearchResponseItemHighlight.Builder> = item.nameHighlights.map { SearchResponseItemHighlight.Builder(it) }.toMutableList()

        public var bioHighlights: MutableList<SearchResponseItemHighlight.Builder> = item.bioHighlights.map { SearchResponseItemHighlight.Builder(it) }.toMutableList()

        // Builds a new item with every highlight builder built in its current list order.
        public fun build(): SearchUsersResponseItem {
            return SearchUsersResponseItem(
                _userInfo = _userInfo?.build(),
                nameHighlights = nameHighlights.map { it.build() },
                bioHighlights = bioHighlights.map { it.build() },
            )
        }
    }
}
