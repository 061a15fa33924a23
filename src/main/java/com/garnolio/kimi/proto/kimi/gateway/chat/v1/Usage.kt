/*
 * Holds a serializable usage record with an optional research quota entry, plus mutable builders
 * for copying and editing it. Usage stores the nullable value under the "research" key and exposes
 * a non-null view that falls back to an all-default Research. Each builder copies an existing
 * instance's values, and build() returns a new immutable object.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Usage(
    @SerialName("research") val _research: Research? = null,
) {
    /**
     * An absent entry reads as empty strings and zero counts, so only hasResearch tells absence
     * apart from a real all-zero entry.
     */
    val research: Research get() = _research ?: Research()

    val hasResearch: Boolean get() = _research != null

    fun newBuilder(): Builder = Builder(this)

    @Serializable
    @Stable
    data class Research(
        val id: String = "",
        val name: String = "",
        val type: String = "",
        val status: String = "",
        val limit: Int = 0,
        val used: Int = 0,
        val remain: Int = 0,
    ) {
        fun newBuilder(): Builder = Builder(this)

        class Builder(research: Research = Research()) {
            var id: String = research.id
            var name: String = research.name
            var type: String = research.type
            var status: String = research.status
            var limit: Int = research.limit
            var used: Int = research.used
            var remain: Int = research.remain

            fun build(): Research = Research(
                id = id,
                name = name,
                type = type,
                status = status,
                limit = limit,
                used = used,
                remain = remain,
            )
        }
    }

    class Builder(usage: Usage = Usage()) {
        /**
         * A nested builder exists only when research was present; left null, build() omits
         * research and hasResearch stays false.
         */
        var _research: Research.Builder? = usage._research?.let { Research.Builder(it) }

        fun build(): Usage = Usage(
            _research = _research?.build(),
        )
    }
}
