// Stand-in for Minecraft's net.minecraft.world.item.Item: an item kind with stack size and names.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Block -> its item, filled by BlockItem; read through byBlock. */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /** Host-internal: the item placing {@code block}, or Items.AIR. */
    public static Item byBlock(Block block) {
        Items.bootstrap();
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** Host-internal: the registry id, null until registered. */
    @Nullable
    public ResourceLocation getId() {
        return ForgeRegistries.ITEMS.getKey(this);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** "item.<ns>.<path>" from the registry id (BlockItem uses the block's key instead). */
    public String getDescriptionId() {
        return itemDescriptionId();
    }

    /** "item.<ns>.<path>". */
    protected final String itemDescriptionId() {
        ResourceLocation id = getId();
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    /** getDescription: the translated item name. */
    public Component m_41466_() {
        return Component.m_237115_(getDescriptionId());
    }

    /** getName: the name of a stack of this item. */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    /** use */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>();
    }

    /** appendHoverText: extra tooltip lines (none by default). */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public static class Properties {
        int maxStackSize = 64;

        /** stacksTo */
        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity rarity) {
            // The rarity argument is ignored in this stub, while Minecraft's Properties stores it
            // for the item.
            return this;
        }
    }
}
