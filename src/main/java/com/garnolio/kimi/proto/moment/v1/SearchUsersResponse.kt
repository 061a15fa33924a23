/*
 * Models one page of user search results: a nullable next-page token, matched users and related
 * users. newBuilder copies the response into a Builder that wraps each element in its own builder,
 * and build turns them back into a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class SearchUsersResponse(
    @SerialName("nextPageToken")
    val _nextPageToken: String? = null,
    val users: List<SearchUsersResponseItem> = efficientListOf(),
    val relatedUsers: List<UserInfo> = efficientListOf()
) {
    /**
     * An absent token reads as an empty string here.
     */
    val nextPageToken: String
        get() = _nextPageToken ?: ""

    /**
     * Only null counts as absent, so an empty token still yields true.
     */
    val hasNextPageToken: Boolean
        get() = _nextPageToken != null

    val usersList: List<SearchUsersResponseItem>
        get() = users

    val usersCount: Int
        get() = users.size

    val relatedUsersList: List<UserInfo>
        get() = relatedUsers

    val relatedUsersCount: Int
        get() = relatedUsers.size

    class Builder(response: SearchUsersResponse = SearchUsersResponse()) {
        var _nextPageToken: String? = response._nextPageToken
        var users: List<SearchUsersResponseItem.Builder> = response.users.run {
            map { SearchUsersResponseItem.Builder(it) }.toMutableList()
        }
        var relatedUsers: List<UserInfo.Builder> = response.relatedUsers.run {
            map { UserInfo.Builder(it) }.toMutableList()
        }

        /**
         * Each element builder is built again, so nested edits land in the new response.
         */
        fun build() = SearchUsersResponse(
            _nextPageToken,
            users.map { it.build() },
            relatedUsers.map { it.build() }
        )
    }

    fun newBuilder() = Builder(this)
}
