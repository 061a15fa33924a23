/*
 * Holds one hashtag record decoded by kotlinx.serialization, keeping wire fields raw: the id and
 * moment count are strings, timestamps are nullable strings and the icon is nullable. Typed
 * getters turn these into usable values and fall back to defaults when a field is missing or won't
 * parse. The Builder copies an item into mutable fields, and build() makes a new immutable item
 * from them.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class HashtagItem(
    @SerialName("id") val _id: String = "0",
    @SerialName("name") val name: String = "",
    @SerialName("createTime") val _createTime: String? = null,
    @SerialName("updateTime") val _updateTime: String? = null,
    @SerialName("description") val description: String = "",
    @SerialName("icon") val _icon: HashtagIcon? = null,
    @SerialName("status") val status: HashtagStatus = HashtagStatus.forNumber(0),
    @SerialName("type") val type: HashtagType = HashtagType.forNumber(0),
    @SerialName("momentCount") val _momentCount: String = "0",
) {
    /**
     * A non-numeric or out-of-range id gives 0, e.g. "abc" → 0.
     */
    val id: Long get() = _id.toLongOrNull() ?: 0

    val createTime: String get() = _createTime ?: "1970-01-01T00:00:00Z"

    /**
     * Only the has flags show whether the field was absent, since createTime returns the epoch
     * string when it is null.
     */
    val hasCreateTime: Boolean get() = _createTime != null

    /**
     * A null, blank or unparseable value gives 0, e.g. "1970-01-01T00:00:01Z" → 1000.
     */
    val createTimeMillis: Long
        get() = _createTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    val updateTime: String get() = _updateTime ?: "1970-01-01T00:00:00Z"

    val hasUpdateTime: Boolean get() = _updateTime != null

    val updateTimeMillis: Long
        get() = _updateTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L

    /**
     * When the icon is absent, a default HashtagIcon is returned instead of null.
     */
    val icon: HashtagIcon get() = _icon ?: HashtagIcon()

    val hasIcon: Boolean get() = _icon != null

    val statusValue: Int get() = status.number

    val typeValue: Int get() = type.number

    val momentCount: Long get() = _momentCount.toLongOrNull() ?: 0

    fun newBuilder(): Builder = Builder(this)

    class Builder(copy: HashtagItem = HashtagItem()) {
        var _id: String = copy._id
        var name: String = copy.name
        var _createTime: String? = copy._createTime
        var _updateTime: String? = copy._updateTime
        var description: String = copy.description
        // The icon is kept as a nested builder so its fields can be edited, and build() rebuilds
        // it; a null icon stays null.
        var _icon: HashtagIcon.Builder? = copy._icon?.let { HashtagIcon.Builder(it) }
        var status: HashtagStatus = copy.status
        var type: HashtagType = copy.type
        var _momentCount: String = copy._momentCount

        fun build(): HashtagItem = HashtagItem(
            _id = _id,
            name = name,
            _createTime = _createTime,
            _updateTime = _updateTime,
            description = description,
            _icon = _icon?.build(),
            status = status,
            type = type,
            _momentCount = _momentCount,
        )
    }
}
