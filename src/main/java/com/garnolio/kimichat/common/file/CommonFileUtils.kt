/*
 * getFileExtension strips the folder part for both slash kinds first, so a dot in a folder name is
 * ignored.
 */
package com.garnolio.kimichat.common.file

object CommonFileUtils {

    /**
     * The text after the last dot of the path's file name, without the dot; "" when the name has
     * no dot.
     */
    fun getFileExtension(path: String): String =
        path.substringAfterLast('/').substringAfterLast('\\').substringAfterLast('.', "")

    /**
     * The extension is compared in lowercase, so A.PNG is checked as png.
     */
    fun isImageFileName(name: String): Boolean =
        getFileExtension(name).lowercase() in FileTypeUtils.imageTypes
}
