/*
 * Holds a web display setup: a default category, a title and a category list, each empty by
 * default; newBuilder copies it into an editable Builder and build returns a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class WebDisplayConfig(
  public val defaultCategory: String = "",
  public val title: String = "",
  public val categories: List<String> = efficientListOf(),
) {
  public val categoriesCount: Int
    @JvmName("getCategoriesCount")
    get() = categories.size

  public val categoriesList: List<String>
    @JvmName("getCategoriesList")
    get() = categories

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    config: WebDisplayConfig = WebDisplayConfig(),
  ) {
    public var defaultCategory: String = config.defaultCategory

    public var title: String = config.title

    // Copied with toMutableList, so the builder never shares the source config's list instance.
    public var categories: List<String> = config.categories.toMutableList()

    // toList makes a fresh list, so the built config does not share the builder's list.
    public fun build(): WebDisplayConfig = WebDisplayConfig(
      defaultCategory = defaultCategory,
      title = title,
      categories = categories.toList()
    )
  }
}
