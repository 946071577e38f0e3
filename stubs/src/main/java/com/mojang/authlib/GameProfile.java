package com.mojang.authlib;

import java.util.UUID;

/**
 * Stand-in (stubs/) for a player's account: id and name. No sign-in service stands behind it.
 */
public record GameProfile(UUID id, String name) {
    public UUID getId() { return id; }
    public String getName() { return name; }
}
