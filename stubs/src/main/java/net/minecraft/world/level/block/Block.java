// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block kind with its properties, tags, name and item.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    /** Tags this block belongs to; filled by Blocks. */
    final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState;

    /** Host-internal: a block with these properties, each at its first possible value by default. */
    public Block(Property<?>... properties) {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().get(0));
        }
        this.defaultState = new BlockState(this, values);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** Host-internal: the registry id, null until registered. */
    @Nullable
    public ResourceLocation getId() {
        return ForgeRegistries.BLOCKS.getKey(this);
    }

    /** Host-internal: "block.<ns>.<path>". */
    public String getDescriptionId() {
        ResourceLocation id = getId();
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    /** getName: the translated block name. */
    public MutableComponent m_49954_() {
        return Component.m_237115_(getDescriptionId());
    }

    /** Host-internal: whether the block is in {@code tag}. */
    public boolean hasTag(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    /** The block's item (Items.AIR when it has none). */
    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }
}
