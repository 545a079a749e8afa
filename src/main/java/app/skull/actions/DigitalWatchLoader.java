/*
 * Fills the activity's digital face list from three asset folders and builds the short preview
 * list the picker shows, as a coroutine body bound to one activity. Paths from the free, pro and
 * new folders are appended to digitalItems in that order. digitalSelected is then rebuilt from
 * that list and digitalPos: purchasers get faces picked from the end of the list, everyone else
 * from the start. When the stored watch type is digital, the digital tab is clicked on the main
 * thread so its click handler runs with both lists in place. create and invoke give each start a
 * fresh loader bound to the same activity.
 */
package app.skull.actions;

import kotlin.jvm.internal.Intrinsics;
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

public final class DigitalWatchLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SkullSelectWatchBGActivity activity;

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows any failure handed in by the coroutine machinery before work starts.
            ResultKt.throwOnFailure(obj);
            SkullSelectWatchBGActivity skullSelectWatchBGActivity = this.activity;
            String[] freeFiles = skullSelectWatchBGActivity.getAssets().list("Digital watch/free");
            // Paths are appended to the list the activity already holds; nothing here clears
            // digitalItems.
            ArrayList urlList = skullSelectWatchBGActivity.digitalItems;
            if (freeFiles != null) {
                Iterator freeIterator = ArrayIteratorKt.iterator(freeFiles);
                while (freeIterator.hasNext()) {
                    String name = (String) freeIterator.next();
                    // In the free and pro folders, an entry named exactly "new" is skipped, so it
                    // never becomes a face path. Faces in the separate new folder are added below
                    // without this filter.
                    if (!Intrinsics.areEqual(name, "new")) {
                        urlList.add("Digital watch/free/".concat(name));
                    }
                }
            }
            String[] proFiles = skullSelectWatchBGActivity.getAssets().list("Digital watch/pro");
            if (proFiles != null) {
                Iterator proIterator = ArrayIteratorKt.iterator(proFiles);
                while (proIterator.hasNext()) {
                    String proName = (String) proIterator.next();
                    if (!Intrinsics.areEqual(proName, "new")) {
                        urlList.add("Digital watch/pro/".concat(proName));
                    }
                }
            }
            String[] newFiles = skullSelectWatchBGActivity.getAssets().list("Digital watch/new");
            if (newFiles != null) {
                Iterator newIterator = ArrayIteratorKt.iterator(newFiles);
                while (newIterator.hasNext()) {
                    String newName = (String) newIterator.next();
                    urlList.add("Digital watch/new/".concat(newName));
                }
            }
            // The preview is rebuilt from scratch: the face at digitalPos first, then up to two
            // others, then a closing entry.
            ArrayList previewList = skullSelectWatchBGActivity.digitalSelected;
            if (previewList != null) {
                previewList.clear();
            }
            if (skullSelectWatchBGActivity.getPrefs().isPurchased()) {
                // digitalPos must index urlList. With an empty list or an out-of-range position,
                // get throws IndexOutOfBoundsException and the load fails.
                previewList.add(urlList.get(skullSelectWatchBGActivity.digitalPos));
                int size = urlList.size();
                // Premium users see the newest faces first, taken from the end of the list
                while (--size >= 0) {
                    // Example: 10 URLs with digitalPos 2 gives 2, 9, 8; with digitalPos 9 it gives
                    // 9, 8, 7; 3 URLs with digitalPos 2 gives 2, 1, 0.
                    if (size != skullSelectWatchBGActivity.digitalPos) {
                        if (previewList.size() < 3) {
                            previewList.add(urlList.get(size));
                            continue;
                        }
                        break;
                    }
                }
            } else {
                // Free users see the first faces instead, skipping digitalPos. Example: 10 URLs
                // with digitalPos 0 gives 0, 1, 2; digitalPos 4 gives 4, 0, 1.
                previewList.add(urlList.get(skullSelectWatchBGActivity.digitalPos));
                int size2 = urlList.size();
                int i = 0;
                while (true) {
                    if (i >= size2) {
                        break;
                    } else if (i != skullSelectWatchBGActivity.digitalPos) {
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
            // The literal string "null" closes the preview, so it holds at most four entries.
            // ArrayList.add returns true, and that becomes the coroutine result.
            boolean added = previewList.add("null");
            // Back on the main thread, the tab of the stored type shows the loaded list and face.
            if (((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true)) {
                skullSelectWatchBGActivity.runOnUiThread(skullSelectWatchBGActivity.getBinding().digitalTab::performClick);
            }
            return added;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public DigitalWatchLoader(SkullSelectWatchBGActivity skullSelectWatchBGActivity, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.activity = skullSelectWatchBGActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DigitalWatchLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((DigitalWatchLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Passes checked exceptions from the asset listing on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
