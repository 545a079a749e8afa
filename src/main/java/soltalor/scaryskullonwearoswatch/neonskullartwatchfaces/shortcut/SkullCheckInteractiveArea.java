/*
 * Holds one interactive area of the watch face, identified by the key string that SkullAppShortCut
 * uses as its map key.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.shortcut;

import kotlin.jvm.internal.Intrinsics;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.SoltaLor;

public final class SkullCheckInteractiveArea {
    public float mPX;
    public float mPY;
    public final String mKeyValue;
    public final float mTPosX;
    public float mTAreaW;
    public final float mTPosY;
    public float mTAreaH;

    public SkullCheckInteractiveArea(SoltaLor context, String mKeyValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.mKeyValue = mKeyValue;
        // Both position fields are final, so every area keeps -1 as its position.
        mTPosX = -1.0f;
        mTPosY = -1.0f;
    }
}
