/*
 * Click listener built from a context and a stored address. Each tap parses the address into an
 * ACTION_VIEW intent and starts it, adding the new-task flag when the context is not an activity.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a stored social network address with whatever app handles it, usually the browser.
 */
public class SocialNetworkOnClickListener implements View.OnClickListener {

    private Context context;
    private String url;

    public SocialNetworkOnClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // The address is parsed as given and no scheme is added, so a value without a scheme may
        // match no app and end in the catch below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may be an application context, which can only start a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens this address, so the tap has no effect.
        }
    }
}
