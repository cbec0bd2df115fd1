/*
 * Holds one extension's id and text fields, each with a getter and, apart from the id, a setter.
 * setYoutube stores nothing and throws an Error whose message is strings[0]. That message is built
 * once at class loading: the static block fills the constants table, then decrypts a string with
 * it.
 */
package de.valmelio.installer.Classes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple extension model w/ an id and title
 */
public class Extension {
		
    public int id;
    public String title = null;
    public String data = null;    
    public String link = null;
    public String text = null;
    public String textde = null;
    public String youtube = null;
    public String cat = null;
    public String end = null;
    public String rates = null;
    public String average = null;

    public int getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
    
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextDe() {
        return textde;
    }

    public void setTextDe(String textde) {
        this.textde = textde;
    }
    
    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        // The message is read from the static strings table, so it is null if decryption failed
        // while the class loaded; Error is unchecked, so callers need no throws clause.
        throw new Error(strings[constants[0]]);
    }
    
    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
    
    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
    
    public String getRates() {
        return rates;
    }

    public void setRates(String rates) {
        this.rates = rates;
    }
    
    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

private static int[] constants = null;
private static String[] strings = null;
static {
	// initConstants must run first, because initStrings and decryptString index into constants and
	// would throw NullPointerException while it is still null.
	initConstants();
	initStrings();
}
private static void initStrings() {
	// constants[1] is 1, so the table has exactly one slot, at index constants[0].
	strings = new String[constants[1]];
	String ss = "";
	String ks = "";
	strings[constants[0]] = decryptString(ss, ks);
}
/**
 * Decrypts a Base64 encoded Blowfish ciphertext with a key derived from the digest of keyString.
 */
private static String decryptString(String message, String keyString) {
    try {
        MessageDigest sha = MessageDigest.getInstance("MD5");
        // MD5 always yields a 16-byte digest, which Blowfish accepts as a key length whatever the
        // key string is.
        SecretKeySpec keySpec = new SecretKeySpec(sha.digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
        cipher.init(constants[2], keySpec);
        byte[] messageData = Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8));
        return new String(cipher.doFinal(messageData), StandardCharsets.UTF_8);
    } catch (Exception ex) {
        // Any failure, such as bad Base64 or bad padding, is printed and falls through to return
        // null.
        ex.printStackTrace();
    }
    return null;
}
private static void initConstants() {
	constants = new int[3];
	// Both XORs give the same value, so masking one with the complement of the other yields 0.
	constants[0] = (0x2c ^ 0x3f) & ~(0x5b ^ 0x48);
	constants[1] = " ".length();
	constants[2] = "  ".length();
}

}
