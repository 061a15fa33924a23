/*
 * Maps an extension or type string to a FileType category, case-insensitively, by checking it
 * against the extension lists in FileTypeUtils.
 */
package com.garnolio.kimichat.common.file

enum class FileType {

    Pdf, Txt, Code, Epub, Html, Json, Csv, Md,
    Word, Excel, Ppt, Audio, Others;

    companion object {
        fun parse(type: String): FileType {
            val lowType = type.lowercase()
            // Code extensions are tested first, so "log" and "cxx", which are also in txtTypes,
            // resolve to Code, while "json" and "html" get their own categories.
            if (lowType in FileTypeUtils.codeTypes) {
                return when (lowType) {
                    "json" -> Json
                    "html" -> Html
                    else -> Code
                }
            }
            return when (lowType) {
                "md" -> Md
                "csv" -> Csv
                "txt" -> Txt
                "epub" -> Epub
                "pdf" -> Pdf
                in FileTypeUtils.txtTypes -> Txt
                in FileTypeUtils.wordTypes -> Word
                in FileTypeUtils.excelTypes -> Excel
                in FileTypeUtils.pptTypes -> Ppt
                in FileTypeUtils.audioTypes -> Audio
                else -> if (type.startsWith("audio")) {
                    Audio
                } else {
                    Others
                }
            }
        }
    }
}
