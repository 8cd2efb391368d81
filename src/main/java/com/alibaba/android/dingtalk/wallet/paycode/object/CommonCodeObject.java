package com.alibaba.android.dingtalk.wallet.paycode.object;

import unnamed.IdentityCode;

/** One code of the wallet: its id, the org of a badge code, and its kind. */
public class CommonCodeObject implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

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

    /**
     * The identity codes of several codes, as the single form makes each; a code that gives none is
     * dropped, so the list may be shorter (empty for no codes).
     */
    public static java.util.List<IdentityCode> toIdentityCode(java.util.List<?> codeObjects, boolean hasAccessToken) {
        java.util.List<IdentityCode> identityCodes = new java.util.ArrayList<>();
        if (codeObjects == null) {
            return identityCodes;
        }
        for (Object codeObject : codeObjects) {
            IdentityCode identityCode = codeObject instanceof CommonCodeObject
                    ? toIdentityCode((CommonCodeObject) codeObject, hasAccessToken) : null;
            if (identityCode != null) {
                identityCodes.add(identityCode);
            }
        }
        return identityCodes;
    }
}
