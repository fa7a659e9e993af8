/*
 * Holds one page record of sixteen values. These are text fields such as EN, slug, name, title,
 * content and type, the integer flags system, hidden, draft and deleted, the ids parent_id and
 * seo_id, a position, and creation and update dates. The dates are parsed from yyyy-MM-dd HH:mm:ss
 * text into Date fields and returned as Date.toString() text. Everything else is stored and
 * returned as given, entering through the full constructor or one setter per field.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Page {

    int id;
    String EN;
    int parent_id;
    String slug;
    String name;
    String title;
    String content;
    /**
     * system, hidden, draft and deleted are plain ints; nothing here limits them to 0 or 1 or
     * reads them as booleans.
     */
    int system;
    int hidden;
    int draft;
    Date date_updated;
    Date date_created;
    String type;
    int position;
    int deleted;
    int seo_id;



    public Page() {

    }


    /**
     * The arguments give created before updated, the reverse of the field order. The parses below
     * pair each string with its own field, so swapping the two arguments at a call site swaps the
     * dates rather than failing.
     */
    public Page( int id, String EN, int parent_id, String slug, String name, String title, String content,
                int system, int hidden, int draft, String created, String updated, String type, int position,
                 int deleted, int seo_id) throws ParseException {
        this.id = id;
        this.EN = EN;
        this.parent_id = parent_id;
        this.slug = slug;
        this.name = name;
        this.title = title;
        this.content = content;
        this.system = system;
        this.hidden = hidden;
        this.draft = draft;

        // Both strings are parsed before either date field is assigned, so a ParseException from
        // either reaches the caller and no page is returned.
        SimpleDateFormat up= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date_temp_up= up.parse(updated);

        SimpleDateFormat c= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date_temp_c= c.parse(created);

        this.date_updated = date_temp_up;
        this.date_created = date_temp_c;
        this.type = type;
        this.position = position;
        this.deleted = deleted;
        this.seo_id = seo_id;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setPageEN(String en) {
        this.EN = en;
    }

    public void setPageParentId(int p_id) {
        this.parent_id = p_id;
    }



    public void setPageSlug(String page_slug) {
        this.slug = page_slug;
    }

    public void setPageName(String page_name) {
        this.name = page_name;
    }

    public void setPageTitle(String page_t) {
        this.title = page_t;
    }

    public void setPageContent(String page_content) {
        this.content = page_content;
    }

    public void setPageSystem(int page_system) {
        this.system = page_system;
    }

    public void setPageHidden(int page_hidden) {
        this.hidden = page_hidden;
    }

    public void setPageDraft(int page_draft) {
        this.draft = page_draft;
    }

    /**
     * Accepts only the yyyy-MM-dd HH:mm:ss form, so text from getPageDateUpdated such as "Sun Mar
     * 01 20:00:00 GMT 2015" throws ParseException here.
     */
    public void setPageDateUpdated(String d_updated) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_updated);
        this.date_updated = date;
    }


    public void setPageDateCreated(String d_created) throws ParseException {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date=  format.parse(d_created);
        this.date_created = date;
    }


    public void setPageType(String page_type) {
        this.type = page_type;
    }

    public void setPagePosition(int page_position) {
        this.position = page_position;
    }

    public void setPageDeleted(int page_deleted) {
        this.deleted = page_deleted;
    }

    public void setPageSeoId(int page_seo_id) {
        this.seo_id = page_seo_id;
    }


    public int getId() {
        return this.id;
    }


    public String getPageEN() {
        return this.EN;
    }

    public int getPageParentId() {
        return this.parent_id;
    }

    public String getPageSlug() {
        return this.slug;
    }

    public String getPageName() {
        return this.name;
    }

    public String getPageTitle() {
        return this.title;
    }

    public String getPageContent() {
        return this.content;
    }

    public int getPageSystem() {
        return this.system;
    }

    public int getPageHidden() {
        return this.hidden;
    }

    public int getPageDraft() {
        return this.draft;
    }

    /**
     * Throws NullPointerException if no update date was ever set, as after the no-argument
     * constructor.
     */
    public String getPageDateUpdated() {
        String date_updated_str = this.date_updated.toString();
        return date_updated_str;
    }


    public String getPageDateCreated() {
        String date_created_str = this.date_created.toString();
        return date_created_str;
    }

    public String getPageType() {
        return this.type;
    }

    public int getPagePosition() {
        return this.position;
    }

    public int getPageDeleted() {
        return this.deleted;
    }

    public int getPageSeoId() {
        return this.seo_id;
    }

}
