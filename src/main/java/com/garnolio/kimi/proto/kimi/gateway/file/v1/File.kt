/*
 * Holds a serializable file record whose optional nested parts are stored as nullable fields and
 * read through getters that fall back to default instances, with has* flags telling a real value
 * from that fallback. Builder copies a File into mutable fields, turning each present nested part
 * into its own builder, and build() assembles a new immutable File; newBuilder() starts this from
 * the current instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.file.v1.ProcessStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class File(
    @SerialName(value = "id")
    val id: String = "",
    @SerialName(value = "meta")
    val _meta: FileMeta? = null,
    @SerialName(value = "blob")
    val _blob: FileBlob? = null,
    @SerialName(value = "tokenCount")
    val _tokenCount: String? = null,
    @SerialName(value = "parseResult")
    val _parseResult: ParseResult? = null,
    @SerialName(value = "status")
    val status: ProcessStatus = ProcessStatus.forNumber(0),
    @SerialName(value = "failReason")
    val failReason: String = "",
) {
    val meta: FileMeta get() = _meta ?: FileMeta()

    val hasMeta: Boolean get() = _meta != null

    val blob: FileBlob get() = _blob ?: FileBlob()

    val hasBlob: Boolean get() = _blob != null

    /**
     * The count travels as a string: "12" gives 12, while a non-numeric string gives 0 even though
     * hasTokenCount is true.
     */
    val tokenCount: Long get() = _tokenCount?.toLongOrNull() ?: 0L

    val hasTokenCount: Boolean get() = _tokenCount != null

    val parseResult: ParseResult get() = _parseResult ?: ParseResult()

    val hasParseResult: Boolean get() = _parseResult != null

    val statusValue: Int get() = status.number

    class Builder(file: File = File()) {
        var id: String = file.id

        /**
         * A null part stays null here, so build() keeps it absent rather than writing a default.
         */
        var _meta: FileMeta.Builder? = file._meta?.let { FileMeta.Builder(it) }

        var _blob: FileBlob.Builder? = file._blob?.let { FileBlob.Builder(it) }

        var _tokenCount: String? = file._tokenCount

        var _parseResult: ParseResult.Builder? = file._parseResult?.let { ParseResult.Builder(it) }

        var status: ProcessStatus = file.status

        var failReason: String = file.failReason

        fun build(): File = File(
                id = id,
                _meta = _meta?.build(),
                _blob = _blob?.build(),
                _tokenCount = _tokenCount,
                _parseResult = _parseResult?.build(),
                status = status,
                failReason = failReason,
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
