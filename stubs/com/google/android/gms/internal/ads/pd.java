package com.google.android.gms.internal.ads;

import com.google.nativetemplates.utils.j_2;

import dynamic.RemoteObjectWrapper;

/** Stands for a loaded app-open ad; none is ever loaded here. */
public final class pd {
    public final Callbacks b = new Callbacks();
    public final Remote a = new Remote();

    public static final class Callbacks {
        /** The full-screen content callback. */
        public j_2 s;
    }

    public static final class Remote {
        /** Shows the ad over the activity. */
        public void w0(RemoteObjectWrapper activity, Object callbacks) {
        }
    }
}
