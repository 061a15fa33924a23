/*
 * Holds search keywords and web page results as a serializable immutable value, with a builder
 * that copies both lists into mutable form for editing and then builds a fresh block.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchBlock(
    @SerialName("keywords")
    val keywords: List<String> = efficientListOf(),
    @SerialName("webPages")
    val webPages: List<SearchResultBase> = efficientListOf(),
) {
    /**
     * The builder starts from this block's lists, so edits to it leave this block unchanged.
     */
    fun newBuilder(): Builder = Builder(this)

    val keywordsList: List<String>
        get() = keywords

    val keywordsCount: Int
        get() = keywords.size

    val webPagesList: List<SearchResultBase>
        get() = webPages

    val webPagesCount: Int
        get() = webPages.size

    class Builder(
        block: SearchBlock = SearchBlock(),
    ) {
        var keywords: MutableList<String> = block.keywords.toMutableList()
        /**
         * Each result is wrapped in its own builder, so nested entries can be edited before build.
         */
        var webPages: MutableList<SearchResultBase.Builder> = block.webPages.map { SearchResultBase.Builder(it) }.toMutableList()

        /**
         * The keywords are copied, so later builder edits do not reach the built block.
         */
        fun build(): SearchBlock = SearchBlock(
            keywords = keywords.toList(),
            webPages = webPages.map { it.build() }
        )
    }
}
