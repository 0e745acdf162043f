package com.solsalor.stubs.store;

import android.content.Context;
import android.os.IInterface;
import android.os.RemoteException;

import com.solsalor.client.spi.billing.storeservice.StoreServiceProvider;
import com.solsalor.shared.spi.billing.Item;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.spi.billing.storeservice.StorePurchase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a store's StoreServiceProvider plug-in, the class that the provider config names
 * as "billingServiceClassName". It sells the items of its provider config ("items":
 * "id:title:price in micros:currency", comma separated), reports no purchases, and consumes only
 * the tokens that its store issued.
 */
public class StubStoreServiceProvider implements StoreServiceProvider {

    private StubStoreService service;
    private final Map items = new LinkedHashMap();

    @Override
    public void init(IInterface service, Context context) {
        this.service = (StubStoreService) service;
    }

    @Override
    public void configure(Map config) {
        String list = (String) config.get("items");
        if (list == null) {
            return;
        }
        items.clear();
        for (String entry : list.split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 4) {
                long micros = Long.parseLong(parts[2]);
                String price = String.format(java.util.Locale.US, "%.2f %s", micros / 1000000.0, parts[3]);
                items.put(parts[0], new Item(parts[0], ItemType.IN_APP, price, parts[1], parts[1],
                        Long.valueOf(micros), parts[3]));
            }
        }
    }

    @Override
    public boolean isBillingSupported(ItemType itemType) throws RemoteException {
        return service().isBillingSupported(itemType.name());
    }

    /**
     * A null list asks for every item; ids the config does not name are left out.
     */
    @Override
    public Map<String, Item> getItemDetails(ItemType itemType, List<String> itemIds) throws RemoteException {
        service();
        Map<String, Item> result = new LinkedHashMap<String, Item>();
        for (Object value : items.values()) {
            Item item = (Item) value;
            if (item.getType() == itemType && (itemIds == null || itemIds.contains(item.getId()))) {
                result.put(item.getId(), item);
            }
        }
        return result;
    }

    @Override
    public List<StorePurchase> getPurchases(ItemType itemType, List<String> itemIds) throws RemoteException {
        service();
        return new ArrayList<StorePurchase>();
    }

    @Override
    public void consumePurchase(String purchaseToken) throws RemoteException {
        if (!service().consume(purchaseToken)) {
            throw new RemoteException("Unknown purchase token: " + purchaseToken);
        }
    }

    private StubStoreService service() throws RemoteException {
        if (service == null) {
            throw new RemoteException("The store's service is not bound");
        }
        return service;
    }
}
