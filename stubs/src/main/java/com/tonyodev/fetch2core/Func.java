// Stand-in for the fetch2 download library (no registry serves it under any name).
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
