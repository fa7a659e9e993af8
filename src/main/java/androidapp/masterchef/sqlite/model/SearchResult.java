package androidapp.masterchef.sqlite.model;

/**
 * One row of the search results list: a bundled picture's resource id, the recipe title and the
 * recipe id.
 */
public class SearchResult {

    int image;
    String title;
    String recipe_id;

    public SearchResult(int image, String title, String recipe_id) {
        this.image = image;
        this.title = title;
        this.recipe_id = recipe_id;
    }

    public int getImage() {
        return this.image;
    }

    public String getTitle() {
        return this.title;
    }
}
