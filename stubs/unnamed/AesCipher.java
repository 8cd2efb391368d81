// Stand-in for the native crypto kit's AES cipher, which can't be had. It decrypts nothing: the strings
// the program keeps encrypted stay hidden, and callers get the failure they already handle.
package unnamed;

import com.dingtalk.cryptokit.Algorithm;

public class AesCipher {

    public static byte[] decrypt(Algorithm algorithm, byte[] key, byte[] data) {
        throw new UnsupportedOperationException("the native crypto kit is not available");
    }
}
