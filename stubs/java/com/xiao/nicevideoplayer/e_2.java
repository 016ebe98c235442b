package com.xiao.nicevideoplayer;

import android.content.Context;

/**
 * Stand-in for the player's helper (not served). Without a renderer there is nothing for it to set
 * up, so d(context) does nothing.
 */
public class e_2 {
    public static void d(Context context) {
    }
}
