/*
 * Enum of picker item kinds, where each constant carries a string value equal to its own name.
 */
package com.alibaba.alimei.cmail.model

enum class EResourcePickerItemType(val value: String) {
    USER("USER"),
    DEPARTMENT("DEPARTMENT"),
    CONVERSATION("CONVERSATION"),
    LABEL("LABEL"),
    ORGUSER("ORGUSER"),
    ROLE("ROLE"),
    EMAIL("EMAIL"),
    DEVICE("DEVICE"),
    DYNAMICGROUP("DYNAMICGROUP"),
    MAIL_ADDRESS_BOOK_RECIPIENT("MAIL_ADDRESS_BOOK_RECIPIENT"),
}
