/*
 * On any broadcast it calls FileUtils.cancelAll, whatever the intent's action or extras.
 */
package com.sollalia.light_compressor_v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.FileUtils;

public final class CompressionCancelReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        FileUtils.cancelAll();
    }
}
