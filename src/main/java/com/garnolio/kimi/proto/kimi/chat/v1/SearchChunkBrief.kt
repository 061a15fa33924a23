/*
 * Holds a search chunk's id and an optional base result for kotlinx serialization. It also has a
 * mutable Builder that copies a chunk's values and rebuilds a new chunk from them.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class SearchChunkBrief constructor(
    @SerialName("id")
    public val id: String = "",
    @SerialName("base")
    public val _base: SearchResultBase? = null,
) {
    /**
     * This getter never returns null: a missing base reads as a fresh SearchResultBase(), so check
     * hasBase to tell absence from a default value.
     */
    public val base: SearchResultBase
        get() = _base ?: SearchResultBase()

    public val hasBase: Boolean
        get() = this._base != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        from: SearchChunkBrief = SearchChunkBrief(),
    ) {
        public var id: String = from.id
        // Wraps the base in its own builder so nested fields can be edited. A null base stays null
        // through build().
        public var _base: SearchResultBase.Builder? = from._base?.let { SearchResultBase.Builder(it) }

        public fun build(): SearchChunkBrief = SearchChunkBrief(
            id = id,
            _base = _base?.build(),
        )
    }
}
