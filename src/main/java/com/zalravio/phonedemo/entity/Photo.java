package com.zalravio.phonedemo.entity;

/**
 * A picked photo (as in the PhotoPicker library's entity): id and file path.
 * Two photos are equal when their ids are equal.
 */
public class Photo {

    private int id;
    private String path;

    public Photo() {
    }

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        // Only the id counts; two photos with the same id and different paths are equal.
        return id == ((Photo) o).id;
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash is the id alone, so a HashSet keeps one Photo per id whatever
        // its path.
        return id;
    }
}
