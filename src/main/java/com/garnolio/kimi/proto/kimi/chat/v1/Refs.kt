/*
 * Holds five serializable lists of references as one immutable value, with a Builder for edits.
 * The Builder turns each list into a mutable list of per-item builders, and build() rebuilds every
 * item into a fresh Refs. The original is left untouched. The read-only List and Count properties
 * expose each list and its size.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Refs(
    @SerialName("searchChunks")
    val searchChunks: List<SearchChunkBrief>  = efficientListOf(),
    @SerialName("urls")
    val urls: List<URLRef>  = efficientListOf(),
    @SerialName("images")
    val images: List<ImageItem> = efficientListOf(),
    @SerialName("products")
    val products: List<ProductRef> = efficientListOf(),
    @SerialName("usedSearchChunks")
    val usedSearchChunks: List<SearchChunkBrief> = efficientListOf(),
) {
    /**
     * With no argument, the Builder starts from Refs(), so all five lists begin empty.
     */
    class Builder(refs: Refs = Refs()) {
        var searchChunks: MutableList<SearchChunkBrief.Builder> = refs.searchChunks.map { SearchChunkBrief.Builder(it) }.toMutableList()
        var urls: MutableList<URLRef.Builder> = refs.urls.map { URLRef.Builder(it) }.toMutableList()
        var images: MutableList<ImageItem.Builder> = refs.images.map { ImageItem.Builder(it) }.toMutableList()
        var products: MutableList<ProductRef.Builder> = refs.products.map { ProductRef.Builder(it) }.toMutableList()
        var usedSearchChunks: MutableList<SearchChunkBrief.Builder> = refs.usedSearchChunks.map { SearchChunkBrief.Builder(it) }.toMutableList()

        /**
         * Arguments are positional. searchChunks and usedSearchChunks share a type, so swapping
         * them would still compile but would mix the lists up.
         */
        fun build(): Refs = Refs(
            searchChunks.map { it.build() },
            urls.map { it.build() },
            images.map { it.build() },
            products.map { it.build() },
            usedSearchChunks.map { it.build() }
        )
    }

    fun newBuilder(): Builder = Builder(this)

    /**
     * These are plain aliases over the constructor lists; for example, two urls gives urlsCount 2.
     */
    val searchChunksList: List<SearchChunkBrief>
        get() = searchChunks
    val searchChunksCount: Int
        get() = searchChunks.size
    val urlsList: List<URLRef>
        get() = urls
    val urlsCount: Int
        get() = urls.size
    val imagesList: List<ImageItem>
        get() = images
    val imagesCount: Int
        get() = images.size
    val productsList: List<ProductRef>
        get() = products
    val productsCount: Int
        get() = products.size
    val usedSearchChunksList: List<SearchChunkBrief>
        get() = usedSearchChunks
    val usedSearchChunksCount: Int
        get() = usedSearchChunks.size
}
