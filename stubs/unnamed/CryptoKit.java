// Stand-in for the native crypto kit (com.dingtalk.cryptokit), which can't be had: it decrypts nothing,
// as AesCipher, and callers get the failure they handle.
package unnamed;

import com.dingtalk.cryptokit.Algorithm;

public class CryptoKit {

    public static byte[] decryptBinary(Algorithm algorithm, byte[] key, byte[] data) {
        return AesCipher.decrypt(algorithm, key, data);
    }
}
