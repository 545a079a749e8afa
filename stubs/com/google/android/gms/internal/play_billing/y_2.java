package com.google.android.gms.internal.play_billing;

import java.util.Collection;
import java.util.List;

/** Stands for Play Billing's internal ImmutableList.copyOf. */
public final class y_2 {
    private y_2() {
    }

    public static List v(Collection items) {
        return List.copyOf(items);
    }
}
