package de.valmelio.installer.Helper;

import de.valmelio.installer.Controller.MainController;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Link {

    private static Logger log = LoggerFactory.getLogger(Link.class);
    public static void open(String URL, MouseEvent mouseEvent){

        //Check if the link is openable
        if((mouseEvent == null || mouseEvent.getClickCount() > 0) && Desktop.isDesktopSupported()){
            //If it is openable then open it on a click
            if(Desktop.isDesktopSupported() && MainController.isRunningOnWindows)
            {
                Desktop desktop = Desktop.getDesktop();

                try {
                    URI uri = new URI(URL);
                    desktop.browse(uri);
                } catch (IOException | URISyntaxException e) {
                    log.error(strings[intConstants[0]] + URL);
                }
            }else{
                //Open the link on non-Windows systems
                CMD cmd = new CMD();
                cmd.executeResponseMultiLine(strings[intConstants[1]] + URL);
            }
        }

    }
    private static String[] strings;
    private static int[] intConstants;

    private static void initStrings() {
        strings = new String[intConstants[2]];
        strings[intConstants[0]] = decryptDigestKey("Eof+42PygnwKnLWf35Io/Q==", "D3otUbwD");
        strings[intConstants[1]] = decryptDesKey("bcEFX9LFSc2zHd2AgdVEgQ==", "tYGKIgvCDHvPrc");
    }

    static {
        initIntConstants();
        initStrings();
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
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (185 ^ 139) & ~(162 ^ 144);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 9 ^ 1;
    }
}
