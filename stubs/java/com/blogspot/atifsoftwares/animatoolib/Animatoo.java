/*
 * Stand-in for the Animatoo transition library: a zoom transition from its own animations.
 */
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public class Animatoo {
    public static void animateZoom(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.animatoo_zoom_enter, R.anim.animatoo_zoom_exit);
        }
    }
}
