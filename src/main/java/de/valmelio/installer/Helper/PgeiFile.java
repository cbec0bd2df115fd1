package de.valmelio.installer.Helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PgeiFile {
	
	private static Logger log;

	private PgeiFile() {
        throw new IllegalStateException(strings[constants[0]]);
    }

	/**
	 * Load file as array of {@link String}
	 * 
	 * @param file name of the file in the resource path
	 * @return lines of the file
	 */
	public static String[] loadList(String file) {
		List<String> tmpList = new ArrayList<String>();
		BufferedReader reader = null;
		try (InputStream in = PgeiFile.class.getResourceAsStream(strings[constants[1]] + file)) {
			reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line = reader.readLine();
		    while (line != null) {
		    	tmpList.add(line);
		        line = reader.readLine();
		    }
		} catch (IOException e) {
			log.error(strings[constants[2]] + file + strings[constants[3]] + e);
			return null;
		}
		return tmpList.toArray(new String[constants[0]]);
	}

	/**
	 * Load file
	 * 
	 * @param file name of the file in the resource path
	 * @return content of the file
	 */
	public static String loadFile(String file) {
		InputStream in = PgeiFile.class.getResourceAsStream(strings[constants[4]] + file);
		StringBuilder buf = new StringBuilder();
		BufferedReader reader = null;
		try (in) {
			reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line = reader.readLine();
			while (line != null) {
				buf.append(line + strings[constants[5]]);
				line = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return buf.toString();
	}
	
	static {
		initConstants();
		initStrings();
		log = LoggerFactory.getLogger(PgeiFile.class);
	}

	private static String[] strings;
	private static int[] constants;

	private static void initStrings() {
		strings = new String[constants[6]];
		strings[constants[0]] = decryptDes(
				"H3h9KVmCMGHzpJw3SwISIw==",
				"t8V121tBImKLY8");
		strings[constants[1]] = decryptDes(
				"VithK0vvBxs=",
				"AYpz5moDDN7l4P");
		strings[constants[2]] = decryptAes(
				"6Oy+YBdx4X5S79O0PYg9rQ==",
				"CDjBDrxVCd8u9Ji");
		strings[constants[3]] = xorDecode(
				"DU0=",
				"7mcrR7JmezM");
		strings[constants[4]] = decryptAes(
				"7ue09iPdxYlY892B8tEWBQ==",
				"ytei5msHj1mnhZQB");
		strings[constants[5]] = xorDecode(
				"Qw==",
				"Ijvq04Qf8QJ");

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
					constants[7]),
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

		
	private static void initConstants() {
		constants = new int[8];
		constants[0] = (0x7d^0x57)&~(0x29^3);
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = 0xb7^0xb3;
		constants[5] = 0xc7^0xc2;
		constants[6] = 2^4;
		constants[7] = 0x88^0x80;
	}
}
