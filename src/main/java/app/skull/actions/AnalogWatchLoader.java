/*
 * Fills the activity's analog face list from three asset folders and builds the short preview list
 * the picker shows, as a coroutine body bound to one activity. Paths from the free, pro and new
 * folders are appended to analogItems in that order. analogSelected is then rebuilt from that list
 * and analogPos: purchasers get faces picked from the end of the list, everyone else from the
 * start. When the stored watch type is analog, the analog tab is clicked on the main thread so its
 * click handler runs with both lists in place. create and invoke follow the coroutine contract:
 * each start gets a fresh loader bound to the same activity.
 */
package app.skull.actions;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;

public final class AnalogWatchLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SkullSelectWatchBGActivity activity;

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows any failure handed in by the coroutine machinery before work starts.
            ResultKt.throwOnFailure(obj);
            SkullSelectWatchBGActivity skullSelectWatchBGActivity = this.activity;
            // Each entry is the folder path plus the listed name, so every stored face is an asset
            // path. A folder that lists as null adds nothing.
            String[] freeFiles = skullSelectWatchBGActivity.getAssets().list("Analog watch/free");
            // Paths are appended to the list the activity already holds; nothing here clears
            // analogItems.
            ArrayList urlList = skullSelectWatchBGActivity.analogItems;
            if (freeFiles != null) {
                Iterator freeIterator = ArrayIteratorKt.iterator(freeFiles);
                while (freeIterator.hasNext()) {
                    urlList.add("Analog watch/free/".concat((String) freeIterator.next()));
                }
            }
            String[] proFiles = skullSelectWatchBGActivity.getAssets().list("Analog watch/pro");
            if (proFiles != null) {
                Iterator proIterator = ArrayIteratorKt.iterator(proFiles);
                while (proIterator.hasNext()) {
                    urlList.add("Analog watch/pro/".concat((String) proIterator.next()));
                }
            }
            String[] newFiles = skullSelectWatchBGActivity.getAssets().list("Analog watch/new");
            if (newFiles != null) {
                Iterator newIterator = ArrayIteratorKt.iterator(newFiles);
                while (newIterator.hasNext()) {
                    urlList.add("Analog watch/new/".concat((String) newIterator.next()));
                }
            }
            // The preview is rebuilt from scratch: the face at analogPos first, then up to two
            // others, then a closing entry.
            ArrayList previewList = skullSelectWatchBGActivity.analogSelected;
            if (previewList != null) {
                previewList.clear();
            }
            Log.e("loadData", "loadData: " + previewList.size());
            Log.e("loadData", "44--urlList: " + urlList.size());
            if (skullSelectWatchBGActivity.getPrefs().isPurchased()) {
                Log.e("loadData", "urlList: " + urlList.size());
                // analogPos must index urlList. With an empty list or an out-of-range position,
                // get throws IndexOutOfBoundsException and the load fails.
                previewList.add(urlList.get(skullSelectWatchBGActivity.analogPos));
                int size = urlList.size();
                // Premium users see the newest faces first, taken from the end of the list
                while (--size >= 0) {
                    // Example: 6 URLs with analogPos 0 gives 0, 5, 4; analogPos 5 gives 5, 4, 3;
                    // 3 URLs with analogPos 2 gives 2, 1, 0.
                    if (size != skullSelectWatchBGActivity.analogPos) {
                        if (previewList.size() < 3) {
                            previewList.add(urlList.get(size));
                            continue;
                        }
                        break;
                    }
                }
            } else {
                // Free users see the first faces instead, skipping analogPos. Example: 6 URLs with
                // analogPos 0 gives 0, 1, 2; analogPos 1 gives 1, 0, 2; 2 URLs with analogPos 0
                // gives only 0, 1.
                previewList.add(urlList.get(skullSelectWatchBGActivity.analogPos));
                int size2 = urlList.size();
                int i = 0;
                while (true) {
                    if (i >= size2) {
                        break;
                    } else if (i != skullSelectWatchBGActivity.analogPos) {
                        if (previewList.size() >= 3) {
                            break;
                        }
                        previewList.add(urlList.get(i));
                        i++;
                    } else {
                        i++;
                    }
                }
            }
            // The literal string "null" is appended after the picks, so the preview holds at most
            // four entries. ArrayList.add returns true, and that becomes the coroutine result.
            boolean added = previewList.add("null");
            // Back on the main thread, the tab of the stored type shows the loaded list and face.
            if (!((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true)) {
                skullSelectWatchBGActivity.runOnUiThread(skullSelectWatchBGActivity.getBinding().analogTab::performClick);
            }
            return added;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public AnalogWatchLoader(SkullSelectWatchBGActivity skullSelectWatchBGActivity, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.activity = skullSelectWatchBGActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnalogWatchLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((AnalogWatchLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Passes checked exceptions from the asset listing on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
