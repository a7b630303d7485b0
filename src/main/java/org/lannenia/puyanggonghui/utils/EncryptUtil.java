/*
 * Encrypts and decrypts strings with AES in CBC mode under a fixed KEY and IV, turning the
 * ciphertext into text with the package's Base64 helper, and computes SHA-1 hex digests for
 * signing. Encrypt and Decrypt are inverses: each builds a fresh Cipher from the same KEY and IV,
 * so text encrypted before either constant changes can no longer be decrypted afterwards.
 * getOrderMap joins a map's values in sorted order. main runs one round trip as a demonstration.
 */
package org.lannenia.puyanggonghui.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description: AES加密算法
 */
public class EncryptUtil {

    // key 密钥 16位
    public static final String KEY = "YOUR_AES_KEY_16B";

    // iv 为偏移量 16位
    public static final String IV = "1357924680qwerty";

    //加密
    public static String Encrypt(String sSrc) throws Exception {
        // The key bytes are read as UTF-8, and AES accepts only 16, 24 or 32 bytes, so a 16-byte
        // key, as the comment on KEY asks, gives AES-128.
        SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes("utf-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        // A new Cipher is created on every call, so no cipher state is shared between calls; the
        // IV and the plaintext use the platform default charset, unlike the key.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));

        // PKCS5 padding rounds up to whole 16-byte blocks: the 11-character input in main becomes
        // 16 bytes, and a 16-byte input becomes 32.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());

        return Base64.encode(encrypted);//此处使用BASE64做转码
    }

    //解密
    public static String Decrypt(String sSrc) throws Exception {
        try {
            byte[] key = KEY.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
            // Base64解码
            byte[] encrypted = Base64.decode(sSrc);
            try {
                // A wrong key or IV, or corrupted input, usually fails here as a padding error and
                // yields null.
                byte[] original = cipher.doFinal(encrypted);
                return new String(original);
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * Keys are ignored: the values are converted with toString, sorted lexicographically and
     * concatenated, so {a=2, b=10} gives "102" because "10" sorts before "2". A null value throws,
     * and an empty map gives "".
     */
    private static String getOrderMap(Map<String, Object> mapPara) {
        List<String> listTemp;//转为list<String>
        listTemp = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : mapPara.entrySet()) {
            listTemp.add(entry.getValue().toString());
        }
        Collections.sort(listTemp);
        StringBuilder pStr = new StringBuilder();
        Iterator<String> it = listTemp.iterator();
        while (it.hasNext()) {
            pStr.append(it.next());
        }
        return pStr.toString();
    }

    //获取签名值
    public static String getSign(String sSrc) throws Exception {
        String signature = "";
        try {
            MessageDigest sha = null;
            sha = MessageDigest.getInstance("SHA-1");
            // SHA-1 yields 20 bytes, so a successful result is 40 lowercase hex characters.
            byte[] digest = sha.digest(sSrc.getBytes("utf-8"));
            StringBuffer hexstr = new StringBuffer();
            String shaHex = "";
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending; a byte of 0x0A gives
                // "a", which the next step pads to "0a" so that each byte takes two characters.
                shaHex = Integer.toHexString(digest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexstr.append(0);
                }
                hexstr.append(shaHex);
            }
            signature = hexstr.toString();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-1 is unavailable, the error is printed and the empty initial signature is
            // returned.
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Round-trips a sample string through Encrypt and Decrypt and prints both results so they can
     * be compared with the input.
     */
    public static void main(String[] args) throws Exception {
        // 需要加密的字串
        String str = "10000000000";
        // 加密
        String enString = EncryptUtil.Encrypt(str);
        System.out.println("加密后：" + enString);
        // 解密
        String DeString = EncryptUtil.Decrypt(enString);
        System.out.println("解密后：" + DeString);
    }

}
