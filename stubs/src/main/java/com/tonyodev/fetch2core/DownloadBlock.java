// Stand-in for the fetch2 download library (no registry serves it under any name).
// This replacement downloads in one piece, so it hands on no blocks.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
