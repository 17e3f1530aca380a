// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla item constants the mod uses, registered on class load.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each constant is registered under minecraft:<path> as the class loads. The static block then
 * gives every block already registered that has no item a plain 64-stack BlockItem. So blocks such
 * as kelp_plant, which have no item in Minecraft and give AIR from asItem there, get one here.
 * Tools, foods and bone meal are plain Items here, with no durability, food or use action.
 * Dragon_head and pitcher_plant are not block items here as they are in Minecraft.
 */
public final class Items {
    /** Host-internal: the item of nothing (empty stacks hold it). */
    public static final Item AIR = register("air", new BlockItem(Blocks.f_50016_, props(64)));
    public static final Item f_41909_ = register("sugar_cane", new BlockItem(Blocks.f_50130_, props(64))); // SUGAR_CANE
    public static final Item f_41910_ = register("kelp", new BlockItem(Blocks.f_50575_, props(64))); // KELP
    public static final Item f_41911_ = register("bamboo", new BlockItem(Blocks.f_50571_, props(64))); // BAMBOO
    public static final Item f_41982_ = register("cactus", new BlockItem(Blocks.f_50128_, props(64))); // CACTUS
    public static final Item f_42028_ = register("melon", new BlockItem(Blocks.f_50186_, props(64))); // MELON
    public static final Item f_42046_ = register("pumpkin", new BlockItem(Blocks.f_50133_, props(64))); // PUMPKIN
    public static final Item f_42383_ = register("iron_sword", new Item(props(1))); // IRON_SWORD
    public static final Item f_42385_ = register("iron_pickaxe", new Item(props(1))); // IRON_PICKAXE
    public static final Item f_42386_ = register("iron_axe", new Item(props(1))); // IRON_AXE
    public static final Item f_42387_ = register("iron_hoe", new Item(props(1))); // IRON_HOE
    public static final Item f_42398_ = register("stick", new Item(props(64))); // STICK
    public static final Item f_42400_ = register("mushroom_stew", new Item(props(1))); // MUSHROOM_STEW
    public static final Item f_42401_ = register("string", new Item(props(64))); // STRING
    public static final Item f_42404_ = register("wheat_seeds", new ItemNameBlockItem(Blocks.f_50092_, props(64))); // WHEAT_SEEDS
    public static final Item f_42405_ = register("wheat", new Item(props(64))); // WHEAT
    public static final Item f_42406_ = register("bread", new Item(props(64))); // BREAD
    public static final Item f_42411_ = register("bow", new Item(props(1))); // BOW
    public static final Item f_42450_ = register("saddle", new Item(props(1))); // SADDLE
    public static final Item f_42486_ = register("cooked_porkchop", new Item(props(64))); // COOKED_PORKCHOP
    public static final Item f_42499_ = register("bone_meal", new Item(props(64))); // BONE_MEAL
    public static final Item f_42502_ = register("cake", new Item(props(1))); // CAKE
    public static final Item f_42521_ = register("egg", new Item(props(16))); // EGG
    public static final Item f_42523_ = register("fishing_rod", new Item(props(1))); // FISHING_ROD
    public static final Item f_42526_ = register("cod", new Item(props(64))); // COD
    public static final Item f_42527_ = register("salmon", new Item(props(64))); // SALMON
    public static final Item f_42528_ = register("tropical_fish", new Item(props(64))); // TROPICAL_FISH
    public static final Item f_42529_ = register("pufferfish", new Item(props(64))); // PUFFERFISH
    public static final Item f_42530_ = register("cooked_cod", new Item(props(64))); // COOKED_COD
    public static final Item f_42531_ = register("cooked_salmon", new Item(props(64))); // COOKED_SALMON
    public static final Item f_42533_ = register("cocoa_beans", new ItemNameBlockItem(Blocks.f_50262_, props(64))); // COCOA_BEANS
    public static final Item f_42572_ = register("cookie", new Item(props(64))); // COOKIE
    public static final Item f_42576_ = register("dried_kelp", new Item(props(64))); // DRIED_KELP
    public static final Item f_42580_ = register("cooked_beef", new Item(props(64))); // COOKED_BEEF
    public static final Item f_42582_ = register("cooked_chicken", new Item(props(64))); // COOKED_CHICKEN
    public static final Item f_42583_ = register("rotten_flesh", new Item(props(64))); // ROTTEN_FLESH
    public static final Item f_42588_ = register("nether_wart", new ItemNameBlockItem(Blocks.f_50200_, props(64))); // NETHER_WART
    public static final Item f_42619_ = register("carrot", new ItemNameBlockItem(Blocks.f_50249_, props(64))); // CARROT
    public static final Item f_42620_ = register("potato", new ItemNameBlockItem(Blocks.f_50250_, props(64))); // POTATO
    public static final Item f_42655_ = register("lead", new Item(props(64))); // LEAD
    public static final Item f_42656_ = register("name_tag", new Item(props(64))); // NAME_TAG
    public static final Item f_42659_ = register("cooked_mutton", new Item(props(64))); // COOKED_MUTTON
    public static final Item f_42674_ = register("baked_potato", new Item(props(64))); // BAKED_POTATO
    public static final Item f_42677_ = register("golden_carrot", new Item(props(64))); // GOLDEN_CARROT
    public static final Item f_42683_ = register("dragon_head", new Item(props(64))); // DRAGON_HEAD
    public static final Item f_42686_ = register("nether_star", new Item(props(64))); // NETHER_STAR
    public static final Item f_42687_ = register("pumpkin_pie", new Item(props(64))); // PUMPKIN_PIE
    public static final Item f_42690_ = register("enchanted_book", new Item(props(1))); // ENCHANTED_BOOK
    public static final Item f_42698_ = register("cooked_rabbit", new Item(props(64))); // COOKED_RABBIT
    public static final Item f_42699_ = register("rabbit_stew", new Item(props(1))); // RABBIT_STEW
    public static final Item f_42715_ = register("nautilus_shell", new Item(props(64))); // NAUTILUS_SHELL
    public static final Item f_42718_ = register("suspicious_stew", new Item(props(1))); // SUSPICIOUS_STEW
    public static final Item f_42730_ = register("chorus_fruit", new Item(props(64))); // CHORUS_FRUIT
    public static final Item f_42732_ = register("beetroot", new Item(props(64))); // BEETROOT
    public static final Item f_42734_ = register("beetroot_soup", new Item(props(1))); // BEETROOT_SOUP
    public static final Item f_42780_ = register("sweet_berries", new ItemNameBlockItem(Blocks.f_50685_, props(64))); // SWEET_BERRIES
    public static final Item f_151050_ = register("raw_iron", new Item(props(64))); // RAW_IRON
    public static final Item f_151079_ = register("glow_berries", new ItemNameBlockItem(Blocks.f_152538_, props(64))); // GLOW_BERRIES
    public static final Item f_271471_ = register("torchflower", new BlockItem(Blocks.f_271329_, props(64))); // TORCHFLOWER
    public static final Item f_276698_ = register("pitcher_plant", new Item(props(64))); // PITCHER_PLANT

    static {
        // Every other block gets a plain block item under its own id (ores and logs are shown as icons).
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            // Wheat, carrots, potatoes and cocoa skip this, since the items that place them
            // (wheat_seeds, carrot, potato, cocoa_beans) already bound them in BY_BLOCK.
            if (!Item.BY_BLOCK.containsKey(block) && !ForgeRegistries.ITEMS.containsKey(block.getId())) {
                ForgeRegistries.ITEMS.register(block.getId(), new BlockItem(block, props(64)));
            }
        }
    }

    /** Host-internal: forces the constants (and their registration) to exist. */
    public static void bootstrap() {
    }

    private static Item.Properties props(int maxStack) {
        return new Item.Properties().m_41487_(maxStack);
    }

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
