package apwebpf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the APWebPF signing server's wire codec: the server side of the app's
 * analysis.AesCodec and network.HttpClient (same key and IV as the app).
 */
public final class Codec {
	public static final Charset GBK = Charset.forName("GBK");
	private static final byte[] KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] IV = "REPLACE_WITH_IV_".getBytes(StandardCharsets.US_ASCII);

	private Codec() {
	}

	private static Cipher cipher(int mode, String transformation) throws Exception {
		Cipher c = Cipher.getInstance(transformation);
		c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return c;
	}

	/** A request body: Base64 -> AES/CBC/PKCS5 -> text before ';' -> Base64 -> UTF-8 XML. */
	public static String decryptRequest(byte[] body) throws Exception {
		String inner = new String(cipher(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding")
				.doFinal(Base64.getMimeDecoder().decode(body)), StandardCharsets.US_ASCII);
		int semi = inner.indexOf(';');
		return new String(Base64.getMimeDecoder().decode(semi < 0 ? inner : inner.substring(0, semi)), StandardCharsets.UTF_8);
	}

	/** A reply as the app decrypts it: Base64(AES/CBC/NoPadding(Base64(GBK xml) + ";" + 'i' padding)). */
	public static String encryptReply(String xml) throws Exception {
		StringBuilder inner = new StringBuilder(Base64.getEncoder().encodeToString(xml.getBytes(GBK))).append(';');
		while (inner.length() % 16 != 0) {
			inner.append('i');
		}
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding")
				.doFinal(inner.toString().getBytes(StandardCharsets.US_ASCII)));
	}

	/** A text field of a reply: Base64 of GBK, as ContractXmlParser.decodeBase64Gbk reads it. */
	public static String b64(String text) {
		return text == null ? "" : Base64.getEncoder().encodeToString(text.getBytes(GBK));
	}

	/** A text field of a request: the app sends Base64 of UTF-8, with line breaks. Null stays null. */
	public static String unb64(String text) {
		return text == null ? null : new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
	}

	/** Upper-case MD5 hex, as the app's GestureDigest.md5Hex makes it. */
	public static String md5Hex(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
