package com.garnolio.kimichat.common.file

import com.garnolio.kimi.proto.kimi.gateway.file.v1.FileMeta

object FileTypeUtils {

    internal val wordTypes = arrayOf("doc", "docx", "word")
    internal val excelTypes = arrayOf("xls", "xlsx", "excel")
    internal val pptTypes = arrayOf("ppt", "pptx")
    /**
     * Concatenates the three lists in order, giving 8 entries that are spread into
     * kimiSupportTypes.
     */
    internal val officeTypes = wordTypes + excelTypes + pptTypes
    internal val codeTypes = arrayOf(
        "py",
        "js",
        "java",
        "kt",
        "go",
        "c",
        "cpp",
        "html",
        "json",
        "h",
        "py3",
        "css",
        "ts",
        "tsx",
        "yaml",
        "yml",
        "jsp",
        "php",
        "asp",
        "log",
        "cs",
        "cc",
        "cxx"
    )
    /**
     * "log" and "cxx" also appear in codeTypes, and FileType.parse checks codeTypes first, so
     * there they never resolve to Txt.
     */
    internal val txtTypes = arrayOf("txt", "md", "mobi", "log", "cxx", "ini", "conf")

    val imageTypes = arrayOf("jpg", "jpeg", "png", "bmp", "gif", "tif", "raw", "svg", "webp")
    val audioTypes = arrayOf("mp3", "wav", "m4a")

    /**
     * Built as a set, so extensions listed twice, such as "log", collapse to one entry;
     * isKimiSupportType matches against it.
     */
    val kimiSupportTypes = setOf(
        "pdf",
        "csv",
        "epub", // document
        *officeTypes,
        *txtTypes,
        *codeTypes,
        *imageTypes,
        *audioTypes
    )

    const val TYPE_AUDIO = "audio/*"
    val kimiAudioMimeTypes = arrayOf("resource/folder", TYPE_AUDIO)
    val kimiSupportMimeTypes = arrayOf(
        "resource/folder",
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/epub+zip",
        "text/plain",
        "text/markdown",
        "application/x-mobipocket-ebook",
        "application/octet-stream",
        "text/x-c++src",
        "text/x-csrc",
        "text/x-chdr",
        "text/x-csharp",
        "text/x-python",
        "text/x-python3",
        "application/javascript",
        "text/x-java",
        "text/x-kotlin",
        "text/x-go",
        "text/html",
        "text/css",
        "text/x-ts",
        "text/x-tsx",
        "text/x-yaml",
        "text/x-jsp",
        "text/x-php",
        "text/asp",
        "image/jpeg",
        "image/png",
        "image/bmp",
        "image/gif",
        "image/tiff",
        "image/x-adobe-dng",
        "image/x-canon-cr2",
        "image/svg+xml",
        TYPE_AUDIO
    )

    internal val fileMimeMap = mutableMapOf(
        "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "ppt" to "application/vnd.ms-powerpoint",
        "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "csv" to "text/csv",
        "pdf" to "application/pdf",
        "epub" to "application/epub+zip",
        "txt" to "text/plain",
        "md" to "text/plain",
        "mobi" to "text/plain",
        "log" to "text/plain",
        "cxx" to "text/plain",
        "cc" to "text/plain",
        "cs" to "text/plain",
        "ini" to "text/plain",
        "conf" to "text/plain",
        "py" to "text/plain",
        "js" to "text/plain",
        "java" to "text/plain",
        "kt" to "text/plain",
        "go" to "text/plain",
        "c" to "text/plain",
        "cpp" to "text/plain",
        "html" to "text/plain",
        "json" to "text/plain",
        "py" to "text/plain",
        "h" to "text/plain",
        "py3" to "text/plain",
        "css" to "text/plain",
        "ts" to "text/plain",
        "tsx" to "text/plain",
        "yaml" to "text/plain",
        "yml" to "text/plain",
        "jsp" to "text/plain",
        "php" to "text/plain",
        "asp" to "text/plain",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",
        "bmp" to "image/bmp",
        "tif" to "image/tiff",
        "tiff" to "image/tiff",
        "bmp" to "image/bmp",
        "raw" to "image/x-adobe-dng",
        "svg" to "image/svg+xml",
    )

    /**
     * The extension is lowercased, so "Report.PDF" and "report.pdf" both match "pdf".
     */
    fun isKimiSupportType(path: String): Boolean {
        val extension = CommonFileUtils.getFileExtension(path).lowercase()
        return extension in kimiSupportTypes
    }

    /**
     * Takes a bare extension and does not lowercase it, so "png" returns true and "PNG" returns
     * false; an empty string returns false.
     */
    fun isKimiSupportImageType(extension: String): Boolean {
        return if (extension.isEmpty()) false else extension in imageTypes
    }

    fun getFileMime(meta: FileMeta): String {
        val contentType = meta.contentType.lowercase()
        return if (contentType.startsWith("audio")) TYPE_AUDIO else {
            val ext = meta.ext.lowercase()
            fileMimeMap[ext] ?: "*/*"
        }
    }

    fun getFileMime(path: String): String {
        val extension = CommonFileUtils.getFileExtension(path).lowercase()
        return fileMimeMap[extension] ?: "*/*"
    }

}
