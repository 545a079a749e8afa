// Stands for Play services' data layer: an in-process device link between this app's phone side and its watch-side listener services.
package com.google.android.gms.wearable.internal;

import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.util.Pair;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataRequest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WearableLink {
    private static final Map<Service, Handler> handlers = new HashMap<>();
    /** One watch node per joined listener service. */
    private static final Map<Service, zzhg> nodes = new LinkedHashMap<>();
    /** The phone node, this process's phone app, which the watch side sees; a test may set it to null to take the phone away. */
    public static zzhg phone = new zzhg("phone", Build.MODEL);
    /** Messages sent to nodes, as (node id, bytes), in order. */
    public static final List<Pair<String, byte[]>> messages = Collections.synchronizedList(new ArrayList<>());

    private WearableLink() {
    }

    public static synchronized void handle(Service service, Handler handler) {
        handlers.put(service, handler);
    }

    public static synchronized void join(Service service) {
        nodes.put(service, new zzhg(Integer.toHexString(System.identityHashCode(service)), Build.MODEL));
    }

    public static synchronized void leave(Service service) {
        handlers.remove(service);
        nodes.remove(service);
    }

    /** Each side sees its peers: the watch side (a watch face or a joined listener service) the phone, the phone the watches. */
    public static synchronized List<Node> connectedNodes(Context asker) {
        if (!(asker instanceof CanvasWatchFaceService) && !nodes.containsKey(asker)) return new ArrayList<>(nodes.values());
        return phone == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(phone));
    }

    /** The nodes whose android_wear_capabilities array (res/values/wear.xml) holds the capability. */
    public static synchronized Set<Node> nodesWith(String capability) {
        Set<Node> found = new LinkedHashSet<>();
        for (Map.Entry<Service, zzhg> node : nodes.entrySet()) {
            Resources res = node.getKey().getResources();
            String[] advertised = res.getStringArray(res.getIdentifier("android_wear_capabilities", "array", node.getKey().getPackageName()));
            if (Arrays.asList(advertised).contains(capability)) found.add(node.getValue());
        }
        return found;
    }

    /** True when the node is connected; a null id means any connected watch node. */
    public static synchronized boolean reaches(String nodeId) {
        if (phone != null && phone.getId().equals(nodeId)) return true;
        for (zzhg node : nodes.values()) {
            if (nodeId == null || nodeId.equals(node.getId())) return true;
        }
        return false;
    }

    /**
     * Delivers the item to each joined listener service on its own handler thread. A listener that throws
     * fails that item only (logged); its service stays on the link for later items.
     */
    public static synchronized DataItem put(PutDataRequest request) {
        DataItem item = new DataItem(request);
        for (Service service : nodes.keySet()) {
            Handler handler = handlers.get(service);
            if (handler == null) continue; // a node with no listener thread receives nothing
            DataItemBuffer buffer = new DataItemBuffer(Collections.singletonList(new zzdj(zzdj.TYPE_CHANGED, item)));
            handler.post(() -> {
                try {
                    ((DataApi.DataListener) service).onDataChanged(buffer);
                } catch (RuntimeException e) {
                    Log.e("WearableLink", "onDataChanged failed: " + e.getMessage(), e);
                }
            });
        }
        return item;
    }

    /** Records the message; answers 0 (success) or 4000 (target node not connected). */
    public static int send(String nodeId, byte[] data) {
        messages.add(Pair.create(nodeId, data));
        return reaches(nodeId) ? 0 : 4000;
    }
}
