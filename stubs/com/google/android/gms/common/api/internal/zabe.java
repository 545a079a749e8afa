// Stands for Play services' GoogleApiClient implementation class (only held as a field type).
package com.google.android.gms.common.api.internal;

public final class zabe {
}
