// Stands for Play services' internal tasks executor of a listener service (only constructed).
package com.google.android.gms.tasks;

import android.app.Service;

public final class zzad {
    public zzad(Service service) {
    }
}
