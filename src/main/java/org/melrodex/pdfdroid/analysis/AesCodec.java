/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and IV written into the code.
 * encrypt Base64-encodes the text, appends ';' as an end marker, pads with 'i' to a multiple of 32
 * characters, encrypts with PKCS5 padding and Base64-encodes the result. decrypt decrypts with no
 * padding removal, cuts at the first ';' and decodes the Base64 that remains. Both swallow
 * exceptions: encrypt then returns an empty string and decrypt returns null.
 */
package org.melrodex.pdfdroid.analysis;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCodec {
    public static String encrypt(String text) {
        String encString = "";
        try {
            InputStream stream = new ByteArrayInputStream(text.getBytes());
            byte[] data = readAll(stream);
            String b64 = new String(encodePadded(data)) + ";";
            // Example: 10 characters including the ';' leave remainder 10, so 22 'i' characters
            // are added to reach 32; a length already divisible by 32 gets none.
            int remainder = b64.length() % 32;
            if (remainder > 0) {
                int pad = 32 - remainder;
                for (int i = 0; i < pad; i++) {
                    b64 = b64 + 'i';
                }
            }
            byte[] padded = b64.getBytes();
            String key = "REPLACE_WITH_KEY";
            String salt = "REPLACE_WITH_IV_";
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. The input is already a multiple of 32 ASCII bytes, so
            // PKCS5 padding adds one whole 16-byte block, and 32 input bytes give 48 bytes of
            // ciphertext.
            cipher.init(1, spec, new IvParameterSpec(salt.getBytes()));
            byte[] cipherData = cipher.doFinal(padded);
            byte[] encoded = Base64.encode(cipherData, 0);
            encString = new String(encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encString;
    }
    private static byte[] readAll(InputStream input) {
        byte[] sign = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int count = input.read(buffer, 0, buffer.length);
                // A read of 0 or -1 ends the loop, so empty input gives an empty array; an
                // IOException makes the method return null.
                if (count <= 0) {
                    break; // 跳出循环
                } else {
                    baos.write(buffer, 0, count); // 写到buffer
                    baos.flush(); // 刷新buffer
                }
            }
            sign = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sign;
    }
    private static byte[] encodePadded(byte[] data) {
        return Base64.encode(data, 0);
    }
    public static String decrypt(String text) {
        String decStr = null;
        try {
            InputStream stream = new ByteArrayInputStream(text.getBytes());
            byte[] data = readAll(stream);
            String classEncStr = new String(data);
            // If decryptRaw fails it returns null, and the indexOf below then throws inside this
            // try, so decrypt returns null as well.
            String str = decryptRaw(classEncStr);
            int semi = str.indexOf(";");
            if (semi >= 0) {
                // Everything from the first ';' onward is dropped, which removes the 'i' filler
                // that encrypt appended.
                str = str.substring(0, str.indexOf(";"));
            }
            str = ContractXmlParser.decodeBase64Gbk(str);
            decStr = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decStr;
    }
    private static String decryptRaw(String text) {
        String decStr = null;
        try {
            String key = "REPLACE_WITH_KEY";
            String salt = "REPLACE_WITH_IV_";
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE; the text is Base64-decoded into bytes before
            // decryption.
            cipher.init(2, spec, new IvParameterSpec(salt.getBytes()));
            byte[] decData = cipher.doFinal(ContractXmlParser.decodeBase64(text));
            decStr = new String(decData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decStr;
    }
}
