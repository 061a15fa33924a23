/*
 * Holds a serializable list of Taskbar entries, empty by default, and exposes the list and its
 * size. newBuilder copies each entry into a Taskbar.Builder, and build turns them back into a new
 * TaskbarConfig.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import com.garnolio.kimichat.common.efficientListOf

/**
 * 快捷指令配置
 */
@kotlinx.serialization.Serializable
@androidx.compose.runtime.Stable
data class TaskbarConfig(
    @kotlinx.serialization.SerialName("items")
    public val items: List<Taskbar> = efficientListOf()
) {
    public val itemsList: List<Taskbar>
        @JvmName("getItemsList")
        get() = items

    public val itemsCount: Int
        @JvmName("getItemsCount")
        get() = items.size

    public fun newBuilder(): TaskbarConfig.Builder =
        TaskbarConfig.Builder(this)

    /**
     * 快捷指令配置
     */
    public class Builder(
        config: TaskbarConfig = TaskbarConfig()
    ) {
        // Edits to these builders reach no TaskbarConfig until build is called, which builds each
        // item in list order.
        public var items: List<Taskbar.Builder> = config.items.map { originalItem -> Taskbar.Builder(originalItem) }.toMutableList()

        public fun build(): TaskbarConfig = TaskbarConfig(
            items = items.map { item -> item.build() }
        )
    }
}
