package com.zallera.smarteconomy.data;

import net.minecraft.nbt.CompoundTag;

/**
 * One entry in an account's history.
 *
 * @param balanceAfter balance right after the entry applied
 * @param detail      free-text detail for the entry
 */
public record Transaction(long time, TxType type, long amount, long balanceAfter, String detail) {

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("time", time);
        // Stored by enum name, so renaming a constant turns old entries into ADMIN when they are
        // read back.
        tag.m_128359_("type", type.name());
        tag.m_128356_("amount", amount);
        tag.m_128356_("balanceAfter", balanceAfter);
        tag.m_128359_("detail", detail);
        return tag;
    }

    public static Transaction load(CompoundTag tag) {
        return new Transaction(
                tag.m_128454_("time"),
                TxType.byName(tag.m_128461_("type")),
                tag.m_128454_("amount"),
                tag.m_128454_("balanceAfter"),
                tag.m_128461_("detail"));
    }
}
