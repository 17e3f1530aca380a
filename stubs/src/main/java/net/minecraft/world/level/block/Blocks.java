// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla block constants the mod uses, registered on class load.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each block holds only the properties passed to its constructor. So cactus, sugar cane, kelp,
 * bamboo and chorus flower have no age here, and cave vines carry only berries, unlike in
 * Minecraft. No block here has behaviour of its own. Membership in the ores and logs tags is added
 * straight to the block when it is built, instead of coming from tag data files as in Minecraft.
 */
public final class Blocks {
    /** AIR: what a removed block leaves. */
    public static final Block f_50016_ = register("air", new Block());
    public static final Block f_49995_ = ore("gold_ore"); // GOLD_ORE
    public static final Block f_49996_ = ore("iron_ore"); // IRON_ORE
    public static final Block f_49997_ = ore("coal_ore"); // COAL_ORE
    public static final Block f_49998_ = ore("nether_gold_ore"); // NETHER_GOLD_ORE
    public static final Block f_49999_ = log("oak_log"); // OAK_LOG
    public static final Block f_50000_ = log("spruce_log"); // SPRUCE_LOG
    public static final Block f_50001_ = log("birch_log"); // BIRCH_LOG
    public static final Block f_50002_ = log("jungle_log"); // JUNGLE_LOG
    public static final Block f_50003_ = log("acacia_log"); // ACACIA_LOG
    public static final Block f_50004_ = log("dark_oak_log"); // DARK_OAK_LOG
    public static final Block f_50059_ = ore("lapis_ore"); // LAPIS_ORE
    public static final Block f_50069_ = register("stone", new Block()); // STONE
    public static final Block f_50089_ = ore("diamond_ore"); // DIAMOND_ORE
    public static final Block f_50092_ = register("wheat", new CropBlock(BlockStateProperties.AGE_7)); // WHEAT
    public static final Block f_50093_ = register("farmland", new Block()); // FARMLAND
    public static final Block f_50128_ = register("cactus", new Block()); // CACTUS
    public static final Block f_50130_ = register("sugar_cane", new Block()); // SUGAR_CANE
    public static final Block f_50133_ = register("pumpkin", new Block()); // PUMPKIN
    public static final Block f_50173_ = ore("redstone_ore"); // REDSTONE_ORE
    public static final Block f_50186_ = register("melon", new Block()); // MELON
    public static final Block f_50200_ = register("nether_wart", new NetherWartBlock()); // NETHER_WART
    public static final Block f_50249_ = register("carrots", new CropBlock(BlockStateProperties.AGE_7)); // CARROTS
    public static final Block f_50250_ = register("potatoes", new CropBlock(BlockStateProperties.AGE_7)); // POTATOES
    public static final Block f_50262_ = register("cocoa", new CocoaBlock()); // COCOA
    public static final Block f_50264_ = ore("emerald_ore"); // EMERALD_ORE
    public static final Block f_50331_ = ore("nether_quartz_ore"); // NETHER_QUARTZ_ORE
    public static final Block f_50440_ = register("grass_block", new Block()); // GRASS_BLOCK
    public static final Block f_50444_ = register("beetroots", new CropBlock(BlockStateProperties.AGE_3)); // BEETROOTS
    public static final Block f_50490_ = register("chorus_plant", new Block()); // CHORUS_PLANT
    public static final Block f_50491_ = register("chorus_flower", new Block()); // CHORUS_FLOWER
    public static final Block f_50571_ = register("bamboo", new Block()); // BAMBOO
    public static final Block f_50575_ = register("kelp", new Block()); // KELP
    public static final Block f_50576_ = register("kelp_plant", new Block()); // KELP_PLANT
    public static final Block f_50685_ = register("sweet_berry_bush", new SweetBerryBushBlock()); // SWEET_BERRY_BUSH
    public static final Block f_50686_ = log("warped_stem"); // WARPED_STEM
    public static final Block f_50695_ = log("crimson_stem"); // CRIMSON_STEM
    public static final Block f_50706_ = register("gilded_blackstone", new Block()); // GILDED_BLACKSTONE
    public static final Block f_50722_ = ore("ancient_debris"); // ANCIENT_DEBRIS
    public static final Block f_152467_ = ore("deepslate_gold_ore"); // DEEPSLATE_GOLD_ORE
    public static final Block f_152468_ = ore("deepslate_iron_ore"); // DEEPSLATE_IRON_ORE
    public static final Block f_152469_ = ore("deepslate_coal_ore"); // DEEPSLATE_COAL_ORE
    public static final Block f_152472_ = ore("deepslate_lapis_ore"); // DEEPSLATE_LAPIS_ORE
    public static final Block f_152473_ = ore("deepslate_redstone_ore"); // DEEPSLATE_REDSTONE_ORE
    public static final Block f_152474_ = ore("deepslate_diamond_ore"); // DEEPSLATE_DIAMOND_ORE
    public static final Block f_152479_ = ore("deepslate_emerald_ore"); // DEEPSLATE_EMERALD_ORE
    public static final Block f_152492_ = register("amethyst_cluster", new Block()); // AMETHYST_CLUSTER
    public static final Block f_152505_ = ore("copper_ore"); // COPPER_ORE
    public static final Block f_152506_ = ore("deepslate_copper_ore"); // DEEPSLATE_COPPER_ORE
    public static final Block f_152538_ = register("cave_vines", new Block(CaveVines.f_152949_)); // CAVE_VINES
    public static final Block f_152539_ = register("cave_vines_plant", new Block(CaveVines.f_152949_)); // CAVE_VINES_PLANT
    public static final Block f_220832_ = log("mangrove_log"); // MANGROVE_LOG
    public static final Block f_271170_ = log("cherry_log"); // CHERRY_LOG
    public static final Block f_271329_ = register("torchflower", new Block()); // TORCHFLOWER
    public static final Block f_276665_ = register("pitcher_crop", new Block(BlockStateProperties.f_222999_)); // PITCHER_CROP

    /** Host-internal: forces the constants (and their registration) to exist. */
    public static void bootstrap() {
    }

    private static Block register(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", path), block);
        return block;
    }

    /** An ore: in forge:ores. */
    private static Block ore(String path) {
        Block block = register(path, new Block());
        block.tags.add(Tags.Blocks.ORES);
        return block;
    }

    /** A log or stem: in minecraft:logs. */
    private static Block log(String path) {
        Block block = register(path, new Block());
        block.tags.add(BlockTags.f_13106_);
        return block;
    }
}
