/*
 * Holds a serializable snapshot of memory counts plus created, updated and deleted string lists.
 * newBuilder() copies a block into an editable Builder, and build() turns that Builder back into a
 * new block.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class MemoryBlock constructor(
    @SerialName("currentMemoryCount")
    val currentMemoryCount: Int = 0,
    @SerialName("maxMemoryCount")
    val maxMemoryCount: Int = 0,
    @SerialName("created")
    val created: List<String> = efficientListOf(),
    @SerialName("updated")
    val updated: List<String> = efficientListOf(),
    @SerialName("deleted")
    val deleted: List<String> = efficientListOf(),
) {
    val createdList: List<String>
        get() = created

    /**
     * Counts come from list sizes, not from currentMemoryCount, so two created entries give
     * createdCount 2.
     */
    val createdCount: Int
        get() = created.size

    val updatedList: List<String>
        get() = updated

    val updatedCount: Int
        get() = updated.size

    val deletedList: List<String>
        get() = deleted

    val deletedCount: Int
        get() = deleted.size

    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument it starts from default values, so Builder().build() gives zero counts and
     * empty lists.
     */
    class Builder(block: MemoryBlock = MemoryBlock()) {
        var currentMemoryCount: Int = block.currentMemoryCount
        var maxMemoryCount: Int = block.maxMemoryCount
        // Copying keeps edits from reaching the source block.
        var created: List<String> = block.created.toMutableList()
        var updated: List<String> = block.updated.toMutableList()
        var deleted: List<String> = block.deleted.toMutableList()

        // toList() copies again, so later builder changes don't reach the built block.
        fun build(): MemoryBlock = MemoryBlock(
            currentMemoryCount = currentMemoryCount,
            maxMemoryCount = maxMemoryCount,
            created = created.toList(),
            updated = updated.toList(),
            deleted = deleted.toList(),
        )
    }
}
