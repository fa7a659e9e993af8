/*
 * Holds one row that links two integer ids, recipe_id and ingredient_id, with a quantity text, a
 * position, and creation and update dates. Everything is set by the single constructor, since the
 * class has no setters or no-argument constructor. The dates come back as Date.toString() text.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecipeIngredient {


    int id;
    int recipe_id;
    int ingredient_id;
    String quantity;
    int position;
    Date date_updated;
    Date date_created;



    /**
     * Both dates must be yyyy-MM-dd HH:mm:ss text, read in the default time zone. Either one
     * failing throws ParseException before the date fields are set.
     */
    public RecipeIngredient(int id, int recipe_id, int ingredient_id, String quantity, int position, String date_update, String date_create) throws ParseException {
        this.id = id;
        this.recipe_id = recipe_id;
        this.ingredient_id = ingredient_id;
        this.quantity = quantity;
        this.position = position;

        SimpleDateFormat updated= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date up_temp= updated.parse(date_update);

        SimpleDateFormat created= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date create_temp= created.parse(date_create);

        this.date_updated = up_temp;
        this.date_created = create_temp;
    }

    /**
     * Widens the int id to long, unlike the other id getters, which return int.
     */
    public long getId() {
        return this.id;
    }


    public int getRecipeIngredientRecipeId() {
        return this.recipe_id;
    }


    public int getRecipeIngredientIngredientId() {
        return this.ingredient_id;
    }


    public String getRecipeIngredientQuantity() {
        return this.quantity;
    }


    public int getRecipeIngredientPosition() {
        return this.position;
    }


    public String getRecipeIngredientDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }

    public String getRecipeIngredientDateCreated() {
        String date_created_str = this.date_created.toString();
        return date_created_str;
    }

}
