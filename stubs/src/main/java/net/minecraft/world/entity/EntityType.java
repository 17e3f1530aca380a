// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: the entity kinds the mod uses, with id, max health and enemy flag.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * Each maximum health here is one fixed number, whereas in Minecraft horses, donkeys, mules
     * and llamas roll a random maximum, and slimes and magma cubes get one set by their size.
     */
    public static final EntityType<LivingEntity> f_20452_ = type("fox", 10, false); // FOX
    public static final EntityType<LivingEntity> f_20453_ = type("ghast", 10, true); // GHAST
    public static final EntityType<LivingEntity> f_20455_ = type("guardian", 30, true); // GUARDIAN
    public static final EntityType<LivingEntity> f_20456_ = type("hoglin", 40, true); // HOGLIN
    public static final EntityType<LivingEntity> f_20457_ = type("horse", 15, false); // HORSE
    public static final EntityType<LivingEntity> f_20458_ = type("husk", 20, true); // HUSK
    public static final EntityType<LivingEntity> f_20466_ = type("llama", 15, false); // LLAMA
    public static final EntityType<LivingEntity> f_20468_ = type("magma_cube", 4, true); // MAGMA_CUBE
    public static final EntityType<LivingEntity> f_20479_ = type("spider", 16, true); // SPIDER
    public static final EntityType<LivingEntity> f_20481_ = type("stray", 20, true); // STRAY
    public static final EntityType<LivingEntity> f_20482_ = type("strider", 20, false); // STRIDER
    public static final EntityType<LivingEntity> f_20491_ = type("vex", 14, true); // VEX
    public static final EntityType<LivingEntity> f_20493_ = type("vindicator", 24, true); // VINDICATOR
    public static final EntityType<LivingEntity> f_20495_ = type("witch", 26, true); // WITCH
    public static final EntityType<LivingEntity> f_20496_ = type("wither", 300, true); // WITHER
    public static final EntityType<LivingEntity> f_20497_ = type("wither_skeleton", 20, true); // WITHER_SKELETON
    public static final EntityType<LivingEntity> f_20499_ = type("wolf", 8, false); // WOLF
    public static final EntityType<LivingEntity> f_20500_ = type("zoglin", 40, true); // ZOGLIN
    public static final EntityType<LivingEntity> f_20501_ = type("zombie", 20, true); // ZOMBIE
    public static final EntityType<LivingEntity> f_20503_ = type("mule", 15, false); // MULE
    public static final EntityType<LivingEntity> f_20504_ = type("mooshroom", 10, false); // MOOSHROOM
    public static final EntityType<LivingEntity> f_20505_ = type("ocelot", 10, false); // OCELOT
    public static final EntityType<LivingEntity> f_20507_ = type("panda", 20, false); // PANDA
    public static final EntityType<LivingEntity> f_20509_ = type("phantom", 20, true); // PHANTOM
    public static final EntityType<LivingEntity> f_20510_ = type("pig", 10, false); // PIG
    public static final EntityType<LivingEntity> f_20511_ = type("piglin", 16, true); // PIGLIN
    public static final EntityType<LivingEntity> f_20512_ = type("piglin_brute", 50, true); // PIGLIN_BRUTE
    public static final EntityType<LivingEntity> f_20513_ = type("pillager", 24, true); // PILLAGER
    public static final EntityType<LivingEntity> f_20517_ = type("rabbit", 3, false); // RABBIT
    public static final EntityType<LivingEntity> f_20518_ = type("ravager", 100, true); // RAVAGER
    public static final EntityType<LivingEntity> f_20520_ = type("sheep", 8, false); // SHEEP
    public static final EntityType<LivingEntity> f_20521_ = type("shulker", 30, true); // SHULKER
    public static final EntityType<LivingEntity> f_20523_ = type("silverfish", 8, true); // SILVERFISH
    public static final EntityType<LivingEntity> f_20524_ = type("skeleton", 20, true); // SKELETON
    public static final EntityType<LivingEntity> f_20526_ = type("slime", 4, true); // SLIME
    public static final EntityType<LivingEntity> f_20530_ = type("zombie_villager", 20, true); // ZOMBIE_VILLAGER
    public static final EntityType<LivingEntity> f_20531_ = type("zombified_piglin", 20, true); // ZOMBIFIED_PIGLIN
    public static final EntityType<LivingEntity> f_20550_ = type("bee", 10, false); // BEE
    public static final EntityType<LivingEntity> f_20551_ = type("blaze", 20, true); // BLAZE
    public static final EntityType<LivingEntity> f_20553_ = type("cat", 10, false); // CAT
    public static final EntityType<LivingEntity> f_20554_ = type("cave_spider", 12, true); // CAVE_SPIDER
    public static final EntityType<LivingEntity> f_20555_ = type("chicken", 4, false); // CHICKEN
    public static final EntityType<LivingEntity> f_20557_ = type("cow", 10, false); // COW
    public static final EntityType<LivingEntity> f_20558_ = type("creeper", 20, true); // CREEPER
    public static final EntityType<LivingEntity> f_20560_ = type("donkey", 15, false); // DONKEY
    public static final EntityType<LivingEntity> f_20562_ = type("drowned", 20, true); // DROWNED
    public static final EntityType<LivingEntity> f_20563_ = type("elder_guardian", 80, true); // ELDER_GUARDIAN
    public static final EntityType<LivingEntity> f_20565_ = type("ender_dragon", 200, true); // ENDER_DRAGON
    public static final EntityType<LivingEntity> f_20566_ = type("enderman", 40, true); // ENDERMAN
    public static final EntityType<LivingEntity> f_20567_ = type("endermite", 8, true); // ENDERMITE
    public static final EntityType<LivingEntity> f_20568_ = type("evoker", 24, true); // EVOKER
    public static final EntityType<LivingEntity> f_147035_ = type("goat", 10, false); // GOAT
    public static final EntityType<LivingEntity> f_147039_ = type("axolotl", 14, false); // AXOLOTL
    public static final EntityType<LivingEntity> f_217015_ = type("warden", 500, true); // WARDEN
    public static final EntityType<LivingEntity> f_243976_ = type("camel", 32, false); // CAMEL

    private final ResourceLocation id;
    /**
     * Minecraft's EntityType holds no health value; there it comes from each mob's attributes,
     * while in this stub LivingEntity reads it from here.
     */
    private final float maxHealth;
    private final boolean enemy;

    private EntityType(ResourceLocation id, float maxHealth, boolean enemy) {
        this.id = id;
        this.maxHealth = maxHealth;
        this.enemy = enemy;
    }

    private static <T extends Entity> EntityType<T> type(String path, float maxHealth, boolean enemy) {
        return new EntityType<>(new ResourceLocation("minecraft", path), maxHealth, enemy);
    }

    public float maxHealth() {
        return maxHealth;
    }

    /** create: a new, unspawned mob of this type (an Enemy for monster types). */
    @Nullable
    @SuppressWarnings("unchecked")
    public T m_20615_(Level level) {
        // Only two classes are ever built, chosen by the enemy flag, and the result is never null;
        // Minecraft builds the type's own mob class and can give null.
        return (T) (enemy ? new EnemyEntity(this, level) : new LivingEntity(this, level));
    }

    /** getDescription: the translated entity name. */
    public Component m_20676_() {
        return Component.m_237115_("entity." + id.getNamespace() + "." + id.getPath());
    }

    /** Host-internal: the mob created for a monster type. */
    public static class EnemyEntity extends LivingEntity implements Enemy {
        public EnemyEntity(EntityType<?> type, Level level) {
            super(type, level);
        }
    }
}
