/*
 * Holds one ingredient record with parsed creation and update dates. Its quantity and position are
 * not taken by the constructor and are filled only by setters. Unlike most of these models, its
 * date getters return the Date objects themselves rather than text.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Ingredient {


    int id;
    String title;
    Date date_updated;
    Date date_created;

    String quantity;
    /**
     * quantity stays null and position stays 0 until setIngredientQuantity and
     * setIngredientPosition run.
     */
    int position;


    public Ingredient() {

    }


    /**
     * Both strings must match yyyy-MM-dd HH:mm:ss and are read in the default time zone; a
     * mismatch in either throws ParseException.
     */
    public Ingredient(int id, String title, String date_update, String date_create) throws ParseException {
        this.id = id;
        this.title = title;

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


    public void setIngredientTitle(String title) {
        this.title = title;
    }

    public void setIngredientQuantity(String qty) {
        this.quantity = qty;
    }


    public void setIngredientPosition(int position) {
        this.position = position;
    }

    public void setIngredientDateUpdated(String d_updated) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_updated);
        this.date_updated = date;
    }


    public void setIngredientDateCreated(String d_created) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_created);
        this.date_created = date;
    }


    public int getId() {
        return this.id;
    }


    public String getIngredientTitle() {
        return this.title;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes it changes this record's
     * value too. The value is null until a date is set.
     */
    public Date getIngredientDateUpdated() {
        return this.date_updated;
    }

    public Date getIngredientDateCreated() {
        return this.date_created;
    }

    public String getIngredientQuantity() {
        return this.quantity;
    }



}
