/*
 * Holds the client's copy of deals in one static map keyed by deal id, so adding a deal with an id
 * already present replaces the old one.
 */
package com.garveno.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClientDealCache {
    private static final Map<UUID, Deal> clientDeals = new ConcurrentHashMap<>();

    public static void addDeal(Deal deal) {
        clientDeals.put(deal.getId(), deal);
    }

    public static void removeDeal(UUID dealId) {
        clientDeals.remove(dealId);
    }

    public static List<Deal> getDeals() {
        // Returns a copy, so callers can iterate it while the map keeps changing.
        return new ArrayList<>(clientDeals.values());
    }

    public static void clear() {
        clientDeals.clear();
    }

    public static Deal getDeal(UUID dealId) {
        return clientDeals.get(dealId);
    }
}
