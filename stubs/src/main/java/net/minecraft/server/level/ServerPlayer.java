// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server, with the host's
// plain calls that act as the game would and post the matching Forge events.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_;
    /** Every message the network channel delivered to this player, in order. */
    public final List<Object> packets = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean m_143403_(GameType mode) {
        return f_8941_.changeGameModeForPlayer(mode);
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.getGameModeForPlayer() == GameType.CREATIVE;
    }

    /** Operators have level 4, everyone else 0. */
    public boolean m_20310_(int level) {
        return permissionLevel() >= level;
    }

    private int permissionLevel() {
        return f_8924_.m_6846_().isOp(m_20148_()) ? 4 : 0;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(f_8924_, this, permissionLevel());
    }

    // --- Plain calls of the host ------------------------------------------

    /** Places the block as this player: sets it, then posts EntityPlaceEvent. */
    public void placeBlock(BlockPos pos, BlockState state) {
        level().m_7731_(pos, state, 3);
        // The block stays placed even if the event is cancelled; Forge would restore the old one.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level(), pos, state, this));
    }

    /** Right-clicks the block: posts RightClickBlock. */
    public void rightClickBlock(BlockPos pos, InteractionHand hand) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos));
    }

    /** Uses the item in the hand (Item.use); nothing for an empty hand. */
    public void useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_()) stack.m_41720_().m_7203_(level(), this, hand);
    }

    /** Catches the drops: posts ItemFishedEvent, then gives them, dropping what does not fit. */
    public void fish(List<ItemStack> drops) {
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(drops, this));
        // The drops are given even if the event is cancelled, unlike Forge.
        for (ItemStack stack : drops) give(stack.m_41777_());
    }

    /** Breeds two animals of the type: posts BabyEntitySpawnEvent for their child. */
    public void breed(EntityType<?> type) {
        // The child is never added to the level.
        MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent((LivingEntity) type.m_20615_(level()), this));
    }

    /** Takes the stack out of a furnace: posts ItemSmeltedEvent, then gives it, dropping what does not fit. */
    public void takeSmelted(ItemStack stack) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(this, stack));
        give(stack.m_41777_());
    }

    private void give(ItemStack stack) {
        m_150109_().m_36054_(stack);
        if (!stack.m_41619_()) m_36176_(stack, false);
    }
}
