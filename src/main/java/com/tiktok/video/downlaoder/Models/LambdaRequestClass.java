package com.tiktok.video.downlaoder.Models;

/**
 * The finder functions' request: the video's page URL, sent as its one field.
 */
public class LambdaRequestClass {
    private String address;

    public LambdaRequestClass(String address) {
        this.address = address;
    }
}
