package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The mail's encryption of a text with a key of the key store (AES). */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static byte[] encrypt(String content, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }
}
