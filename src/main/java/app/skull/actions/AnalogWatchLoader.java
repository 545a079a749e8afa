package app.skull.actions;

import android.util.Log;

import arrays.ArrayIterators;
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
 * Same as DigitalWatchLoader, but it fills analogUrls and analogPreview, and no entry named "new"
 * is skipped in any folder.
 */
public final class AnalogWatchLoader extends SuspendTask implements BinaryFunction {
    public final SkullSelectWatchBGActivity activity;

    @Override
    public final Object execute(Object obj) {
        try {
            SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
            ResultChecks.throwIfFailure(obj);
            SkullSelectWatchBGActivity skullSelectWatchBGActivity = this.activity;
            // Folders are read in the order free, pro, new; stored analog positions index this
            // order, so changes to the assets shift their meaning.
            String[] freeFiles = skullSelectWatchBGActivity.getAssets().list("Analog watch/free");
            ArrayList urlList = skullSelectWatchBGActivity.analogItems;
            if (freeFiles != null) {
                ch1 freeIterator = ArrayIterators.iterate(freeFiles);
                while (freeIterator.hasNext()) {
                    urlList.add("Analog watch/free/".concat((String) freeIterator.next()));
                }
            }
            String[] proFiles = skullSelectWatchBGActivity.getAssets().list("Analog watch/pro");
            if (proFiles != null) {
                ch1 proIterator = ArrayIterators.iterate(proFiles);
                while (proIterator.hasNext()) {
                    urlList.add("Analog watch/pro/".concat((String) proIterator.next()));
                }
            }
            String[] newFiles = skullSelectWatchBGActivity.getAssets().list("Analog watch/new");
            if (newFiles != null) {
                ch1 newIterator = ArrayIterators.iterate(newFiles);
                while (newIterator.hasNext()) {
                    urlList.add("Analog watch/new/".concat((String) newIterator.next()));
                }
            }
            ArrayList previewList = skullSelectWatchBGActivity.analogSelected;
            if (previewList != null) {
                previewList.clear();
            }
            Log.e("loadData", "loadData: " + previewList.size());
            Log.e("loadData", "44--urlList: " + urlList.size());
            // analogPos must be a valid index into urlList, or this get throws
            // IndexOutOfBoundsException.
            if (skullSelectWatchBGActivity.getPrefs().isPurchased()) {
                Log.e("loadData", "urlList: " + urlList.size());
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
                previewList.add(urlList.get(skullSelectWatchBGActivity.analogPos));
                int size2 = urlList.size();
                // Example: 6 URLs with analogPos 4 gives 4, 0, 1, keeping list order after the
                // selected entry.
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
            // Ends with the literal "null" entry, so the preview holds at most four entries.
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

    public AnalogWatchLoader(SkullSelectWatchBGActivity skullSelectWatchBGActivity, Resumable resumable) {
        super(2, resumable);
        this.activity = skullSelectWatchBGActivity;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new AnalogWatchLoader(this.activity, resumable);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnalogWatchLoader) create((TaskScope) obj, (Resumable) obj2)).execute(UnitValue.INSTANCE);
    }

    // Passes checked exceptions from the asset listing on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
