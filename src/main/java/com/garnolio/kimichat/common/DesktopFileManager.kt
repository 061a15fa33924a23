/*
 * Lets the desktop app pick, paste or receive files and hand each one to FileUploader. Both
 * chooser entry points emit selectFileEvent and then, on mainScope, open a JFileChooser that
 * starts in the folder stored in KimiKV. The chooser's picks go through uploadFileWithFile, which
 * builds a FileUploadInfo and a MediaResult per file and passes them to fileUploadCommon. A pasted
 * image is first written to a PNG in the cache folder and then takes the same route. isFileLocked
 * stands apart and only probes a file's lock.
 */
package com.garnolio.kimichat.common

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.graphics.toComposeImageBitmap
import com.garnolio.kimichat.chat.file.FileCallback
import com.garnolio.kimichat.chat.file.FileUploader
import com.garnolio.kimichat.chat.model.FileUploadInfo
import com.garnolio.kimichat.chat.viewmodel.UploadContext
import com.garnolio.kimichat.common.bus.KimiEventBusCore
import com.garnolio.kimichat.common.bus.LiveEventKey
import com.garnolio.kimichat.common.coroutine.mainScope
import com.garnolio.kimichat.common.file.CommonFileUtils
import com.garnolio.kimichat.common.file.FileTypeUtils
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.media.MediaResult
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import javax.imageio.ImageIO
import javax.swing.JFileChooser
import javax.swing.filechooser.FileNameExtensionFilter
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DesktopFileManager {
    const val TAG = "DesktopFileManager"

    /**
     * KimiKV key for the parent folder of the first file picked last time; the chooser opens there
     * next time.
     */
    private const val KEY_LAST_SELECT_FILE_PACKAGE = "key_last_select_file_package"


    /**
     * Emitted with true each time a chooser is about to open, before the chooser is shown.
     */
    val selectFileEvent = LiveEventKey<Boolean>("selectFileEvent")
    /**
     * @return true if locked, false if not
     */
    fun isFileLocked(file: File): Boolean {
        // Tries an exclusive lock through a read-write channel. A null lock means another process
        // holds one; an overlapping lock means this JVM already holds one. Any I/O failure, such
        // as a file that cannot be opened for writing, is also reported as locked.
        return try {
            // 尝试打开文件
            RandomAccessFile(file, "rw").channel.use { channel ->
                // 尝试获取独占锁
                val lock = channel.tryLock()
                // The probe lock is released at once so that the check itself leaves the file
                // unlocked.
                if (lock != null) {
                    lock.release()
                    false
                } else {
                    true
                }
            }
        } catch (e: OverlappingFileLockException) {
            // 如果捕获到 OverlappingFileLockException，说明文件被锁定
            true
        } catch (e: IOException) {
            e.printStackTrace()
            true
        }
    }

    fun uploadFileFromInternal(
        uploadContext: UploadContext,
        callback: FileCallback
    ) {
        // The catch only covers starting the pick; the chooser runs later in a coroutine, so its
        // failures are not caught here.
        try {
            val fileTypes = FileTypeUtils.kimiSupportTypes.toList()
            pickFilesForUpload(uploadContext, callback, fileTypes)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("kimi-desktop-upload") { "Upload Failure: ${e.message}" }
        }
    }


    fun uploadImageFromInternal(
        uploadContext: UploadContext,
        callback: FileCallback
    ) {
        try {
            // Same flow as uploadFileFromInternal, but the filter offers only
            // FileTypeUtils.imageTypes.
            val fileTypes = FileTypeUtils.imageTypes.toList()
            pickFilesForUpload(uploadContext, callback, fileTypes)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("kimi-desktop-upload") { "Upload Failure: ${e.message}" }
        }
    }


    private fun pickFilesForUpload(
        uploadContext: UploadContext,
        callback: FileCallback,
        fileTypes: List<String>
    ) {
        // The event goes out before the coroutine is launched, so listeners hear it before the
        // dialog opens.
        KimiEventBusCore.emit(selectFileEvent, true)
        mainScope.launch {
            pickFilesInMainScope(fileTypes, uploadContext, callback)
        }
    }

    /**
     * just send file instance
     */
    fun uploadFileWithFile(
        uploadContext: UploadContext,
        files: List<File>,
        callback: FileCallback
    ) {
        // Files are handled in list order. For each one, the callback hears onFileSelected before
        // its upload starts, so the caller sees the entry first.
        files.forEach { file ->

            val type = if (CommonFileUtils.isImageFileName(file.name)) {
                "image"
            } else {
                "file"
            }
            val fileInfo = FileUploadInfo()
            fileInfo.uri = file.path

            fileInfo.name = file.name
            // File.length() gives 0 for a path that does not exist, so such a file is still
            // reported and sent on.
            fileInfo.size = file.length()
            fileInfo.type = type
            callback.onFileSelected(fileInfo)
            val mediaResult = MediaResult.fromFileUploadInfo(fileInfo)
            mediaResult.localPath = file.path
            mediaResult.type = type
            Log.e("kimi-upload") {
                "开始上传文件: $fileInfo"
            }
            fileUploadCommon(mediaResult, callback, fileInfo, uploadContext)

        }
    }

    internal fun fileUploadCommon(
        mediaResult: MediaResult,
        callback: FileCallback,
        fileInfo: FileUploadInfo,
        uploadContext: UploadContext
    ) {
        // Links the MediaResult to the info before the upload, so FileUploader and the callback
        // can reach both through fileInfo.
        fileInfo.mediaResult = mediaResult
        FileUploader.uploadFile(
            fileInfo = fileInfo,
            uploadContext = uploadContext,
            mediaResult = mediaResult,
            callback = callback,
        )
    }


    fun uploadImgWithFile(img: BufferedImage, fileCallback: FileCallback) {

        mainScope.launch {
            val fileType = "image"
            val fileInfo = FileUploadInfo()
            // Save the pasted image to the cache off the main thread
            val cachePath = withContext(Dispatchers.IO) {
                val composeBitmap = img.toComposeImageBitmap()
                saveImageToCache(composeBitmap)
            }
            fileInfo.uri = cachePath

            // The shown name uses a timestamp, while the cache file uses a random UUID, so the two
            // names differ.
            fileInfo.name = "粘贴图片_${currentTimeMillis()}.png"
            fileInfo.size = img.width *  img.height.toLong()
            fileInfo.type = fileType
            fileCallback.onFileSelected(fileInfo)
            val mediaResult = MediaResult.fromFileUploadInfo(fileInfo)
            mediaResult.localPath = cachePath
            mediaResult.type = fileType
            Log.e("kimi-upload") {
                "开始上传文件: $fileInfo"
            }
            // A pasted image gets a fresh UploadContext rather than a caller's one.
            fileUploadCommon(mediaResult, fileCallback, fileInfo, UploadContext())
        }
    }

    /**
     * Opens the desktop's file chooser (on the main thread) limited to [fileTypes], in the folder
     * the user last picked from, and uploads what the user picks; cancelling uploads nothing.
     */
    private fun pickFilesInMainScope(
        fileTypes: List<String>,
        uploadContext: UploadContext,
        callback: FileCallback
    ) {
        val chooser = JFileChooser(KimiKV.default.getString(KEY_LAST_SELECT_FILE_PACKAGE))
        chooser.isMultiSelectionEnabled = true
        // With the all-files filter off, only the extension filter below is offered.
        chooser.isAcceptAllFileFilterUsed = false
        // The filter's label is the list joined, so ["png", "jpg"] shows as "png, jpg".
        chooser.fileFilter = FileNameExtensionFilter(fileTypes.joinToString(", "), *fileTypes.toTypedArray())
        // On cancel or error nothing is stored and nothing is uploaded.
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return
        val files = chooser.selectedFiles.toList()
        // Only the first file's folder is remembered; an empty selection leaves the stored folder
        // unchanged.
        files.firstOrNull()?.parentFile?.let { KimiKV.default.putString(KEY_LAST_SELECT_FILE_PACKAGE, it.path) }
        uploadFileWithFile(uploadContext, files, callback)
    }

    /**
     * Writes [bitmap] as a PNG into the app's cache folder and returns the file's path.
     */
    private fun saveImageToCache(bitmap: ImageBitmap): String {
        // mkdirs creates the cache folder if needed. The UUID gives each paste its own file, so a
        // new paste never overwrites an earlier one.
        val file = File(File(KimiKV.dataDir(), "cache").apply { mkdirs() }, "paste_${randomUUID()}.png")
        ImageIO.write(bitmap.toAwtImage(), "png", file)
        return file.path
    }
}
