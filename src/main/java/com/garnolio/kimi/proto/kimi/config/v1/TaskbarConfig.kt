package com.garnolio.kimi.proto.kimi.config.v1

import com.garnolio.kimichat.common.efficientListOf

/**
 * 快捷指令配置
 */
@kotlinx.serialization.Serializable
@androidx.compose.runtime.Stable
data class TaskbarConfig(
    @kotlinx.serialization.SerialName("items")
    public val items: List<com.garnolio.kimi.proto.kimi.config.v1.Taskbar> = efficientListOf()
) {
    public val itemsList: List<com.garnolio.kimi.proto.kimi.config.v1.Taskbar>
        @JvmName("getItemsList")
        get() = items

    public val itemsCount: Int
        @JvmName("getItemsCount")
        get() = items.size

    public fun newBuilder(): com.garnolio.kimi.proto.kimi.config.v1.TaskbarConfig.Builder =
        com.garnolio.kimi.proto.kimi.config.v1.TaskbarConfig.Builder(this)

    /**
     * 快捷指令配置
     */
    public class Builder(
        config: com.garnolio.kimi.proto.kimi.config.v1.TaskbarConfig = com.garnolio.kimi.proto.kimi.config.v1.TaskbarConfig()
    ) {
        // Each item is wrapped in its own Taskbar.Builder, so editing the builder leaves the
        // source config unchanged. The list is mutable but typed as List.
        public var items: List<com.garnolio.kimi.proto.kimi.config.v1.Taskbar.Builder> = config.items.map { originalItem -> com.garnolio.kimi.proto.kimi.config.v1.Taskbar.Builder(originalItem) }.toMutableList()

        // Every item is built again. An empty list gives a config with no items.
        public fun build(): com.garnolio.kimi.proto.kimi.config.v1.TaskbarConfig = TaskbarConfig(
            items = items.map { item -> item.build() }
        )
    }
}
