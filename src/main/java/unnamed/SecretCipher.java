package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/** Ciphers a person's secret before this device keeps it: AES under a key made from their uid, in Base64. */
public final class SecretCipher {
    private SecretCipher() {
    }

    public static String encrypt(String value, long uid) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(uid).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(CryptoUtils.encrypt(value, Arrays.copyOf(digest, 16)), Base64.NO_WRAP);
    }
}
