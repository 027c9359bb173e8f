package com.ericsson.dcp.manager_app.external;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	public static String encryptString(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException,
				BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return toHex(encrypt(generateKey(key.getBytes()), data.getBytes()));
	}

	/** Converts bytes to a hex string.
	 * 
	 * @param bytes The bytes to convert.
	 * @return A string of double the length with all bytes converted to
	 * 2 character hex codes (uppercase), or an empty string for null.
	 */
	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer(bytes.length*2);
		for (int i=0; i<bytes.length; i++) {
			appendHexByte(buffer, bytes[i]);
		}

		return buffer.toString();
	}

	/**
	 * Appends the value of the specified byte as two
	 * hex characters to the specified string buffer.
	 * @param buffer The string buffer to append the hex value to.
	 * @param hexByte The byte to convert to hex and append.
	 */
	private static void appendHexByte(StringBuffer buffer, byte hexByte) {
		String hexChars = "0123456789ABCDEF";
		int lowerNibble = hexByte & 0xF;
		int upperNibble = (hexByte >> 4) & 0xF;
		buffer.append(hexChars.charAt(upperNibble)).append(hexChars.charAt(lowerNibble));
	}

	public static byte[] fromHex(String hexEncodedString) {
		byte[] result = new byte[hexEncodedString.length()/2];
		for (int idx=0; idx<result.length; idx++) {
			String nextByteString = hexEncodedString.substring(idx*2, idx*2+2);
			Integer nextByte = Integer.valueOf(nextByteString, 16);
			result[idx] = nextByte.byteValue();
		}
		return result;
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException,
	NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static String decryptString(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException,
	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return new String(decrypt(generateKey(key.getBytes()), fromHex(data)));
	}

	private static byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException {
		// A seeded SHA1PRNG gives another key on each run where the platform's provider
		// ignores the seed, so the 128-bit key is taken from a hash of the seed instead.
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException,
	NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

}
