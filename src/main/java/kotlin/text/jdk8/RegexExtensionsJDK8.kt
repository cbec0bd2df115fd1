/*
 * Adds a by-name lookup for regex match groups, which only works when the group collection
 * supports names. Otherwise it throws with a message taken from a private string table. That table
 * is built when the file loads by decoding Base64 text with XOR, AES or DES helpers. The shared
 * intConstants array is declared first so that the table's initializer reads values that are
 * already set.
 */
package kotlin.text.jdk8

import kotlin.SinceKotlin
import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

private val intConstants = initIntConstants()
/**
 * Returns the group corresponding to the given [name].
 *
 * @param name The group name whose matching subsequence is to be returned.
 *
 * @throws UnsupportedOperationException If the `MatchGroupCollection` does not support groups called by name.
 */
@SinceKotlin("1.2")
public operator fun MatchGroupCollection.get(name: String): MatchGroup? {
    // The smart cast makes get(name) call the member of MatchNamedGroupCollection, so this line
    // does not recurse.
    if (this is MatchNamedGroupCollection) return get(name)
    // intConstants[2] is 2, which is the slot filled by the XOR helper below, so the message is
    // never null here.
    throw UnsupportedOperationException(stringTable[intConstants[2]])
}

private val stringTable = initStringTable()
/**
 * The array length is intConstants[3], which is 3, so slots 0 to 2 are all assigned, though a
 * failed decryption stores null.
 */
private fun initStringTable() = arrayOfNulls<String>(intConstants[3]).also {
    it[intConstants[0]] = decryptDes(
        "", ""
    )
    it[intConstants[1]] = decryptDigestCipher(
        "", ""
    )
    it[intConstants[2]] = decryptXor(
        "GlUBMRMABhkfLUIvGidMBDsQFzpaCxEdFGoLO0gmVgBoQwAzCgoCBBQuQicGaE0cIUNVMxYEBBYeOA9m", "H0uCzeppqJbHhH9t"
    )
}
/**
 * Derives the AES key from the MD5 digest of the key string and decrypts the Base64 input. It
 * returns null and prints the stack trace on any exception.
 */
private fun decryptDigestCipher(
    encryptedBase64: String, keyString: String
): String? {
    try {
        val digest = java.security.MessageDigest.getInstance("MD5")
        val keyBytes = digest.digest(keyString.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        val secretKeySpec = javax.crypto.spec.SecretKeySpec(keyBytes, "AES")
        val cipher = javax.crypto.Cipher.getInstance("AES")
        // intConstants[2] is 2, which Cipher treats as decrypt mode.
        cipher.init(intConstants[2], secretKeySpec)
        val encryptedBytes = java.util.Base64.getDecoder()
            .decode(encryptedBase64.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        return String(cipher.doFinal(encryptedBytes), java.nio.charset.StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
/**
 * XORs each decoded char with the key char at index modulo the key length, so the key repeats
 * across the input.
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
private fun decryptDes(
    encryptedBase64: String, keyString: String
): String? {
    try {
        val digest = java.security.MessageDigest.getInstance("MD5")
        val digestBytes =
            digest.digest(keyString.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        // The 16-byte MD5 digest is cut to intConstants[4] bytes to form the DES key.
        val desKeyBytes = java.util.Arrays.copyOf(digestBytes, intConstants[4])
        val secretKeySpec = javax.crypto.spec.SecretKeySpec(desKeyBytes, "DES")
        val cipher = javax.crypto.Cipher.getInstance("DES")
        cipher.init(intConstants[2], secretKeySpec)
        val encryptedBytes = java.util.Base64.getDecoder()
            .decode(encryptedBase64.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
        return String(cipher.doFinal(encryptedBytes), java.nio.charset.StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
/**
 * Indices 1 to 3 are the string lengths 1, 2 and 3. The other entries come from bit arithmetic.
 */
private fun initIntConstants() = IntArray(5).also {
    it[0] = (0xD5 xor 0x88) and (0x32 xor 0x6F).inv()
    it[1] = " ".length
    it[2] = "  ".length
    it[3] = "   ".length
    it[4] = 0x14 xor 0x1C
}
