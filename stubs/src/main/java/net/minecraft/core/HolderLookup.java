package net.minecraft.core;

/**
 * Stand-in (stubs/): the registries handed to saving and loading code. Nothing here reads them.
 */
public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
