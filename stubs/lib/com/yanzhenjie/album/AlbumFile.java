// Stand-in for Album: one image file of the device's media store.
package com.yanzhenjie.album;

public class AlbumFile {
    private String path;
    private String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
