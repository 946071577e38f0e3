package com.garveno.event;

import com.garveno.ModDataComponents;
import com.garveno.ModItems;
import com.garveno.ai.VillagerBoothGoal;
import com.garveno.config.GarveNoConfig;
import com.garveno.data.Deal;
import com.garveno.data.DealManager;
import com.garveno.item.BankCardItem;
import com.garveno.menu.SellingMenu;
import com.garveno.util.DealSounds;
import com.garveno.util.MoneyUtil;
import com.garveno.util.VillagerDrugEffects;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Registers the mod's listeners. Villager clicks are routed in a fixed order: booth buyer, then
 * accepted deal, then selling menu.
 */
public class ModEvents {

    public static void register(IEventBus modBus) {
        // Mod lifecycle events go on mod bus
        modBus.addListener(ModEvents::onConfigLoaded);
        
        // Game events go on NeoForge event bus
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener(ModEvents::onEntityInteract);
        bus.addListener(ModEvents::onEntityJoinLevel);
        bus.addListener(ModEvents::onPlayerLogout);
        bus.addListener(ModEvents::onItemCrafted);
    }

    
    private static void onConfigLoaded(ModConfigEvent event) {
        // Re-initialize config entries and clear cache when config is loaded/reloaded
        GarveNoConfig.init();
        // Runs after init so cached values reflect the reloaded config.
        GarveNoConfig.resetCache();
    }

