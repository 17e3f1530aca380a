package com.zallera.smarteconomy.network;

/** Toast styles with their ARGB colours. */
public enum ToastStyle {
    /**
     * Alpha is FF in every colour, so all are opaque.
     */
    INFO(0xFF3D7BFF), SUCCESS(0xFF2FBF71), MONEY_IN(0xFFF5B83D), ERROR(0xFFE5484D);

    public final int color;

    ToastStyle(int color) {
        this.color = color;
    }
}
