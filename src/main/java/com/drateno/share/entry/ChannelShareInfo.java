/*
 * Plain holder for what a share sends: an image file path, a title and a text. The fields start
 * null, and the setters store values as given without checks.
 */
package com.drateno.share.entry;

public class ChannelShareInfo {
    private String imgPath;
    private String shareTitle;
    private String shareText;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }
}
