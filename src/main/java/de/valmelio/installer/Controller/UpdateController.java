package de.valmelio.installer.Controller;

import de.valmelio.installer.Helper.Lang;
import de.valmelio.installer.Helper.Link;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class UpdateController extends JFrame {

    private Lang lang = new Lang();

    private static final long serialVersionUID = 1L;

    private static String xor_decode(String encryptedData, String key) {
        byte[] data = Base64.getDecoder().decode(
                encryptedData.getBytes(StandardCharsets.UTF_8));
        String dataString = new String(data, StandardCharsets.UTF_8);

        StringBuilder decoded = new StringBuilder();
        int keyIndex = 0;

        for (char c : dataString.toCharArray()) {
            char decodedChar = (char) (c
                    ^ key.toCharArray()[keyIndex % key.length()]);
            decoded.append(decodedChar);
            keyIndex++;
        }

        return decoded.toString();
    }

    private static String des_Decrypt(String encryptedData, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestKey = md.digest(
                    key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec sk = new SecretKeySpec(
                    Arrays.copyOf(digestKey, constants[24]),
                    "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[7], sk);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public UpdateController(String language) {
        setResizable(constants[0] != 0);
        setTitle(lang.get(
                de.valmelio.installer.Controller.UpdateController.strings[constants[0]]));
        setDefaultCloseOperation(constants[1]);
        setBounds(constants[2], constants[2], constants[3], constants[4]);
        toFront();
        setAlwaysOnTop(
                constants[5] != 0);

        contentPane = new JPanel();
        contentPane.setBackground(Color.WHITE);
        contentPane.setBorder(new EmptyBorder(constants[6], constants[6], constants[6], constants[6]));
        contentPane.setLayout(null);

        setContentPane(contentPane);
        Toolkit t = Toolkit.getDefaultToolkit();
        Dimension d = t.getScreenSize();

        this.setLocation(d.width / constants[7] - this.getSize().width / constants[7],
                d.height / constants[7] - this.getSize().height / constants[7]);

        JButton btnNewButton_2 = new JButton(
                de.valmelio.installer.Controller.UpdateController.strings[constants[5]]);
        btnNewButton_2.setBorder(new LineBorder(Color.WHITE, constants[1]));
        btnNewButton_2.addMouseListener(new MouseAdapter() {
            // address opened when the button is clicked
            private final String link = xor_decode("Hzc5AH9JdiAWLyAVKQ82eBMmYhkrFS03Gy8oAmoCNiEZLyIRIQ==", "wCMpEfYV");

            @Override
            public void mouseClicked(MouseEvent e) {
                Link.open(link, e);
            }
        });

        btnNewButton_2.setBounds(constants[8], constants[9], constants[10], constants[11]);
        btnNewButton_2.setForeground(Color.WHITE);
        btnNewButton_2.setIcon(new ImageIcon(getClass().getResource(
                de.valmelio.installer.Controller.UpdateController.strings[constants[7]])));
        btnNewButton_2
                .setFont(new Font(
                        de.valmelio.installer.Controller.UpdateController.strings[constants[1]],
                        constants[5], constants[12]));
        btnNewButton_2.setBackground(new Color(constants[0], constants[13], constants[14]));
        contentPane.add(btnNewButton_2);

        JButton btnNewButton = new JButton(lang.get(
                de.valmelio.installer.Controller.UpdateController.strings[constants[15]]));
        btnNewButton.addActionListener(actionEvent -> setVisible(
                constants[0] != 0));

        btnNewButton.setBounds(constants[16], constants[9], constants[17], constants[11]);
        btnNewButton.setForeground(Color.WHITE);
        btnNewButton.setFont(new Font(
                de.valmelio.installer.Controller.UpdateController.strings[constants[6]],
                constants[5], constants[18]));
        btnNewButton.setBackground(Color.LIGHT_GRAY);
        btnNewButton.setBorder(new LineBorder(Color.WHITE));
        contentPane.add(btnNewButton);

        JTextPane textPane = new JTextPane();
        textPane.setBorder(new EmptyBorder(constants[0], constants[0], constants[0], constants[0]));
        textPane.setEditable(constants[0] != 0);
        textPane.setForeground(Color.BLACK);
        textPane.setBackground(new Color(constants[19], constants[19], constants[19]));
        textPane.setFont(
                new Font(de.valmelio.installer.Controller.UpdateController.strings[constants[20]],
                        constants[0], constants[18]));
        textPane.setText(lang.get(
                de.valmelio.installer.Controller.UpdateController.strings[constants[21]]));
        textPane.setBounds(constants[8], constants[18], constants[22], constants[23]);
        contentPane.add(textPane);
    }

    private JPanel contentPane;

    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    // decodes the encoded UI texts and resource names
    private static void initStrings() {
        strings = new String[constants[24]];
        strings[constants[0]] = xor_decode("MgMgAxgyCyIuBygH", "GsDblWTV");
        strings[constants[5]] = des_Decrypt("eBqPo8Sc5V1akTqge/CAKQ==", "N8R9DZcMT");
        strings[constants[7]] = decrypt_AES("eddsE/uY9R5tDCHFXjVA6uaSr7ePNcnuhGIO28vmFUo=", "ebBU9cx6c");
        strings[constants[1]] = des_Decrypt("SHSNKlk+PAs=", "GMTkgFeD");
        strings[constants[15]] = decrypt_AES("3RfrLaxHcewwMAG7IDlL9g==", "HSgkI3zwcDaV");
        strings[constants[6]] = xor_decode("ElkFKBwG", "F8mGqgumSf");
        strings[constants[20]] = xor_decode("BiQQGF47", "RExw3ZTG");
        strings[constants[21]] = decrypt_AES("KyhYtRjFmUcWt0a6/uZOhg==", "ma7s11SEHx46sSh");
    }

    private static String decrypt_AES(String encryptedData, String key) {
        try {
            SecretKeySpec sk = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(
                            key.getBytes(StandardCharsets.UTF_8)),
                    "AES");

            Cipher c = Cipher.getInstance("AES");
            c.init(constants[7], sk);
            byte[] decoded = Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = c.doFinal(decoded);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        de.valmelio.installer.Controller.UpdateController.constants = new int[25];
        de.valmelio.installer.Controller.UpdateController.constants[0] = (38
                ^ 125) & ~(110 ^ 53);
        de.valmelio.installer.Controller.UpdateController.constants[1] = "   ".length();
        de.valmelio.installer.Controller.UpdateController.constants[2] = 209 ^ 181;
        de.valmelio.installer.Controller.UpdateController.constants[3] = ~289 & 1015;
        de.valmelio.installer.Controller.UpdateController.constants[4] = ~22081 & 22399;
        de.valmelio.installer.Controller.UpdateController.constants[5] = " ".length();
        de.valmelio.installer.Controller.UpdateController.constants[6] = 41 ^ 44;
        de.valmelio.installer.Controller.UpdateController.constants[7] = "  ".length();
        de.valmelio.installer.Controller.UpdateController.constants[8] = 132 ^ 136;
        de.valmelio.installer.Controller.UpdateController.constants[9] =
                31 + 118 - 26 + 73;
        de.valmelio.installer.Controller.UpdateController.constants[10] =
                ~9732 & 10135;
        de.valmelio.installer.Controller.UpdateController.constants[11] = 111 ^ 45;
        de.valmelio.installer.Controller.UpdateController.constants[12] = 16 ^ 0;
        de.valmelio.installer.Controller.UpdateController.constants[13] = 75 ^ 58;
        de.valmelio.installer.Controller.UpdateController.constants[14] =
                63 + 181 - 34 + 4;
        de.valmelio.installer.Controller.UpdateController.constants[15] = 105 ^ 109;
        de.valmelio.installer.Controller.UpdateController.constants[16] = ~26178 & 26603;
        de.valmelio.installer.Controller.UpdateController.constants[17] = ~2273 & 2535;
        de.valmelio.installer.Controller.UpdateController.constants[18] = 29 ^ 16;
        de.valmelio.installer.Controller.UpdateController.constants[19] =
                121 + 147 - 186 + 173;
        de.valmelio.installer.Controller.UpdateController.constants[20] = 30 ^ 24;
        de.valmelio.installer.Controller.UpdateController.constants[21] = 88 ^ 95;
        de.valmelio.installer.Controller.UpdateController.constants[22] = ~280 & 955;
        de.valmelio.installer.Controller.UpdateController.constants[23] =
                53 + 25 - -30 + 72;
        de.valmelio.installer.Controller.UpdateController.constants[24] = 31 ^ 23;
    }

    private static int[] constants;
}
