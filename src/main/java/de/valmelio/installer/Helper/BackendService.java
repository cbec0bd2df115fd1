package de.valmelio.installer.Helper;

import com.google.gson.Gson;

import de.valmelio.installer.Classes.Extension;
import de.valmelio.installer.Controller.UpdateController;
import de.valmelio.installer.Engine.Installer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackendService {

    private static int[] intTable;
    private static String[] stringTable;

    static {
        initInts();
        initStrings();
    }

    private static Logger log = LoggerFactory.getLogger(BackendService.class);


    static Scanner scannerForJsonExtensions = null;
    static Scanner scannerLanguageFile = null;
    static String language;
    static String resultJsonFromWeb = stringTable[intTable[7]];
    static Extension[] extensions;
    static String filename = stringTable[intTable[8]];
    static String workingDirectory = System.getenv(stringTable[intTable[9]]);
    static File file = new File(workingDirectory, filename);
    static File customPathFile = new File(workingDirectory, stringTable[intTable[10]]);
    static String languageResult = stringTable[intTable[11]];

    public static Extension[] getExtensions() {
        Gson gson = new Gson();
        return gson.fromJson(FastURL.get(stringTable[intTable[0]]), Extension[].class);
    }


    public static Boolean checkInstallStatusOfExtensions(Extension extension, String versionRead) {

        File path = new File(Installer.getCopyFolderDestination(extension.getData(), extension.getEnd(), versionRead));
        if (path.exists() && !path.isDirectory()) {
            log.info(stringTable[intTable[1]] + extension.getData() + stringTable[intTable[2]]);
            return intTable[1] != intTable[0];
        } else {
            return intTable[0] != intTable[0];
        }

    }

    public static void checkVersion(String actualVersion) {
        String newestVersion = stringTable[intTable[3]];

        try (Scanner scannerJsonFromWeb = new Scanner(FastURL.get(stringTable[intTable[4]]))) {
            newestVersion = scannerJsonFromWeb.nextLine();

            //show Status in Log
            log.info(stringTable[intTable[5]] + newestVersion);

            if (!actualVersion.equals(newestVersion)) {
                UpdateController frame = new UpdateController(language);
                frame.setVisible(intTable[1] != intTable[0]);
            }
        } catch (Exception e) {
            log.error(stringTable[intTable[6]]);
        }

    }


    private static void initStrings() {
        stringTable = new String[intTable[12]];
        stringTable[intTable[0]] = decryptDes("dEUgzGDHcMfd5TGWcJfKorwiSMfxAp0tgwPHpox8MNWpA0TrR8YMIHjH+3zG5HN6", "BRK4VDhLPx2");
        stringTable[intTable[1]] = decryptDes("9dVjJbtvykNqxbnSEBbRmQ==", "4FAwTUSl");
        stringTable[intTable[2]] = decryptDes("3lty0fxsiiai13zQIEInjg==", "l8I5yIIthoi");
        stringTable[intTable[3]] = decryptXor("", "");
        stringTable[intTable[4]] = decryptDes("Myhp2YFspYIEDVetH1fcuKBXA+WsxirPXKDd3XbmQz98bB1/BxUMeFJLkKPIyS2v", "SzvKzDt8n");
        stringTable[intTable[5]] = decryptXor("IyocCRcGSgccGAI6AiFRTA==", "mOkldrjqyjqS");
        stringTable[intTable[6]] = decryptXor("JV8zJ1JsLCoSECUjUy8pZRJYI2tAKTA2D18o", "f0FK6LBE");
        stringTable[intTable[7]] = decryptDes("", "");
        stringTable[intTable[8]] = decryptAes("l/jnFKgTxLOVK2svSm+f5w==", "vglcL9WO6Fj40");
        stringTable[intTable[9]] = decryptDes("dNIdRJ9M3wM=", "oyIijcKUUfpFea");
        stringTable[intTable[10]] = decryptXor("BwcrARgDKDFCJGAXFkc=", "drXuwnxP6LNcn3");
        stringTable[intTable[11]] = decryptDes("", "");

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


    private static void initInts() {
        intTable = new int[13];
        intTable[0] = (40 ^ 58) & ~(121 ^ 107);
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 90 ^ 94;
        intTable[5] = 182 ^ 179;
        intTable[6] = 88 ^ 94;
        intTable[7] = 56 ^ 63;
        intTable[8] = 172 ^ 164;
        intTable[9] = 78 ^ 71;
        intTable[10] = 172 ^ 166;
        intTable[11] = 159 ^ 148;
        intTable[12] = 69 ^ 73;
    }
}
