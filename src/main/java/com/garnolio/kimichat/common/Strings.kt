/*
 * Loads every string resource once, on the first lookup, from the strings.xml on the classpath
 * into a map from name to text.
 */
package com.garnolio.kimichat.common

import org.jetbrains.compose.resources.StringResource
import javax.xml.parsers.DocumentBuilderFactory

private val strings: Map<String, String> by lazy {
    // The anonymous object provides a class from this module to resolve the resource path against.
    val stream = object {}.javaClass
        .getResourceAsStream("/composeResources/kimi.shared.generated.resources/values/strings.xml")
        ?: return@lazy emptyMap()
    val nodes = stream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
        .getElementsByTagName("string")
    (0 until nodes.length).associate {
        val node = nodes.item(it)
        // Escaped apostrophes become plain ones, and a name that appears twice keeps its last
        // text.
        node.attributes.getNamedItem("name").nodeValue to node.textContent.replace("\\'", "'")
    }
}

/** The text of a string resource, or "" when none ships. */
fun getStringResource(resource: StringResource): String = strings[resource.key].orEmpty()
