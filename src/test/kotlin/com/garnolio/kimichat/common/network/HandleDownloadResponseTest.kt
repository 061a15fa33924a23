/*
 * Runs handleDownloadResponse over real responses from one ChatServiceHost, which the JUnit class
 * hooks share across all tests. The download helper streams a GET for a stored name and gathers
 * every onSuccess call: each chunk, the set of lengths and names it reported, and any failure
 * message. Sets make it easy to assert that every chunk carried the same length and name.
 */
package com.garnolio.kimichat.common.network

import com.garnolio.stubs.host.ChatServiceHost
import io.ktor.client.request.prepareGet
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class HandleDownloadResponseTest {

    companion object {
        private val host = ChatServiceHost()

        @JvmStatic
        @BeforeAll
        fun startHost() {
            host.start()
        }

        @JvmStatic
        @AfterAll
        fun stopHost() = host.stop()
    }

    private class Download {
        val chunks = ArrayList<ByteArray>()
        val names = HashSet<String>()
        val lengths = HashSet<Long>()
        var failure: String? = null
    }

    /**
     * runBlocking makes the suspending request synchronous; execute keeps the response open while
     * the handler reads its body.
     */
    private fun download(name: String): Download = runBlocking {
        val result = Download()
        KimiNet2.client.prepareGet("${host.baseUrl}/files/$name").execute { response ->
            handleDownloadResponse(
                response,
                onSuccess = { bytes, length, fileName ->
                    result.chunks += bytes
                    result.lengths += length
                    result.names += fileName
                },
                onFailure = { result.failure = it },
            )
        }
        result
    }

    @Test
    fun downloadDeliversChunksWithTheFileName() {
        val bytes = ByteArray(3000) { it.toByte() }
        host.files["report.txt"] = bytes

        val result = download("report.txt")

        // 3000 bytes arrive as several chunks of at most 1024 bytes, which joined give the
        // original; every call reports the full length, 3000.
        assertTrue(result.chunks.size > 1 && result.chunks.all { it.size <= 1024 })
        assertContentEquals(bytes, result.chunks.reduce { a, b -> a + b })
        assertEquals(setOf("report.txt"), result.names)
        assertEquals(setOf(3000L), result.lengths)
    }

    @Test
    fun encodedFileNameIsDecoded() {
        host.files["报告 1.txt"] = "x".encodeToByteArray()

        // The percent-encoded request name comes back decoded to the stored name, space included.
        val result = download("%E6%8A%A5%E5%91%8A%201.txt")

        assertEquals(setOf("报告 1.txt"), result.names)
    }

    @Test
    fun failedStatusCallsOnFailure() {
        val result = download("missing.txt")

        assertTrue(result.chunks.isEmpty())
        // For an unknown name, onSuccess is never called and onFailure receives the status
        // description.
        assertEquals("Not Found", result.failure)
    }
}
