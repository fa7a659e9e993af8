/*
 * Holds one image record: an id, a name, and an update date that is parsed into a Date and
 * returned as Date.toString() text.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Image {

    int id;
    String name;
    Date date_updated;

    public Image() {

    }

    /**
     * Reads yyyy-MM-dd HH:mm:ss text, whereas setImageDateUpdated reads the Date.toString() form.
     * Output from getImageDateUpdated can therefore be fed back to the setter but not to this
     * constructor.
     */
    public Image(int id, String name, String date) throws ParseException {
        this.id = id;
        this.name = name;

        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date_temp=  format.parse(date);

        this.date_updated = date_temp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageName(String img_name) {
        this.name = img_name;
    }

    public void setImageDateUpdated(String d_updated) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
        Date date=  format.parse(d_updated);
        this.date_updated = date;
    }

    /**
     * Widens the int id to long.
     */
    public long getId() {
        return this.id;
    }

    public String getImageName() {
        return this.name;
    }

    public String getImageDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }

}
