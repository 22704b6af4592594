/*
 * Formats a byte count for display by dividing by 1024 at most twice, comma-grouping the digits
 * and appending a unit.
 */
package com.tiktok.video.downlaoder.Services;

import android.util.Log;

public class FileService {
    static String TAG = FileService.class.getSimpleName();
    public static String formatSize(long size){
        String strSize = null;
        // Division truncates: 5,000,000 gives 4 MB, and anything under 1024 gets no unit.
        if(size>=1024){
            size = size/1024;
            strSize = " KB";
            if(size>=1024) {
                size = size / 1024;
                strSize = " MB";
            }
        }
        Log.d(TAG, "Size is " + size);
        StringBuilder strBuffer = new StringBuilder(Long.toString(size));
        Log.d(TAG, "Size is " + size);
        // Inserting from right to left keeps the earlier offsets valid, so 1234567 becomes
        // 1,234,567.
        int i = strBuffer.length() - 3;
        if (i > 0) {
            // We have a part before the comma
            while (i > 0) {
                strBuffer.insert(i, ',');
                i -= 3;
            }
        }
        if(strSize != null){
            strBuffer.append(strSize);
        }
        return strBuffer.toString();
    }
}
