// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sound constants the mod uses.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Unlike Minecraft's, these constants carry no ids.
 */
public final class SoundEvents {
    /** BOOK_PAGE_TURN */
    public static final SoundEvent f_11713_ = new SoundEvent();
    /** EXPERIENCE_ORB_PICKUP */
    public static final SoundEvent f_11871_ = new SoundEvent();
    /** PLAYER_LEVELUP */
    public static final SoundEvent f_12275_ = new SoundEvent();
    /** UI_BUTTON_CLICK (a holder, not a plain SoundEvent) */
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>();
    /** VILLAGER_NO */
    public static final SoundEvent f_12507_ = new SoundEvent();
    /** VILLAGER_WORK_TOOLSMITH */
    public static final SoundEvent f_12574_ = new SoundEvent();
}
