/*
 * Builds an ACTION_VIEW intent for a payment URL. It first dispatches a new instance of the
 * configured message class, then reads a config map from the core under cacheKey and uses its
 * urlKey entry. It switches to the fallbackUrlKey entry when no activity resolves the intent, and
 * starts a background PurchaseStartRequest before returning. Every failure along the way is
 * reported as billingUnavailable.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.solsalor.client.spi.billing.BillingError;
import com.solsalor.client.spi.billing.BillingServiceProviderException;
import com.solsalor.client.spi.billing.PurchaseFlowCallback;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 *
 * Billing provider that starts purchases through a view intent on a configured payment URL
 *
 */
public abstract class AbstractPurchaseIntentProvider extends BaseBillingServiceProvider {

    /**
     * Must be an AcsMessage subclass with an accessible no-argument constructor; instantiation
     * failures become billingUnavailable.
     */
    private final Class messageClass;
    private final String cacheKey;
    private final String urlKey;
    private final String fallbackUrlKey;
    
	public AbstractPurchaseIntentProvider(Class messageClass, String cacheKey, String urlKey, String fallbackUrlKey) {
		super();
		this.messageClass = messageClass;
		this.cacheKey = cacheKey;
		this.urlKey = urlKey;
		this.fallbackUrlKey = fallbackUrlKey;
	}


	/**
	 * Returns an Intent to be able to start the Payment URL
	 */
	@Override
    public Intent initiatePurchaseFlow(String paymentPartnerId,ItemType itemType, String itemId, Map cache, PurchaseFlowCallback callback) throws BillingServiceProviderException {
		
		try {
			// Dispatched synchronously, before the config map is read.
			host.getActionDispatcher().dispatch((AcsMessage)this.messageClass.newInstance());
		} catch (FlowException e) {
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
		} catch (InstantiationException e) {
			throw new BillingServiceProviderException(BillingError.billingUnavailable());
		} catch (IllegalAccessException e) {
			throw new BillingServiceProviderException(BillingError.billingUnavailable());
		}
		
        TranscodableHashMap configCache = (TranscodableHashMap)host.getSunshineCore().get(cacheKey);

        // A null map, an empty map or a blank primary URL fails at once, even if a fallback URL is
        // present.
        if(configCache == null || configCache.isEmpty() || StringUtil.isBlank((String)configCache.get(urlKey))) {
            throw new BillingServiceProviderException(BillingError.billingUnavailable());
        }

        Intent paymentIntent = new Intent(Intent.ACTION_VIEW);

        // NEW_TASK lets the intent be started from a non-Activity context.
        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        paymentIntent.setData(Uri.parse((String)configCache.get(urlKey)));

        // Extras are added before the handler check, and the fallback below replaces only the data
        // URI, so the extras stay on the intent.
        addPurchaseExtras(itemId, paymentIntent);

        // With no activity for the primary URL, a blank fallback fails; otherwise the fallback URL
        // is used without checking it for a handler.
        if (hasNoHandler(paymentIntent)) {
            if(StringUtil.isBlank((String)configCache.get(fallbackUrlKey))) {
                throw new BillingServiceProviderException(BillingError.billingUnavailable());
            }
            else {
                paymentIntent.setData(Uri.parse((String)configCache.get(fallbackUrlKey)));
            }
        }

        // The request starts on its own thread and may run before the caller launches the returned
        // intent.
        startConfirmRequest();

        return paymentIntent;
    }

    @Override
    public abstract String getProvider();


    private void startConfirmRequest() {
        new PlatformRequestThread(this).start();
    }

    private void addPurchaseExtras(String itemId, Intent paymentIntent) {
        // the third and fourth dash-separated parts carry the billing type and the app id
        if (itemId.startsWith("1-")) {
            // For example "1-x-sub-app7" gives billingType "sub" and appId "app7"; an id with this
            // prefix needs at least four parts.
            String[] params = itemId.split("-");
            String billingType = params[2];
            String appId = params[3];
            paymentIntent.putExtra("billingType", billingType);
            paymentIntent.putExtra("appId", appId);
        }
    }


    private boolean hasNoHandler(Intent paymentIntent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
        // startActivity requires for implicit intents.
        List<ResolveInfo> matchingActivities = host.getAppContext().getPackageManager().queryIntentActivities(paymentIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return matchingActivities.isEmpty();
    }
	
}
