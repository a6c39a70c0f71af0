/*
 * Plain holder for one favourite: an int id plus an image id and a path, with getters and setters
 * that do no checks, so each field stays null or zero until it is set.
 */
package com.garrilia.photogellerry.database;

/**
 * One row of the Favourite table.
 */
public class Favourite {
    private int id;
    private String imageId;
    private String imagePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
