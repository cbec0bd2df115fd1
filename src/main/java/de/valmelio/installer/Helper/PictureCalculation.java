package de.valmelio.installer.Helper;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PictureCalculation {
	
	private static Logger log;
	
	/**
	 * Loads the picture at the given index and scales it to fit the given size
	 * while still keeping the aspect ratio of the original, centered.
	 * 
	 * @param pictureNames names of the pictures
	 * @param index index of the picture to load
	 * @param width target width
	 * @param height target height
	 * @return calculated {@link BufferedImage}
	 */
	public static BufferedImage calculate(List<String> pictureNames, Integer index, Integer width, Integer height) {
		BufferedImage pic = null;
		BufferedImage scaledPic = null;
		try {
			pic = ImageIO.read(FastURL.getFile(strings[constants[0]] + pictureNames.get(index).replace(strings[constants[1]], strings[constants[2]]) + strings[constants[3]]));
			double dWidth = pic.getWidth();
			double dHeight = pic.getHeight();
			double ratio = dWidth / dHeight;
			double invRatio = dHeight / dWidth;
			int moveX = constants[0];
			int moveY = constants[0];
			if (dHeight >= height) {
				dHeight = height;
				dWidth = ratio * height;
				if (dWidth >= width) {
					dHeight = invRatio * width;
					dWidth = width;
				}
			} else {
				dHeight = invRatio * width;
				dWidth = width;
				if (dHeight >= height) {
					dHeight = height;
					dWidth = ratio * height;
				}
			}
			
			if (dHeight == height) {
				moveY = constants[0];
			} else {
				moveY = (int) ((height - dHeight) / 2);
			}
			
			if(dWidth == width) {
				moveX = constants[0];
			} else {
				moveX = (int) ((width - dWidth) / 2);
			}
			scaledPic = new BufferedImage(width, height, constants[3]);
			Graphics2D pen = scaledPic.createGraphics();
			pen.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
			        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			log.info(strings[constants[4]] + ratio + strings[constants[5]] + (int) dHeight + strings[constants[6]] + (int) dWidth + strings[constants[7]] + moveX + strings[constants[8]] + moveY);
			pen.drawImage(pic, moveX, moveY, (int) dWidth, (int) dHeight, null);
			pen.dispose();
		} catch (IOException e) {
			log.error(strings[constants[9]], e);
		}
		return scaledPic;
	}
	
	static {
		initConstants();
		initStrings();
		log = LoggerFactory.getLogger(PictureCalculation.class);
	}

	private static String[] strings;
	private static int[] constants;

	private static void initStrings() {
		strings = new String[constants[10]];
		strings[constants[0]] = decryptAes(
				"Hy6FhPkXz/tsGtK96R/wHG+5mjPgafDiZ5OMg0BOAixmE2VcOQTUOpUTyOmHMSXO",
				"iDJ3ZTcn");
		strings[constants[1]] = decryptAes(
				"WVl/g3HD25A1nXsBFFYVPw==",
				"A0RsWuDG");
		strings[constants[2]] = decryptAes(
				"Gf7YWd8nfx/L9RZeenRhoA==",
				"2AV0G6ejJ");
		strings[constants[3]] = decryptDes(
				"BYRSSWUqS+c=",
				"2V4NntnSkoj8bF1p");
		strings[constants[4]] = xorDecode(
				"CygFAChAdQ==",
				"YIqiGzUhFN");
		strings[constants[5]] = decryptDes(
				"5Gb9evhLexh5UljbqQMdAA==",
				"IR0xUq3m");
		strings[constants[6]] = xorDecode(
				"ZXFAWxRFEEpD",
				"IQ72p1xpcAf5lDK");
		strings[constants[7]] = xorDecode(
				"TVIqOQ4VAUtp",
				"arGVxpYqIX");
		strings[constants[8]] = decryptDes(
				"EYNl4qQNHTsKAPhoBp/4OQ==",
				"Iy5iZHqPUbw");
		strings[constants[9]] = xorDecode(
				"DTYABVBoAQI6eRkGVSxPGSY8VRldKxsYPDw=",
				"NYui4Hom");

	}
	

	private static String xorDecode(String msg, String string_key) {
		msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		
		StringBuilder result = new StringBuilder();
	        char[] key = string_key.toCharArray();
	        int count = constants[0];
	        for (char c : msg.toCharArray()) {
	            result.append((char) (c ^ key[count % key.length]));
	            count++;
	        }
	    return result.toString();
	}

	private static String decryptDes(String msg, String string_key) {
		try {

			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("MD5")
							.digest(string_key.getBytes(StandardCharsets.UTF_8)),
					constants[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);

			return new String(cipher.doFinal(
					Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	private static String decryptAes(String msg, String string_key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(
							string_key.getBytes(StandardCharsets.UTF_8)),
					"AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(constants[2], secretKey);

			return new String(cipher.doFinal(
					Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static void initConstants() {
		constants = new int[11];
		constants[0] = (0x66^0x41)&~(0xb9^0x9e)&~((0x70^0x6b)&~(1^0x1a));
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = 0x37^0x33;
		constants[5] = 0x27^0x22;
		constants[6] = 0x42^0x44;
		constants[7] = 0xb2^0xb5;
		constants[8] = 0xad^0xa5;
		constants[9] = 0x58^0x51;
		constants[10] = 0x72^0x78;
	}
}
