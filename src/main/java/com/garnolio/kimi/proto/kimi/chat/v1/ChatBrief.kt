/*
 * Holds a serializable chat summary that is edited through its Builder: newBuilder copies the
 * brief into mutable fields, and build creates a new ChatBrief from them.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ChatBrief(
    val id: String = "",
    val name: String = "",
    val labels: List<ChatLabel> = efficientListOf(),
    val labelsValue: List<Int> = efficientListOf(),
) {
    /**
     * These getters return the same lists and their sizes under a second set of names.
     */
    val labelsList: List<ChatLabel>
        get() = labels

    val labelsCount: Int
        get() = labels.size

    val labelsValueList: List<Int>
        get() = labelsValue

    val labelsValueCount: Int
        get() = labelsValue.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(brief: ChatBrief = ChatBrief()) {
        var id: String = brief.id
        var name: String = brief.name
        // toMutableList copies each list, so edits on the builder never change the source brief.
        var labels: MutableList<ChatLabel> = brief.labels.toMutableList()
        var labelsValue: MutableList<Int> = brief.labelsValue.toMutableList()

        fun build(): ChatBrief {
            return ChatBrief(
                id = id,
                name = name,
                labels = labels.toList(),
                labelsValue = labelsValue.toList(),
            )
        }
    }
}
