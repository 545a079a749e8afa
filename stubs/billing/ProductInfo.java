package billing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stands for Play Billing's ProductDetails, read from the product's JSON as the library does. */
public final class ProductInfo {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    /** Null for a one-time product. */
    public final List<Object> subscriptionOffers;
    private final Offer offer;

    public ProductInfo(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
        productId = json.optString("productId");
        productType = json.optString("type");
        JSONObject oneTime = json.optJSONObject("oneTimePurchaseOfferDetails");
        offer = oneTime == null ? null : new Offer(oneTime);
        JSONArray subs = json.optJSONArray("subscriptionOfferDetails");
        subscriptionOffers = subs == null ? null : new ArrayList<>();
        for (int i = 0; subs != null && i < subs.length(); i++) {
            // Keeps raw JSON entries, where the library builds SubscriptionOfferDetails objects.
            subscriptionOffers.add(subs.get(i));
        }
    }

    /** The one-time purchase offer, or null. */
    public Offer firstOffer() {
        return offer;
    }

    public static final class Offer {
        public final String offerToken;
        public final String formattedPrice;

        Offer(JSONObject json) {
            offerToken = json.optString("offerIdToken");
            formattedPrice = json.optString("formattedPrice");
        }
    }
}
