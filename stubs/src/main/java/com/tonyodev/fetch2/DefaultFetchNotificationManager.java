// Stand-in for the fetch2 download library (no registry serves it under any name).
// This replacement shows no notifications, so nothing asks it for an instance.
package com.tonyodev.fetch2;

import android.content.Context;

public abstract class DefaultFetchNotificationManager {
    public DefaultFetchNotificationManager(Context context) {
    }

    public abstract Fetch getFetchInstanceForNamespace(String namespace);
}
