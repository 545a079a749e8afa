// Stands for the Wear support library's RemoteIntent: opens an intent on a watch node of the in-process device link.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import com.google.android.gms.wearable.internal.WearableLink;

public final class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    /** Fails unless the node is connected and something on it (this process) can open the intent. */
    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver receiver, String nodeId) {
        boolean opened = WearableLink.reaches(nodeId) && context.getPackageManager().resolveActivity(intent, 0) != null;
        if (opened) context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (receiver != null) receiver.send(opened ? RESULT_OK : RESULT_FAILED, null);
    }
}
