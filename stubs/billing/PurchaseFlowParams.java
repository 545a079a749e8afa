package billing;

import java.util.ArrayList;
import java.util.List;

import updates.SubscriptionUpdate;

/** Stands for Play Billing's BillingFlowParams. */
public final class PurchaseFlowParams {
    public boolean hasPackageName;
    public String accountId;
    public String profileId;
    public SubscriptionUpdate updateParams;
    public ArrayList extraItems;
    public boolean offerPersonalized;
    public List productParamsList;

    public PurchaseFlowParams(int unused) {
    }
}
