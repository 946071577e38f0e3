package net.minecraft.util;

import java.util.Random;

/**
 * Stand-in (stubs/) for Minecraft's random source, backed by java.util.Random.
 */
public interface RandomSource {
    /**
     * The game's RandomSource offers more draws than these, such as nextLong and nextBoolean.
     */
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public double nextDouble() { return random.nextDouble(); }
        };
    }
}
