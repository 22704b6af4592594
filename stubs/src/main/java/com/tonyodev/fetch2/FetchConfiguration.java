// Stand-in for the fetch2 download library (no registry serves it under any name).
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
    final int downloadConcurrentLimit;

    private FetchConfiguration(int downloadConcurrentLimit) {
        this.downloadConcurrentLimit = downloadConcurrentLimit;
    }

    public static class Builder {
        private int downloadConcurrentLimit = 1;

        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int downloadConcurrentLimit) {
            this.downloadConcurrentLimit = downloadConcurrentLimit;
            return this;
        }

        /**
         * This stub ignores the manager, unlike fetch2, which uses it to show download
         * notifications.
         */
        public Builder setNotificationManager(DefaultFetchNotificationManager notificationManager) {
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(downloadConcurrentLimit);
        }
    }
}
