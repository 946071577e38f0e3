/*
 * Defines the data carried by a bank card stack: owner id, PIN and card id. The data is registered
 * as one component type with two encodings. The record codec saves it to disk with named fields,
 * and the stream codec sends it to clients as three strings.
 */
package com.garveno;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
        DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, "garveno");

    /**
     * The PIN is kept as a plain string, and no format or length is checked here.
     */
    public record CardData(UUID ownerId, String pin, UUID cardId) {
        public static final Codec<CardData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            UUIDUtil.CODEC.fieldOf("owner_id").forGetter(CardData::ownerId),
            Codec.STRING.fieldOf("pin").forGetter(CardData::pin),
            UUIDUtil.CODEC.fieldOf("card_id").forGetter(CardData::cardId)
        ).apply(inst, CardData::new));

        /**
         * On the wire the order is PIN, owner, card, while the constructor takes owner, PIN, card,
         * so the last lambda reorders them. Both UUIDs travel as strings and are parsed back with
         * UUID.fromString, which throws on a malformed value.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, CardData> STREAM_CODEC =
            StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, CardData::pin,
                ByteBufCodecs.STRING_UTF8, cd -> cd.ownerId().toString(),
                ByteBufCodecs.STRING_UTF8, cd -> cd.cardId().toString(),
                (pin, ownerStr, cardStr) -> new CardData(
                    UUID.fromString(ownerStr), pin, UUID.fromString(cardStr))
            );
    }

    /**
     * Marking the type persistent makes it save with the item, and network synchronization copies
     * it to clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CardData>> CARD_DATA =
        DATA_COMPONENTS.register("card_data", () -> DataComponentType.<CardData>builder()
            .persistent(CardData.CODEC)
            .networkSynchronized(CardData.STREAM_CODEC)
            .build());
}