    private static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Clean up all deals for this player when they disconnect
            DealManager.clearPlayerDeals(player.getUUID());
        }
    }

    /**
     * When an entity joins the world, inject VillagerBoothGoal into all Villagers
     */
    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Goals are added only on the server side.
        if (event.getLevel().isClientSide()) return;
        
        if (event.getEntity() instanceof Villager villager) {
            // Skip NPCs/villagers that have disabled AI
            if (villager.isNoAi()) {
                // Villagers without AI never get the booth goal, so clicks on them skip the buyer
                // step.
                return; // Don't add goals to AI-less entities
            }
            
            // Check if the villager already has our goal
            boolean hasGoal = villager.goalSelector.getAvailableGoals().stream()
                .anyMatch(wrappedGoal -> wrappedGoal.getGoal() instanceof VillagerBoothGoal);
            
            if (!hasGoal) {
                // Add with priority 1
                villager.goalSelector.addGoal(1, new VillagerBoothGoal(villager));
            }
        }
    }

    /**
     * When the Bank Card is crafted, immediately bind it to the crafting player
     */
    private static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack result = event.getCrafting();
        
        // Check if the crafted item is a Bank Card
        if (result.is(ModItems.BANK_CARD.get()) && event.getEntity() instanceof Player player) {
            boolean unbound = !result.has(ModDataComponents.CARD_DATA.get());
            // Immediately bind the newly crafted card to the player
            BankCardItem.initializeCard(result, player.getUUID());
            // The server's binding is the one kept, so the server tells the crafter its PIN.
            if (unbound && !player.level().isClientSide())
                player.sendSystemMessage(Component.literal("[ATM] Your new card's PIN: "
                        + result.get(ModDataComponents.CARD_DATA.get()).pin()).withStyle(ChatFormatting.GREEN));
        }
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) return;
        
        // Check if interacting with a Villager
        if (event.getTarget() instanceof Villager villager) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // FIRST: Check if we should route to the buyer system
                VillagerBoothGoal buyerGoal = null;
                // The first booth goal found decides buyer handling.
                for (var wrappedGoal : villager.goalSelector.getAvailableGoals()) {
                    if (wrappedGoal.getGoal() instanceof VillagerBoothGoal boothGoal) {
                        buyerGoal = boothGoal;
                        break;
                    }
                }
                
                // If this is a buyer (its goal holds a request), handle it and STOP immediately
                if (buyerGoal != null && buyerGoal.getRequestedDrug() != null) {
                    // The event is canceled before the sale attempt, so the vanilla trade screen
                    // stays closed even if the sale fails.
                    event.setCanceled(true);
                    
                    // Try to sell - if successful, return early
                    if (buyerGoal.trySellToVillager(player)) {
                        return; // Sale complete! Exit immediately
                    }
                    
                    // Sale didn't happen - show the request message
                    Item requestedDrug = buyerGoal.getRequestedDrug();
                    int requestedAmount = buyerGoal.getRequestedAmount();
                    // The request message is shown only when the buyer has a drug and a positive
                    // amount.
                    if (requestedDrug != null && requestedAmount > 0) {
                        player.sendSystemMessage(
                                Component.literal("[Buyer] I need " + requestedAmount + "x " + requestedDrug.getDescription().getString() + "!")
                                        .withStyle(ChatFormatting.YELLOW));
                    }
                    // Done
                    return;
                }

                // SECOND: Check established Deals
                for (Deal deal : DealManager.getPlayerDeals(player.getUUID())) {
                    // Check if this villager matches the deal
                    if (deal.getSpawnedVillagerId() != null && deal.getSpawnedVillagerId().equals(villager.getUUID())) {
                        // Check if deal is accepted and not expired
                        if (deal.isAccepted() && !deal.isExpired()) {
                            // The event is canceled even when the player is short on items or no
                            // price is configured.
                            event.setCanceled(true); // Always cancel the event
                            
                            // Calculate player inventory amount
                            int playerAmount = MoneyUtil.countItem(player, deal.getDrug());
                            
                            // Check if player has enough
                            if (playerAmount >= deal.getMinAmount()) {
                                // Sell up to the max amount
                                int amountToSell = Math.min(playerAmount, deal.getMaxAmount());
                                // The payout uses the configured sell price, not the deal's
                                // pricePerUnit.
                                int pricePerDrug = GarveNoConfig.getSellPrice(new ItemStack(deal.getDrug()));
                                
                                // Check if there's a valid price for this drug
                                if (pricePerDrug > 0) {
                                    // Example: 20 units at 15 each pays 300.
                                    int totalEarned = pricePerDrug * amountToSell;
                                    
                                    // Remove items and give money
                                    MoneyUtil.removeItem(player, deal.getDrug(), amountToSell);
                                    MoneyUtil.giveMoney(player, totalEarned);
                                    
                                    // Remove the deal and the villager
                                    DealManager.removeDeal(player.getUUID(), deal);
                                    // The villager is removed outright instead of being killed.
                                    villager.discard();
                                    
                                    player.sendSystemMessage(Component.literal("[Phone] Deal complete! Sold " + amountToSell + "x " + deal.getDrug().getDescription().getString() + " for $" + totalEarned).withStyle(ChatFormatting.GREEN));
                                    
                                    // Play deal complete sound
                                    DealSounds.playDealComplete(player);
                                    
                                    // Apply post-sale effects
                                    VillagerDrugEffects.applyAfterSale(player, new ItemStack(deal.getDrug()));
                                } else {
                                    // Price is 0 or negative
                                    player.sendSystemMessage(Component.literal("[Phone] This drug has no sell price configured!").withStyle(ChatFormatting.RED));
                                }
                            } else {
                                player.sendSystemMessage(Component.literal("[Phone] You need at least " + deal.getMinAmount() + " " + deal.getDrug().getDescription().getString() + " to complete this deal! (have " + playerAmount + ")").withStyle(ChatFormatting.YELLOW));
                            }
                            // Any accepted deal with this villager ends handling here, so the
                            // selling menu never opens for it.
                            return;
                        }
                    }
                }

                // THIRD: Sell the held item through the selling menu
                ItemStack itemInHand = player.getMainHandItem();
                // An empty hand falls through to the vanilla interaction.
                if (!itemInHand.isEmpty()) {
                    // Check if this item has a sell price
                    int price = GarveNoConfig.getSellPrice(itemInHand);
                    
                    // Only items with a positive configured price open the menu; otherwise the
                    // event is left as is.
                    if (price > 0) {
                        event.setCanceled(true);
                        
                        // Open the selling menu
                        player.openMenu(new SimpleMenuProvider(
                            (id, inventory, p) -> new SellingMenu(id, inventory),
                            Component.translatable("container.garveno.selling")
                        ));
                        return;
                    }
                }
            }
        }
    }
}
