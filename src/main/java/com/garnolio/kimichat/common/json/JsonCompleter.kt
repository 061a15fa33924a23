/*
 * Scans the text once, tracking string and escape state, any open bare literal, and a stack of
 * open containers. At the end it either cuts the text back to the innermost container's last whole
 * member or finishes the partial token, and then appends the closers.
 */
package com.garnolio.kimichat.common.json

/**
 * Closes JSON that was cut off while it streams, so that the fields received so far decode:
 * an open string is closed, a dangling key, colon or comma is dropped, and every open array and
 * object is closed. For example `{"url":"htt` gives `{"url":"htt"}`, `{"queries":["a","b` gives
 * `{"queries":["a","b"]}` and `{"url":"x","code"` gives `{"url":"x"}`. Complete JSON is returned
 * as it is; null when nothing is left.
 */
class JsonCompleter {

    /** An open array or object; [safeEnd] is where its text may be cut after the last whole member. */
    private class Container(val close: Char, var safeEnd: Int) {
        /**
         * An object starts out expecting a key; a closed key string clears this, and a comma sets
         * it again.
         */
        var expectKey = close == '}'
    }

    fun complete(json: String): String? {
        val stack = ArrayList<Container>()
        var inString = false
        var isKey = false
        var escape = false
        var escapeStart = 0
        var unicodeLeft = 0
        var literalStart = -1
        for ((i, c) in json.withIndex()) {
            if (inString) {
                when {
                    unicodeLeft > 0 -> unicodeLeft--
                    escape -> {
                        escape = false
                        if (c == 'u') unicodeLeft = 4
                    }
                    c == '\\' -> {
                        escape = true
                        escapeStart = i
                    }
                    c == '"' -> {
                        inString = false
                        // A closed key leaves the cut point where it was, so a key without its
                        // value gets dropped; a closed value string lets the container be cut
                        // right after its quote.
                        if (isKey) stack.last().expectKey = false else stack.lastOrNull()?.safeEnd = i + 1
                    }
                }
                continue
            }
            // A literal ends at a delimiter or whitespace, and the container may then be cut just
            // before that character.
            if (literalStart >= 0 && (c in ",}]" || c.isWhitespace())) {
                stack.lastOrNull()?.safeEnd = i
                literalStart = -1
            }
            when (c) {
                '"' -> {
                    inString = true
                    isKey = stack.lastOrNull()?.expectKey == true
                }
                '{' -> stack.add(Container('}', i + 1))
                '[' -> stack.add(Container(']', i + 1))
                '}', ']' -> {
                    stack.removeLastOrNull()
                    stack.lastOrNull()?.safeEnd = i + 1
                }
                ',' -> stack.lastOrNull()?.let { it.expectKey = it.close == '}' }
                ':' -> Unit
                else -> if (!c.isWhitespace() && literalStart < 0) literalStart = i
            }
        }

        val safeEnd = stack.lastOrNull()?.safeEnd ?: 0
        var end = json.length
        var tail = ""
        when {
            // A cut key falls back to the last whole member: {"a":1,"b is cut after the 1 and
            // gives {"a":1}.
            inString && isKey -> end = safeEnd
            inString -> {
                // A cut escape sequence is dropped, the string is closed.
                if (escape || unicodeLeft > 0) end = escapeStart
                tail = "\""
            }
            literalStart >= 0 -> {
                val literal = json.substring(literalStart)
                // A prefix of a keyword is finished, so [tr gives [true].
                val word = listOf("true", "false", "null").firstOrNull { it.startsWith(literal) }
                // Trailing exponent, sign or dot characters are dropped, so 1.5e keeps 1.5 and a
                // lone - keeps nothing.
                val number = literal.trimEnd('.', 'e', 'E', '+', '-')
                when {
                    word != null -> tail = word.substring(literal.length)
                    number.lastOrNull()?.isDigit() == true -> end = literalStart + number.length
                    else -> end = safeEnd
                }
            }
            // When the text stops after a colon or comma, it is cut back: {"a": gives {}.
            stack.isNotEmpty() -> end = safeEnd
        }
        // Closers are added innermost first; every cut point lies after all open openers, so each
        // closer has its opener.
        val completed = json.substring(0, end) + tail + stack.reversed().joinToString("") { it.close.toString() }
        // Whitespace-only input, or a lone - at top level, ends up blank and gives null.
        return completed.ifBlank { null }
    }
}
