package com.zallera.smarteconomy.data;

import java.util.Locale;

public enum TxType {
    OPENED,
    TRANSFER_IN,
    TRANSFER_OUT,
    SHOP_BUY,
    SHOP_SELL,
    MARKET_BUY,
    MARKET_SALE,
    SALARY,
    ADMIN,
    INTEREST,
    DAILY,
    JOB,
    AUCTION_BID,
    AUCTION_REFUND,
    AUCTION_SALE,
    CASH_OUT,
    /**
     * Saved history stores these names, so renaming one changes how older entries read back.
     */
    CASH_IN;

    /** Translation key for showing this type. */
    public String translationKey() {
        // Example: CASH_OUT gives "smarteconomy.tx.cash_out".
        return "smarteconomy.tx." + name().toLowerCase(Locale.ROOT);
    }

    /** Lenient lookup: unknown names fall back to {@link #ADMIN}. */
    public static TxType byName(String name) {
        try {
            // valueOf needs an exact, case-sensitive match on the constant name.
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return ADMIN;
        }
    }
}
