package com.ericsson.dcp.manager_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the soap_error_message broadcasts and hands each one to its ErrorMessageHandler.
 */
class ErrorMessageReceiver extends BroadcastReceiver {
    final ErrorMessageHandler handler;

    ErrorMessageReceiver(ErrorMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.handleErrorIntent(intent);
    }
}
