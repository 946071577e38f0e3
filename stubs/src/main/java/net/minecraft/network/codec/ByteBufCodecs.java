package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Stand-in (stubs/) for Minecraft's basic network codecs.
 */
public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, String> STRING_UTF8 =
        StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

    private ByteBufCodecs() {}
}
