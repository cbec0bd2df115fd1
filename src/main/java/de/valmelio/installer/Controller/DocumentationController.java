package de.valmelio.installer.Controller;

import java.awt.Font;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class DocumentationController extends JFrame {

	private static final long serialVersionUID = 1L;
	JTextPane textPane;
	private static String[] stringTable;
    private static int[] intConstants;
    static {
        initIntConstants();
        initStringTable();
    }

	public DocumentationController(String title, String text) {
		setBounds(intConstants[0], intConstants[0], intConstants[1], intConstants[2]);
		setTitle(stringTable[intConstants[3]] + title);
		
		JComboBox<String> comboBox = new JComboBox<String>();
		comboBox.setBounds(intConstants[4], intConstants[5], intConstants[6], intConstants[7]);
		comboBox.setFont(new Font(stringTable[intConstants[8]], intConstants[3], intConstants[9]));
		
		String[] comboBoxValues = new String[intConstants[10]];
		comboBoxValues[intConstants[3]] = stringTable[intConstants[11]];
		comboBoxValues[intConstants[8]] = stringTable[intConstants[12]];
		comboBoxValues[intConstants[11]] = stringTable[intConstants[10]];
		comboBoxValues[intConstants[12]] = stringTable[intConstants[13]];
		comboBox.setModel(new DefaultComboBoxModel<String>(comboBoxValues));
		comboBox.addActionListener(e -> {
            // Find out which entry is selected and change the font accordingly
            int selectedIndex = comboBox.getSelectedIndex();

            switch (selectedIndex) {
                case 0:
                    textPane.setFont(new Font(stringTable[intConstants[25]], intConstants[3], intConstants[20]));
                    break;
                case 1:
                    textPane.setFont(new Font(stringTable[intConstants[20]], intConstants[3], intConstants[9]));
                    break;
                case 2:
                    textPane.setFont(new Font(stringTable[intConstants[26]], intConstants[3], intConstants[5]));
                    break;
                case 3:
                    textPane.setFont(new Font(stringTable[intConstants[27]], intConstants[3], intConstants[28]));
                    break;
                default:
                    // Unknown (new entry?): Set default font
                    textPane.setFont(new Font(stringTable[intConstants[29]], intConstants[3], intConstants[20]));
                    break;
            }
        });
		getContentPane().setLayout(null);

		getContentPane().add(comboBox);
		
		JLabel label = new JLabel(stringTable[intConstants[14]]);
		label.setBounds(intConstants[15], intConstants[16], intConstants[17], intConstants[18]);
		label.setFont(new Font(stringTable[intConstants[19]], intConstants[3], intConstants[9]));
		getContentPane().add(label);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(intConstants[20], intConstants[21], intConstants[22], intConstants[23]);
		getContentPane().add(scrollPane);
		
		this.textPane = new JTextPane();
		scrollPane.setViewportView(textPane);
		textPane.setFont(new Font(stringTable[intConstants[24]], intConstants[3], intConstants[9]));
		textPane.setText(text);
		
		// Scroll the JScrollPane to the upper left corner
		scrollPane.getVerticalScrollBar().setValue(intConstants[3]);
		scrollPane.getHorizontalScrollBar().setValue(intConstants[3]);
		
		// Sets the caret position of the JTextPane to 0 (position of the first character of the text)
		textPane.setCaretPosition(intConstants[3]);
	}


    private static void initStringTable() {
        stringTable = new String[intConstants[30]];
        stringTable[intConstants[3]] = decryptDes("4+POse8cR/4bad4Cj+VH/J07lcxvWDww", "PYD98vMsUZ7x8l");
        stringTable[intConstants[8]] = decryptDigestKey("iDJ6Sk251PkdXppz13kFHg==", "KusX1WJzPsmrf");
        stringTable[intConstants[11]] = decryptDes("9ecu3KGPN+0=", "aFd1PFpZQPbKfI");
        stringTable[intConstants[12]] = xorDecode("ez4DB1IU", "5Qqj3xlYh");
        stringTable[intConstants[10]] = decryptDes("3a9BA4T2DlU=", "E8djUoX22WmO");
        stringTable[intConstants[13]] = decryptDigestKey("IKElsBA+0toYWN5f2Ymqnw==", "W6YNt56mmuHUeBh3");
        stringTable[intConstants[14]] = decryptDigestKey("N+U6isbDtpooRH8O8uInZQ==", "b9YirMgZCu");
        stringTable[intConstants[19]] = decryptDigestKey("xg2tZDCPVnBxfNhXFziquQ==", "D4fWm4Kv");
        stringTable[intConstants[24]] = decryptDigestKey("uYhj4iJC6gLSDHFcC8nl4w==", "ScDTLqsP6ORn");
        stringTable[intConstants[25]] = decryptDigestKey("CB+jaF2+pcWzgkQM/M+jwQ==", "K24oKiD63G");
        stringTable[intConstants[20]] = decryptDigestKey("0fdEA7UFS8IoVkYjV62XRQ==", "xfDJ7axe0EL94o5");
        stringTable[intConstants[26]] = decryptDigestKey("3BGqSHHUj7LRrJCBdjLAgQ==", "BzqzEWWTzocJ");
        stringTable[intConstants[27]] = decryptDigestKey("3hWXhWi+5tBaA9tmaIfcGQ==", "aDLZtCZ92eKtky");
        stringTable[intConstants[29]] = decryptDes("d0EabABQwF4=", "YQ9mz3GCk2XfXzY");
    }


    private static String decryptDes(String encrypted, String passwordStr) {
        try {
            SecretKeySpec sharedKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(passwordStr.getBytes(StandardCharsets.UTF_8)), intConstants[24]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[11], sharedKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }


    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] c = key.toCharArray();
        int j = intConstants[3];
        for (char i : data.toCharArray()) {
            output.append((char) (i ^ c[(j++) % c.length]));
        }
        return output.toString();
    }


    private static String decryptDigestKey(String encrypted, String passwordStr) {
        try {
            SecretKeySpec sharedKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(passwordStr.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[11], sharedKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }


    private static void initIntConstants() {
        intConstants = new int[31];
        intConstants[0] = 0x74 ^ 0x10;
        intConstants[1] = ~0x6c04 & 0x6ef7;
        intConstants[2] = ~0x7000 & 0x72ae;
        intConstants[3] = (2 ^ 0x57) & ~(0x6a ^ 0x3f);
        intConstants[4] = ~0x7190 & 0x73fc;
        intConstants[5] = 0x74 ^ 0x60;
        intConstants[6] = 0xde ^ 0xb2;
        intConstants[7] = 0x76 ^ 0x6d;
        intConstants[8] = " ".length();
        intConstants[9] = 0xa6 ^ 0xb6;
        intConstants[10] = 0x74 ^ 0x70;
        intConstants[11] = "  ".length();
        intConstants[12] = "   ".length();
        intConstants[13] = 0x35 ^ 0x30;
        intConstants[14] = 0x7a ^ 0x7c;
        intConstants[15] = ~0x2cc2 & 0x2ef7;
        intConstants[16] = 0xab ^ 0xbc;
        intConstants[17] = 0x82 ^ 0x9d;
        intConstants[18] = 0x1b ^ 0xe;
        intConstants[19] = 0x84 ^ 0x83;
        intConstants[20] = 0x2c ^ 0x26;
        intConstants[21] = 0x6d ^ 0x2f;
        intConstants[22] = ~0x2c27 & 0x2ef7;
        intConstants[23] = ~0x2542 & 0x277f;
        intConstants[24] = 0x1e ^ 0x16;
        intConstants[25] = 0x28 ^ 0x21;
        intConstants[26] = 0xbe ^ 0xb5;
        intConstants[27] = 0x16 ^ 0x1a;
        intConstants[28] = 0x7a ^ 0x64;
        intConstants[29] = 0x6a ^ 0x67;
        intConstants[30] = 0xba ^ 0xb4;
    }
}
