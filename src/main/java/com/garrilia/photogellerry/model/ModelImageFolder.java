package com.garrilia.photogellerry.model;

import java.util.ArrayList;

/**
 * One image folder: its bucket name and the paths of its images.
 */
public class ModelImageFolder {
    private String strFolder;
    private ArrayList<String> imagePath;

    public String getStrFolder() {
        return strFolder;
    }

    public void setStrFolder(String strFolder) {
        this.strFolder = strFolder;
    }

    public ArrayList<String> getImagePath() {
        return imagePath;
    }

    public void setImagePath(ArrayList<String> imagePath) {
        this.imagePath = imagePath;
    }
}
