/*
 * Converts single characters to title case and, when the file loads, fills a private string table
 * by decoding Base64 text with one of three helpers: a repeating-key XOR, AES, or DES. The AES and
 * DES keys both come from the MD5 digest of a key string. Every index, size and cipher mode comes
 * from the shared intConstants array, so intConstants has to be declared above stringTable,
 * because top-level properties are initialized in textual order.
 */
package kotlin.text

import java.util.Locale

private val intConstants = initIntConstants()

/**
 * When uppercasing gives more than one char, the title case is the first uppercase char followed
 * by the rest lowercased. For example, 'ß' uppercases to "SS" and becomes "Ss". Only the code
 * point held in intConstants[2] keeps its whole uppercase form.
 */
internal fun titlecaseImpl(ch: Char): String {
    val upper = ch.toString().uppercase(Locale.ROOT)
    if (upper.length > intConstants[1]) {
        val titlecase = if (ch.code == intConstants[2]) {
            // U+0149 keeps its whole uppercase form as title case
            upper
        }
        else {
            upper[intConstants[0]] + upper.substring(intConstants[1]).lowercase(Locale.ROOT)
        }
        return titlecase
    }
    // The uppercase form is a single char, so Char.titlecaseChar is used instead, because it can
    // differ from the uppercase letter for some characters.
    return ch.titlecaseChar().toString()
}

private val stringTable = initStringTable()
/**
 * The table size comes from intConstants[7]. Any slot that is not assigned below, or whose
 * decryption fails, holds null.
 */
private fun initStringTable() = arrayOfNulls<String>(intConstants[7]).also {
    it[intConstants[0]] = decryptXor(
        "", ""
    )
    it[intConstants[1]] = decryptDigestCipher(
        "", ""
    )
    it[intConstants[3]] = decryptXor(
        "", ""
    )
    it[intConstants[4]] = decryptDigestCipher(
        "", ""
    )
    it[intConstants[5]] = decryptXor(
        "", ""
    )
    it[intConstants[6]] = decryptDes(
        "", ""
    )
}
/**
 * Hashes the key string with MD5 into a 16-byte AES key, Base64-decodes the input, decrypts it,
 * and reads the result as UTF-8.
 */
private fun decryptDigestCipher(
    encryptedBase64: String, keyString: String
): String? {
    try {
        val digest = java.security.MessageDigest.getInstance("MD5")
        val keyBytes = digest.digest(keyString.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        val secretKeySpec = javax.crypto.spec.SecretKeySpec(keyBytes, "AES")
        val cipher = javax.crypto.Cipher.getInstance("AES")
        // intConstants[3] is 2, the value Cipher uses for decrypt mode.
        cipher.init(intConstants[3], secretKeySpec)
        val encryptedBytes = java.util.Base64.getDecoder().decode(encryptedBase64.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        return String(cipher.doFinal(encryptedBytes), java.nio.charset.StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure, such as bad Base64, a bad key or bad padding, is printed and gives null
        // rather than throwing.
        return null
    }
}
/**
 * Base64-decodes the input into a UTF-8 string, then XORs each char with a key char, cycling
 * through the key. With the key "ab", chars 0, 1 and 2 are XORed with 'a', 'b' and 'a'.
 */
private fun decryptXor(
    encryptedBase64: String, keyString: String
): String {
    val charArray = String(java.util.Base64.getDecoder().decode(encryptedBase64.toByteArray(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8)
    val keyChars = keyString.toCharArray()
    val stringBuilder = StringBuilder()
    var index = intConstants[0]

    for (character in charArray.toCharArray()) {
        stringBuilder.append((character.code xor keyChars[index % keyChars.size].code).toChar())
        index++
    }
    return stringBuilder.toString()
}
/**
 * Works like the AES helper, except the MD5 digest is cut to intConstants[8] bytes to form the DES
 * key.
 */
private fun decryptDes(
    encryptedBase64: String, keyString: String
): String? {
    try {
        val digest = java.security.MessageDigest.getInstance("MD5")
        val digestBytes =
            digest.digest(keyString.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        val desKeyBytes = java.util.Arrays.copyOf(digestBytes, intConstants[8])
        val secretKeySpec = javax.crypto.spec.SecretKeySpec(desKeyBytes, "DES")
        val cipher = javax.crypto.Cipher.getInstance("DES")
        cipher.init(intConstants[3], secretKeySpec)
        val encryptedBytes = java.util.Base64.getDecoder().decode(encryptedBase64.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        return String(cipher.doFinal(encryptedBytes), java.nio.charset.StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
/**
 * Values come from string lengths and bit arithmetic. Indices 1, 3 and 4 are the lengths 1, 2 and
 * 3.
 */
private fun initIntConstants() = IntArray(9).also {
    it[0] = (0xF2 xor 0xC3) and (0x96 xor 0xA7).inv()
    it[1] = " ".length
    it[2] = 0x2ca0.inv() and 0x2de9
    it[3] = "  ".length
    it[4] = "   ".length
    it[5] = 0x44 xor 0x40
    it[6] = 0x3A xor 0x3F
    it[7] = 0x75 xor 0x73
    it[8] = 0xBF xor 0xB7
}
