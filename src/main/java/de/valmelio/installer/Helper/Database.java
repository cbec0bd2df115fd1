package de.valmelio.installer.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Database {
    private static Logger log = LoggerFactory.getLogger(Database.class);

    String url;
    String charset = strings[intConstants[0]];
    private static String[] strings;
    private static int[] intConstants;
    String param1;
    String param2;
    String param3;
    String formatParameter;
    String username;
    InputStream response;
    String javaversion;


    public void insert(String col, String value){
        //start Database query for new entry

        url        =    strings[intConstants[1]];
        param1 = col;
        param2 = strings[intConstants[2]];
        param3 = value;
        formatParameter  = strings[intConstants[3]];


        writeInDatabase();

    }



    public void writeStarRating(String username, Integer rating){
        url        =    strings[intConstants[4]];
        param1 = username;
        param2 = strings[intConstants[5]];
        param3 = rating.toString();
        formatParameter  = strings[intConstants[6]];


        writeInDatabase();

        log.info(strings[intConstants[7]] + param1 + strings[intConstants[8]]);
    }





    public void writeInDatabase(){

        String parameter = strings[intConstants[9]];

        try {


            parameter = String.format(
                    formatParameter,
                    URLEncoder.encode(param1, charset),
                    URLEncoder.encode(param2, charset),
                    URLEncoder.encode(param3, charset));

            log.info(strings[intConstants[10]] + url + strings[intConstants[11]] + parameter);

            FastURL.get(url + strings[intConstants[12]] + parameter);


        } catch (IOException e) {
            log.error(strings[intConstants[13]] + parameter);
        }


    }

    private static void initStrings() {
        strings = new String[intConstants[14]];
        strings[intConstants[0]] = decryptDigestKey("KWYUnAjf2sSgem4FBwWmrA==", "jrB2zMxz6S4WAQ");
        strings[intConstants[1]] = xorDecode("OyVCCFhMSwMrNlg8Lw4WfTVTVwsNFwErNlk8MUgQPSJTChZNFB06", "SQ6xbcduJZ5YCgy");
        strings[intConstants[2]] = decryptDesKey("tYvZLiborf2MmB+yncCBJw==", "ita2NTDsQs2MF");
        strings[intConstants[3]] = decryptDigestKey("kz+nZlrXOiKZTljYiofF3fTRQkHLbuyAhHRKAT16UTI=", "cDCCypOAYoY");
        strings[intConstants[4]] = decryptDesKey("tHaTeddG2BVNYnYpNALePwpTWOCKe18T+6xpgxnWoQsTJwsgLRidZA==", "WlUE2Fe6Nsx");
        strings[intConstants[5]] = decryptDesKey("dKB5IDq9sXs=", "PtdvXaCk");
        strings[intConstants[6]] = xorDecode("RUcjAyMEAyFPdhgVRVFWKhRwQB1iADIfWl9XCWMC", "04FqMenDrSk31");
        strings[intConstants[7]] = decryptDesKey("TwWKbiAh7OwsjS6aFWRxyw==", "7h15f7UbiLML");
        strings[intConstants[8]] = xorDecode("dh5cHSQ=", "Vm9sPdXUBdcRkmfY");
        strings[intConstants[9]] = decryptDesKey("", "");
        strings[intConstants[10]] = xorDecode("JD82EV1KQXFD", "vZGd895Kc");
        strings[intConstants[11]] = xorDecode("aw==", "Ts49OS1KfoZa");
        strings[intConstants[12]] = decryptDigestKey("6xrFl2fraoTj6bqjl0KJWA==", "VEI1LG0cVFip7Tt");
        strings[intConstants[13]] = xorDecode("DRwWGhZaWxcjEz0WDRJIWg==", "Nscvrz5xW3");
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
        intConstants = new int[15];
        intConstants[0] = (114 ^ 87) & ~(96 ^ 69);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 41 ^ 45;
        intConstants[5] = 120 ^ 125;
        intConstants[6] = 102 ^ 96;
        intConstants[7] = 186 ^ 189;
        intConstants[8] = 47 ^ 39;
        intConstants[9] = 67 ^ 74;
        intConstants[10] = 81 ^ 91;
        intConstants[11] = '\u0006' ^ 13;
        intConstants[12] = 142 ^ 130;
        intConstants[13] = 176 ^ 189;
        intConstants[14] = 32 ^ 46;
    }
}
