// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: which physical side the host plays (client by default).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {

    /** Host-internal and mutable: the launcher/tests may switch to DEDICATED_SERVER. */
    public static Dist dist = Dist.CLIENT;
}
