/*
 * Holds a chat record as a serializable, Compose-stable immutable value, with a Builder for making
 * edited copies. Nested messages and timestamps are stored as nullable underscored fields mapped
 * to plain JSON keys. Public getters turn an absent value into a default object or string, and
 * matching has-flags report whether it was present. The Builder copies each nested value into its
 * own builder, and build() rebuilds them into a new Chat.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each underscored field is read from and written to the JSON key named in its SerialName, and any
 * key missing from the input takes the constructor default.
 */
@Serializable
@Stable
data class Chat(
    val id: String = "",
    val name: String = "",
    val messageContent: String = "",
    @SerialName("kimiPlus") val _kimiPlus: KimiPlus? = null,
    @SerialName("project") val _project: com.garnolio.kimi.proto.kimi.gateway.project.v1.Project? = null,
    val pinned: Boolean = false,
    @SerialName("lastRequest") val _lastRequest: LastRequestContext? = null,
    @SerialName("createTime") val _createTime: String? = null,
    @SerialName("updateTime") val _updateTime: String? = null,
    @SerialName("source") val _source: ChatSource? = null,
    val labels: List<ChatLabel> = efficientListOf(),
    val labelsValue: List<Int> = efficientListOf(),
    val files: List<com.garnolio.kimi.proto.kimi.gateway.file.v1.File> = efficientListOf(),
) {
    /**
     * An absent nested value reads as a fresh default instance, never null, so only hasKimiPlus
     * can tell unset apart from set to defaults; the same rule holds for project, lastRequest and
     * source.
     */
    val kimiPlus: KimiPlus get() = _kimiPlus ?: KimiPlus()
    val hasKimiPlus: Boolean get() = _kimiPlus != null
    val project: com.garnolio.kimi.proto.kimi.gateway.project.v1.Project get() =
        _project ?: com.garnolio.kimi.proto.kimi.gateway.project.v1.Project()
    val hasProject: Boolean get() = _project != null
    val lastRequest: LastRequestContext get() = _lastRequest ?: LastRequestContext()
    val hasLastRequest: Boolean get() = _lastRequest != null
    /**
     * A blank string still counts as present: hasCreateTime is true, createTime returns the blank
     * string and createTimeMillis gives 0.
     */
    val createTime: String get() = _createTime ?: "1970-01-01T00:00:00Z"
    val hasCreateTime: Boolean get() = _createTime != null
    // 0 when the timestamp is missing, blank or unparsable.
    val createTimeMillis: Long get() =
        _createTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L
    val updateTime: String get() = _updateTime ?: "1970-01-01T00:00:00Z"
    val hasUpdateTime: Boolean get() = _updateTime != null
    /**
     * Follows the createTime rule, so an unparsable value such as "abc" throws inside runCatching,
     * becomes null and ends as 0.
     */
    val updateTimeMillis: Long get() =
        _updateTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L
    val source: ChatSource get() = _source ?: ChatSource()
    val hasSource: Boolean get() = _source != null
    /**
     * These list getters hand back the stored lists themselves, not copies.
     */
    val labelsList: List<ChatLabel> get() = labels
    val labelsCount: Int get() = labels.size
    val labelsValueList: List<Int> get() = labelsValue
    val labelsValueCount: Int get() = labelsValue.size
    val filesList: List<com.garnolio.kimi.proto.kimi.gateway.file.v1.File> get() = files
    val filesCount: Int get() = files.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(chat: Chat = Chat()) {
        var id: String = chat.id
        var name: String = chat.name
        var messageContent: String = chat.messageContent
        // A nested builder is made only when the value is present, so a null stays null through
        // build() and the has-flags survive the round trip.
        var _kimiPlus: KimiPlus.Builder? = chat._kimiPlus?.let { KimiPlus.Builder(it) }
        var _project: com.garnolio.kimi.proto.kimi.gateway.project.v1.Project.Builder? =
            chat._project?.let { com.garnolio.kimi.proto.kimi.gateway.project.v1.Project.Builder(it) }
        var pinned: Boolean = chat.pinned
        var _lastRequest: LastRequestContext.Builder? = chat._lastRequest?.let { LastRequestContext.Builder(it) }
        var _createTime: String? = chat._createTime
        var _updateTime: String? = chat._updateTime
        var _source: ChatSource.Builder? = chat._source?.let { ChatSource.Builder(it) }
        // Typed as List, so callers change these by assigning a new list.
        var labels: List<ChatLabel> = chat.labels.toMutableList()
        var labelsValue: List<Int> = chat.labelsValue.toMutableList()
        var files: List<com.garnolio.kimi.proto.kimi.gateway.file.v1.File.Builder> =
            chat.files.map { com.garnolio.kimi.proto.kimi.gateway.file.v1.File.Builder(it) }.toMutableList()
        // toList copies the lists so that later edits to the builder don't reach the built Chat,
        // and each call creates a new instance.
        fun build(): Chat = Chat(
            id = id,
            name = name,
            messageContent = messageContent,
            _kimiPlus = _kimiPlus?.build(),
            _project = _project?.build(),
            pinned = pinned,
            _lastRequest = _lastRequest?.build(),
            _createTime = _createTime,
            _updateTime = _updateTime,
            _source = _source?.build(),
            labels = labels.toList(),
            labelsValue = labelsValue.toList(),
            files = files.map { it.build() },
        )
    }
}
