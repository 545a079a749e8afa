/*
 * Works out whether the paired Wear devices have this app by running two Play Services queries:
 * one for nodes that advertise a capability and one for all connected nodes. Each query stores its
 * answer in wearNodesWithApp or allConnectedNodes and reports to listener. Each query then calls
 * verifyNodeAndUpdateUI, which compares the two sets once both have arrived. checkWatchApp clears
 * both sets before starting, so a check never mixes in old answers. openInstallOnWatch uses the
 * same sets to send the store page to watches still lacking the app. mResultReceiver receives the
 * outcome of each send.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.internal.zzhg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.google.android.wearable.intent.RemoteIntent
import watch.WatchResultListener
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.service.Injection.log
import toasts.ToastUtils

class  SkullConnectionHelper (val context: Context) {

    /**
     * Nodes that answered the capability query. It stays null until that query succeeds, and
     * checkWatchApp resets it to null.
     */
    var wearNodesWithApp: Set<Node>? = null
    /**
     * Every connected node from the node query. It is null until that query succeeds and is reset
     * by checkWatchApp.
     */
    var allConnectedNodes: List<Node>? = null
    var mGoogleApiClient: zabe? = null
    /**
     * Must be assigned before checkWatchApp runs, because every query callback reports through it.
     */
    lateinit var listener: WearableConnectionListener

    /**
     * Handler() binds to the looper of the thread that builds this helper, so the helper must be
     * created on a thread that has one. RemoteIntent reports 0 when the store request was sent and
     * 1 when it failed.
     */
    val mResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            log(context,"common","onReceiveResult: $resultCode")
            when (resultCode) {
                0 -> {
                }
                1 -> ToastUtils.show(context,"Play Store Request Failed. Wear device(s) may not support Play Store,  that is, the Wear device may be version 1.0.")
                else -> throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }

    /**
     * Both query callbacks call this method, so whichever finishes first sees the other set still
     * null and takes the waiting branch. Example: connected {A, B} and with-app {A} gives
     * wearNodesWithoutApp [B] and isWearAppInstalled(false). If every connected node has the app,
     * this method makes no call, because the capability callback already reported true.
     */
    fun verifyNodeAndUpdateUI() {
        log(context,"app","verifyNodeAndUpdateUI")
        val connectedNodesResults = allConnectedNodes
        val nodesWithAppResults: Set<Node>? = wearNodesWithApp

        if (nodesWithAppResults == null || connectedNodesResults == null) {
           //Waiting on Results for both connected nodes and nodes with app
           log(context,"app","verifyNodeAndUpdateUI: Waiting on Results for both connected nodes and nodes with app")

           listener.isWearConnected()

        } else {

            if (connectedNodesResults.isEmpty()) {
                // Unable to retrieve any connected nodes! Please make sure your Android Wear
                // device or emulator is connected.
                log(context,"app","verifyNodeAndUpdateUI: Connected nodes empty")

                listener.isWearConnected()

            } else {
                if (nodesWithAppResults.isEmpty()) {
                    log(context,"app", "verifyNodeAndUpdateUI: Nodes with app empty")

                    listener.isWearAppInstalled(false)

                } else {

                    val wearNodesWithoutApp: MutableList<Node> = ArrayList<Node>()
                    for (node in connectedNodesResults) {
                        // Membership relies on the equality of the Node objects returned by the
                        // two separate queries.
                        if (!nodesWithAppResults.contains(node)) {
                            wearNodesWithoutApp.add(node)
                        }
                    }
                    if (wearNodesWithoutApp.isEmpty()) {
                        // All connected nodes have the app.
                    } else {
                        // Some connected nodes have the app, some don't.
                        val prettyNodes = StringBuilder()
                        for (node in wearNodesWithoutApp) {
                            if (prettyNodes.isNotEmpty()) {
                                prettyNodes.append(", ")
                            }
                            prettyNodes.append((node as zzhg).zzb)
                        }

                        listener.isWearAppInstalled(false)
                    }

                }
            }
        }
    }

    /**
     * Each child launch only registers a Task listener and then finishes at once. The real results
     * arrive later, in the listeners.
     */
    suspend fun CoroutineScope.verifyInstallation(){

         launch {
             launch {
                 // Only reachable nodes that advertise exactly this capability name count as
                 // having the app.
                 val CAPABILITY_1_NAME = "verify_remote_example_app"

                 val context = context
                 Wearable.getCapabilityClient(context)
                     .getCapability(
                         CAPABILITY_1_NAME, CapabilityClient.FILTER_REACHABLE
                     )
                     .addOnCompleteListener { task ->
                         if (task.isSuccessful) {
                             log(context,"app","Capability request succeeded.")
                             val capabilityInfo: CapabilityInfo = task.result
                             wearNodesWithApp = capabilityInfo.nodes
                             log(context,"app","wearNodesWithApp:${wearNodesWithApp!!.size}")

                             // Any reachable node with the capability means a watch is connected
                             // and the app is installed.
                             if (wearNodesWithApp!!.isNotEmpty()){
                                 listener.isWearConnected()
                                 listener.isWearAppInstalled(true)
                             }
                             else{

                                 // If the capability list is empty, the message depends on whether
                                 // the node query has already answered. When it has not, the app
                                 // is reported as missing.
                                 if (allConnectedNodes != null){
                                     log(context,"app","allConnectedNodes:${allConnectedNodes!!.size}")

                                     if (allConnectedNodes!!.isEmpty()){
                                         listener.isWearConnected()

                                     }
                                     else{

                                         listener.isWearConnected()

                                         listener.isWearAppInstalled(false)
                                     }

                                 }
                                 else{
                                     listener.isWearAppInstalled(false)
                                 }

                             }
                             // Runs after this query's own report so both sets are reconciled if
                             // the node query finished first.
                             verifyNodeAndUpdateUI()

                         } else {
                             log(context,"app","Capability request failed to return any results.")
                         }
                     }
             }

             launch {
                 log(context,"app","findAllWearDevices")
                 Wearable.getNodeClient(context)
                     .connectedNodes.addOnCompleteListener { task ->
                         if (task.isSuccessful) {

                             log(context,"app","ConnectedNodes request succeeded.")
                             allConnectedNodes = task.result
                             // isWearConnected fires once per connected node, so two nodes give
                             // two calls.
                             if (allConnectedNodes != null){
                                 val it = allConnectedNodes!!.iterator()
                                 while(it.hasNext()){
                                     listener.isWearConnected()
                                     val s = (it.next() as zzhg).zzb
                                     log(context,"app","onComplete: allConnectedNodes $s")
                                 }
                             }
                             // If the capability query has not answered yet, this call takes the
                             // waiting branch.
                             verifyNodeAndUpdateUI()

                         } else {
                             log(context,"app","ConnectedNodes request failed to return any results.")
                         }
                     }
             }

        }
    }

    /** Asks the watch again (see checkWatchApp) for the screen that is about to apply. */
    fun connect(activity: Activity, callback: WatchResultListener) {
        checkWatchApp(callback)
    }

    /**
     * Starts both requests of verifyInstallation; their results reach listener on the main thread.
     * callback is told once the requests are made. The previous answers are dropped first, so each
     * check judges only its own.
     */
    fun checkWatchApp(callback: WatchResultListener) {
        wearNodesWithApp = null
        allConnectedNodes = null
        // This returns once both listeners are registered, not once results arrive. If the caller
        // is on the main thread, the Task callbacks can only run after this method returns.
        runBlocking { verifyInstallation() }
        callback.onComplete()
    }

    /** Opens the app's store page on each connected watch that lacks the app; mResultReceiver gets each result. */
    fun openInstallOnWatch() {
        val intent = Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("market://details?id=" + context.packageName))
        // A null node list sends nothing. A null capability set treats every connected node as
        // lacking the app.
        for (node in allConnectedNodes ?: emptyList()) {
            if (wearNodesWithApp?.contains(node) != true) {
                RemoteIntent.startRemoteActivity(context, intent, mResultReceiver, node.id)
            }
        }
    }
}
