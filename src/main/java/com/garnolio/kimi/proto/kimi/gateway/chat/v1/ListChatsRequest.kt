/*
 * Holds the parameters for listing chats as an immutable, serializable value. Four optional fields
 * are stored as nullable backing properties, so an unset field can be told apart from one set to
 * its default. Getters fall back to that default, has-flags report presence, and the nested
 * builder copies, edits and rebuilds a request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListChatsRequest(
    // presence tracking for optional fields
    @SerialName("projectId") val _projectId: String? = null,
    @SerialName("query") val _query: String? = null,
    @SerialName("kimiPlusId") val _kimiPlusId: String? = null,
    @SerialName("withMessageContent") val _withMessageContent: Boolean? = null,
    @SerialName("pageSize")
    val pageSize: Int = 0,
    @SerialName("pageToken")
    val pageToken: String = "",
) {
    /**
     * Unset reads the same as an explicitly empty value; hasProjectId tells them apart.
     */
    val projectId: String get() = _projectId ?: ""

    val hasProjectId: Boolean get() = _projectId != null

    val query: String get() = _query ?: ""

    val hasQuery: Boolean get() = _query != null

    val kimiPlusId: String get() = _kimiPlusId ?: ""

    val hasKimiPlusId: Boolean get() = _kimiPlusId != null

    /**
     * Unset reads as false, the same as an explicit false.
     */
    val withMessageContent: Boolean get() = _withMessageContent ?: false

    val hasWithMessageContent: Boolean get() = _withMessageContent != null

    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, starts with every optional field unset and pageSize zero.
     */
    class Builder(request: ListChatsRequest = ListChatsRequest()) {
        var _projectId: String? = request._projectId
        var _query: String? = request._query
        var _kimiPlusId: String? = request._kimiPlusId
        var _withMessageContent: Boolean? = request._withMessageContent
        var pageSize: Int = request.pageSize
        var pageToken: String = request.pageToken

        // Passes the nullable values through unchanged, so presence survives a newBuilder round
        // trip.
        fun build(): ListChatsRequest =
            ListChatsRequest(
                _projectId = _projectId,
                _query = _query,
                _kimiPlusId = _kimiPlusId,
                _withMessageContent = _withMessageContent,
                pageSize = pageSize,
                pageToken = pageToken,
            )
    }
}
