package com.garrilia.photogellerry.model;

import java.util.ArrayList;

/**
 * One video folder: its bucket name and the paths of its videos.
 */
public class ModelVideoFolder {
    private String strFolder;
    private ArrayList<String> videoPath;

    public String getStrFolder() {
        return strFolder;
    }

    public void setStrFolder(String strFolder) {
        this.strFolder = strFolder;
    }

    public ArrayList<String> getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(ArrayList<String> videoPath) {
        this.videoPath = videoPath;
    }
}
