// Stand-in for Forge's net.minecraftforge.common.util.FakePlayer: a server player no client stands behind; it is
// in no player list and messages to it are dropped.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level.getServer(), level, profile);
    }

    @Override
    public void m_5661_(Component msg, boolean actionBar) {
    }
}
