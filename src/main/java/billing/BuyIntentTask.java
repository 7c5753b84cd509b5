/*
 * Requests a buy intent from the billing service held by the client. call passes the stored API
 * version, SKU, type and extras, plus the host package name read from the client's context, to
 * client.service.zzg and returns its result.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable {

    public final DeleteDialogButtonListener client;
    public final int apiVersion;
    public final String sku;
    public final Bundle extras;
    public final String type;

    public BuyIntentTask(DeleteDialogButtonListener billingClientImpl, int i, String str,
                         String str2, ActivityHelper activityHelper, Bundle bundle) {
        client = billingClientImpl;
        apiVersion = i;
        sku = str;
        type = str2;
        extras = bundle;
    }

    @Override
    public final Object call() throws RemoteException {
        // The fifth argument is always null, and a RemoteException from the service reaches
        // whoever runs the task.
        return client.service.zzg(apiVersion, client.context.getPackageName(), sku, type, null, extras);
    }
}
