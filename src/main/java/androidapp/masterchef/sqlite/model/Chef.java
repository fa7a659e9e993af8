/*
 * Holds one chef record and parses its two dates, date of birth and last update, from text into
 * Date objects. Both dates are returned as Date.toString() text rather than the input form. The
 * full constructor, setChefDob and setChefDateUpdated all expect the same yyyy-MM-dd HH:mm:ss
 * form, and the other fields are stored and returned unchanged.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Chef {

    int id;
    String content;
    int position;
    int deleted;
    String first_name;
    String last_name;
    String job_title;
    /**
     * Both Date fields stay null after the no-argument constructor until their setters run. The
     * date getters dereference them, so calling getChefDob or getChefDateUpdated first throws
     * NullPointerException.
     */
    Date date_updated;
    Date dob;


    public Chef() {

    }

    /**
     * dob comes before date_updated in the arguments. The pattern has no zone, so the text is read
     * in the default time zone, and a string that does not fit it throws ParseException out of the
     * constructor.
     */
    public Chef( int id, String content, int position, int deleted, String first_name, String last_name, String job_title, String dob, String date_updated) throws ParseException {
        this.id = id;
        this.content = content;
        this.position = position;
        this.deleted = deleted;
        this.first_name = first_name;
        this.last_name = last_name;
        this.job_title = job_title;

        SimpleDateFormat parserSDF= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date_up= parserSDF.parse(date_updated);
        Date dob_temp = parserSDF.parse(dob);

        this.date_updated = date_up;
        this.dob = dob_temp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChefContent(String content) {
        this.content = content;
    }

    public void setChefPosition(int position) {
        this.position = position;
    }

    public void setChefDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setChefFirstName(String f_name) { this.first_name = f_name; }

    public void setChefLastName(String l_name) {
        this.last_name = l_name;
    }

    public void setChefJobTitle(String j_title) {
        this.job_title = j_title;
    }

    public void setChefDob(String dob) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(dob);
        this.dob = date;
    }

    public void setChefDateUpdated(String d_updated) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_updated);
        this.date_updated = date;
    }

    public int getId() {
        return this.id;
    }

    public String getChefContent() {
        return this.content;
    }

    public int getChefPosition() {
        return this.position;
    }

    public int getChefDeleted() {
        return this.deleted;
    }

    public String getChefFirstName() {
        return this.first_name;
    }

    public String getChefLastName() {
        return this.last_name;
    }

    public String getChefJobTitle() {
        return this.job_title;
    }

    public String getChefDob() {
        // Returns Date.toString() text, not the stored input form: "1980-05-02 00:00:00" comes
        // back as "Fri May 02 00:00:00 GMT 1980" when the default zone is GMT.
        String date_of_birth_str = this.dob.toString();
        return date_of_birth_str;
    }

    public String getChefDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }

}
