/*
 * Reads certificate data from raw bytes: one method parses an X.509 certificate and returns its
 * serial number as text, and the other opens a PKCS#12 store and returns the certificate under its
 * first alias. Parsing and loading failures are caught and become null instead of exceptions.
 */
package org.melrodex.pdfdroid.analysis;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * 证书工具类，获得证书信息
 */
public final class CertificateUtil {


    /**
     * @param certificateBytes 证书的二进制数据
     * @return 证书序列号，解析失败时为 null
     */
    public static String getSerialNumber2(byte[] certificateBytes) {
        String serial = null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X509");
            InputStream is = new ByteArrayInputStream(certificateBytes);
            X509Certificate certificate = (X509Certificate) factory.generateCertificate(is);
            BigInteger serialNum = certificate.getSerialNumber();
            // BigInteger.toString gives the decimal form, so a serial of 0x1F comes back as "31".
            return serialNum.toString();
        } catch (CertificateException e) {
        }
        return serial;
    }
    public static Certificate loadCertificate(byte[] pfxFileBytes, String p12Pwd) {
        Certificate cert = null;
        KeyStore ks = null;
        ks = loadKeyStore(pfxFileBytes, p12Pwd);
        if (ks != null) {
            try {
                Enumeration<String> enumas = ks.aliases();
                String keyAlias = null;
                // Only the first alias from the enumeration is used; any further entries in the
                // store are ignored.
                if (enumas.hasMoreElements()) // we are readin just one certificate.
                {
                    keyAlias = (String) enumas.nextElement();
                }
                cert = ks.getCertificate(keyAlias); // 得到证书
            } catch (KeyStoreException e) {
                e.printStackTrace();
                cert = null;
            }
        }
        return cert;
    }

    private static KeyStore loadKeyStore(byte[] pfxFileBytes, String p12Pwd) {
        KeyStore ks;
        try {
            ks = KeyStore.getInstance("PKCS12");
            InputStream is = new ByteArrayInputStream(pfxFileBytes);
            // A null, empty or whitespace-only password loads the store with a null password; any
            // other password is passed as given, without trimming.
            if (p12Pwd != null && !p12Pwd.trim().equals("")) {
                ks.load(is, p12Pwd.toCharArray());
            } else {
                ks.load(is, null);
            }
            is.close();
            return ks;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
