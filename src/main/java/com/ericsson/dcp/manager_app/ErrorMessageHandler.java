package com.ericsson.dcp.manager_app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Class for handling errors.
 * 
 */
public class ErrorMessageHandler {
    /**
     * Application context.
     */
    private Context context;

    /**
     * Handles the broadcasted messages.
     */
    private BroadcastReceiver receiver = new ErrorMessageReceiver(this);

    /**
     * Constructor.
     */
    public ErrorMessageHandler(Context ctx) {
        context = ctx;
    }

    /**
     * Handles an intent indicating a SOAP error and displays a
     * corresponding error message.
     * 
     * @param intent
     *            the intent to extract error data from
     */
    final void handleErrorIntent(final Intent intent) {
        final String namespace = intent.getStringExtra("namespace");
        final String request = intent.getStringExtra("request");
       // namespace is only used for logging. request must be non-null, because getErrorMessage
       // calls methods on it.
       final String error = getErrorMessage(namespace, request);
        // Requests with no matching message return null, and no dialog is shown.
        if (error != null) {
            // Show error to the user
            showErrorDialog(error, intent.getStringExtra("cause"));
        }
    }

    /**
     * Registers a receiver for error messages.
     */
    public void registerErrorReceiver() {
        // Only broadcasts with this action reach the receiver. Each registration needs a matching
        // unregisterErrorReceiver, and Android throws when unregistering a receiver that is not
        // registered.
        context.registerReceiver(receiver, new IntentFilter("com.ericsson.dcp.manager_app.soap_error_message"));
    }

    /**
     * Shows an error dialog.
     * 
     * @param title
     *            : The title of the error to be shown.
     * @param cause
     *            : The details of the error to be shown.
     */
    public void showErrorDialog(String title, String cause) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(LayoutIds.error_dialog, null);
        ((TextView) layout.findViewById(ViewIds.errorTitle)).setText(title);
        ((TextView) layout.findViewById(ViewIds.errorMessage)).setText(cause);
        builder.setView(layout);
        // show() has to run before the next line: the inflated layout gets a parent only once the
        // dialog is displayed.
        builder.create().show();
        ((View) layout.getParent()).setBackgroundColor(context.getResources().getColor(ColorIds.brightWhite));
    }
    
    public void showChoiceDialog(final String title, final CharSequence[] choices, final int initiallyChecked, final DialogInterface.OnClickListener clickHandler) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(choices, initiallyChecked, clickHandler);
        final AlertDialog dialog = builder.create();
        // The choice list exists once create() has run, so it can be coloured before show().
        dialog.getListView().setBackgroundColor(context.getResources().getColor(ColorIds.brightWhite));
        dialog.show();
    }

    /**
     * Returns the error message that matches the specified namespace and request.
     * 
     * @param namespace
     *            the namespace of the failed request
     * @param request
     *            the name of the failed request
     * @return the error message details to display
     */
    public String getErrorMessage(final String namespace, final String request) {
        String error = null;
        final Resources resources = context.getResources();
        // Branch order matters because most tests use contains.
        if (request.contains("QuerySimResource")) {
            error = resources.getString(ResourceIds.querySimResourceError);
        }
        else if (request.equals("Query") || request.equals("QueryResponse")) {
            // Exact matches, so other request names that start with "Query" fall through to the
            // later tests.
            error = resources.getString(ResourceIds.querySubscriptionTrafficError);
        }
        else if (request.contains("RequestSubscriptionStatusChange")) {
            error = resources.getString(ResourceIds.requestStatusError);
        }
        else if (request.contains("QueryTriggerAlarmsSummary")) {
            // Must stay before the QueryTriggerAlarms test, which would also match this name.
            error = resources.getString(ResourceIds.queryAlarmsSummaryError);
        }
        else if (request.contains("QueryTriggerAlarms")) {
            error = resources.getString(ResourceIds.queryAlarmsError);
        }
        else if (request.contains("QueryTrafficUsageHistory")) {
            error = resources.getString(ResourceIds.queryTrafficUsageError);
        }
        else if (request.contains("QueryAverageTrafficUsageHistory")) {
            error = resources.getString(ResourceIds.queryTrafficAverageError);
        }
        else if (request.contains("QueryTopCountryTrafficUsage")) {
            error = resources.getString(ResourceIds.queryTopCountriesError);
        }
        else if (request.contains("QueryTopSubscriberTrafficUsage")) {
            error = resources.getString(ResourceIds.queryTopSubscribersError);
        }
        else if (request.contains("GetStatus")) {
            error = resources.getString(ResourceIds.getStatusError);
        }
        else if (request.contains("ClearAlarmStatus")) {
            error = resources.getString(ResourceIds.clearAlarmsError);
        }
        else {
            Log.d(this.getClass().getSimpleName(), "Unsupported request: " + namespace + " " + request);
        }
        return error;
    }

    /**
     * Unregisters the receiver for error notifications.
     */
    public void unregisterErrorReceiver() {
        context.unregisterReceiver(receiver);
    }
}
