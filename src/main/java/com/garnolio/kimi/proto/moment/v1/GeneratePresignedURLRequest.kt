/*
 * Holds an immutable request with one FileType, defaulting to the entry for number 0. Its Builder
 * starts as a copy of an instance, lets fileType be reassigned, and build returns a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.FileType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GeneratePresignedURLRequest(
	@SerialName("fileType")
	public val fileType: FileType = FileType.forNumber(0),
) {
	/**
	 * Exposes the file type as its raw integer rather than as the enum.
	 */
	public val fileTypeValue: Int
		get() = fileType.number

	public fun newBuilder(): Builder = Builder(this)

	@Suppress("ConvertSecondaryConstructorToPrimary", "RedundantVisibilityModifier")
	public class Builder internal constructor(source: GeneratePresignedURLRequest =
			GeneratePresignedURLRequest()) {
		// Builds from the source, so untouched fields keep their values.
		public var fileType: FileType = source.fileType

		public fun build(): GeneratePresignedURLRequest = GeneratePresignedURLRequest(
			fileType = fileType,
		)
	}
}
