/*
 * Holds file metadata whose size and creation time are stored as serialized strings and read back
 * through typed getters with fallbacks. Builder copies every field from an existing instance, so
 * callers can change some fields and build a new immutable value.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.file.v1.FileType
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class FileMeta(
    val name: String = "",
    val contentType: String = "",
    @SerialName("sizeBytes") val _sizeBytes: String = "0",
    val checksum: String = "",
    val ext: String = "",
    @SerialName("createTime") val _createTime: String? = null,
    val type: FileType = FileType.forNumber(0),
) {
    /**
     * A non-numeric or out-of-range value such as "abc" yields 0, so callers cannot tell it apart
     * from a real zero size.
     */
    val sizeBytes: Long get() = _sizeBytes.toLongOrNull() ?: 0L
    /**
     * A null time returns the epoch string, so hasCreateTime is the only way to tell an absent
     * time from a real epoch value.
     */
    val createTime: String get() = _createTime ?: "1970-01-01T00:00:00Z"
    val hasCreateTime: Boolean get() = _createTime != null

    // Blank or unparsable timestamps yield 0.
    val createTimeMillis: Long
        get() = _createTime
            ?.takeIf { it.isNotBlank() }
            ?.let { value -> runCatching { Instant.parse(value).toEpochMilliseconds() }.getOrNull() }
            ?: 0L
    val typeValue: Int get() = type.number

    fun newBuilder(): Builder = Builder(this)

    class Builder(meta: FileMeta = FileMeta()) {
        var name: String = meta.name
        var contentType: String = meta.contentType
        var _sizeBytes: String = meta._sizeBytes
        var checksum: String = meta.checksum
        var ext: String = meta.ext
        var _createTime: String? = meta._createTime
        var type: FileType = meta.type

        // Copies the raw strings without validating them, so bad values surface only as fallbacks
        // in the getters.
        fun build(): FileMeta =
            FileMeta(
                name = name,
                contentType = contentType,
                _sizeBytes = _sizeBytes,
                checksum = checksum,
                ext = ext,
                _createTime = _createTime,
                type = type,
            )
    }
}
