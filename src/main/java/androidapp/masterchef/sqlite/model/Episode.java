/*
 * Holds one episode record in which the air date and the update date are each kept twice, as a
 * parsed Date and as a String. The Date copies are read with the yyyy-MM-dd HH:mm:ss pattern and
 * returned as Date.toString() text, while the String copies are returned unchanged. Only
 * setEpisodeAirDate updates both copies at once. The update date's two copies are changed by
 * separate setters and can differ.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Episode {

    int id;
    String title;
    String content;
    int deleted;
    int number;
    String air_date_str;
    String date_updated_str;
    Date air_date;
    /**
     * Both Date fields are null after the no-argument constructor, so getEpisodeAirDate and
     * getEpisodeDateUpdated throw NullPointerException until their setters run.
     */
    Date date_updated;

    public Episode() {

    }

    /**
     * The argument order differs from the fields: date_updated comes before number. air_date is
     * parsed, while air_date_str is stored as given and never checked against it; date_updated
     * is both parsed and kept as given in date_updated_str.
     */
    public Episode(int id, String title, String content, int deleted, String date_updated, int number, String air_date, String air_date_str) throws ParseException {
        this.id = id;
        this.title = title;
        this.content = content;
        this.deleted = deleted;
        this.number = number;

        // The pattern has no zone, so the default time zone applies. "2015-03-01 20:00:00" gives
        // getEpisodeAirDate text "Sun Mar 01 20:00:00 GMT 2015" when that zone is GMT, while
        // air_date_str keeps whatever separate text was passed.
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(air_date);

        SimpleDateFormat format2= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date2= format2.parse(date_updated);

        this.air_date_str = air_date_str;
        this.date_updated_str = date_updated;
        this.air_date = date;
        this.date_updated = date2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEpisodeTitle(String title) {
        this.title = title;
    }

    public void setEpisodeContent(String content) {
        this.content = content;
    }

    public void setEpisodeNumber(int num) {
        this.number = num;
    }

    public void setEpisodeDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setEpisodeAirDate(String a_date) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(a_date);
        this.air_date = date;
        this.air_date_str = a_date;
    }

    /**
     * Leaves date_updated_str untouched; setEpisodeDateUpdatedStr changes the value that
     * getEpisodeDateUpdatedStr returns.
     */
    public void setEpisodeDateUpdated(String d_updated) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_updated);
        this.date_updated = date;
    }

    /**
     * Stores the text without parsing it, yet the throws clause still forces callers to handle
     * ParseException.
     */
    public void setEpisodeDateUpdatedStr(String d_updated) throws ParseException {
        this.date_updated_str = d_updated;
    }

    public void setEpisodeAirDateStr(String air_date_str) throws ParseException {
        this.air_date_str = air_date_str;
    }


    public int getId() {
        return this.id;
    }

    public String getEpisodeTitle() {
        return this.title;
    }

    public String getEpisodeContent() {
        return this.content;
    }

    public int getEpisodeDeleted() {
        return this.deleted;
    }

    public int getEpisodeNumber() {
        return this.number;
    }

    public String getEpisodeAirDate() {
        String air_date_str = this.air_date.toString();
        return air_date_str;
    }

    public String getEpisodeAirDateStr() {
        return this.air_date_str;
    }

    public String getEpisodeDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }

    public String getEpisodeDateUpdatedStr() {
        return this.date_updated_str;
    }

}
