/*
 * Checks that FileService.formatSize divides down to the largest unit and truncates: 1536 bytes
 * gives 1 KB, and 5000000 gives 4 MB. 1023 stays a bare grouped number, and 1024³ bytes stops at
 * 1,024 MB.
 */
package com.tiktok.video.downlaoder

import com.tiktok.video.downlaoder.Services.FileService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileServiceTest {
    @Test
    fun formatSizeTruncatesToTheLargestUnitAndGroupsDigits() {
        assertEquals("1 KB", FileService.formatSize(1536))
        assertEquals("4 MB", FileService.formatSize(5000000))
        assertEquals("1,023", FileService.formatSize(1023))
        assertEquals("1,024 MB", FileService.formatSize(1024L * 1024 * 1024))
    }
}
