package app.skull.actions;

import arrays.ArrayIterators;
import checks.ArgChecks;
import com.google.android.gms.internal.ads.ch1;
import continuations.Resumable;
import coroutines.SuspendTask;
import functions.BinaryFunction;
import markers.SuspendMarker;
import results.ResultChecks;
import scopes.TaskScope;
import values.UnitValue;

import android.content.SharedPreferences;

import java.util.ArrayList;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;

/**
 * Coroutine step that builds digitalUrls from the asset folders and fills digitalPreview with up
 * to three faces, the selected one first.
 */
public final class DigitalWatchLoader extends SuspendTask implements BinaryFunction {
    public final SkullSelectWatchBGActivity activity;

    @Override
    public final Object execute(Object obj) {
        try {
            SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
            ResultChecks.throwIfFailure(obj);
            SkullSelectWatchBGActivity skullSelectWatchBGActivity = this.activity;
            // Folders are read in the order free, then pro, then new. Saved positions index this
            // order, so adding or renaming assets shifts which face a stored position refers to.
            String[] freeFiles = skullSelectWatchBGActivity.getAssets().list("Digital watch/free");
            ArrayList urlList = skullSelectWatchBGActivity.digitalItems;
            if (freeFiles != null) {
                ch1 freeIterator = ArrayIterators.iterate(freeFiles);
                while (freeIterator.hasNext()) {
                    String name = (String) freeIterator.next();
                    // An entry named "new" inside free or pro is skipped; every entry in the new
                    // folder is kept.
                    if (!ArgChecks.areEqual(name, "new")) {
                        urlList.add("Digital watch/free/".concat(name));
                    }
                }
            }
            String[] proFiles = skullSelectWatchBGActivity.getAssets().list("Digital watch/pro");
            if (proFiles != null) {
                ch1 proIterator = ArrayIterators.iterate(proFiles);
                while (proIterator.hasNext()) {
                    String proName = (String) proIterator.next();
                    if (!ArgChecks.areEqual(proName, "new")) {
                        urlList.add("Digital watch/pro/".concat(proName));
                    }
                }
            }
            String[] newFiles = skullSelectWatchBGActivity.getAssets().list("Digital watch/new");
            if (newFiles != null) {
                ch1 newIterator = ArrayIterators.iterate(newFiles);
                while (newIterator.hasNext()) {
                    String newName = (String) newIterator.next();
                    urlList.add("Digital watch/new/".concat(newName));
                }
            }
            ArrayList previewList = skullSelectWatchBGActivity.digitalSelected;
            if (previewList != null) {
                previewList.clear();
            }
            // digitalPos must index urlList; if the asset folders are empty, this get throws.
            if (skullSelectWatchBGActivity.getPrefs().isPurchased()) {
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
                previewList.add(urlList.get(skullSelectWatchBGActivity.digitalPos));
                int size2 = urlList.size();
                // Non-premium users walk from the start of the list. Example: digitalPos 2 gives
                // 2, 0, 1; a single URL gives only that one.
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
            // The literal string "null" is always appended last, so the preview holds at most four
            // entries. The return value is the result of that add.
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

    public DigitalWatchLoader(SkullSelectWatchBGActivity skullSelectWatchBGActivity, Resumable resumable) {
        super(2, resumable);
        this.activity = skullSelectWatchBGActivity;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new DigitalWatchLoader(this.activity, resumable);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DigitalWatchLoader) create((TaskScope) obj, (Resumable) obj2)).execute(UnitValue.INSTANCE);
    }

    // Passes checked exceptions from the asset listing on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
