/*
 * Holds one video record: id, title, content, a deleted value, vimeo_id, URL, image, duration text
 * and an update time. The update time arrives as text, is parsed into a Date, and is turned back
 * into text by getVideoDateUpdated. Every other value is stored and returned as given.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Video {
	int id;
	String title;
	String content; 
	int deleted; 
	int vimeo_id;
	String video_url;
	String video_image;
	String video_duration;
	Date date_updated;

	 public Video(){
		 
	 }
	// constructor
	public Video(int id, String title, String content, int deleted, int vimeo_id, String video_url, String video_image, String video_duration, String date_updated) throws ParseException{
			// The pattern expects a four-digit year, month and day, then 24-hour time to the
			// second. Locale.ENGLISH makes parsing independent of the device locale.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		 this.id = id;
		 this.title = title;
		 this.content = content;
		 this.deleted = deleted;
		 this.vimeo_id = vimeo_id;
		 this.video_url = video_url;
		 this.video_image = video_image;
		 this.video_duration = video_duration;
		 // Throws ParseException when the text does not start with this pattern. The parser is
		 // lenient by default, so a month of 13 rolls over into the next year.
		 Date date = format.parse(date_updated);
		 this.date_updated = date;
	 }
		
	 public void setId(int id){
	     this.id = id;
	    }
	 public void setVideoTitle(String title){
	     this.title = title;
	    }
	 public void setVideoContent(String content){
	     this.content = content;
	    }
	 public void setVideoDeleted(int deleted){
	     this.deleted = deleted;
	    }
	 public void setVideoVimeoId(int vimeo_id){
	     this.vimeo_id = vimeo_id;
	    }
	 public void setVideoUrl(String video_url){
	    	this.video_url = video_url;
 	    }
	 public void setVideoImage(String video_image){
	    	this.video_image = video_image;
	    }
	 public void setVideoDuration(String video_duration){
	    	this.video_duration = video_duration;
	    }
	 public void setVideoDateUpdated(String date_updated) throws ParseException{
		 	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		 	Date date = format.parse(date_updated);
		 	this.date_updated = date;
	    }

	 /**
	  * Returns the int field widened to long.
	  */
	 public long getId(){
	        return this.id;
	    }
	 public String getVideoTitle(){
		 	return this.title;
	 	}
	 public String getVideoContent(){
		 	return this.content;
 		}
	 public int getVideoDeleted(){
		 	return this.deleted;
		}
	 public int getVideoVimeoId(){
			return this.vimeo_id;
		}
	 public String getVideoUrl(){
			return this.video_url;
		}
	 public String getVideoImage(){
			return this.video_image;
		}
	 public String getVideoDuration(){
		 return this.video_duration;
		}
	 public String getVideoDateUpdated(){
			String dateUpdated = "";
		 
			// A date must first be set through the full constructor or setVideoDateUpdated. The
			// text follows Date.toString, not the parsing pattern.
			dateUpdated = this.date_updated.toString();
	
			return dateUpdated;
		}
	 
	
}
