/*
 * Holds one recipe record: text fields, integer flags and a dish type, two dates, and an image
 * string and a chef string that only setters fill. The constructor accepts each date in either
 * yyyy-MM-dd HH:mm:ss or Date.toString() form, trying the first pattern and falling back to the
 * second. setDateUpdated and setDateCreated accept only the Date.toString() form. Getters return
 * the dates as Date.toString() text, so their output can be passed to the constructor or the
 * setters.
 */
package androidapp.masterchef.sqlite.model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Recipe {

    int id;
    String title;
    String content;
    int deleted;
    int vegetarian;
    int dish_type;
    int quick_easy;
    String preparation_time;
    String people_serves;
    int highlighted;
    Date date_updated;
    Date date_created;
    /**
     * image and chef stay null unless setImage and setChef are called. Until then getRecipeImage
     * throws NullPointerException, while getRecipeChef returns null.
     */
    String image;
    String chef;


    public Recipe() {

    }


    public Recipe(int id, String title, String content, int deleted, int vegetarian, int dish_type, int quick_easy,
                  String preparation_time, String people_serves, int highlighted,
                  String date_updated, String date_created) throws ParseException {
        this.id = id;
        this.title = title;
        this.content = content;
        this.deleted = deleted;
        this.vegetarian = vegetarian;
        this.dish_type = dish_type;
        this.quick_easy = quick_easy;
        this.preparation_time = preparation_time;
        this.people_serves = people_serves;
        this.highlighted = highlighted;

        // Dates may come in either the database format or Date.toString() format
        Date date_up = null;
        // A failed parse is swallowed so the second pattern can be tried. Text that matches
        // neither pattern throws ParseException.
        try {
            // "2015-03-01 20:00:00" is parsed here in the default time zone. "Sun Mar 01 20:00:00
            // GMT 2015" fails here because it does not start with digits, and is parsed by the
            // second pattern below.
            date_up =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date_updated);
        } catch (ParseException ex) {

        }
        // parse either returns a Date or throws, so null here means only that the first pattern
        // failed.
        if(date_up==null)
        {
            try {
                date_up =new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH).parse(date_updated);
            } catch (ParseException ex) {
                throw ex;

            }
        }

        // The creation date goes through the same two-step parse as the update date.
        Date date_crt = null;
        try {
            date_crt =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date_created);
        } catch (ParseException ex) {

        }
        if(date_crt==null)
        {
            try {
                date_crt=new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH).parse(date_created);
            } catch (ParseException ex) {
                throw ex;

            }
        }


        // The date fields are assigned only after both parses succeed, so a failed parse leaves
        // the constructor by exception.
        this.date_updated = date_up;
        this.date_created = date_crt;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setTitle(String rTitle) {
        // Logs every title at debug level under the tag WORDS before storing it.
        Log.d("WORDS", "TITLE = " + rTitle);
        this.title = rTitle;
    }


    public void setContent(String rContent) {
        this.content = rContent;
    }


    public void setDeleted(int rDeleted) {
        this.deleted = rDeleted;
    }


    public void setVegetarian(int rVegetarian) {
        this.vegetarian = rVegetarian;
    }


    public void setDishType(int dish_type) {
        this.dish_type = dish_type;
    }


    public void setQuickEasy(int quick_easy) {
        this.quick_easy = quick_easy;
    }


    public void setPreparationTime(String prep_time) {
        this.preparation_time = prep_time;
    }


    public void setPeopleServes(String serves) {
        this.people_serves = serves;
    }


    public void setHighlighted(int rHighlighted) {
        this.highlighted = rHighlighted;
    }


    public void setDateUpdated(String d_updated) throws ParseException {
        // Unlike the constructor, this has no fallback, so "2015-03-01 20:00:00" throws
        // ParseException here.
        SimpleDateFormat format= new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
        Date date=  format.parse(d_updated);
        this.date_updated = date;
    }

    public void setDateCreated(String d_created) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
        Date date=  format.parse(d_created);
        this.date_created = date;
    }


    public void setImage(String img) {
        this.image = img;
    }

    public void setChef(String chef) {
        this.chef = chef;
    }



    /**
     * Widens the int id to long.
     */
    public long getId() {
        return this.id;
    }


    public String getRecipeTitle() {
        return this.title;
    }


    public String getRecipeContent() {
        return this.content;
    }


    public int getRecipeDeleted() {
        return this.deleted;
    }


    public int getRecipeVegetarian() {
        return this.vegetarian;
    }


    public int getRecipeDishType() {
        return this.dish_type;
    }


    public int getRecipeQuickEasy() {
        return this.quick_easy;
    }


    public String getRecipePreparationTime() {
        return this.preparation_time;
    }


    public String getRecipePeopleServes() {
        return this.people_serves;
    }


    public int getRecipeHighlighted() {
        return this.highlighted;
    }


    public String getRecipeDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }

    public String getRecipeDateCreated() {
        String date_created_str = this.date_created.toString();
        return date_created_str;
    }


    public String getRecipeImage() {
        // toString on a String gives back the same text. The dereference is what throws when no
        // image was set.
        String ron_image = this.image.toString();
        return ron_image;
    }

    public String getRecipeChef() {
        return this.chef;
    }

}
