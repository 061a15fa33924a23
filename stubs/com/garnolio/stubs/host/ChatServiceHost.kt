// Stand-in for the chat service, which can't be had here: a small working replacement that runs
// in-process on this machine's loopback address. It speaks the Connect protocol with JSON the way
// the app's client does (unary POST /apiv2/<package.Service>/<Method>, server streams framed with
// a 5-byte prefix), uses the project's own message classes, and computes every answer from the
// request and what it holds (config, prompt groups, manifests, files, chats). It sends no canned
// replies and talks to nothing else.
package com.garnolio.stubs.host

import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.Chat
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.MessageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.config.v1.Config
import com.garnolio.kimi.proto.kimi.config.v1.SystemConfig
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatRequest
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatResponse
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Done
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Operator
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigRequest
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigResponse
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.GetManifestRequest
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.GetManifestResponse
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.Manifest
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.ListPromptsRequest
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.ListPromptsResponse
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.PromptGroup
import com.garnolio.kimichat.common.json.KimiJson
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodeURLParameter
import io.ktor.server.application.ApplicationCall
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receive
import io.ktor.server.request.receiveText
import io.ktor.server.response.header
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondBytesWriter
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ChatServiceHost {
    /** What ConfigService/GetConfig answers. */
    @Volatile
    var config: GetConfigResponse = GetConfigResponse(
        _config = Config(_system = SystemConfig(_greeting = SystemConfig.Greeting("Hello{nickname}, what shall we talk about?"))),
        syncToken = "1",
    )

    /** SuggestService/ListPrompts answers these, cut to the request's pageSize prompts in all. */
    val promptGroups: MutableList<PromptGroup> = java.util.Collections.synchronizedList(ArrayList())

    /** OKCService/GetManifest answers the manifest stored for the request's chatId. */
    val manifests: MutableMap<String, Manifest> = ConcurrentHashMap()

    /** Files served at GET /files/<name>; an upload (fileUpload) keeps its bytes here under its id. */
    val files: MutableMap<String, ByteArray> = ConcurrentHashMap()

    /** Chats started through ChatService/Chat, by id: their names. */
    private val chats = ConcurrentHashMap<String, String>()

    private var server: EmbeddedServer<*, *>? = null

    var port: Int = 0
        private set

    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Binds 127.0.0.1 on [port] (0: a free one) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            routing {
                unary<GetConfigRequest, GetConfigResponse>("kimi.gateway.config.v1.ConfigService/GetConfig") { config }
                unary<ListPromptsRequest, ListPromptsResponse>("kimi.gateway.suggest.v1.SuggestService/ListPrompts") { listPrompts(it) }
                unary<GetManifestRequest, GetManifestResponse>("kimi.gateway.mcp.v1.OKCService/GetManifest") { getManifest(it) }
                post("/apiv2/kimi.gateway.chat.v1.ChatService/Chat") {
                    val body = call.receive<ByteArray>()
                    val request = if (body.size >= 5) {
                        // Only the first enveloped message is read, and its flags byte is ignored,
                        // so a compressed request frame would be decoded as plain JSON; the
                        // Connect protocol instead marks a compressed message with flag 0x01 and
                        // expects the server to decompress it.
                        KimiJson.json.decodeFromString<ChatRequest>(body.copyOfRange(5, 5 + ByteBuffer.wrap(body, 1, 4).int).decodeToString())
                    } else {
                        ChatRequest()
                    }
                    call.respondBytesWriter(ContentType("application", "connect+json")) {
                        for (frame in chat(request)) {
                            writeFully(frame)
                            flush()
                        }
                    }
                }
                fileUpload(files)
                get("/files/{name}") {
                    val name = call.parameters["name"].orEmpty()
                    val bytes = files[name]
                    if (bytes == null) {
                        call.respondText("no file $name", status = HttpStatusCode.NotFound)
                        return@get
                    }
                    val plain = name.all { it.code in 0x20..0x7e && it != '"' && it != '\\' }
                    call.response.header(
                        HttpHeaders.ContentDisposition,
                        if (plain) "attachment; filename=\"$name\"" else "attachment; filename*=UTF-8''${name.encodeURLParameter()}",
                    )
                    call.respondBytes(bytes, ContentType.Application.OctetStream)
                }
            }
        }
        server.start(wait = false)
        this.server = server
        this.port = runBlocking { server.engine.resolvedConnectors().first().port }
        return this.port
    }

    fun stop() {
        server?.stop(100, 1000)
        server = null
    }

    private fun listPrompts(request: ListPromptsRequest): ListPromptsResponse {
        var left = if (request.pageSize > 0) request.pageSize else Int.MAX_VALUE
        val groups = synchronized(promptGroups) { promptGroups.toList() }.mapNotNull { group ->
            if (left <= 0) return@mapNotNull null
            val prompts = group.prompts.take(left)
            left -= prompts.size
            group.copy(prompts = prompts)
        }
        return ListPromptsResponse(groups = groups)
    }

    private fun getManifest(request: GetManifestRequest): GetManifestResponse {
        if (request.chatId.isEmpty()) throw ConnectError("invalid_argument", "chatId is empty")
        val manifest = manifests[request.chatId] ?: throw ConnectError("not_found", "no manifest for chat ${request.chatId}")
        return GetManifestResponse(_manifest = manifest)
    }

    /**
     * The frames answering one chat request: the chat, the user's message, the assistant's message
     * while generating, its text block appended piece by piece, the message completed, done, and
     * the end of the stream. A request without text gets only an end-of-stream error.
     */
    private fun chat(request: ChatRequest): List<ByteArray> {
        val text = request.message.blocks.joinToString("") { it._text?.content.orEmpty() }
        if (text.isBlank()) {
            return listOf(endFrame(ConnectError("invalid_argument", "the message has no text")))
        }
        val chatId = request.chatId.ifEmpty { UUID.randomUUID().toString() }
        val chatName = chats.getOrPut(chatId) { text.take(20) }
        val userId = UUID.randomUUID().toString()
        val assistantId = UUID.randomUUID().toString()
        val reply = "You said: $text"
        val frames = ArrayList<ChatResponse>()
        frames += ChatResponse(op = Operator.set, _chat = Chat(id = chatId, name = chatName))
        frames += ChatResponse(
            op = Operator.set,
            _message = ChatMessage(id = userId, role = Role.user, _status = MessageStatus.MESSAGE_STATUS_COMPLETED, blocks = request.message.blocks),
        )
        frames += ChatResponse(
            op = Operator.set,
            _message = ChatMessage(id = assistantId, parentId = userId, role = Role.assistant, _status = MessageStatus.MESSAGE_STATUS_GENERATING),
        )
        Regex("\\S+\\s*").findAll(reply).forEach { piece ->
            frames += ChatResponse(
                op = Operator.append,
                _mask = "block.text",
                _block = Block(id = "0", _messageId = assistantId, _text = TextBlock(content = piece.value)),
            )
        }
        frames += ChatResponse(
            op = Operator.set,
            _message = ChatMessage(id = assistantId, parentId = userId, role = Role.assistant, _status = MessageStatus.MESSAGE_STATUS_COMPLETED),
        )
        frames += ChatResponse(_done = Done())
        return frames.mapIndexed { i, it -> frame(0, KimiJson.json.encodeToString(it.copy(eventOffset = i))) } + endFrame(null)
    }

    /** A Connect error: its code and message, answered as a unary error body or an end-of-stream error. */
    private class ConnectError(val code: String, override val message: String) : Exception(message) {
        val httpStatus: HttpStatusCode
            get() = when (code) {
                "not_found" -> HttpStatusCode.NotFound
                "invalid_argument" -> HttpStatusCode.BadRequest
                else -> HttpStatusCode.InternalServerError
            }

        fun json() = buildJsonObject {
            put("code", code)
            put("message", message)
        }
    }

    private inline fun <reified Req, reified Resp> Route.unary(method: String, crossinline answer: (Req) -> Resp) {
        post("/apiv2/$method") {
            try {
                val request = try {
                    KimiJson.json.decodeFromString<Req>(call.receiveText())
                } catch (e: IllegalArgumentException) {
                    throw ConnectError("invalid_argument", "bad request: ${e.message}")
                }
                call.respondText(KimiJson.json.encodeToString(answer(request)), ContentType.Application.Json)
            } catch (e: ConnectError) {
                call.respondError(e)
            }
        }
    }

    private suspend fun ApplicationCall.respondError(e: ConnectError) =
        respondText(e.json().toString(), ContentType.Application.Json, e.httpStatus)

    private fun endFrame(error: ConnectError?): ByteArray =
        frame(0x02, if (error == null) "{}" else buildJsonObject { put("error", error.json()) }.toString())

    private fun frame(flags: Int, json: String): ByteArray {
        val payload = json.encodeToByteArray()
        return ByteBuffer.allocate(5 + payload.size).put(flags.toByte()).putInt(payload.size).put(payload).array()
    }
}

/** Runs the stand-in alone on the port from the first argument or `KIMI_HOST_PORT` (default 8765). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getenv("KIMI_HOST_PORT")?.toIntOrNull() ?: 8765
    val host = ChatServiceHost()
    host.start(port)
    println("Chat service stand-in listening at ${host.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { host.stop() })
    Thread.currentThread().join()
}
