/*
 * Mutable holder for one current-date string, set through the constructor or setter and read back
 * by the getter.
 */
package com.tiktok.video.downlaoder.Models;

public class TrendingLambdaRequestClass {
    private String currentDate;

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public TrendingLambdaRequestClass(String currentDate){
        this.currentDate = currentDate;
    }

    /**
     * Leaves currentDate null until setCurrentDate is called.
     */
    public TrendingLambdaRequestClass(){

    }
}
