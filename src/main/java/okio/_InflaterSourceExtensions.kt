@file:JvmName("_InflaterSourceExtensions")

package okio

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import java.util.zip.Inflater
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Decompress a deflated source into an inflated source. */
inline fun Source.inflate(inflater: Inflater = Inflater()): InflaterSource {
  return InflaterSource(this, inflater)
}

/** Index and size constants used by the string table and the decoders below. */
private val intTable: IntArray = intArrayOf(0, 1, 2, 3, 4, 8)

/** Parameter names for the null checks, decoded once when this file's class loads. */
@Suppress("unused")
private val stringTable: Array<String?> = arrayOfNulls<String>(intTable[4]).also {
  it[intTable[0]] = decodeXor("", "")
  it[intTable[1]] = decryptCipher("", "")
  it[intTable[2]] = decryptDes("", "")
  it[intTable[3]] = decryptDes("", "")
}

/** Decrypts Base64 [data] with a cipher keyed by the digest of [secret]; returns null on failure. */
private fun decryptCipher(data: String, secret: String): String? = try {
  val key = SecretKeySpec(
    MessageDigest
      .getInstance("MD5")
      .digest(secret.toByteArray(StandardCharsets.UTF_8)),
    "AES"
  )
  val cipher = Cipher.getInstance("AES")
  cipher.init(intTable[2], key)
  String(
    cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))),
    StandardCharsets.UTF_8
  )
} catch (e: Exception) {
  e.printStackTrace()
  null
}

/** Decrypts Base64 [data] with DES, keyed by the first bytes of the digest of [secret]; returns null on failure. */
private fun decryptDes(data: String, secret: String): String? = try {
  val keyBytes = MessageDigest
    .getInstance("MD5")
    .digest(secret.toByteArray(StandardCharsets.UTF_8))
    .copyOf(intTable[5])
  val key = SecretKeySpec(keyBytes, "DES")
  val cipher = Cipher.getInstance("DES")
  cipher.init(intTable[2], key)
  String(
    cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))),
    StandardCharsets.UTF_8
  )
} catch (e: Exception) {
  e.printStackTrace()
  null
}

/** Base64-decodes [encoded] and XORs each character with the repeating characters of [secret]. */
private fun decodeXor(encoded: String, secret: String): String {
  val decoded = String(
    Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)),
    StandardCharsets.UTF_8
  )
  val builder = StringBuilder()
  val secretChars = secret.toCharArray()
  var index = intTable[0]
  for (c in decoded.toCharArray()) {
    builder.append((c.code xor secretChars[index % secretChars.size].code).toChar())
    index++
  }
  return builder.toString()
}
