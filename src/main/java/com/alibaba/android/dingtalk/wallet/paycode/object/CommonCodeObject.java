package com.alibaba.android.dingtalk.wallet.paycode.object;

import unnamed.IdentityCode;

/** One code of the wallet: its id, the org of a badge code, and its kind. */
public class CommonCodeObject {
    public String id;
    public long orgId;
    public CodeCategoryEnum category = CodeCategoryEnum.STANDARD_CODE;

    public boolean isBadgeCode() {
        return category == CodeCategoryEnum.BADGE_CODE;
    }

    /**
     * The payment SDK's identity code of a code: its id and kind, and whether the person's payment
     * account is linked (else the code is made with the anonymous token). Null for no code.
     */
    public static IdentityCode toIdentityCode(CommonCodeObject codeObject, boolean hasAccessToken) {
        if (codeObject == null) {
            return null;
        }
        IdentityCode identityCode = new IdentityCode();
        identityCode.codeId = codeObject.id;
        identityCode.codeType = codeObject.category.name();
        identityCode.authorized = hasAccessToken;
        return identityCode;
    }
}
