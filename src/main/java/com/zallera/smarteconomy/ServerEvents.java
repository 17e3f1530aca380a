/*
 * Routes Forge game events on the server to the economy's services. Command registration goes to
 * EconomyCommands, and the end phase of each server tick drives EconomyService, AuctionService and
 * JobService in that order. Login refreshes the player's name, syncs the account, delivers the
 * mailbox and sends the daily reminder, while logout makes JobService forget the player. The other
 * handlers check for a server player, and a Level where needed, before passing block, harvest,
 * kill, fishing, breeding and smelting events to JobService.
 */
package com.zallera.smarteconomy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server Forge-bus wiring: commands, the services' ticks, login and logout, and the game events
 * that pay jobs.
 */
@Mod.EventBusSubscriber(modid = SmartEconomy.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerEvents {

    private ServerEvents() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        EconomyCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events fire in both START and END phases, so filtering to END makes each service
        // tick once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        EconomyService.tick(event.getServer());
        AuctionService.tick(event.getServer());
        JobService.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern binds the player and skips any entity that is not a ServerPlayer, which
        // every call below needs.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        EconomyService.refreshName(player);
        // The HUD needs the balance before the screen is ever opened.
        EconomyService.syncAccount(player);
        // Items owed while the player was offline come out of the mailbox here; the restart test
        // expects the mailbox to be empty after Carol logs back in.
        AuctionService.deliverMailbox(player);
        EconomyService.remindDaily(player);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Unlike login, logout does no ServerPlayer check and passes the entity's m_20148_ value
        // straight to JobService.forget.
        JobService.forget(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // JobService.onBlockPlaced receives no player, only the level, position and placed block,
        // and placements by non-players are ignored.
        if (event.getEntity() instanceof ServerPlayer && event.getLevel() instanceof Level level)
            JobService.onBlockPlaced(level, event.getPos(), event.getPlacedBlock());
    }

    @SubscribeEvent
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        // getLevel can be any LevelAccessor, so the break is only reported when it is a real Level
        // and the breaker is a server player.
        if (event.getPlayer() instanceof ServerPlayer player && event.getLevel() instanceof Level level)
            JobService.onBlockBroken(player, level, event.getPos(), event.getState());
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Returns when the level's f_46443_ flag is set or the entity is not a server player;
        // otherwise JobService gets the block state read with m_8055_ at the clicked position,
        // plus the held stack.
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof ServerPlayer player)) return;
        JobService.onHarvestClick(player, event.getLevel().m_8055_(event.getPos()), event.getItemStack());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // The credited killer comes from the damage source via m_7639_, so only kills attributed
        // to a server player reach JobService.
        if (event.getSource().m_7639_() instanceof ServerPlayer player)
            JobService.onKill(player, event.getEntity());
    }

    @SubscribeEvent
    public static void onFished(ItemFishedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player)
            JobService.onFished(player, event.getDrops());
    }

    @SubscribeEvent
    public static void onBred(BabyEntitySpawnEvent event) {
        // getChild can be null, and the check keeps m_6095_ from being called on it.
        if (event.getCausedByPlayer() instanceof ServerPlayer player && event.getChild() != null)
            JobService.onBred(player, event.getChild().m_6095_());
    }

    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player)
            JobService.onCooked(player, event.getSmelting());
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // SelfTest runs once per server start, and only when SelfTest.enabled() is true.
        if (SelfTest.enabled()) SelfTest.run(event.getServer());
    }
}
