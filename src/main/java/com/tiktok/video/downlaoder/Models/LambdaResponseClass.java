/*
 * Plain mutable holder for three strings: account name, upload date and video URL. They are filled
 * either by the three-argument constructor or by setters after the no-argument constructor, and
 * the getters return them as stored.
 */
package com.tiktok.video.downlaoder.Models;

public class LambdaResponseClass {
    private String accountName;
    private String uploadDate;
    private String videoURL;
    /**
     * Leaves all three fields null until the setters run.
     */
    public LambdaResponseClass(){
    }
    public LambdaResponseClass(String accountName,String uploadDate,String videoURL){

        this.accountName = accountName;
        this.uploadDate = uploadDate;
        this.videoURL = videoURL;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }
    public String getAccountName() {
        return accountName;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public String getVideoURL() {
        return videoURL;
    }
}
