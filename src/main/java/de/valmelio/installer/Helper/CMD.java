package de.valmelio.installer.Helper;

import de.valmelio.installer.Controller.MainController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CMD {

    private static Logger log;

    private static String[] strings;

    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
        log = LoggerFactory.getLogger(CMD.class);
    }

    /**
     * Executes a shell command and returns its output as a string
     *
     * @param command the command to run
     * @return String of the shell response
     */
    public String execute(String command) {
        log.info(command);
        StringBuilder stringBuilder = new StringBuilder();
        if (Boolean.TRUE.equals(MainController.isRunningOnWindows)) {
            try {
                Process process = Runtime.getRuntime().exec(strings[intConstants[0]] + command);
                String charsetName = strings[intConstants[1]];
                if (System.getProperty(strings[intConstants[2]]).contains(strings[intConstants[3]])) {
                    charsetName = strings[intConstants[4]];
                }
                InputStream in = process.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(in, charsetName));
                String line = null;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line + strings[intConstants[5]]);
                }
                br.close();
            } catch (IOException e) {
                log.error(strings[intConstants[6]] + command);
            }
        } else {
            String[] finalCommand;
            Runtime runtime = Runtime.getRuntime();
            finalCommand = new String[intConstants[3]];
            finalCommand[intConstants[0]] = strings[intConstants[7]];
            finalCommand[intConstants[1]] = strings[intConstants[8]];
            finalCommand[intConstants[2]] = strings[intConstants[9]] + command;
            try {
                Process process = runtime.exec(finalCommand);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String output = strings[intConstants[10]];
                while ((output = reader.readLine()) != null) {
                    stringBuilder.append(output + strings[intConstants[11]]);
                }
                reader.close();
                process.waitFor();
            } catch (Exception e) {
                log.error(strings[intConstants[12]] + command, e);
            }
        }
        log.info(stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Executes a shell command and returns its output, each line followed by a line separator
     *
     * @param command the command to run
     * @return String of the multiline result of the command
     */
    public String executeResponseMultiLine(String command) {
        StringBuilder stringBuilder = new StringBuilder();
        if (Boolean.TRUE.equals(MainController.isRunningOnWindows)) {
            try {
                Process process = Runtime.getRuntime().exec(strings[intConstants[13]] + command);
                String charsetName = strings[intConstants[14]];
                if (System.getProperty(strings[intConstants[15]]).contains(strings[intConstants[16]])) {
                    charsetName = strings[intConstants[17]];
                }
                InputStream in = process.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(in, charsetName));
                String line = null;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line).append(System.getProperty(strings[intConstants[18]]));
                }
                br.close();
            } catch (IOException e) {
                log.error(strings[intConstants[19]] + command);
            }
        } else {
            String[] finalCommand;
            Runtime runtime = Runtime.getRuntime();
            finalCommand = new String[intConstants[3]];
            finalCommand[intConstants[0]] = strings[intConstants[20]];
            finalCommand[intConstants[1]] = strings[intConstants[21]];
            finalCommand[intConstants[2]] = strings[intConstants[22]] + command;
            try {
                Process process = runtime.exec(finalCommand);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String output = strings[intConstants[23]];
                while ((output = reader.readLine()) != null) {
                    stringBuilder.append(output).append(System.getProperty(strings[intConstants[24]]));
                }
                reader.close();
                process.waitFor();
            } catch (Exception e) {
                log.error(strings[intConstants[25]] + command, e);
            }
        }
        return stringBuilder.toString();
    }

    private static void initStrings() {
        strings = new String[intConstants[26]];
        strings[intConstants[0]] = decodeXor("NjU+SX8yRA==", "UXZiPQdsJ8");
        strings[intConstants[1]] = decodeXor("LjR1AV0=", "mDA2jHAJk8F");
        strings[intConstants[2]] = decryptHashedKey("EbLjn6YMSr4r6FrYExITSg==", "x7U49RYh");
        strings[intConstants[3]] = decodeXor("Jw8=", "CjZidyKZj94pLzaR");
        strings[intConstants[4]] = decryptHashedKey("pmzkU/TjPdvx8d974Zhn3g==", "9jBsOup5Q86mF");
        strings[intConstants[5]] = decodeXor("cA==", "zRTkEy58H6");
        strings[intConstants[6]] = decodeXor("BA0HCzF5GD0Zegw5UyofMwdIRw==", "GbrgUYvRmZiA6Ij");
        strings[intConstants[7]] = decryptHashedKey("SWzCAu4Svk3E2u383IvaFQ==", "KNg82qYzXllIlo");
        strings[intConstants[8]] = decryptHashedKey("oavCGwXbFd5DtHMnGIZUUw==", "YMtc0S2Xm");
        strings[intConstants[9]] = decodeXor("", "");
        strings[intConstants[10]] = decryptDes("", "");
        strings[intConstants[11]] = decodeXor("cA==", "zoURSLfI00sCW");
        strings[intConstants[12]] = decryptDes("RCy3JcpcHbiBEdKHgIWnUcpqLIr5ezFk", "YKnFNE8w4C2A3ER");
        strings[intConstants[13]] = decryptDes("GPRH+cZo580=", "Vm7hb6mf2vW");
        strings[intConstants[14]] = decryptDes("r6gK1SU2PO4=", "oUg0POA83SZ4yfm");
        strings[intConstants[15]] = decodeXor("RCNUQlY1GyUpByIVAw==", "1P10xYzKNrCrf");
        strings[intConstants[16]] = decryptHashedKey("ZBoYt1+1V/eCfdbxEus6/g==", "ccVdoAT3");
        strings[intConstants[17]] = decryptHashedKey("2p1PMixV0hj/qYFx7b/Q6g==", "qN4IPyJtJqR");
        strings[intConstants[18]] = decodeXor("HxA2IVs3J0ASICc1ADM=", "syXDuDB0sRFAoAdP");
        strings[intConstants[19]] = decodeXor("Fl0MODAXPAgVZDQ9MQUgRhxudA==", "U2yTT7RgaDQETf");
        strings[intConstants[20]] = decodeXor("Sw8jWHUvKgMB", "dmJ6ZMKpih2GGn");
        strings[intConstants[21]] = decryptHashedKey("liy0z2gaTXgJCVP9iYNf8g==", "39gl0y7vQ");
        strings[intConstants[22]] = decryptDes("", "");
        strings[intConstants[23]] = decryptDes("", "");
        strings[intConstants[24]] = decryptDes("aHvaicuv9rk7wwkDXjG/2g==", "6Hi2JAXC2ZA");
        strings[intConstants[25]] = decryptDes("agEqNudUyRlG8fWtvnV/F1xcOcWiOtFk", "cA7K13xcfddDb");
    }

    private static String decryptHashedKey(String encryptedString, String key) {
        try {
            SecretKeySpec secretKey = new
                    SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedString, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String stringToDecrypt, String key) {
        stringToDecrypt = new String(Base64.getDecoder().decode(stringToDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] K = key.toCharArray();
        int i = intConstants[0];
        for (char c : stringToDecrypt.toCharArray()) {
            decrypted.append((char) (c ^ K[i % K.length]));
            i += 1;
        }
        return decrypted.toString();
    }

    private static void initIntConstants() {
        intConstants = new int[27];
        intConstants[0] = (0xad ^ 0xb4) & ~(0x14 ^ 0xd);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x7e ^ 0x7a;
        intConstants[5] = 4 ^ 1;
        intConstants[6] = 0x9c ^ 0x9a;
        intConstants[7] = 0x9c ^ 0x9b;
        intConstants[8] = 0x8a ^ 0x82;
        intConstants[9] = 0x6c ^ 0x65;
        intConstants[10] = 0x22 ^ 0x28;
        intConstants[11] = 0x9a ^ 0x91;
        intConstants[12] = 0x7d ^ 0x71;
        intConstants[13] = 0x56 ^ 0x5b;
        intConstants[14] = 0x96 ^ 0x98;
        intConstants[15] = 0xca ^ 0xc5;
        intConstants[16] = 0x1a ^ 0xa;
        intConstants[17] = 0xf ^ 0x1e;
        intConstants[18] = 0xb3 ^ 0xa1;
        intConstants[19] = 0x7b ^ 0x68;
        intConstants[20] = 0x36 ^ 0x22;
        intConstants[21] = 0x41 ^ 0x54;
        intConstants[22] = 0x13 ^ 5;
        intConstants[23] = 0x12 ^ 5;
        intConstants[24] = 0x29 ^ 0x31;
        intConstants[25] = 0xb4 ^ 0xad;
        intConstants[26] = 0xb ^ 0x11;
    }

}
