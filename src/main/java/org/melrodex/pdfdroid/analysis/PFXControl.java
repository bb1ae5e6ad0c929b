/*
 * Reads and builds PKCS#12 key stores held as byte arrays, using the platform KeyStore. Both
 * getters load the store with the given password and use the first alias when none is given. Every
 * failure, such as a wrong password, becomes null. createPfx builds an empty store in memory, adds
 * one key entry and serialises it under the password.
 */
package org.melrodex.pdfdroid.analysis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * PFX(PKCS#12)证书操作：取证书、取私钥、用新密码重新生成 PFX
 */
public class PFXControl {

	/**
	 * @return 证书；密码错误或数据无法解析时为 null
	 */
	public Certificate getCertificate(byte[] pfxData, String alias, String pwd) {
		try {
			KeyStore ks = loadKeyStore(pfxData, pwd);
			return ks.getCertificate(getAlias(ks, alias));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return 私钥；密码错误或数据无法解析时为 null
	 */
	public PrivateKey getPrivateKey(byte[] pfxData, String alias, String pwd) {
		try {
			KeyStore ks = loadKeyStore(pfxData, pwd);
			return (PrivateKey) ks.getKey(getAlias(ks, alias), pwd.toCharArray());
		} catch (Exception e) {
			return null;
		}
	}

	/** 用证书和私钥生成以 pwd 保护的 PFX 数据 */
	public static byte[] createPfx(String pwd, X509Certificate cert,
			PrivateKey privateKey) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// A KeyStore must be loaded before entries are set. Null arguments start an empty store.
		ks.load(null, null);
		ks.setKeyEntry("1", privateKey, pwd.toCharArray(),
				new Certificate[] { cert });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ks.store(out, pwd.toCharArray());
		return out.toByteArray();
	}

	private static KeyStore loadKeyStore(byte[] pfxData, String pwd)
			throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new ByteArrayInputStream(pfxData),
				pwd == null ? null : pwd.toCharArray());
		return ks;
	}

	/** 未指定别名时取第一个 */
	private static String getAlias(KeyStore ks, String alias) throws Exception {
		// On a store with no entries nextElement throws, and the getters turn that into null.
		return alias != null ? alias : ks.aliases().nextElement();
	}
}
