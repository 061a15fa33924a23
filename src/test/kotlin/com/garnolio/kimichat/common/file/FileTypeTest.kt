package com.garnolio.kimichat.common.file

import com.garnolio.kimi.proto.kimi.gateway.file.v1.FileMeta
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FileTypeTest {

    @Test
    fun parseGivesEachListedKind() {
        val expected = mapOf(
            "pdf" to FileType.Pdf, "TXT" to FileType.Txt, "ini" to FileType.Txt, "mobi" to FileType.Txt,
            "py" to FileType.Code, "log" to FileType.Code, "json" to FileType.Json, "html" to FileType.Html,
            "md" to FileType.Md, "csv" to FileType.Csv, "epub" to FileType.Epub, "docx" to FileType.Word,
            "xls" to FileType.Excel, "pptx" to FileType.Ppt, "mp3" to FileType.Audio,
            "audio/mpeg" to FileType.Audio, "png" to FileType.Others, "exe" to FileType.Others,
        )
        // The type string is passed as the message, so a failing entry names itself.
        expected.forEach { (type, kind) -> assertEquals(kind, FileType.parse(type), type) }
    }

    @Test
    fun supportedTypesAreJudgedByExtension() {
        // Only the final extension counts ("report.v2.PDF" is a pdf), and Windows backslash paths
        // work too.
        assertTrue(FileTypeUtils.isKimiSupportType("/home/u/report.v2.PDF"))
        assertTrue(FileTypeUtils.isKimiSupportType("C:\\docs\\photo.jpeg"))
        assertFalse(FileTypeUtils.isKimiSupportType("/home/u/setup.exe"))
        // A dot in a directory name is not an extension; "Makefile" has none, so it is
        // unsupported.
        assertFalse(FileTypeUtils.isKimiSupportType("/home/u.pdf/Makefile"))
        assertTrue(FileTypeUtils.isKimiSupportImageType("webp"))
        assertFalse(FileTypeUtils.isKimiSupportImageType(""))
        assertFalse(FileTypeUtils.isKimiSupportImageType("pdf"))
    }

    @Test
    fun fileMimeComesFromPathOrMeta() {
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", FileTypeUtils.getFileMime("/a/b/Plan.DOCX"))
        assertEquals("image/png", FileTypeUtils.getFileMime("shot.png"))
        assertEquals("text/plain", FileTypeUtils.getFileMime("main.kt"))
        assertEquals("*/*", FileTypeUtils.getFileMime("/a/archive.zip"))
        assertEquals("*/*", FileTypeUtils.getFileMime("/a/README"))

        assertEquals(FileTypeUtils.TYPE_AUDIO, FileTypeUtils.getFileMime(FileMeta(contentType = "Audio/MPEG", ext = "pdf")))
        assertEquals("application/pdf", FileTypeUtils.getFileMime(FileMeta(contentType = "application/pdf", ext = "PDF")))
        assertEquals("*/*", FileTypeUtils.getFileMime(FileMeta(contentType = "text/plain", ext = "")))
    }
}
