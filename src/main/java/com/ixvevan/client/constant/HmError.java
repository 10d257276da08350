/*
 * Result codes: 0 means success and each failure has its own negative value; valueOfInt maps a raw
 * code back to a constant.
 */
package com.ixvevan.client.constant;

public enum HmError {
    HM_OK(0),
    HM_ERR(-1),
    HM_ERR_TIME_OUT(-2),
    HM_ERR_DEV_EXIST(-3),
    HM_ERR_ADDED_BY_SELF(-4),
    HM_ERR_ADDED_BY_OTHER(-5),
    HM_ERR_SVR_UTOKEN_NOTEXIST(-6),
    HM_ERR_SVR_ACCOUNT_NOTEIXST(-7),
    HM_ERR_SVR_ACCOUNT_ISEXIST(-8),
    HM_ERR_VERIFYCODE_INVALID(-9),
    HM_ERR_SVR_USER_ACCOUNT_PWD_ERR(-10),
    HM_ERR_SVR_OPTION_FREQUENTLY(-11),
    HM_ERR_SVR_SMS_SEND_FREQUENCY_LIMIT(-12),
    HM_ERR_SVR_CANNOT_SEND_SMS_ERR(-13),
    HM_ERR_SVR_DB_INSERT_ERR(-14);

    private final int value;

    HmError(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * A code that is not listed, such as -15 or 5, becomes the generic HM_ERR (-1), so this lookup
     * never returns null and never turns an unknown code into HM_OK.
     */
    public static HmError valueOfInt(int value) {
        for (HmError item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return HM_ERR;
    }
}
