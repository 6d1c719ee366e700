// Stand-in for the toolchain's billing library: answers from the store stand-in, which holds no purchase unless a test adds one; results raised on the main looper.
package anywheresoftware.b4a.objects;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class BillingClientWrapper {
    public BillingClient client;
    private String eventName;

    /** Purchase updates (from launchBillingFlow) are raised as <eventName>_purchasesupdated on this BA. */
    public void Initialize(final BA ba, String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        client = new BillingClient((result, purchases) ->
                ba.raiseEvent(null, this.eventName + "_purchasesupdated", wrap(result), toList(purchases)));
    }

    /**
     * Always raises connected with an OK result and makes no connection, unlike the billing
     * library, which binds to the Play service and can report errors.
     */
    public Object ConnectIfNeeded(BA ba) {
        return raise(ba, "connected", ok());
    }

    public Object QueryPurchases(BA ba, String type) {
        return raise(ba, "purchasesquerycompleted", ok(), toList(client.purchases));
    }

    public Object QuerySkuDetails(BA ba, String type, List productIds) {
        java.util.List<ProductDetails> products = client.queryProducts(productIds.getObject());
        return raise(ba, "skuquerycompleted", ok(), toList(products));
    }

    public Object Consume(BA ba, String purchaseToken, String developerPayload) {
        client.purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken));
        return raise(ba, "consumecompleted", ok());
    }

    /**
     * Nothing is acknowledged here and the result is always OK; the library sends the
     * acknowledgement to Play.
     */
    public Object AcknowledgePurchase(BA ba, String purchaseToken, String developerPayload) {
        return raise(ba, "acknowledgecompleted", ok());
    }

    /** Checks the SHA1withRSA signature of the purchase's JSON against the base64 X.509 public key. */
    public boolean VerifyPurchase(PurchaseWrapper purchase, String base64PublicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(purchase.getSignature()));
        } catch (Exception e) {
            BA.LogInfo("Purchase not verified: " + e);
            return false;
        }
    }

    /** Raises <eventName>_<event> later on the BA; the returned sender is what Wait For filters on. */
    private Object raise(BA ba, String event, Object... params) {
        Object sender = new Object();
        ba.raiseEventFromUI(sender, eventName + "_" + event, params);
        return sender;
    }

    private static BillingResultWrapper ok() {
        return wrap(new BillingResult(BillingClient.OK));
    }

    private static BillingResultWrapper wrap(BillingResult result) {
        return (BillingResultWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingResultWrapper(), result);
    }

    private static List toList(java.util.List<?> items) {
        List list = new List();
        list.Initialize();
        for (Object item : items) {
            list.Add(item);
        }
        return list;
    }

    public static class BillingResultWrapper extends AbsObjectWrapper<BillingResult> {
        public boolean getIsSuccess() {
            return getObject().getResponseCode() == BillingClient.OK;
        }

        public int getResponseCode() {
            return getObject().getResponseCode();
        }
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        public String getSku() {
            return getObject().getProducts().get(0);
        }

        public int getPurchaseState() {
            return getObject().getPurchaseState();
        }

        public String getPurchaseToken() {
            return getObject().getPurchaseToken();
        }

        public boolean getIsAcknowledged() {
            return getObject().isAcknowledged();
        }

        public String getOriginalJson() {
            return getObject().getOriginalJson();
        }

        public String getSignature() {
            return getObject().getSignature();
        }
    }

    public static class SkuDetailsWrapper extends AbsObjectWrapper<ProductDetails> {
    }
}
