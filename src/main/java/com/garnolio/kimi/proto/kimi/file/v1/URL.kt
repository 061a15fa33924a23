/*
 * Stores a serializable, immutable description of a linked page, with its word count kept as text
 * and parsed on read; newBuilder copies an instance into a mutable Builder, and build returns a
 * new URL with any changes.
 */
package com.garnolio.kimi.proto.kimi.file.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class URL(
    val title: String = "",
    val date: String = "",
    val textUrl: String = "",
    @SerialName("wordCount")
    val _wordCount: String = "0",
    val icon: String = "",
) {
    /**
     * Text that is not a valid Long, such as "12a" or "", reads as 0.
     */
    val wordCount: Long get() = _wordCount.toLongOrNull() ?: 0

    class Builder(
        url: URL = URL(),
    ) {
        var title: String = url.title
        var date: String = url.date
        var textUrl: String = url.textUrl
        /**
         * Keeps the raw string, so build passes on non-numeric text unchanged.
         */
        var _wordCount = url._wordCount
        var icon = url.icon

        fun build(): URL {
            return URL(
                title = title,
                date = date,
                textUrl = textUrl,
                _wordCount = _wordCount,
                icon = icon,
            )
        }
    }

    fun newBuilder(): Builder {
        // Seeds the builder with this instance's values, so fields left unset keep them.
        return Builder(this)
    }
}
