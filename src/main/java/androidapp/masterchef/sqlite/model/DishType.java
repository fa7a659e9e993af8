/*
 * Holds one dish type record: an id, a title, a position, and creation and update dates. The dates
 * are parsed from yyyy-MM-dd HH:mm:ss text and returned as Date.toString() text. The constructor
 * and both date setters use that one pattern, so the strings the getters return do not parse back
 * through the setters.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DishType {

    int id;
    String title;
    /**
     * Set only by the constructor, since the class has no setter for it; the no-argument
     * constructor leaves it 0.
     */
    int position;
    Date date_updated;
    Date date_created;

    public DishType(){

    }

    /**
     * The updated date comes before the created date in the arguments. Either one failing to parse
     * throws ParseException before any date field is assigned.
     */
    public DishType(int id,  String title, int position, String date_update, String date_create) throws ParseException {
        this.id = id;
        this.title = title;
        this.position = position;
        
        SimpleDateFormat updated= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date up_temp= updated.parse(date_update);

        SimpleDateFormat created= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date create_temp= created.parse(date_create);


        this.date_updated = up_temp;
        this.date_created = create_temp;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setDishTypeTitle(String title){
        this.title = title;
    }

    public void setDishTypeDateUpdated(String d_updated) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_updated);
        this.date_updated = date;
    }

    public void setDishTypeDateCreated(String d_created) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_created);
        this.date_created = date;
    }

    public int getId() {
        return this.id;
    }

    public String getDishTypeTitle() {
        return this.title;
    }

    public int getDishTypePosition() {
        return this.position;
    }

    public String getDishTypeDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }

    public String getDishTypeDateCreated() {
        String date_created_str = this.date_created.toString();
        return date_created_str;
    }

}
