/*
 * Exercises DesktopFileManager end to end against a local ChatServiceHost, which is started for
 * each test and reached through the "kimi.host" system property. Each upload test hands files or
 * an image to the manager and blocks on a Recorder callback. The Recorder's latch counts down once
 * per success or failure. The test then compares the recorded FileUploadInfo values with the bytes
 * the host stored under the returned remote id. The chooser tests find the live JFileChooser among
 * the open Swing windows and drive it on the event thread, using invokeAndWait to let queued
 * main-thread work finish before checking.
 */
package com.garnolio.kimichat.common

import com.garnolio.kimi.proto.kimi.gateway.file.v1.File as KimiFile
import com.garnolio.kimichat.chat.file.FileCallback
import com.garnolio.kimichat.chat.model.FileUploadInfo
import com.garnolio.kimichat.chat.viewmodel.UploadContext
import com.garnolio.kimichat.common.bus.KimiEventBusCore
import com.garnolio.kimichat.common.coroutine.mainScope
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.stubs.host.ChatServiceHost
import java.awt.Color
import java.awt.Container
import java.awt.Window
import java.awt.image.BufferedImage
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import javax.swing.JDialog
import javax.swing.JFileChooser
import javax.swing.SwingUtilities
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class DesktopFileManagerTest {

    private val host = ChatServiceHost()
    /**
     * A fresh temp directory for each test instance; tearDown deletes it recursively, so files
     * made by one test never reach the next.
     */
    private val dir: File = Files.createTempDirectory("files-test").toFile()

    /** Records every call; [done] counts down on each upload outcome. */
    private class Recorder(outcomes: Int) : FileCallback {
        // Sized to the number of outcomes a test expects; onFileSelected does not count down, so
        // waiting on N returns only after N successes and failures combined.
        val done = CountDownLatch(outcomes)
        // CopyOnWriteArrayList lets callbacks on other threads append while the test thread reads
        // the lists.
        val selected = CopyOnWriteArrayList<FileUploadInfo>()
        val uploaded = CopyOnWriteArrayList<Pair<FileUploadInfo, KimiFile>>()
        val failed = CopyOnWriteArrayList<Pair<FileUploadInfo, String>>()

        override fun onFileSelected(fileInfo: FileUploadInfo) {
            // Stores a copy, so later changes the manager makes to the same FileUploadInfo object
            // don't alter what was seen at selection time.
            selected += fileInfo.copy()
        }

        override fun onUploadSuccess(fileInfo: FileUploadInfo, file: KimiFile) {
            uploaded += fileInfo to file
            done.countDown()
        }

        override fun onUploadFailed(fileInfo: FileUploadInfo, message: String) {
            failed += fileInfo to message
            done.countDown()
        }

        // Fails the test instead of hanging when fewer outcomes than the latch size arrive within
        // 20 seconds.
        fun await() = assertTrue(done.await(20, TimeUnit.SECONDS), "no upload outcome arrived")
    }

    @BeforeTest
    fun setUp() {
        host.start()
        // Host.Kimi reads this property (see HostTest), so uploads in these tests land on the
        // local host.
        System.setProperty("kimi.host", host.baseUrl)
    }

    @AfterTest
    fun tearDown() {
        host.stop()
        // Points the property at a fixed loopback URL so nothing later keeps using the stopped
        // host's address.
        System.setProperty("kimi.host", "http://127.0.0.1:9")
        dir.deleteRecursively()
    }

    @Test
    fun lockedAndUnlockedFiles() {
        val file = File(dir, "notes.txt").apply { writeText("hello") }
        // Probed before, during and after a real channel lock taken through another handle: true
        // only while that lock is held.
        assertFalse(DesktopFileManager.isFileLocked(file))
        RandomAccessFile(file, "rw").use { raf ->
            raf.channel.lock().use { assertTrue(DesktopFileManager.isFileLocked(file)) }
        }
        assertFalse(DesktopFileManager.isFileLocked(file), "the probe must not keep a lock")
    }

    @Test
    fun twoFilesAreSelectedAndUploaded() {
        val text = File(dir, "notes.txt").apply { writeText("some notes") }
        // An upper-case extension is still classed as image; sizes come from file length, 7 bytes
        // here and 10 for "some notes".
        val image = File(dir, "shot.PNG").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5, 6, 7)) }
        val callback = Recorder(2)

        DesktopFileManager.uploadFileWithFile(UploadContext(), listOf(text, image), callback)
        callback.await()

        // Selection callbacks arrive in input order, typed "file" or "image"; upload outcomes may
        // finish in any order, so the loop below matches them by name.
        assertEquals(
            listOf(Triple("notes.txt", 10L, "file"), Triple("shot.PNG", 7L, "image")),
            callback.selected.map { Triple(it.name, it.size, it.type) },
        )
        assertEquals(emptyList(), callback.failed)
        assertEquals(2, callback.uploaded.size)
        for (file in listOf(text, image)) {
            val (info, remote) = callback.uploaded.single { it.first.name == file.name }
            assertEquals(file.path, info.mediaResult?.localPath)
            assertEquals(file.name, remote.meta.name)
            assertEquals(file.length(), remote.meta.sizeBytes)
            // host.files maps each remote id to the bytes it received, proving the content
            // survived the upload unchanged.
            assertContentEquals(file.readBytes(), host.files[remote.id])
        }
    }

    @Test
    fun missingFileReachesFailure() {
        val missing = File(dir, "gone.pdf")
        val callback = Recorder(1)

        // A nonexistent file is still reported as selected, then reported as failed without
        // throwing, and nothing reaches the host.
        DesktopFileManager.uploadFileWithFile(UploadContext(), listOf(missing), callback)
        callback.await()

        assertEquals(listOf("gone.pdf"), callback.selected.map { it.name })
        assertEquals(listOf("gone.pdf"), callback.failed.map { it.first.name })
        assertEquals(emptyList(), callback.uploaded)
        assertTrue(host.files.isEmpty())
    }

    @Test
    fun pastedImageIsCachedAsPngAndUploaded() {
        // A 5x3 ARGB image with two distinct corner pixels, so the round trip checks both size and
        // pixel orientation.
        val img = BufferedImage(5, 3, BufferedImage.TYPE_INT_ARGB)
        img.setRGB(0, 0, Color.RED.rgb)
        img.setRGB(4, 2, Color.BLUE.rgb)
        val callback = Recorder(1)

        DesktopFileManager.uploadImgWithFile(img, callback)
        callback.await()

        val info = callback.selected.single()
        assertEquals("image", info.type)
        val cached = File(info.uri)
        // The pasted image is written into the cache folder under KimiKV.dataDir(); comparing
        // canonical paths avoids mismatches from links or relative segments.
        assertEquals(File(KimiKV.dataDir(), "cache").canonicalFile, cached.parentFile.canonicalFile)
        val png = assertNotNull(ImageIO.read(cached))
        assertEquals(5 to 3, png.width to png.height)
        assertEquals(Color.RED.rgb, png.getRGB(0, 0))
        assertEquals(Color.BLUE.rgb, png.getRGB(4, 2))
        val remote = callback.uploaded.single().second
        // The upload equals the cached file's bytes, so the PNG written to disk is exactly what
        // was sent.
        assertContentEquals(cached.readBytes(), host.files[remote.id])
    }

    @Test
    fun chooserOpensOnScreenAndCancelUploadsNothing() {
        val selectEvent = CompletableDeferred<Boolean>()
        // Collects on mainScope; waitForMain below lets this collector start before the manager
        // emits the select event.
        val collector = mainScope.launch {
            KimiEventBusCore.collect(DesktopFileManager.selectFileEvent) { selectEvent.complete(it) }
        }
        val callback = Recorder(1)
        try {
            waitForMain()
            DesktopFileManager.uploadFileFromInternal(UploadContext(), callback)

            val chooser = showingChooser()
            // The event must already have been delivered, with true, by the time the chooser is
            // showing.
            assertTrue(selectEvent.isCompleted && selectEvent.getCompleted())
            // Swing components are read and driven only on the event thread.
            SwingUtilities.invokeAndWait {
                assertTrue(chooser.isShowing)
                assertTrue(chooser.isMultiSelectionEnabled)
                // The chooser's filter accepts documents and rejects executables.
                assertTrue(chooser.fileFilter.accept(File(dir, "a.docx")))
                assertFalse(chooser.fileFilter.accept(File(dir, "a.exe")))
                chooser.cancelSelection()
            }
            // Lets any work queued by the cancel run before asserting that nothing was selected or
            // uploaded.
            waitForMain()
            assertEquals(emptyList(), callback.selected)
            assertTrue(host.files.isEmpty())
        } finally {
            // Cancels the collector even when an assertion fails, so it doesn't outlive the test.
            collector.cancel()
        }
    }

    @Test
    fun pickedImageIsUploaded() {
        val image = File(dir, "pick.png").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        val callback = Recorder(1)

        DesktopFileManager.uploadImageFromInternal(UploadContext(), callback)
        val chooser = showingChooser()
        SwingUtilities.invokeAndWait {
            assertFalse(chooser.fileFilter.accept(File(dir, "a.pdf")))
            // Setting the selection and then approving it acts as a user pick.
            chooser.selectedFiles = arrayOf(image)
            chooser.approveSelection()
        }
        callback.await()

        assertEquals(listOf("pick.png"), callback.uploaded.map { it.first.name })
        assertContentEquals(image.readBytes(), host.files[callback.uploaded.single().second.id])
    }

    /** Waits until the main thread has run everything queued before this call. */
    private fun waitForMain() = SwingUtilities.invokeAndWait { }

    /** The file chooser in a dialog showing on screen, found among the app's windows. */
    private fun showingChooser(): JFileChooser {
        // Polls up to 200 times at 50 ms, about 10 seconds, because the dialog opens
        // asynchronously.
        repeat(200) {
            Window.getWindows()
                .filter { it is JDialog && it.isShowing }
                .firstNotNullOfOrNull { findChooser(it) }
                ?.let { return it }
            Thread.sleep(50)
        }
        error("no file chooser is showing")
    }

    /**
     * Depth-first search of the component tree, returning the first JFileChooser found.
     */
    private fun findChooser(container: Container): JFileChooser? =
        container as? JFileChooser
            ?: container.components.filterIsInstance<Container>().firstNotNullOfOrNull { findChooser(it) }
}
