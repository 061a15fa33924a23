/*
 * Runs the RPC client against real local servers: a shared ChatServiceHost for normal answers, and
 * a throwaway raw server for exact byte bodies. Both are reached by pointing the kimi.host
 * property at them, which Host.Kimi reads on every call, so each test must restore it. The tests
 * cover unary calls, timeouts in milliseconds, streamed chat replies, frame skipping,
 * end-of-stream errors and broken frame prefixes.
 */
package com.garnolio.kimi.proto

import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.MessageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatRequest
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatResponse
import com.garnolio.kimi.proto.kimi.gateway.config.v1.ConfigService
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigRequest
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigResponse
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.GetManifestRequest
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.Manifest
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.OKCService
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.ListPromptsRequest
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.Prompt
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.PromptGroup
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.SuggestService
import com.garnolio.kimichat.common.network.rpc.ConnectErrorException
import com.garnolio.kimichat.common.network.rpc.RpcSessionException
import com.garnolio.stubs.host.ChatServiceHost
import io.ktor.http.ContentType
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondBytesWriter
import io.ktor.server.response.respondText
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class KimiRpcClientTest {

    companion object {
        private const val CHAT = "kimi.gateway.chat.v1.ChatService/Chat"
        private val host = ChatServiceHost()

        @JvmStatic
        @BeforeAll
        fun startHost() {
            host.start()
            // Set before any test runs, so every call made afterward reaches this host.
            System.setProperty("kimi.host", host.baseUrl)
        }

        @JvmStatic
        @AfterAll
        fun stopHost() {
            // kimi.host is moved off the host's address before the host stops.
            System.setProperty("kimi.host", "http://127.0.0.1:9")
            host.stop()
        }
    }

    private fun chatRequest(text: String) = ChatRequest(
        _message = ChatMessage(role = Role.user, blocks = listOf(Block(id = "0", _text = TextBlock(content = text)))),
    )

    /**
     * The flow emits lists of frames, and flattening gives one entry per frame; a null entry marks
     * a frame that was empty or did not decode. A null session fails the test at the !!.
     */
    private suspend fun chat(text: String, client: KimiRpcClient = KimiRpcClient.Default): List<ChatResponse?> {
        val session = client.rpcServerStreamingCall<ChatRequest, ChatResponse>(method = CHAT, request = chatRequest(text))
        return session!!.flow.toList().flatten().map { it.response }
    }

    /** Serves [body] as the answer to every call, until [block] returns; the body closes [closeDelayMillis] after it is sent. */
    private fun <R> withRawHost(body: ByteArray, delayMillis: Long = 0, closeDelayMillis: Long = 0, block: suspend () -> R): R {
        // Port 0 lets the system choose a free port, which is read back below from the started
        // connector.
        val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
            routing {
                // The tail card matches every path, so any method name reaches this answer.
                post("{...}") {
                    delay(delayMillis)
                    call.respondBytesWriter(ContentType("application", "connect+json")) {
                        writeFully(body)
                        flush()
                        // Keeping the body open after the flush lets the client read the bytes
                        // before the stream ends.
                        delay(closeDelayMillis)
                    }
                }
            }
        }.start(wait = false)
        val port = runBlocking { server.engine.resolvedConnectors().first().port }
        System.setProperty("kimi.host", "http://127.0.0.1:$port")
        try {
            return runBlocking { block() }
        } finally {
            System.setProperty("kimi.host", host.baseUrl)
            // Waits at most 100 ms for running calls, and 1000 ms in all.
            server.stop(100, 1000)
        }
    }

    @Test
    fun unaryCallsReachEachService() = runBlocking {
        // Cleared first, because the shared host keeps prompt groups from earlier tests.
        host.promptGroups.clear()
        host.promptGroups += PromptGroup(prompts = listOf(Prompt(displayPrompt = "a"), Prompt(displayPrompt = "b")))
        host.manifests["chat-1"] = Manifest(publicUrl = "https://example.test/chat-1")

        val config = ConfigService().getConfig(GetConfigRequest())
        // Two prompts are served with a page size of 1, so only "a" should come back, which shows
        // the host honours the page size.
        val prompts = SuggestService().listPrompts(ListPromptsRequest(pageSize = 1))
        val manifest = OKCService().getManifest(GetManifestRequest("chat-1"))

        assertTrue(config.successful)
        // The default greeting keeps its {nickname} placeholder unfilled.
        assertTrue("{nickname}" in config.data!!.config.system.greeting.content)
        assertEquals(listOf("a"), prompts.data!!.groups.flatMap { it.prompts }.map { it.displayPrompt })
        assertEquals("https://example.test/chat-1", manifest.data!!.manifest.publicUrl)
    }

    @Test
    fun connectErrorAnswerIsUnsuccessfulWithoutData() = runBlocking {
        // An unknown chat id makes the host answer with a Connect error, and that must give no
        // data and an unsuccessful response.
        val response = OKCService().getManifest(GetManifestRequest("no-such-chat"))

        assertFalse(response.successful)
        assertNull(response.data)
    }

    @Test
    fun timeoutIsInMilliseconds() = withRawHost("{}".encodeToByteArray(), delayMillis = 2_000) {
        val client = KimiRpcClient(RpcClientConfig(timeout = 200))
        val started = System.currentTimeMillis()

        val response = client.rpcCall<GetConfigRequest, GetConfigResponse>(method = "kimi.gateway.config.v1.ConfigService/GetConfig", request = GetConfigRequest())

        assertFalse(response.successful)
        // The server waits 2000 ms and the client gives up after 200. If 200 were taken as
        // seconds, the call would last the full 2000 ms and break the 1500 ms bound.
        assertTrue(System.currentTimeMillis() - started < 1_500)
    }

    @Test
    fun streamedChatDeliversTheReplyInPieces() = runBlocking {
        val responses = chat("hello stand-in").filterNotNull()

        val pieces = responses.filter { it.hasBlock }.map { it.block.text.content }
        val assistant = responses.filter { it.hasMessage && it.message.role == Role.assistant }.map { it.message.status }
        assertTrue(responses.first().hasChat)
        assertTrue(pieces.size > 1)
        // The reply arrives as several block pieces that join into the echoed text.
        assertEquals("You said: hello stand-in", pieces.joinToString(""))
        // Only the assistant's message frames are compared: first generating, then completed.
        assertEquals(listOf(MessageStatus.MESSAGE_STATUS_GENERATING, MessageStatus.MESSAGE_STATUS_COMPLETED), assistant)
        assertTrue(responses.any { it.hasDone })
    }

    @Test
    fun skipPredicateDropsFrames() = runBlocking {
        // The predicate sees each frame's raw JSON. The quotes make it match the "block" key but
        // not "blocks", so message frames still pass.
        val client = KimiRpcClient(RpcClientConfig(skipPredicate = { "\"block\"" in it }))

        val responses = chat("hello", client).filterNotNull()

        assertTrue(responses.none { it.hasBlock })
        assertTrue(responses.any { it.hasMessage })
    }

    @Test
    fun errorFrameEndsTheStreamWithConnectErrorException() = runBlocking {
        // An empty message makes the host end the stream with an error, which surfaces as
        // ConnectErrorException while the flow is collected.
        val e = assertFailsWith<ConnectErrorException> { chat("") }

        assertEquals("invalid_argument", e.connectError.error!!.code)
    }

    @Test
    fun bodyClosedOnAFrameBoundaryEndsTheStreamNormally() = withRawHost(byteArrayOf(), closeDelayMillis = 300) {
        assertEquals(emptyList(), chat("hello"))
    }

    @Test
    fun truncatedPrefixFailsWithRpcSessionException() = withRawHost(byteArrayOf(0, 0, 0)) {
        assertFailsWith<RpcSessionException> { chat("hello") }
        // Gives the test function a Unit result, since JUnit runs only test methods that return
        // nothing.
        Unit
    }
}
