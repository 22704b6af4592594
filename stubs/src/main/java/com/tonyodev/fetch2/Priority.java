// Stand-in for the fetch2 download library (no registry serves it under any name).
package com.tonyodev.fetch2;

public enum Priority {
    HIGH
}
