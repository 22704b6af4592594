package com.tiktok.video.downlaoder.Models;

public class TrendingLambdaRequestClass {
    private String currentDate;

    /**
     * setAddress and getAddress are the only accessors, and both act on currentDate.
     */
    public void setAddress(String address) {
        this.currentDate = address;
    }

    public String getAddress() {
        return currentDate;
    }

    public TrendingLambdaRequestClass(String currentDate){
        this.currentDate = currentDate;
    }

    public TrendingLambdaRequestClass(){

    }
}
