// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext: the built-in key contexts (IN_GAME only).
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {

    /** Active while no screen is open. */
    IN_GAME {
        @Override
        public boolean isActive() {
            Minecraft mc = Minecraft.instance();
            return mc != null && mc.f_91080_ == null;
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return this == other;
        }
    }
}
