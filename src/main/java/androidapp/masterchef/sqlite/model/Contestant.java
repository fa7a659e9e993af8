/*
 * Holds one contestant record, parsing date of birth and last update from text into Date fields
 * and returning them as Date.toString() text. The constructor and the setters expect different
 * text. The constructor takes yyyy-MM-dd for the birth date and yyyy-MM-dd HH:mm:ss for the
 * update. setContestantDob and setContestantDateUpdated take the Date.toString() form, so a
 * getter's output can be passed straight back to its setter.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Contestant {

    int id;
    String content;
    String first_name;
    String last_name;
    String job_title;
    Date dob;
    int deleted;
    int position;
    Date date_updated;

    public Contestant() {

    }

    /**
     * dob needs only a date such as "1990-07-15", which is read as midnight in the default time
     * zone. date_updated needs the time as well, so a date-only update string throws
     * ParseException.
     */
    public Contestant( int id, String content, String first_name, String last_name, String job_title, String dob, int deleted, int position,  String date_updated) throws ParseException {
        this.id = id;
        this.content = content;
        this.first_name = first_name;
        this.last_name = last_name;
        this.job_title = job_title;

        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dob_temp=  format.parse(dob);
        this.dob = dob_temp;

        this.deleted = deleted;
        this.position = position;

        SimpleDateFormat parserSDF= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date temp = parserSDF.parse(date_updated);
        this.date_updated = temp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContestantContent(String content) {
        this.content = content;
    }

    public void setContestantFirstName(String f_name) {
        this.first_name = f_name;
    }

    public void setContestantLastName(String l_name) {
        this.last_name = l_name;
    }

    public void setContestantJobTitle(String j_title) {
        this.job_title = j_title;
    }

    public void setContestantDob(String dob_date) throws ParseException {
        // The pattern matches English Date.toString() output such as "Sun Mar 01 20:00:00 GMT
        // 2015"; a plain yyyy-MM-dd string throws ParseException here.
        SimpleDateFormat format= new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
        Date date=  format.parse(dob_date);
        this.dob = date;
    }

    public void setContestantDeleted(int deleted) {
        this.deleted = deleted;
    }

    /**
     * Writes the same position field that getContestantEliminated returns.
     */
    public void setContestantEliminated(int position) {
        this.position = position;
    }

    public void setContestantDateUpdated(String date_up) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
        Date date=  format.parse(date_up);
        this.date_updated = date;
    }

    /**
     * The int id is widened to long on return.
     */
    public long getId() {
        return this.id;
    }

    public String getContestantContent() {
        return this.content;
    }

    public String getContestantFirstName() {
        return this.first_name;
    }

    public String getContestantLastName() {
        return this.last_name;
    }

    public String getContestantJobTitle() {
        return this.job_title;
    }

    public String getContestantDob() {
        String date_of_birth_str = this.dob.toString();
        return date_of_birth_str;
    }

    public int getContestantDeleted() {
        return this.deleted;
    }

    public int getContestantEliminated() {
        return this.position;
    }

    public String getContestantDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }

}
