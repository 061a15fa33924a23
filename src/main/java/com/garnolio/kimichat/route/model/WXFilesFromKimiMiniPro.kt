/*
 * Holds one decoded payload: a user id, a chat id and a list of file attachments, converted to and
 * from JSON by kotlinx.serialization.
 */
package com.garnolio.kimichat.route.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that leaves out any of these keys still decodes, with
 * empty strings or an empty list in their place.
 */
@Serializable
data class WXFilesFromKimiMiniPro(
    @SerialName("user_id")
    val userId: String = "",
    @SerialName("chat_id")
    val chatId: String = "",
    @SerialName("files")
    val files: List<Attachment> = emptyList(),
) {
    /**
     * Properties without SerialName use their Kotlin name as the JSON key, for example deletedAt
     * and localUrl, and the var properties can be reassigned after decoding.
     */
    @Serializable
    data class Attachment(
        @SerialName("created_at")
        val createdAt: String = "",
        val deletedAt: String = "",
        val error: String = "",
        val id: String = "",
        @SerialName("mini_url")
        val miniUrl: String = "",
        var name: String = "",
        @SerialName("parent_path")
        val parentPath: String = "",
        @SerialName("presigned_url")
        var url: String = "",
        @SerialName("preview_url")
        val previewUrl: String = "",
        var size: Long = 0,
        @SerialName("text_presigned_url")
        val textPresignedUrl: String = "",
        @SerialName("thumbnail_url")
        val thumbnailUrl: String = "",
        var type: String = "",
        @SerialName("updated_at")
        val updatedAt: String = "",
        @SerialName("uploaded_at")
        val uploadedAt: String = "",
        @SerialName("quoted_time")
        val quotedTime: String = "",
        @SerialName("highlight_name")
        var highlightName: String = "",
        var localUrl: String = "",
        @SerialName("content_type")
        var contentType: String = "",
        var wc: Long = 0,
        var percent: Int = 0,
        val title: String = "",
    )

    /**
     * Checks only files, so a payload that carries a userId and chatId but no attachments still
     * counts as empty.
     */
    fun isEmpty(): Boolean {
        return files.isEmpty()
    }
}
