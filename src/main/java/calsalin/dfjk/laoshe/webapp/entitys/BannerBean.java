/*
 * A plain holder for one slide's slot title and image url, set and read back without checks.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * One home-page banner slide: the slot title ("1" to "3") and the image url.
 */
public class BannerBean {
    /**
     * Text, so slot "1" is matched with equals, not as a number.
     */
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
