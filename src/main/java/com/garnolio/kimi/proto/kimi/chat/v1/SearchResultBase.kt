/*
 * Holds one search result that kotlinx.serialization reads and writes under the given JSON keys.
 * String fields default to empty, while publish time, site quality and file type stay nullable so
 * that a missing value can be told apart from a default one. Builder copies a result into mutable
 * fields and rebuilds it. The read-only properties give fallback values and has-flags for the
 * nullable fields.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchResultBase(
    @SerialName("title")
    public val title: String = "",
    @SerialName("url")
    public val url: String = "",
    @SerialName("siteName")
    public val siteName: String = "",
    @SerialName("iconUrl")
    public val iconUrl: String = "",
    @SerialName("coverUrl")
    public val coverUrl: String = "",
    @SerialName("snippet")
    public val snippet: String = "",
    @SerialName("publishTime")
    public val _publishTime: String? = null,
    @SerialName("siteQuality")
    public val _siteQuality: SearchSiteQuality? = null,
    @SerialName("fileType")
    public val _fileType: SearchFileType? = null,
    @SerialName("fileId")
    public val fileId: String = "",
    @SerialName("keyword")
    public val keyword: String = "",
) {
    class Builder(base: SearchResultBase = SearchResultBase()) {
        public var title: String = base.title
        public var url: String = base.url
        public var siteName: String = base.siteName
        public var iconUrl: String = base.iconUrl
        public var coverUrl: String = base.coverUrl
        public var snippet: String = base.snippet
        public var _publishTime: String? = base._publishTime
        /**
         * Site quality is kept as its own Builder so its nested fields can be edited in place;
         * build() turns it back into a value, and null stays null.
         */
        public var _siteQuality: SearchSiteQuality.Builder? = base._siteQuality?.let { SearchSiteQuality.Builder(it) }
        public var _fileType: SearchFileType? = base._fileType
        public var fileId: String = base.fileId
        public var keyword: String = base.keyword

        public fun build(): SearchResultBase {
            return SearchResultBase(
                title = title,
                url = url,
                siteName = siteName,
                iconUrl = iconUrl,
                coverUrl = coverUrl,
                snippet = snippet,
                _publishTime = _publishTime,
                _siteQuality = _siteQuality?.build(),
                _fileType = _fileType,
                fileId = fileId,
                keyword = keyword,
            )
        }
    }

    /**
     * Starts from this result's current values, so any field left untouched keeps its value in the
     * rebuilt copy.
     */
    public fun newBuilder(): Builder = Builder(this)

    /**
     * With no publish time, this returns the epoch timestamp string; only hasPublishTime can tell
     * that apart from a real epoch value.
     */
    public val publishTime: String
        get() = _publishTime ?: "1970-01-01T00:00:00Z"

    public val hasPublishTime: Boolean
        get() = _publishTime != null

    // 0 when the publish time is missing, blank or not parseable
    public val publishTimeMillis: Long
        get() = _publishTime.takeIf { !it.isNullOrBlank() }?.let { raw ->
            runCatching { Instant.parse(raw).toEpochMilliseconds() }.getOrNull()
        } ?: 0L

    /**
     * A missing site quality reads as a default-built one, so callers never get null.
     */
    public val siteQuality: SearchSiteQuality
        get() = _siteQuality ?: SearchSiteQuality()

    public val hasSiteQuality: Boolean
        get() = _siteQuality != null

    /**
     * A missing file type maps to the entry for number 0, so fileTypeValue then gives 0.
     */
    public val fileType: SearchFileType
        get() = _fileType ?: SearchFileType.forNumber(0)

    public val hasFileType: Boolean
        get() = _fileType != null

    public val fileTypeValue: Int
        get() = fileType.number

    public companion object
}
