/*
 * Holds one banner record as five plain values: an id, an image id, a main title, a page id and an
 * update date. Values come from the full constructor or one setter per field and are read back
 * through matching getters, with nothing parsed or checked.
 */
package androidapp.masterchef.sqlite.model;

public class Banner {

    int id;
    int image_id;
    String main_title;
    int page_id;
    /**
     * Kept as the raw text given, so getBannerDateUpdated returns exactly what was stored, or null
     * after the no-argument constructor.
     */
    String date_updated;

    public Banner() {

    }

    public Banner( int id, int image_id, String main_title, int page_id, String date_updated) {
        this.id = id;
        this.image_id = image_id;
        this.main_title = main_title;
        this.page_id = page_id;
        this.date_updated = date_updated;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBannerImageId(int id) {
        this.image_id = id;
    }

    public void setBannerMainTitle(String m_title) {
        this.main_title = m_title;
    }

    public void setBannerPageId(int p_id) {
        this.page_id = p_id;
    }

    public void setBannerDateUpdated(String d_updated) {
        this.date_updated = d_updated;
    }

    public int getId() {
        return this.id;
    }

    public int getBannerImageId() {
        return this.image_id;
    }

    public String getBannerMainTitle() {
        return this.main_title;
    }

    public int getBannerPageId() {
        return this.page_id;
    }

    public String getBannerDateUpdated() {
        return this.date_updated;
    }

}
