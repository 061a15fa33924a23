/*
 * Checks how the MessageItem.Builder merge functions fold a stream of ChatResponse events into one
 * message. mergeMessage handles message-level fields, mergeBlock handles per-block updates matched
 * by block id, and mergeRef adds references. Under the set operator, content is replaced; under
 * append, it is concatenated. Empty or default fields in an update leave earlier values alone.
 * Stage blocks are re-parented under multi-stage blocks, and blockForests later builds a tree from
 * the parent ids. Each test starts its own builder, so no state is shared between tests.
 */
package com.garnolio.kimichat.chat.extensions

import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.MessageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.MultiStageBlock
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimi.proto.kimi.chat.v1.SearchChunkBrief
import com.garnolio.kimi.proto.kimi.chat.v1.StageBlock
import com.garnolio.kimi.proto.kimi.chat.v1.StageBlock.StageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ThinkBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ToolBlock
import com.garnolio.kimi.proto.kimi.chatty.v1.StageName
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatResponse
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Operator
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Ref
import com.garnolio.kimichat.chat.model.MessageItem
import com.garnolio.kimichat.chat.model.MessageLocalStatusType
import com.garnolio.kimichat.chat.model.ToolArgs
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ChatStreamMergeTest {

    /** Merges each response the way a stream reader hands them over: by its event. */
    private fun MessageItem.Builder.merge(response: ChatResponse) {
        // A response carrying several payloads is merged once per payload: message first, then
        // block, then ref. Only the block merge takes the response's operator.
        if (response.hasMessage) mergeMessage(response)
        if (response.hasBlock) mergeBlock(response.op, response.block)
        if (response.hasRef) mergeRef(response.ref)
    }

    /**
     * Wraps a single block in a response under the given operator.
     */
    private fun blockResponse(op: Operator, block: Block) = ChatResponse(op = op, _block = block)

    /**
     * Shared stage in START status. Tests copy it with END status to show how an update lands on
     * both the stage block and the multi-stage list.
     */
    private val stage = StageBlock(name = StageName.STAGE_NAME_RESEARCH, status = StageStatus.STAGE_STATUS_START)

    @Test
    fun `a recorded stream merges into the finished message`() {
        val builder = MessageItem.Empty.newBuilder()
        // The recorded stream is, in order: a message header, text "Hel" then "lo", a multi-stage
        // block, a stage under it, a tool call whose JSON args arrive in two chunks, the stage
        // ending, a ref, and a final message carrying only the completed status.
        val responses = listOf(
            ChatResponse(op = Operator.set, _message = ChatMessage(id = "m1", parentId = "u1", role = Role.assistant,
                _status = MessageStatus.MESSAGE_STATUS_GENERATING, scenario = Scenario.SCENARIO_DEEP_RESEARCH)),
            blockResponse(Operator.set, Block(id = "b1", _text = TextBlock(content = "Hel"))),
            blockResponse(Operator.append, Block(id = "b1", _text = TextBlock(content = "lo"))),
            blockResponse(Operator.set, Block(id = "ms", _multiStage = MultiStageBlock(stages = listOf(stage)))),
            blockResponse(Operator.set, Block(id = "st", _parentId = "ms", _stage = stage)),
            blockResponse(Operator.set, Block(id = "t1", _tool = ToolBlock(toolCallId = "c1", name = "web_search", args = """{"queries":["moon"""))),
            blockResponse(Operator.append, Block(id = "t1", _tool = ToolBlock(args = """","tides"]}"""))),
            blockResponse(Operator.set, Block(id = "st", _parentId = "ms", _stage = stage.copy(status = StageStatus.STAGE_STATUS_END))),
            ChatResponse(op = Operator.append, _ref = Ref(id = "r1", _search = SearchChunkBrief(id = "chunk1"))),
            ChatResponse(op = Operator.set, _message = ChatMessage(_status = MessageStatus.MESSAGE_STATUS_COMPLETED)),
        )

        val partial = MessageItem.Empty.newBuilder()
        // The first six responses stop after the first tool chunk, whose JSON is cut inside the
        // queries array. The args still decode to the partial list containing "moon".
        responses.take(6).forEach { partial.merge(it) }
        assertEquals(listOf("moon"), ToolArgs.decodeFromJsonStr(partial.build().data.blocks.last().tool.args)?.queries)

        // A fresh builder takes the full stream, so the partial merge above does not affect it.
        responses.forEach { builder.merge(it) }
        val item = builder.build()
        val blocks = item.data.blocks.associateBy { it.id }

        // Block order follows each id's first set. Later updates to the same id change that block
        // in place instead of adding one.
        assertEquals(listOf("b1", "ms", "st", "t1"), item.data.blocks.map { it.id })
        // The final message update carried only a status, yet the id, parent and scenario from the
        // header remain. A set does not blank fields that the update leaves at their defaults.
        assertEquals("m1", item.data.id)
        assertTrue(item.isAssistant())
        assertEquals("u1", item.data.parentId)
        assertEquals(Scenario.SCENARIO_DEEP_RESEARCH, item.data.scenario)
        // "Hel" set, then "lo" appended, gives "Hello".
        assertEquals("Hello", item.contentString())
        // The appended tool chunk had no call id or name, but both survive. Only its args are
        // concatenated: {"queries":["moon plus ","tides"]} gives the two queries.
        assertEquals("c1", blocks.getValue("t1").tool.toolCallId)
        assertEquals("web_search", blocks.getValue("t1").tool.name)
        assertEquals(listOf("moon", "tides"), ToolArgs.decodeFromJsonStr(blocks.getValue("t1").tool.args)?.queries)
        // The tool arrived while the stage ran, so it sits under the stage, the stage under its multi-stage.
        assertEquals("st", blocks.getValue("t1").parentId)
        // The END update for the stage block also changes the matching entry in the multi-stage
        // block's stages list.
        assertEquals(StageStatus.STAGE_STATUS_END, blocks.getValue("st").stage.status)
        assertEquals(StageStatus.STAGE_STATUS_END, blocks.getValue("ms").multiStage.stages.single().status)
        // The ref came as its own event and is added to the message's refs.
        assertEquals(listOf("chunk1"), item.data.refs.searchChunks.map { it.id })
        assertTrue(item.isFinished())
        assertFalse(item.isGenerating())

        // A single forest whose roots are the text and multi-stage blocks. The tool sits two
        // levels down: multi-stage, then stage, then tool.
        val tree = item.blockForests.single().children
        assertEquals(listOf("b1", "ms"), tree.map { it.block.id })
        assertEquals("t1", tree[1].children.single().children.single().block.id)
    }

    @Test
    fun `set replaces only non-empty lists while append concatenates`() {
        // Seeded with one child id, one block and a Sending local status, so each merge below can
        // be checked against them.
        val builder = MessageItem(ChatMessage(childrenMessageIds = listOf("a"), blocks = listOf(Block(id = "x")))).newBuilder()
        builder.localStatus.type = MessageLocalStatusType.Sending

        // Set replaces the child ids because the new list is non-empty, keeps the blocks because
        // the update has none, and also clears the local status to Unspecified.
        builder.mergeMessage(ChatResponse(op = Operator.set, _message = ChatMessage(childrenMessageIds = listOf("b"))))
        assertEquals(listOf("b"), builder.data.childrenMessageIds)
        assertEquals(listOf("x"), builder.data.blocks.map { it.id })
        assertEquals(MessageLocalStatusType.Unspecified, builder.localStatus.type)

        // Append concatenates both lists after the existing entries.
        builder.mergeMessage(ChatResponse(op = Operator.append, _message = ChatMessage(childrenMessageIds = listOf("c"), blocks = listOf(Block(id = "y")))))
        assertEquals(listOf("b", "c"), builder.data.childrenMessageIds)
        assertEquals(listOf("x", "y"), builder.data.blocks.map { it.id })
    }

    @Test
    fun `block updates merge by content type`() {
        val builder = MessageItem(ChatMessage()).newBuilder()
        // The append adds to the think content, while the empty summary in the append leaves
        // "Plan" in place.
        builder.mergeBlock(Operator.set, Block(id = "think", _think = ThinkBlock(content = "Let me ", summary = "Plan")))
        builder.mergeBlock(Operator.append, Block(id = "think", _think = ThinkBlock(content = "see", summary = "")))
        // The second set replaces the cut args wholesale and raises isError. The name "ipython"
        // stays even though the update left it empty.
        builder.mergeBlock(Operator.set, Block(id = "tool", _tool = ToolBlock(name = "ipython", args = """{"code":"1""")))
        builder.mergeBlock(Operator.set, Block(id = "tool", _tool = ToolBlock(args = """{"code":"2"}""", isError = true)))
        // A set whose args are empty leaves the previous args alone.
        builder.mergeBlock(Operator.set, Block(id = "tool", _tool = ToolBlock(args = "")))
        // A block with no id has nothing to match or insert under, and it does not appear in the
        // result.
        builder.mergeBlock(Operator.set, Block(_text = TextBlock(content = "no id")))

        val blocks = builder.build().data.blocks
        assertEquals(listOf("think", "tool"), blocks.map { it.id })
        assertEquals("Let me see", blocks[0].think.content)
        assertEquals("Plan", blocks[0].think.summary)
        assertEquals("ipython", blocks[1].tool.name)
        assertEquals("""{"code":"2"}""", blocks[1].tool.args)
        assertTrue(blocks[1].tool.isError)
    }

    @Test
    fun `a stage whose parent is no multi-stage block moves under the last one`() {
        val builder = MessageItem(ChatMessage()).newBuilder()
        builder.mergeBlock(Operator.set, Block(id = "ms", _multiStage = MultiStageBlock(stages = listOf(stage))))
        // This stage block names no parent, so mergeBlock places it under the last multi-stage
        // block, "ms".
        builder.mergeBlock(Operator.set, Block(id = "st", _stage = stage))
        // A later update still without a parent keeps "ms" as the parent and takes the END status.
        builder.mergeBlock(Operator.set, Block(id = "st", _stage = stage.copy(status = StageStatus.STAGE_STATUS_END)))

        val st = builder.build().data.blocks.single { it.id == "st" }
        assertEquals("ms", st.parentId)
        assertEquals(StageStatus.STAGE_STATUS_END, st.stage.status)
    }

    @Test
    fun `refs are appended across responses`() {
        val builder = MessageItem(ChatMessage()).newBuilder()
        // mergeRef adds "a". The following set message's refs are then appended after it rather
        // than replacing it.
        builder.mergeRef(Ref(_search = SearchChunkBrief(id = "a")))
        builder.mergeMessage(ChatResponse(op = Operator.set,
            _message = ChatMessage(_refs = com.garnolio.kimi.proto.kimi.chat.v1.Refs(searchChunks = listOf(SearchChunkBrief(id = "b"))))))

        assertEquals(listOf("a", "b"), builder.build().data.refs.searchChunks.map { it.id })
    }
}
