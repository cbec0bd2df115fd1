package de.valmelio.installer.Controller;

import de.valmelio.installer.Helper.PictureCalculation;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ShowPictureController extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private static String[] stringTable;
    private static int[] intConstants;
    static {
        initIntConstants();
        initStringTable();
    }

	public ShowPictureController(List<String> pictureNames, Integer index) {
		setBounds(intConstants[0], intConstants[0], intConstants[1], intConstants[2]);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(intConstants[3], intConstants[3], intConstants[3], intConstants[3]));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		JLabel label = new JLabel(stringTable[intConstants[0]]);
		BufferedImage image = PictureCalculation.calculate(pictureNames, index, intConstants[1], intConstants[2]);
		ImageIcon icon = new ImageIcon(image);
		label.setIcon(icon);
		label.setBounds(intConstants[0], intConstants[0], intConstants[1], intConstants[2]);
		contentPane.add(label);
		
		// Set window to center of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(screenSize.width / intConstants[4] - getSize().width / intConstants[4],
				screenSize.height / intConstants[4] - getSize().height / intConstants[4]);
	}


    private static void initStringTable() {
        stringTable = new String[intConstants[5]];
        stringTable[intConstants[0]] = decryptBlowfish("", "");
    }


    private static String decryptBlowfish(String cipherText, String keyString) {
        try {
            SecretKeySpec sharedKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[4], sharedKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }


    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = (0xbf ^ 0xb6) & ~(0xd ^ 4);
        intConstants[1] = ~0x6000 & 0x6500;
        intConstants[2] = ~0x4505 & 0x47d5;
        intConstants[3] = 0x78 ^ 0x7d;
        intConstants[4] = "  ".length();
        intConstants[5] = " ".length();
    }
}
