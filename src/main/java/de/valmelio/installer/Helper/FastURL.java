package de.valmelio.installer.Helper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FastURL {
    private static Logger log = LoggerFactory.getLogger(FastURL.class);
    private static String[] strings;
    private static int[] intConstants;


    public static String get(String myUrl) {

        try {
            URL url = new URL(myUrl.replace(strings[intConstants[0]], strings[intConstants[1]]));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod(strings[intConstants[2]]);

            Charset charset = Charset.forName(strings[intConstants[3]]);

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset))) {
                StringBuilder response = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                return response.toString();

            } finally {
                connection.disconnect();
            }

        } catch (Exception e) {

            log.error(strings[intConstants[4]] + myUrl, e);
            return strings[intConstants[5]];

        }

    }


    public static InputStream getFile(String myUrl) {

        try {

            URL url = new URL(myUrl.replace(strings[intConstants[6]], strings[intConstants[7]]));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod(strings[intConstants[8]]);

            return connection.getInputStream();

        } catch (Exception e) {

            log.error(strings[intConstants[9]] + myUrl, e);
            return null;
        }
    }


    private static void initStrings() {
        strings = new String[intConstants[10]];
        strings[intConstants[0]] = decryptDigestKey("dvRgEBECsjZREvf8xrIMBw==", "zKKNMVk6alL");
        strings[intConstants[1]] = decryptDigestKey("YktTWM6aQNxX7xo5tcVZeA==", "9llBXfg1");
        strings[intConstants[2]] = decryptDigestKey("rBcn9EcCF/pbWNICQbTAUg==", "c8a81tyoEgjq6");
        strings[intConstants[3]] = decryptDesKey("zaoqIWErDsY=", "ftal6nE8paPPcO");
        strings[intConstants[4]] = decryptDigestKey("0Fq2J8evXyjedkYstGL/hw==", "JXAXj3l85HKNteh");
        strings[intConstants[5]] = decryptDesKey("", "");
        strings[intConstants[6]] = decryptDigestKey("InsKNKHX+CSGLx3Y5Akglw==", "S9Pp4ASg8Seozc");
        strings[intConstants[7]] = decryptDesKey("l/8u6OCRJPA=", "eFTkmofG");
        strings[intConstants[8]] = xorDecode("IRIF", "fWQvNWwIsA");
        strings[intConstants[9]] = decryptDesKey("CHDIuj7AAP1Nt8r4czrnfQ==", "CZEOU6qeYwv");
    }

    static {
        initIntConstants();
        initStrings();
    }

    // Base64-decodes the string and XORs it with the repeated key
    private static String xorDecode(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        StringBuilder keyString = new StringBuilder(key);
        int keyPosition = 0;
        char[] chars = string.toCharArray();
        int length = chars.length;

        for(int i = 0; i < length; ++i) {
            char character = chars[i];
            decodedString.append((char)(character ^ keyString.charAt(keyPosition % keyString.length())));
            ++keyPosition;
        }

        return decodedString.toString();
    }

    // Decrypts Base64 data with the full digest of the key
    private static String decryptDigestKey(String data, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 data with DES, keyed by the first bytes of the key's digest
    private static String decryptDesKey(String data, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = (206 ^ 144) & ~('O' ^ 17);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 114 ^ 118;
        intConstants[5] = 21 ^ 16;
        intConstants[6] = 70 ^ 64;
        intConstants[7] = 61 ^ 58;
        intConstants[8] = 3 ^ 11;
        intConstants[9] = 107 ^ 98;
        intConstants[10] = 24 ^ 18;
    }
}
