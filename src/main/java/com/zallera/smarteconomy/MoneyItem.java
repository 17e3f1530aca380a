package com.zallera.smarteconomy;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Physical cash. The item's "Value" NBT tag holds how many dollars a single
 * item of the stack is worth.
 *
 * Holding it and right-clicking deposits it into the player's account.
 */
public class MoneyItem extends Item {
    private static final String VALUE_TAG = "Value";

    public MoneyItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON));
    }

    /** Builds a cash item stack worth {@code value} dollars. */
    public static ItemStack create(long value) {
        ItemStack stack = new ItemStack(EconomyItems.MONEY.get());
        // The value is per item, so a stack of 10 created at 5 is worth 50 in total.
        stack.m_41784_().m_128356_(VALUE_TAG, value);
        return stack;
    }

    /** The dollar value of a cash stack (0 for non-cash stacks). */
    public static long valueOf(ItemStack stack) {
        if (!stack.m_150930_(EconomyItems.MONEY.get()) || stack.m_41783_() == null) return 0;
        // Negative stored values read as 0.
        return Math.max(0, stack.m_41783_().m_128454_(VALUE_TAG));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        long value = valueOf(stack);
        // Cash with no positive value falls back to the plain item name.
        return value > 0
                ? Component.m_237110_("item.smarteconomy.money.with_value", format(value))
                : super.m_7626_(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The server does the real (authoritative) deposit via the held slot.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            EconomyService.depositHeld(serverPlayer, hand);
        }
        // Success on the client and consume on the server; the stack is returned as-is because the
        // deposit changes the held slot itself.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The total line is shown only for stacks of more than one item; it multiplies the
        // per-item value by the count, e.g. 64 items of 100 show "$6,400".
        if (stack.m_41613_() > 1 && valueOf(stack) > 0) {
            tooltip.add(Component.m_237110_("item.smarteconomy.money.total",
                    format(valueOf(stack) * stack.m_41613_())).m_130940_(ChatFormatting.GOLD));
        }
        tooltip.add(Component.m_237115_("item.smarteconomy.money.tooltip").m_130940_(ChatFormatting.GRAY));
    }

    private static String format(long amount) {
        String symbol;
        try {
            // Client-safe fallback while the config is not loaded yet.
            symbol = EconomyConfig.CURRENCY_SYMBOL.get();
        } catch (IllegalStateException ignored) {
            // Used when reading the config throws IllegalStateException.
            symbol = "$";
        }
        // Grouped with commas in every locale, e.g. 1234567 becomes "$1,234,567".
        return symbol + String.format(Locale.ROOT, "%,d", amount);
    }
}
