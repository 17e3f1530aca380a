// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag: whether advanced tooltips are on (never here).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
