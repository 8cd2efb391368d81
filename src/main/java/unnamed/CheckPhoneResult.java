package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.GenericErrorModel;

/** What a phone check tells its caller: the number's status and the server's error, if any. */
public class CheckPhoneResult {
    public int status;
    public String errorMessage;
    public GenericErrorModel genericErrorModel;
}
