package de.valmelio.installer.Helper;

import com.moandjiezana.toml.Toml;
import com.moandjiezana.toml.TomlWriter;

import de.valmelio.installer.Controller.MainController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Settings {
    private static String[] decodedStrings;

    private static int[] intConstants;

    // The lookup tables have to exist before the fields below are initialized.
    static {
        initIntConstants();
        initStringTable();
    }

    private static TomlWriter tomlWriter = new TomlWriter.Builder().build();

    private static Toml tomlSettings = new Toml();

    private static Logger log = LoggerFactory.getLogger(Settings.class);

    protected static Map<String, Object> languageMap;
    protected static Map<String, Object> configMap = new HashMap<>();

    private static Toml tomlLanguage = new Toml();

    private static File windowsDirectory = new File(System.getProperty(decodedStrings[intConstants[35]]) + decodedStrings[intConstants[36]]);
    private static File linuxDirectory = new File(System.getProperty(decodedStrings[intConstants[37]]) + decodedStrings[intConstants[38]]);

    private static File windowsConfigFile = new File(System.getProperty(decodedStrings[intConstants[39]]) + decodedStrings[intConstants[40]]);
    private static File linuxConfigFile = new File(System.getProperty(decodedStrings[intConstants[41]]) + decodedStrings[intConstants[42]]);

    public Settings() {
        throw new IllegalStateException(decodedStrings[intConstants[0]]);
    }

    public static void createOrLoadConfig() {
        boolean configFileExists = windowsConfigFile.isFile() || linuxConfigFile.isFile();

        if (!configFileExists) {
            log.info(decodedStrings[intConstants[1]]);
            if (Boolean.TRUE.equals(MainController.isRunningOnWindows)) {
                windowsDirectory.mkdir();
            } else {
                linuxDirectory.mkdir();
            }

            SimpleDateFormat sdf = new SimpleDateFormat(decodedStrings[intConstants[2]]);
            Date date = new Date(System.currentTimeMillis());
            log.info(decodedStrings[intConstants[3]] + sdf.format(date));

            String implVersion = Runtime.class.getPackage().getImplementationVersion();
            String systemInfo = System.getProperty(decodedStrings[intConstants[4]]) + decodedStrings[intConstants[5]]
                    + System.getProperty(decodedStrings[intConstants[6]]) + decodedStrings[intConstants[7]]
                    + System.getProperty(decodedStrings[intConstants[8]]);

            configMap.put(decodedStrings[intConstants[9]], sdf.format(date));
            configMap.put(decodedStrings[intConstants[10]], implVersion);
            configMap.put(decodedStrings[intConstants[11]], systemInfo);
            configMap.put(decodedStrings[intConstants[12]], intConstants[0] != 0);
            configMap.put(decodedStrings[intConstants[13]], decodedStrings[intConstants[14]]);
            configMap.put(decodedStrings[intConstants[15]], intConstants[0] != 0);
            configMap.put(decodedStrings[intConstants[16]], intConstants[0] != 0);
            configMap.put(decodedStrings[intConstants[17]], intConstants[0] != 0);

            List<String> usedFiles = new ArrayList<>();
            List<String> tempFiles = new ArrayList<>();
            usedFiles.add(decodedStrings[intConstants[18]]);
            usedFiles.add(decodedStrings[intConstants[19]]);
            tempFiles.add(decodedStrings[intConstants[20]]);
            tempFiles.add(decodedStrings[intConstants[21]]);

            configMap.put(decodedStrings[intConstants[22]], usedFiles);
            configMap.put(decodedStrings[intConstants[23]], tempFiles);

            try {
                BufferedReader bufferedReader;
                if (Boolean.TRUE.equals(MainController.isRunningOnWindows)) {
                    tomlWriter.write(configMap, windowsConfigFile);
                    bufferedReader = new BufferedReader(new FileReader(windowsConfigFile));
                } else {
                    tomlWriter.write(configMap, linuxConfigFile);
                    bufferedReader = new BufferedReader(new FileReader(linuxConfigFile));
                }

                tomlSettings.read(bufferedReader);
                configMap = tomlSettings.toMap();
                bufferedReader.close();
                getLanguageFiles();
            } catch (IOException ioException) {
                log.error(decodedStrings[intConstants[24]], ioException);
            }
        } else {
            log.info(decodedStrings[intConstants[25]]);
            try {
                BufferedReader bufferedReader;
                if (Boolean.TRUE.equals(MainController.isRunningOnWindows)) {
                    bufferedReader = new BufferedReader(new FileReader(windowsConfigFile));
                } else {
                    bufferedReader = new BufferedReader(new FileReader(linuxConfigFile));
                }

                tomlSettings.read(bufferedReader);
                configMap = tomlSettings.toMap();
                bufferedReader.close();
                getLanguageFiles();
            } catch (IOException ioException) {
                log.error(decodedStrings[intConstants[26]], ioException);
            }
        }
    }

    public static Map<String, Object> getLanguageFiles() {
        String prop = System.getProperty(decodedStrings[intConstants[27]]);
        String language = decodedStrings[intConstants[28]];
        if (prop.equals(decodedStrings[intConstants[29]])) {
            language = decodedStrings[intConstants[30]];
        }

        BufferedReader languageReader = new BufferedReader(
                new InputStreamReader(Settings.class.getResourceAsStream(language), StandardCharsets.UTF_8));
        tomlLanguage.read(languageReader);
        languageMap = tomlLanguage.toMap();

        return languageMap;
    }

    public static Object readConfig(String key) {
        return configMap.get(key);
    }

    @SuppressWarnings("unchecked")
    public static List<String> readList(String key) {
        return (List<String>) configMap.get(key);
    }

    public static void upsertConfig(String key, Object value) {
        configMap.put(key, value);
        log.info(decodedStrings[intConstants[31]] + key + decodedStrings[intConstants[32]] + value);

        try {
            if (Boolean.TRUE.equals(MainController.isRunningOnWindows)) {
                tomlWriter.write(configMap, windowsConfigFile);
            } else {
                tomlWriter.write(configMap, linuxConfigFile);
            }

        } catch (IOException ioException) {
            log.error(decodedStrings[intConstants[33]] + key + decodedStrings[intConstants[34]] + value,
                    ioException);
        }
    }

    private static void initStringTable() {
        decodedStrings = new String[intConstants[43]];
        decodedStrings[intConstants[0]] = decodeXor("AUIHLlgVLVcAHhQDFg==", "T6nB1aTwcrupeIw9");
        decodedStrings[intConstants[1]] = decryptDefaultCipher("SaN0d9L4vgz0ZVlXXwDITAzPti28nAwdiaUH7ZK1odBhDSbcW9vcfo7FKm9k0xaf", "AXiPNkpLO");
        decodedStrings[intConstants[2]] = decryptDefaultCipher("cwchMJ1BXJZS88AiPi/lC7VohT0f65uigbMYLjKFs/s=", "VOG9jiflUdr0r");
        decodedStrings[intConstants[3]] = decryptDefaultCipher("HIEl/bbG1wUzzq5sc7koKw8g3wnz0KiAZ3xtZCsuqv0=", "IGFAhOAio");
        decodedStrings[intConstants[4]] = decryptDes("1WfAMX4rrkk=", "I9uAeMCfRNZaZPh");
        decodedStrings[intConstants[5]] = decryptDes("5bT9XUmj/Uo=", "pSZ4TaEIzjCwQrw");
        decodedStrings[intConstants[6]] = decodeXor("GBtFOSAVFV4+GQ==", "whkOEgf7Q");
        decodedStrings[intConstants[7]] = decryptDes("ungTa4AFGFU=", "9gZOsQbcG");
        decodedStrings[intConstants[8]] = decodeXor("ABBZFCAFXQ==", "ocwuRf5vD56");
        decodedStrings[intConstants[9]] = decryptDes("Fbxuhp9BX8I=", "WLoDNwjrVFC1Kn");
        decodedStrings[intConstants[10]] = decodeXor("O1YyUA43NhgmPlk=", "Q7D1XRDkO");
        decodedStrings[intConstants[11]] = decryptDes("ccfZdTj5GbY=", "f0sOPmyqJg9C7C");
        decodedStrings[intConstants[12]] = decryptDes("+8aOnxIpcaw=", "tJ5JAeDzcmAU08Il");
        decodedStrings[intConstants[13]] = decryptDefaultCipher("CF7NyNWQOUEj7lpj7P8AQg==", "f9bwCA3IuiPJRH");
        decodedStrings[intConstants[14]] = decryptDes("Q85laVZU3aY=", "tYol4SU5Lnc");
        decodedStrings[intConstants[15]] = decodeXor("PRUCMFkaDRY=", "OpqD6hhr");
        decodedStrings[intConstants[16]] = decodeXor("RR5WNg0xIg==", "0n2WyTFSk");
        decodedStrings[intConstants[17]] = decryptDes("4F7Id6H/Dbw=", "JA8GpwXEm1");
        decodedStrings[intConstants[18]] = decryptDefaultCipher("QxZngx6tlZwvv0L7L93NTQ==", "8a72UAHWv");
        decodedStrings[intConstants[19]] = decryptDes("/InP8Tavteh3RHefp3NHMQ==", "nushvcPsrw4");
        decodedStrings[intConstants[20]] = decodeXor("LyoCDCMOKRNmOyM7", "KEubOaHwHAJ");
        decodedStrings[intConstants[21]] = decryptDes("hcw/MUVJha+fjk0JDZEXWQ==", "oO77NMCD8");
        decodedStrings[intConstants[22]] = decodeXor("O0crFXIOIywh", "N4Nq4gOIR");
        decodedStrings[intConstants[23]] = decryptDes("/cqneaSHXOxGnnwFviQp5Q==", "7U61uHOhILjYh");
        decodedStrings[intConstants[24]] = decodeXor("El80BQpRLyQQVTJCJAgaFGE/DBBxUy4HCBgm", "Q0AinqAKdu");
        decodedStrings[intConstants[25]] = decryptDefaultCipher("xDTnA3umegQxn2jGHePfBlC4+s2oRZ8EVHWtidpTCTQ=", "uUJaoJDAVrp");
        decodedStrings[intConstants[26]] = decryptDefaultCipher("E66bLKRm58BrZjQM0l69/uoD3giFClpYQTF7ZsDgXmY=", "dYf1zdnLUzu1DmV");
        decodedStrings[intConstants[27]] = decryptDefaultCipher("L/PUQvQo1s/2jpg9X43VyQ==", "qlZq0wVGcDE9n6");
        decodedStrings[intConstants[28]] = decryptDes("smlT6qVn0CPoWQDOyxJDUQ==", "Q4iWoSKnEURTavOj");
        decodedStrings[intConstants[29]] = decryptDefaultCipher("3XAcAIQOrLyNJ3qeDYyXcg==", "fs0AbHaVA6");
        decodedStrings[intConstants[30]] = decryptDefaultCipher("wI2jF9M8tXiC3n2SvqwMvA==", "2hVQ2sYjrq1");
        decodedStrings[intConstants[31]] = decodeXor("CwpWNwsGVUA3IhA6HBIORg==", "He8Qbau5GFqNyv4f");
        decodedStrings[intConstants[32]] = decodeXor("QltS", "bfrGCGBwkyXcdX9");
        decodedStrings[intConstants[33]] = decodeXor("GjYGKiwXX1tHTjApPRIyLRdFXFZOJjY3FS8vDRE=", "YYsFH7143nE");
        decodedStrings[intConstants[34]] = decryptDefaultCipher("SfmibAIh480zTHrf0aJAaw==", "YttXWRh6");
        decodedStrings[intConstants[35]] = decryptDes("kj/D1MBO3+5WOW0RyhnkNg==", "C7lXPdZpU1s");
        decodedStrings[intConstants[36]] = decryptDefaultCipher("UepgIiYnjRGIgq1JUfdNMQ==", "i8cqefCSOU2Gkte");
        decodedStrings[intConstants[37]] = decodeXor("OgI2HEcGKQQM", "OqSninFiiHe");
        decodedStrings[intConstants[38]] = decryptDefaultCipher("NKeOTqM8N9anQMdKa6l8tQ==", "jy5cLkG3");
        decodedStrings[intConstants[39]] = decodeXor("MzAUSxkCHxwB", "FCq97jpqd");
        decodedStrings[intConstants[40]] = decryptDes("f1dGaAnKXqDHGhDFDIpR55lqgeZydC6R",
                "i2uJW3czSlowG4");
        decodedStrings[intConstants[41]] = decryptDefaultCipher("GHpbrB/fPx6ZZik/ym4cEA==", "KISYrgokPYTYNe2U");
        decodedStrings[intConstants[42]] = decryptDes("kG4n2KEfFfzCrxnG3Vvafneq/immGvQ9", "Q0BmpsaWhuV");
    }

    private static String decodeXor(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] kChars = k.toCharArray();
        int pos = intConstants[0];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ kChars[pos % kChars.length]));
            pos++;
        }
        return sb.toString();
    }

    private static String decryptDes(String ciphertext, String passphrase) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
                    "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], key);
            byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDefaultCipher(String ciphertext, String passphrase) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], key);
            byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initIntConstants() {
        intConstants = new int[44];
        intConstants[0] = (7 ^ 0x29) & ~(0xBB ^ 0x95);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0xA3 ^ 0xA7;
        intConstants[5] = 9 ^ 0xC;
        intConstants[6] = 0x50 ^ 0x56;
        intConstants[7] = 0xC2 ^ 0xC5;
        intConstants[8] = 8 ^ 0;
        intConstants[9] = 0x4D ^ 0x44;
        intConstants[10] = 0x65 ^ 0x6F;
        intConstants[11] = 0x17 ^ 0x1C;
        intConstants[12] = 0xB9 ^ 0xB5;
        intConstants[13] = 0xC9 ^ 0xC4;
        intConstants[14] = 0x6C ^ 0x62;
        intConstants[15] = 0x44 ^ 0x4B;
        intConstants[16] = 0 ^ 0x10;
        intConstants[17] = 0x30 ^ 0x21;
        intConstants[18] = 0x5D ^ 0x4F;
        intConstants[19] = 0x48 ^ 0x5B;
        intConstants[20] = 0x26 ^ 0x32;
        intConstants[21] = 0x77 ^ 0x62;
        intConstants[22] = 0xA2 ^ 0xB4;
        intConstants[23] = 0x66 ^ 0x71;
        intConstants[24] = 0x68 ^ 0x70;
        intConstants[25] = 3 ^ 0x1A;
        intConstants[26] = 0x5F ^ 0x45;
        intConstants[27] = 0x47 ^ 0x5C;
        intConstants[28] = 0xB6 ^ 0xAA;
        intConstants[29] = 0xB7 ^ 0xAA;
        intConstants[30] = 0x55 ^ 0x4B;
        intConstants[31] = 0x74 ^ 0x6B;
        intConstants[32] = 0xE0 ^ 0xC0;
        intConstants[33] = 0xE0 ^ 0xC1;
        intConstants[34] = 0xC ^ 0x2E;
        intConstants[35] = 0x33 ^ 0x10;
        intConstants[36] = 0xB9 ^ 0x9D;
        intConstants[37] = 0x23 ^ 6;
        intConstants[38] = 0x28 ^ 0xE;
        intConstants[39] = 0x5E ^ 0x79;
        intConstants[40] = 0x76 ^ 0x5E;
        intConstants[41] = 0x78 ^ 0x51;
        intConstants[42] = 0x11 ^ 0x3B;
        intConstants[43] = 0xB7 ^ 0x9C;
    }

}
