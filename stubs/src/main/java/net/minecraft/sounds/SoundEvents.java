// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sound constants the mod uses.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** BOOK_PAGE_TURN */
    public static final SoundEvent f_11713_ = sound("item.book.page_turn");
    /** EXPERIENCE_ORB_PICKUP */
    public static final SoundEvent f_11871_ = sound("entity.experience_orb.pickup");
    /** PLAYER_LEVELUP */
    public static final SoundEvent f_12275_ = sound("entity.player.levelup");
    /** UI_BUTTON_CLICK (a holder, not a plain SoundEvent) */
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(sound("ui.button.click"));
    /** VILLAGER_NO */
    public static final SoundEvent f_12507_ = sound("entity.villager.no");
    /** VILLAGER_WORK_TOOLSMITH */
    public static final SoundEvent f_12574_ = sound("entity.villager.work_toolsmith");

    private SoundEvents() {
    }

    private static SoundEvent sound(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
