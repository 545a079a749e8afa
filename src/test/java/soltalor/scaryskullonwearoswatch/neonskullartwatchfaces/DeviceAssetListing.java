package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's part (registered in robolectric.properties): AssetManager.list as a device answers it,
 * the folder's own entries ("ember"). Robolectric 4.18.1 lists every file below the folder
 * ("ember/bg.png"), which would make each file of a face a face of its own.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class DeviceAssetListing extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        return all == null ? null : Arrays.stream(all).map(name -> name.split("/", 2)[0]).distinct().toArray(String[]::new);
    }
}
