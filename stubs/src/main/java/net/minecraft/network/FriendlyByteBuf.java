package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in (stubs/) for Minecraft's packet buffer: a growable byte array written at one index
 * and read at another, big-endian like the game's.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer forWrite(int size) {
        if (writerIndex + size > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + size));
        ByteBuffer view = ByteBuffer.wrap(data, writerIndex, size);
        writerIndex += size;
        return view;
    }

    private ByteBuffer forRead(int size) {
        if (readerIndex + size > writerIndex) throw new IndexOutOfBoundsException("Read past the end of the packet");
        ByteBuffer view = ByteBuffer.wrap(data, readerIndex, size);
        readerIndex += size;
        return view;
    }

    public FriendlyByteBuf writeInt(int v) { forWrite(4).putInt(v); return this; }
    public int readInt() { return forRead(4).getInt(); }

    public FriendlyByteBuf writeLong(long v) { forWrite(8).putLong(v); return this; }
    public long readLong() { return forRead(8).getLong(); }

    public FriendlyByteBuf writeBoolean(boolean v) { forWrite(1).put((byte) (v ? 1 : 0)); return this; }
    public boolean readBoolean() { return forRead(1).get() != 0; }

    public FriendlyByteBuf writeUUID(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The length goes out as a 4-byte int, and readUtf has no maximum length, unlike the game,
        // which writes a VarInt length and caps string size.
        writeInt(bytes.length);
        forWrite(bytes.length).put(bytes);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[readInt()];
        forRead(bytes.length).get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Three separate ints here; the game packs a BlockPos into one long.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ()); }
    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
}
