/*
 * Checks ToolArgs.decodeFromJsonStr on tool-call JSON that is cut off partway through streaming. A
 * cut string keeps the text received so far, and a cut array keeps its whole items plus the
 * partial last string. A key with no value, a cut escape and a cut decimal point are dropped.
 * Fields that never arrived take the ToolArgs defaults, such as 0 or "". Complete JSON decodes
 * normally, while an empty string, a literal null or a type mismatch gives null.
 */
package com.garnolio.kimichat.chat.model

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class ToolArgsTest {

    @Test
    fun `arguments cut inside a string decode the text received so far`() {
        // The input stops right after an escaped quote, which decodes to a plain quote in the
        // content.
        val args = ToolArgs.decodeFromJsonStr("""{"file_path":"/tmp/a.py","content":"print(\"hi""")
        assertEquals("/tmp/a.py", args?.filePath)
        assertEquals("print(\"hi", args?.content)
    }

    @Test
    fun `arguments cut inside an array keep the whole items`() {
        val args = ToolArgs.decodeFromJsonStr("""{"queries":["kotlin flows","coroutines","cha""")
        assertEquals(listOf("kotlin flows", "coroutines", "cha"), args?.queries)

        // A trailing comma does not add an empty item.
        val afterComma = ToolArgs.decodeFromJsonStr("""{"queries":["kotlin flows",""")
        assertEquals(listOf("kotlin flows"), afterComma?.queries)
    }

    @Test
    fun `arguments cut after a key drop the key that has no value yet`() {
        // height has a key but no value, so it keeps its default of 0.
        val afterKey = ToolArgs.decodeFromJsonStr("""{"url":"https://example.org","width":640,"height"""")
        assertEquals("https://example.org", afterKey?.url)
        assertEquals(640, afterKey?.width)
        assertEquals(0, afterKey?.height)

        val afterColon = ToolArgs.decodeFromJsonStr("""{"keyword":"moon", "code": """)
        assertEquals("moon", afterColon?.keyword)
        assertEquals("", afterColon?.code)

        // A key cut partway through its name is ignored, and the earlier fields still decode.
        val insideKey = ToolArgs.decodeFromJsonStr("""{"keyword":"moon","fin""")
        assertEquals("moon", insideKey?.keyword)
    }

    @Test
    fun `a cut escape sequence and a cut number are dropped`() {
        val escape = ToolArgs.decodeFromJsonStr("""{"code":"a\u00""")
        assertEquals("a", escape?.code)

        // "12." with nothing after the point decodes as 12.
        val number = ToolArgs.decodeFromJsonStr("""{"width":12.""")
        assertEquals(12, number?.width)
    }

    @Test
    fun `complete arguments decode unchanged and empty or broken ones give null`() {
        val args = ToolArgs.decodeFromJsonStr("""{"command":"ls -la","index":"3"}""")
        assertEquals(ToolArgs(command = "ls -la", index = "3"), args)
        assertNull(ToolArgs.decodeFromJsonStr(""))
        assertNull(ToolArgs.decodeFromJsonStr("null"))
        // A string where width expects a number fails the whole decode instead of only that field.
        assertNull(ToolArgs.decodeFromJsonStr("""{"width":"wide"}"""))
    }
}
