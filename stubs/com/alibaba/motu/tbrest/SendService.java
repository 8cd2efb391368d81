// Stand-in for the maker's report sender of the crash reporter: the host it would upload to.
package com.alibaba.motu.tbrest;

public class SendService {
    private static final SendService INSTANCE = new SendService();
    public String host;

    public static SendService getInstance() {
        return INSTANCE;
    }
}
