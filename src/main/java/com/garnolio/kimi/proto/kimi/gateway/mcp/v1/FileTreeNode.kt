/*
 * Models one node of a file tree decoded with kotlinx.serialization. Size and modify time are kept
 * as raw strings, and getters expose parsed views of them. Builder makes a mutable deep copy, and
 * build() turns it back into an immutable tree.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Every field has a default, so a missing JSON key decodes to it. The keys "size" and
 * "lastModifyTime" map onto the underscore-prefixed raw fields.
 */
@Serializable
@Stable
data class FileTreeNode(
    val name: String = "",
    @SerialName("size")
    val _size: String = "0",
    val url: String = "",
    val isDir: Boolean = false,
    @SerialName("lastModifyTime")
    val _lastModifyTime: String? = null,
    val thumbnailUrl: String = "",
    val children: List<FileTreeNode> = efficientListOf(),
) {
    /**
     * A non-numeric or out-of-range string such as "12kB" yields 0 instead of throwing.
     */
    val size: Long get() = _size.toLongOrNull() ?: 0L

    /**
     * A missing time reads as the epoch string, so use hasLastModifyTime to tell a real value from
     * this fallback.
     */
    val lastModifyTime: String get() = _lastModifyTime ?: "1970-01-01T00:00:00Z"
    val hasLastModifyTime: Boolean get() = _lastModifyTime != null

    /** ISO-8601 timestamp → epoch millis; 0 if missing, blank or unparseable. */
    val lastModifyTimeMillis: Long
        get() = _lastModifyTime
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrDefault(0L) }
            ?: 0L

    val childrenList: List<FileTreeNode>
        get() = children
    val childrenCount: Int
        get() = children.size

    fun newBuilder(): Builder = Builder(this)

    /** Mutable copy of a node, with children converted to builders recursively. */
    class Builder(node: FileTreeNode = FileTreeNode()) {
        var name: String = node.name
        var _size: String = node._size
        var url: String = node.url
        var isDir: Boolean = node.isDir
        var _lastModifyTime: String? = node._lastModifyTime
        var thumbnailUrl: String = node.thumbnailUrl
        // Each child is copied into its own Builder, so edits here never change the source node.
        var children: List<Builder> = node.children.map { Builder(it) }.toMutableList()

        // Children are built recursively, which produces a fresh subtree each time.
        fun build(): FileTreeNode = FileTreeNode(
            name,
            _size,
            url,
            isDir,
            _lastModifyTime,
            thumbnailUrl,
            children.map { it.build() },
        )
    }
}
