/*
 * Serializable response holding an optional root FileTreeNode. Its Builder wraps a present root in
 * a FileTreeNode.Builder so the tree can be edited, and build() converts it back, keeping null as
 * null.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetOutputFileTreeResponse(
    @SerialName("root")
    val _root: FileTreeNode? = null,
) {
    // Falls back to an empty node when no root was sent.
    val root: FileTreeNode
        get() = _root ?: FileTreeNode()
    /**
     * Only this tells whether a root was sent, because root returns an empty node when none was.
     */
    val hasRoot: Boolean
        get() = _root != null

    class Builder(response: GetOutputFileTreeResponse = GetOutputFileTreeResponse()) {
        var _root: FileTreeNode.Builder? = response._root?.let { FileTreeNode.Builder(it) }

        fun build(): GetOutputFileTreeResponse = GetOutputFileTreeResponse(
            _root = _root?.build(),
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
