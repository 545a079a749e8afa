// Stand-in for an obfuscated library TimeInterpolator (b1.c_2): hands on to LinearInterpolator.
package b1;

import android.view.animation.LinearInterpolator;

public class c_2 extends LinearInterpolator {
}
