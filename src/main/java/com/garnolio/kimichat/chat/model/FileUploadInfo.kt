package com.garnolio.kimichat.chat.model

import com.garnolio.kimichat.media.MediaResult

/**
 * A file the user attached to a chat: where it lives ([uri]), its [name], [size], whether it is an
 * "image" or a "file" ([type]), and the media result it is uploaded from.
 */
data class FileUploadInfo(
    var uri: String = "",
    var name: String = "",
    var size: Long = 0L,
    var type: String = "",
    var mediaResult: MediaResult? = null,
)
