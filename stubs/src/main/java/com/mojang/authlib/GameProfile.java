// Stand-in for Mojang's com.mojang.authlib.GameProfile: a player's UUID and name.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {

    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Host-internal. */
    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
