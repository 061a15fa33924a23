/*
 * Models a serializable product reference: an id plus a list of products, each with listing
 * details and image URLs. Each data class has a Builder that newBuilder seeds from the current
 * value. Edits go to the builder's mutable fields, and build() returns a new instance.
 * ProductRef.Builder holds one Product.Builder per product, so building the reference also builds
 * every nested product.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ProductRef(
  @SerialName("id")
  val id: String = "",
  @SerialName("products")
  val products: List<Product> = efficientListOf(),
) {
  @Serializable
  @Stable
  public data class Product(
    @SerialName("id")
    val id: String = "",
    @SerialName("siteName")
    val siteName: String = "",
    @SerialName("title")
    val title: String = "",
    @SerialName("price")
    val price: Float = 0.0f,
    @SerialName("sales")
    val sales: Int = 0,
    @SerialName("siteUrl")
    val siteUrl: String = "",
    @SerialName("imageUrls")
    val imageUrls: List<String> = efficientListOf(),
  ) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(product: Product = Product()) {
      public var id: String = product.id
      public var siteName: String = product.siteName
      public var title: String = product.title
      public var price: Float = product.price
      public var sales: Int = product.sales
      public var siteUrl: String = product.siteUrl
      // Copies the list, so adding to or removing from it in the builder leaves the source
      // product's list as it was. build() copies it again, so later builder edits do not reach
      // built products.
      public var imageUrls: MutableList<String> = product.imageUrls.toMutableList()

      public fun build(): Product = Product(
        id = id,
        siteName = siteName,
        title = title,
        price = price,
        sales = sales,
        siteUrl = siteUrl,
        imageUrls = imageUrls.toList(),
      )
    }

    /**
     * Returns the same list as imageUrls, not a copy.
     */
    public val imageUrlsList: List<String>
      get() = imageUrls

    public val imageUrlsCount: Int
      get() = imageUrls.size
  }

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(ref: ProductRef = ProductRef()) {
    public var id: String = ref.id
    // Wraps each product in its own builder so nested products can be edited before build(). An
    // empty product list gives an empty builder list.
    public var products: MutableList<Product.Builder> =
      ref.products.map { Product.Builder(it) }.toMutableList()

    public fun build(): ProductRef = ProductRef(
      id = id,
      products = products.map { it.build() },
    )
  }

  /**
   * Returns the same list as products, not a copy.
   */
  public val productsList: List<Product>
    get() = products

  public val productsCount: Int
    get() = products.size
}
