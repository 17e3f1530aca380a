/*
 * Registers three Brigadier command trees. /bank opens the menu. /money shows the caller's
 * balance, pays another account or lists the ten richest accounts. /eco, limited to sources
 * passing m_6761_(2), gives, takes or sets balances and sets salaries. give, take and set share
 * one builder, adjust, and differ only in the LongBinaryOperator that turns the old balance and
 * the typed amount into the target balance. Player arguments are single words matched against
 * account owner names by findAccount. A missing account reports an error and makes the command
 * return 0.
 */
package com.zallera.smarteconomy;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.EconomyData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Comparator;
import java.util.List;
import java.util.function.LongBinaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The /bank, /money and /eco commands. */
public final class EconomyCommands {

    /** Suggests the names of every bank account. */
    private static final SuggestionProvider<CommandSourceStack> ACCOUNT_NAMES = (context, builder) -> {
        EconomyData data = EconomyData.get(context.getSource().m_81377_());
        // Suggestions come from every stored account, so owners who are offline are offered too.
        return SharedSuggestionProvider.m_82981_(data.accounts.values().stream().map(a -> a.ownerName), builder);
    };

    private EconomyCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("bank")
                .executes(context -> {
                    EconomyService.openMenu(context.getSource().m_81375_(), 0);
                    return 1;
                }));

        // longArg(1) makes Brigadier reject zero or negative pay amounts while parsing, before
        // transfer runs. The command returns 1 when transfer reports success and 0 otherwise.
        dispatcher.register(Commands.m_82127_("money")
                .executes(EconomyCommands::balance)
                .then(Commands.m_82127_("pay")
                        .then(Commands.m_82129_("player", StringArgumentType.word()).suggests(ACCOUNT_NAMES)
                                .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                        .executes(context -> EconomyService.transfer(
                                                context.getSource().m_81375_(),
                                                StringArgumentType.getString(context, "player"),
                                                LongArgumentType.getLong(context, "amount")) ? 1 : 0))))
                .then(Commands.m_82127_("top").executes(EconomyCommands::top)));

        /* Server economy administration: balances and the salary that goes with an account. */
        LiteralArgumentBuilder<CommandSourceStack> eco = Commands.m_82127_("eco")
                .requires(source -> source.m_6761_(2));
        // give adds the amount, so a balance of 500 plus 800 gives 1300.
        eco.then(adjust("give", (balance, amount) -> balance + amount));
        // take stops at zero, so 500 minus 800 gives max(0, -300) = 0.
        eco.then(adjust("take", (balance, amount) -> Math.max(0, balance - amount)));
        // set ignores the old balance; set 800 yields 800 whatever the account held.
        eco.then(adjust("set", (balance, amount) -> amount));
        // A salary may be 0 to 1_000_000_000, a narrower range than the 1_000_000_000_000 that
        // adjust accepts.
        eco.then(Commands.m_82127_("salary")
                .then(Commands.m_82129_("player", StringArgumentType.word()).suggests(ACCOUNT_NAMES)
                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(0, 1_000_000_000L))
                                .executes(context -> {
                                    // findAccount has already reported the unknown name, so this
                                    // only returns 0.
                                    Account account = findAccount(context);
                                    if (account == null) {
                                        return 0;
                                    }
                                    long salary = LongArgumentType.getLong(context, "amount");
                                    EconomyService.setSalary(context.getSource().m_81377_(), account, salary);
                                    context.getSource().m_288197_(() -> Component.m_237110_(
                                            "smarteconomy.command.salary_set", account.ownerName, EconomyService.money(salary)), true);
                                    return 1;
                                }))));
        dispatcher.register(eco);
    }

    /**
     * The operator only computes the target balance. adminAdjust applies it with a detail naming
     * the command source, and the balance it returns is what the confirmation shows. An amount of
     * 0 is accepted, so give 0 leaves the balance unchanged.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> adjust(String name, LongBinaryOperator operation) {
        return Commands.m_82127_(name)
                .then(Commands.m_82129_("player", StringArgumentType.word()).suggests(ACCOUNT_NAMES)
                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(0, 1_000_000_000_000L))
                                .executes(context -> {
                                    Account account = findAccount(context);
                                    if (account == null) {
                                        return 0;
                                    }
                                    long amount = LongArgumentType.getLong(context, "amount");
                                    long newBalance = EconomyService.adminAdjust(context.getSource().m_81377_(), account,
                                            operation.applyAsLong(account.balance, amount),
                                            Component.m_237110_("smarteconomy.detail.admin",
                                                    context.getSource().m_81368_()));
                                    context.getSource().m_288197_(() -> Component.m_237110_(
                                            "smarteconomy.command.balance_of", account.ownerName, EconomyService.money(newBalance)), true);
                                    return 1;
                                })));
    }

    private static Account findAccount(CommandContext<CommandSourceStack> context) {
        String name = StringArgumentType.getString(context, "player");
        // The lookup uses the owner name exactly as typed in the player argument. When nothing
        // matches, the source gets no_such_account and null goes back to the caller.
        Account account = EconomyData.get(context.getSource().m_81377_()).accountByName(name);
        if (account == null) {
            context.getSource().m_81352_(Component.m_237110_("smarteconomy.error.no_such_account", name));
        }
        return account;
    }

    /**
     * An account is required for the calling player. Without one, the command reports no_account
     * and returns 0; otherwise it shows the formatted balance and the account number.
     */
    private static int balance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        Account account = EconomyService.account(player);
        if (account == null) {
            context.getSource().m_81352_(Component.m_237115_("smarteconomy.error.no_account"));
            return 0;
        }
        context.getSource().m_288197_(() -> Component.m_237110_("smarteconomy.command.balance",
                EconomyService.money(account.balance), account.number), false);
        return 1;
    }

    private static int top(CommandContext<CommandSourceStack> context) {
        // All accounts are sorted by balance, highest first, and at most ten are kept.
        List<Account> richest = EconomyData.get(context.getSource().m_81377_()).accounts.values().stream()
                .sorted(Comparator.comparingLong((Account a) -> a.balance).reversed())
                .limit(10)
                .toList();
        context.getSource().m_288197_(() -> Component.m_237115_("smarteconomy.command.top").m_130940_(ChatFormatting.GOLD), false);
        for (int i = 0; i < richest.size(); i++) {
            Account account = richest.get(i);
            // Ranks count from 1, so index 0 prints " 1. ".
            Component line = Component.m_237113_(" " + (i + 1) + ". ").m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(account.ownerName + "  ").m_130940_(ChatFormatting.WHITE))
                    .m_7220_(EconomyService.money(account.balance));
            context.getSource().m_288197_(() -> line, false);
        }
        // The command result is the number of accounts listed, which is 0 when none exist.
        return richest.size();
    }
}
