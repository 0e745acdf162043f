package com.solsalor.sdk.billing.request;

/**
 * Constant order is the wire format used by StatusRequest, so new codes belong at the end only.
 */
public enum ResultCode {
    UNKNOWN,
    SUCCESS,
    INTERNAL_ERROR,
    UNKNOWN_CUSTOMER,
    SPEND_LIMIT_REACHED,
    OUT_OF_CREDIT;


    /**
     * Return the result code with the given ordinal.
     *
     * @param ordinal the ordinal of the result code to return
     * @return the result code or {@link ResultCode#UNKNOWN} if the requested ordinal is too large.
     */
    static ResultCode fromOrdinal(int ordinal) {
        // Example: with six constants, both 6 and -1 yield UNKNOWN.
        return ordinal < 0 || ordinal >= getAll().length ? UNKNOWN : getAll()[ordinal];
    }

    /**
     * Return a result code by name.
     *
     * @param name the name of the result code to return
     * @return result code with the name provided
     */
    public static ResultCode fromName(String name) {
        // Throws IllegalArgumentException for a name that matches no constant.
        return Enum.valueOf(ResultCode.class, name);
    }

    /**
     * Return a copy of the list of all possible codes of type <code>ResultCode</code>
     *
     * @return result codes list
     */
    public static ResultCode[] getAll() {
        return values().clone();
    }

}
