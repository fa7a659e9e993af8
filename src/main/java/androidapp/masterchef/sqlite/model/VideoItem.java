package androidapp.masterchef.sqlite.model;

/**
 * One row of the video list: the picture's file name and the video title.
 */
public class VideoItem {

    String image;
    String title;

    public VideoItem(String image, String title) {
        this.image = image;
        this.title = title;
    }

    public String getImage() {
        return this.image;
    }

    public String getTitle() {
        return this.title;
    }
}
