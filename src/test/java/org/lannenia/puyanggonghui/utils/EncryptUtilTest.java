/*
 * Pins EncryptUtil's round trip, its Base64 output and its hex SHA-1 signature.
 */
package org.lannenia.puyanggonghui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {
    @Test
    public void encryptedTextIsBase64AndDecryptsBack() throws Exception {
        String sent = EncryptUtil.Encrypt("13800138000");
        assertNotEquals("13800138000", sent);
        // An 11-character phone number encrypts to exactly 16 bytes, so a change of cipher,
        // padding or encoding breaks this check.
        assertEquals(16, new Base64().decode(sent).length);
        assertEquals("13800138000", EncryptUtil.Decrypt(sent));
    }

    @Test
    public void theSignIsTheSha1OfTheText() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncryptUtil.getSign("abc"));
    }

    @Test
    public void textThatWasNotEncryptedDoesNotDecrypt() throws Exception {
        // Valid Base64 that is not ciphertext makes Decrypt return null rather than throw.
        assertNull(EncryptUtil.Decrypt(new Base64().encode("not encrypted".getBytes())));
    }
}
