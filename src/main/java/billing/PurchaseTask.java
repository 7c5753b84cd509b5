package billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.appcompat.widget.v0_2;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.dispatch.t_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzu;

import app.ui.MainActivityCallbacks;

import app.buttonset.db.CalcSetDaoImpl;
import app.calc.db.CSetSetDaoImpl;
import db.query.PooledQueryWrapper;
import db.room.Database;
import db.sqlite.DatabaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.quadedex.calcbas.MainActivity;

import kotlin.Unit;

import org.json.JSONException;

/**
 * Runs one of several billing or database operations chosen by mode. The three Object fields
 * change meaning and type per mode, so each case casts them to what it expects. A mismatched cast
 * throws ClassCastException.
 */
public final class PurchaseTask implements Callable {
    public final int mode;

    public final Object client;
    public final Object input;
    public final Object callback;

    /**
     * Billing constructor: client must be a DeleteDialogButtonListener in modes 0 to 3. What input
     * and callback must be depends on the mode.
     */
    public PurchaseTask(DeleteDialogButtonListener deleteDialog, Object baseDialogFragment, Object taskDispatcher, int number) {
        mode = number;
        client = deleteDialog;
        input = baseDialogFragment;
        callback = taskDispatcher;
    }

    /**
     * Modes 0, 1 and 3 always return null and deliver their outcome through listeners and
     * callbacks. Mode 2 returns the service result itself. Modes 4, 5 and any other value run the
     * database update.
     */
    @Override
    public final Object call() throws RemoteException {
        int mode = this.mode;
        Object input = this.input;
        switch (mode) {
            case 0: {
                DeleteDialogButtonListener billingClientImpl = (DeleteDialogButtonListener) client;
                BaseDialogFragment baseDialog = (BaseDialogFragment) input;
                ButtonSetDatabase buttonSetDatabase;
                String token = baseDialog.getToken();
                String debugMessage;
                try {
                    zzb.zzi("BillingClient", "Consuming purchase with token: " + token);
                    int responseCode;
                    // With sendLibraryVersion set, the consume call uses API 9 with a version
                    // bundle and reads a debug message. Otherwise it uses API 3, which returns
                    // only a response code, so the message stays empty.
                    if (billingClientImpl.sendLibraryVersion) {
                        zze service = billingClientImpl.service;
                        String packageName = billingClientImpl.context.getPackageName();
                        boolean sendVersion = billingClientImpl.sendLibraryVersion;
                        String libraryVersion = billingClientImpl.billingLibraryVersion;
                        Bundle bundle = new Bundle();
                        if (sendVersion) {
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                        }
                        Bundle response = service.zze(9, packageName, token, bundle);
                        responseCode = response.getInt("RESPONSE_CODE");
                        debugMessage = zzb.zzf(response, "BillingClient");
                    } else {
                        responseCode = billingClientImpl.service.zza(3, billingClientImpl.context.getPackageName(), token);
                        debugMessage = "";
                    }
                    buttonSetDatabase = new ButtonSetDatabase();
                    buttonSetDatabase.responseCode = responseCode;
                    buttonSetDatabase.debugMessage = debugMessage;
                    // t_2.d is called with the token on success, on a non-zero code and after an
                    // exception, so that step runs once on every path.
                    if (responseCode == 0) {
                        zzb.zzi("BillingClient", "Successfully consumed purchase.");
                        t_2.d(buttonSetDatabase, token);
                    } else {
                        zzb.zzj("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                        billingClientImpl.listener.E(com.bumptech.glide.d_2.R1(23, 4, buttonSetDatabase));
                        t_2.d(buttonSetDatabase, token);
                    }
                } catch (Exception e) {
                    // Any exception, not only RemoteException, ends here and is reported as
                    // ERROR_RESULT.
                    zzb.zzk("BillingClient", "Error consuming purchase!", e);
                    billingClientImpl.listener.E(com.bumptech.glide.d_2.R1(29, 4, BillingResults.ERROR_RESULT));
                    t_2.d(BillingResults.ERROR_RESULT, token);
                }
                return null;
            }
            case 1: {
                DeleteDialogButtonListener billingClientImpl2 = (DeleteDialogButtonListener) client;
                BaseDialogFragment baseDialog2 = (BaseDialogFragment) input;
                AcknowledgeCallback callback2 = (AcknowledgeCallback) this.callback;
                Bundle bundle;
                try {
                    zze service = billingClientImpl2.service;
                    String packageName2 = billingClientImpl2.context.getPackageName();
                    String token = baseDialog2.getToken();
                    String libraryVersion = billingClientImpl2.billingLibraryVersion;
                    bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    bundle = service.zzd(9, packageName2, token, bundle);
                } catch (Exception e2) {
                    // The early return means the acknowledge callback receives exactly one call,
                    // either this error result or the parsed one below.
                    zzb.zzk("BillingClient", "Error acknowledge purchase!", e2);
                    billingClientImpl2.listener.E(com.bumptech.glide.d_2.R1(28, 3, BillingResults.ERROR_RESULT));
                    ((MainActivity) callback2).onAcknowledgePurchaseResponse(BillingResults.ERROR_RESULT);
                    return null;
                }
                // The local bundle now holds the service response, not the request bundle built
                // above.
                int responseCode = zzb.zzb(bundle, "BillingClient");
                String debugMessage = zzb.zzf(bundle, "BillingClient");
                ButtonSetDatabase buttonSetDatabase = new ButtonSetDatabase();
                buttonSetDatabase.responseCode = responseCode;
                buttonSetDatabase.debugMessage = debugMessage;
                ((MainActivity) callback2).onAcknowledgePurchaseResponse(buttonSetDatabase);
                return null;
            }
            case 2: {
                DeleteDialogButtonListener billingClientImpl3 = (DeleteDialogButtonListener) client;
                String sku = (String) this.input;
                String type = (String) this.callback;
                // The final null argument is passed as is, and the service result goes straight to
                // the caller.
                return billingClientImpl3.service.zzf(3, billingClientImpl3.context.getPackageName(), sku, type, null);
            }
            case 3: {
                DeleteDialogButtonListener billingClientImpl4 = (DeleteDialogButtonListener) client;
                String type2 = (String) input;
                zzb.zzi("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(type2)));
                ArrayList purchases = new ArrayList();
                // Built once and reused for every page, so all pages are queried with the same
                // flags.
                Bundle extraParams = zzb.zzc(billingClientImpl4.sendLibraryVersion, billingClientImpl4.subscriptionsSupported, true, false, billingClientImpl4.billingLibraryVersion);
                String continuationToken = null;
                Bundle ownedItems;
                v0_2 result;
                // Pages through the owned items until no continuation token is returned
                queryLoop:
                while (true) {
                    try {
                        if (billingClientImpl4.sendLibraryVersion) {
                            // The ternary picks 19 when subscriptionsSupported is true and 9
                            // otherwise.
                            ownedItems = billingClientImpl4.service.zzj(true != billingClientImpl4.subscriptionsSupported ? 9 : 19, billingClientImpl4.context.getPackageName(), type2, continuationToken, extraParams);
                        } else {
                            ownedItems = billingClientImpl4.service.zzi(3, billingClientImpl4.context.getPackageName(), type2, continuationToken);
                        }
                    } catch (Exception e3) {
                        billingClientImpl4.listener.E(com.bumptech.glide.d_2.R1(52, 9, BillingResults.ERROR_RESULT));
                        zzb.zzk("BillingClient", "Got exception trying to get purchasesm try to reconnect", e3);
                        result = new v0_2(BillingResults.ERROR_RESULT, null, 11);
                        break;
                    }
                    util.ResultPair resultPair;
                    // Each page is checked in order: null bundle (54), non-zero response (23),
                    // missing keys (55), then a null item, data or signature list (56, 57, 58).
                    // Only when all checks pass does the pair carry OK_RESULT with code 1.
                    if (ownedItems == null) {
                        zzb.zzj("BillingClient", String.format("%s got null owned items list", "getPurchase()"));
                        resultPair = new util.ResultPair(BillingResults.UNKNOWN_RESULT, 54);
                    } else {
                        int responseCode = zzb.zzb(ownedItems, "BillingClient");
                        String debugMessage = zzb.zzf(ownedItems, "BillingClient");
                        ButtonSetDatabase billingResult = new ButtonSetDatabase();
                        billingResult.responseCode = responseCode;
                        billingResult.debugMessage = debugMessage;
                        if (responseCode != 0) {
                            zzb.zzj("BillingClient", String.format("%s failed. Response code: %s", "getPurchase()", Integer.valueOf(responseCode)));
                            resultPair = new util.ResultPair(billingResult, 23);
                        } else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            ArrayList<String> skuList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (skuList == null) {
                                zzb.zzj("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", new Object[]{"getPurchase()"}));
                                resultPair = new util.ResultPair(BillingResults.UNKNOWN_RESULT, 56);
                            } else {
                                if (purchaseDataList == null) {
                                    zzb.zzj("BillingClient", String.format("Bundle returned from %s contains null purchases list.", new Object[]{"getPurchase()"}));
                                    resultPair = new util.ResultPair(BillingResults.UNKNOWN_RESULT, 57);
                                } else {
                                    if (signatureList == null) {
                                        zzb.zzj("BillingClient", String.format("Bundle returned from %s contains null signatures list.", new Object[]{"getPurchase()"}));
                                        resultPair = new util.ResultPair(BillingResults.UNKNOWN_RESULT, 58);
                                    } else {
                                        resultPair = new util.ResultPair(BillingResults.OK_RESULT, 1);
                                    }
                                }
                            }
                        } else {
                            zzb.zzj("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", new Object[]{"getPurchase()"}));
                            resultPair = new util.ResultPair(BillingResults.UNKNOWN_RESULT, 55);
                        }
                    }
                    ButtonSetDatabase buttonSetDatabase2 = (ButtonSetDatabase) resultPair.result;
                    // This is an identity check, so only the shared OK_RESULT instance counts as
                    // success. Any failure is reported once with its code and stops paging.
                    if (buttonSetDatabase2 != BillingResults.OK_RESULT) {
                        billingClientImpl4.listener.E(com.bumptech.glide.d_2.R1(resultPair.code, 9, buttonSetDatabase2));
                        result = new v0_2(buttonSetDatabase2, null, 11);
                        break;
                    }
                    // The lists are read again after validation, so here they are known to be
                    // non-null.
                    ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> ownedPurchaseData = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> ownedSignatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    int emptyTokenFound = 0;
                    // The three lists are indexed together. The signature and item lists must be
                    // at least as long as the data list, or get(index) throws.
                    for (int index = 0; index < ownedPurchaseData.size(); index++) {
                        String purchaseData = (String) ownedPurchaseData.get(index);
                        String signature = (String) ownedSignatures.get(index);
                        zzb.zzi("BillingClient", "Sku is owned: ".concat(String.valueOf((String) ownedSkus.get(index))));
                        try {
                            Purchase purchase = new Purchase(purchaseData, signature);
                            // A purchase with an empty or null token is still kept. The flag only
                            // triggers one report (26) after the page.
                            if (TextUtils.isEmpty(purchase.getPurchaseToken())) {
                                zzb.zzj("BillingClient", "BUG: empty/null token!");
                                emptyTokenFound = 1;
                            }
                            purchases.add(purchase);
                        } catch (JSONException e4) {
                            // One undecodable entry abandons every page. Purchases already
                            // collected are dropped because the result carries a null list.
                            zzb.zzk("BillingClient", "Got an exception trying to decode the purchase!", e4);
                            billingClientImpl4.listener.E(com.bumptech.glide.d_2.R1(51, 9, BillingResults.UNKNOWN_RESULT));
                            result = new v0_2(BillingResults.UNKNOWN_RESULT, null, 11);
                            break queryLoop;
                        }
                    }
                    // The report fires at most once per page, however many entries lacked a token.
                    if (emptyTokenFound != 0) {
                        billingClientImpl4.listener.E(com.bumptech.glide.d_2.R1(26, 9, BillingResults.UNKNOWN_RESULT));
                    }
                    // Purchases accumulate across pages. A null or empty continuation token ends
                    // the loop with everything gathered so far.
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    zzb.zzi("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    if (TextUtils.isEmpty(continuationToken)) {
                        result = new v0_2(BillingResults.OK_RESULT, purchases, 11);
                        break;
                    }
                }
                // Every error path builds its result with a null list. In that case
                // onPurchasesLoaded receives zzu.zzk() instead of null.
                List list = (List) result.b;
                if (list != null) {
                    ((MainActivityCallbacks) this.callback).onPurchasesLoaded((ButtonSetDatabase) result.c, list);
                } else {
                    ((MainActivityCallbacks) this.callback).onPurchasesLoaded((ButtonSetDatabase) result.c, zzu.zzk());
                }
                return null;
            }
            case 4:
                return runTransaction();
            case 5:
                return runTransaction();
            default:
                return runTransaction();
        }
    }

    // Binds the two strings to the update statement and runs it inside a transaction.
    public final Unit runTransaction() {
        int mode = this.mode;
        Object input = this.input;
        Object client = this.client;
        Object callback = this.callback;
        // Mode 4 and the default case run the same update through CalcSetDaoImpl.updateNameQuery.
        // Mode 5 uses the statement from CSetSetDaoImpl.migrationProvider.
        switch (mode) {
            case 4: {
                CalcSetDaoImpl calcSetDaoImpl = (CalcSetDaoImpl) callback;
                PooledQueryWrapper pooledQueryWrapper = calcSetDaoImpl.updateNameQuery;
                PooledQueryWrapper releaseQueryWrapper = calcSetDaoImpl.updateNameQuery;
                DatabaseModel statement = pooledQueryWrapper.acquireStatement();
                String firstValue = (String) client;
                // A null value is bound explicitly with bindNull and never passed to bindString.
                // Index 1 takes client and index 2 takes input.
                if (firstValue == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, firstValue);
                }
                String secondValue = (String) input;
                if (secondValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, secondValue);
                }
                Database database = calcSetDaoImpl.database;
                database.beginTransaction();
                // If execute throws, setTransactionSuccessful is skipped, so endTransaction closes
                // the transaction without marking it successful.
                try {
                    statement.execute();
                    ((CalcSetDaoImpl) this.callback).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction ends before the statement goes back to the pool. Releasing
                    // in finally returns the statement even when execute fails.
                    database.endTransaction();
                    releaseQueryWrapper.releaseStatement(statement);
                }
            }
            case 5: {
                CSetSetDaoImpl cSetSetDaoImpl = (CSetSetDaoImpl) callback;
                // Acquired before the transaction starts and released in the finally block below,
                // as in the other two cases.
                DatabaseModel frameworkSQLiteStatement = ((PooledQueryWrapper) cSetSetDaoImpl.migrationProvider).acquireStatement();
                String firstValue = (String) client;
                if (firstValue == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, firstValue);
                }
                String secondValue = (String) input;
                if (secondValue == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, secondValue);
                }
                Object sqLiteOpenHelper = cSetSetDaoImpl.db;
                ((Database) sqLiteOpenHelper).beginTransaction();
                try {
                    frameworkSQLiteStatement.execute();
                    ((Database) ((CSetSetDaoImpl) this.callback).db).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((Database) sqLiteOpenHelper).endTransaction();
                    ((PooledQueryWrapper) cSetSetDaoImpl.migrationProvider).releaseStatement(frameworkSQLiteStatement);
                }
            }
            // Any mode other than 4 or 5 reaches this case, including modes 0 to 3 if
            // runTransaction is called directly.
            default: {
                CalcSetDaoImpl calcSetDaoImpl2 = (CalcSetDaoImpl) callback;
                PooledQueryWrapper sqlMenuWrapper = calcSetDaoImpl2.updateNameQuery;
                PooledQueryWrapper releaseQueryWrapper2 = calcSetDaoImpl2.updateNameQuery;
                DatabaseModel frameworkSQLiteStatement2 = sqlMenuWrapper.acquireStatement();
                String firstValue = (String) client;
                if (firstValue == null) {
                    frameworkSQLiteStatement2.bindNull(1);
                } else {
                    frameworkSQLiteStatement2.bindString(1, firstValue);
                }
                String secondValue = (String) input;
                if (secondValue == null) {
                    frameworkSQLiteStatement2.bindNull(2);
                } else {
                    frameworkSQLiteStatement2.bindString(2, secondValue);
                }
                Database database = calcSetDaoImpl2.database;
                database.beginTransaction();
                try {
                    frameworkSQLiteStatement2.execute();
                    ((CalcSetDaoImpl) this.callback).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releaseQueryWrapper2.releaseStatement(frameworkSQLiteStatement2);
                }
            }
        }
    }

    /**
     * Database constructor: calcFile becomes the first bound value and pad the second. db must be
     * the DAO type that the mode casts it to.
     */
    public PurchaseTask(String calcFile, String pad, int number, Object db) {
        mode = number;
        callback = db;
        client = calcFile;
        input = pad;
    }

}
