// Stand-in for the fetch2 download library (no registry serves it under any name).
// The download of one Request, as the listeners are told of it.
package com.tonyodev.fetch2;

public class Download {
    private final Request request;

    Download(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return "Download(" + request.getUrl() + " -> " + request.getFile() + ")";
    }
}
