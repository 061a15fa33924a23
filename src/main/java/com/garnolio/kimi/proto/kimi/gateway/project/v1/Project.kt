/*
 * Holds a serializable gateway project model whose createTime, updateTime and config JSON keys map
 * onto nullable backing fields. Public getters fill in defaults for those fields, and the has*
 * flags tell a missing value apart from a default one. Edits go through newBuilder(): each Builder
 * copies the current values, wrapping config, MCP servers and files in their own builders. It is
 * then mutated, and build() assembles a new immutable Project from the nested builders.
 */
package com.garnolio.kimi.proto.kimi.gateway.project.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.gateway.file.v1.File
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Project(
    val id: String = "",
    val name: String = "",
    val prompt: String = "",
    @SerialName("createTime")
    val _createTime: String? = null,
    @SerialName("updateTime")
    val _updateTime: String? = null,
    @SerialName("config")
    val _config: Config? = null,
    val mcpServers: List<MCPServer> = efficientListOf(),
    val files: List<File> = efficientListOf(),
) {

    /**
     * A missing timestamp reads as the Unix epoch string, so only hasCreateTime shows whether the
     * server actually sent one.
     */
    val createTime: String
        get() = _createTime ?: "1970-01-01T00:00:00Z"

    val hasCreateTime: Boolean
        get() = _createTime != null

    // 0 when the timestamp is missing, blank or not parseable.
    val createTimeMillis: Long
        get() {
            val value = _createTime
            if (value.isNullOrBlank()) return 0L
            // Instant.parse accepts ISO-8601 text only; for input like "abc", runCatching turns
            // the parse exception into null, which the elvis maps to 0.
            return runCatching { Instant.parse(value).toEpochMilliseconds() }.getOrNull() ?: 0L
        }

    val updateTime: String
        get() = _updateTime ?: "1970-01-01T00:00:00Z"

    val hasUpdateTime: Boolean
        get() = _updateTime != null

    // 0 when the timestamp is missing, blank or not parseable.
    val updateTimeMillis: Long
        get() {
            val value = _updateTime
            if (value.isNullOrBlank()) return 0L
            return runCatching { Instant.parse(value).toEpochMilliseconds() }.getOrNull() ?: 0L
        }

    /**
     * An absent config yields a fresh all-false Config that is not stored, so changing it needs a
     * Builder.
     */
    val config: Config
        get() = _config ?: Config()

    val hasConfig: Boolean
        get() = _config != null

    /**
     * Returns the same list instance as mcpServers, not a copy.
     */
    val mcpServersList: List<MCPServer>
        get() = mcpServers

    val mcpServersCount: Int
        get() = mcpServers.size

    val filesList: List<File>
        get() = files

    val filesCount: Int
        get() = files.size

    fun newBuilder(): Builder = Builder(this)

    @Serializable
    @Stable
    data class Config(
        val enableSearch: Boolean = false,
        val enableRag: Boolean = false,
    ) {
        fun newBuilder(): Builder = Builder(this)

        // The no-argument form starts from enableSearch and enableRag both false.
        class Builder(config: Config = Config()) {
            var enableSearch: Boolean = config.enableSearch
            var enableRag: Boolean = config.enableRag

            fun build(): Config = Config(
                enableSearch = enableSearch,
                enableRag = enableRag,
            )
        }
    }

    @Serializable
    @Stable
    data class MCPServer(
        val serverId: String = "",
        val enable: Boolean = false,
    ) {
        fun newBuilder(): Builder = Builder(this)

        class Builder(server: MCPServer = MCPServer()) {
            var serverId: String = server.serverId
            var enable: Boolean = server.enable

            fun build(): MCPServer = MCPServer(
                serverId = serverId,
                enable = enable,
            )
        }
    }

    class Builder(project: Project = Project()) {
        var id: String = project.id
        var name: String = project.name
        var prompt: String = project.prompt
        var _createTime: String? = project._createTime
        var _updateTime: String? = project._updateTime
        /**
         * A project without config keeps _config null through build(), so hasConfig stays false
         * unless a Config.Builder is assigned here.
         */
        var _config: Config.Builder? = project._config?.let { Config.Builder(it) }
        var mcpServers: MutableList<MCPServer.Builder> = project.mcpServers.map { MCPServer.Builder(it) }.toMutableList()
        var files: MutableList<File.Builder> = project.files.map { File.Builder(it) }.toMutableList()

        /**
         * Nested builders are built in list order, so server and file order is preserved, and each
         * call creates a new Project from the builder's current state.
         */
        fun build(): Project = Project(
            id = id,
            name = name,
            prompt = prompt,
            _createTime = _createTime,
            _updateTime = _updateTime,
            _config = _config?.build(),
            mcpServers = mcpServers.map { it.build() },
            files = files.map { it.build() },
        )
    }
}
