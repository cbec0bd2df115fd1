package de.valmelio.installer.Engine;

import de.valmelio.installer.Helper.Link;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Restore {

    private static Logger log = LoggerFactory.getLogger(Restore.class);


    /**
     * restoreSuite()
     * Deletes the folder of the chosen suite, or opens a link for the third choice.
     *
     * @param suiteChoose the chosen suite (1, 2 or 3)
     */
    public static void restoreSuite(int suiteChoose) {
        switch (suiteChoose) {
            case 1:
                try {
                    File suite = new File(System.getProperty(stringTable[intTable[0]]) + stringTable[intTable[1]]);
                    FileUtils.deleteDirectory(suite);
                    log.info(stringTable[intTable[2]]);
                } catch (IOException e) {
                    log.error(stringTable[intTable[8]]);
                }
                break;

            case 2:
                try {
                    File suite = new File(System.getenv(stringTable[intTable[3]]) + stringTable[intTable[4]] + File.separator + stringTable[intTable[5]]);
                    FileUtils.deleteDirectory(suite);
                    log.info(stringTable[intTable[6]]);
                } catch (IOException e) {
                    log.error(stringTable[intTable[8]]);
                }
                break;

            case 3:
                Link.open(stringTable[intTable[7]], null);
                break;
        }

    }
    private static int[] intTable;
    private static String[] stringTable;

    static {
        initInts();
        initStrings();
    }


    private static void initStrings() {
        stringTable = new String[intTable[9]];
        stringTable[intTable[0]] = decryptDes("GBlxlP9xzasBheQ24kUvrQ==", "TRX4ALa9E8mopw");
        stringTable[intTable[1]] = decryptAes("XXexcDIRJHpTIGF/uRZ5BnwzjzIKlBkoboLQdjT9PCU=", "7TBm2qtBsYP3");
        stringTable[intTable[2]] = decryptAes("nmuohRJonbVtPr1oaTlUXw==", "9JFLiWziIT6m");
        stringTable[intTable[3]] = decryptXor("JAEgCRIxEw==", "eQpMSeRGSLGxDj");
        stringTable[intTable[4]] = decryptAes("u6Uy/se4gr9Pd7PokPckCA==", "yxauPRWl");
        stringTable[intTable[5]] = decryptDes("irSNHE7Ny8s=", "Gsv9qjxf");
        stringTable[intTable[6]] = decryptDes("5OvVpkrNBDigPwJTZBDDoA==", "SSpVLybZjaOAOOf");
        stringTable[intTable[7]] = decryptXor("XiM+P1ZKbDgzNT9TOyMgQgEmYTs3IUI2JiMJF2w8NyomWSUv", "6WJOleCNRYR");
        stringTable[intTable[8]] = decryptXor("dSlDAVFWGB4WFz1dFRtZNFNNQR4TURFCJkwD", "6F6m5vvqb7O8fo");
    }


    private static String decryptXor(final String value, final String key) {
        String local_decodeValue = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        int j = intTable[0];
        char[] stringArray = local_decodeValue.toCharArray();
        final char[] keyArray = key.toCharArray();
        for (char localCharacter : stringArray) {
            stringBuilder.append((char) (localCharacter ^ keyArray[j % keyArray.length]));
            ++j;
        }
        return stringBuilder.toString();
    }

    private static String decryptDes(final String cipherText, final String key) {

        try {
            final MessageDigest sha;
            sha = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, intTable[8]);
            final SecretKey secretKey = new SecretKeySpec(keyBytes, "DES");
            final Cipher decipher = Cipher.getInstance("DES");
            decipher.init(intTable[2], secretKey);
            final byte[] plainTextBytes = decipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(final String cipherText, final String key) {

        try {
            final MessageDigest sha;
            sha = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKey secretKey = new SecretKeySpec(digestOfPassword, "AES");
            final Cipher decipher = Cipher.getInstance("AES");
            decipher.init(intTable[2], secretKey);
            final byte[] plainTextBytes = decipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private static void initInts() {
        intTable = new int[10];
        intTable[0] = (207 ^ 134) & ~(73 ^ 0);
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 103 ^ 99;
        intTable[5] = 22 ^ 19;
        intTable[6] = 27 ^ 29;
        intTable[7] = 122 ^ 125;
        intTable[8] = 53 ^ 61;
        intTable[9] = 162 ^ 171;
    }
}
