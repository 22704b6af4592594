// Stand-in for the fetch2 download library (no registry serves it under any name).
// The Throwable handed on with it tells what went wrong.
package com.tonyodev.fetch2;

public enum Error {
    DOWNLOAD_FAILED
}
