/*
 * Holds one relationship record: its own id, a page id, an assigned id, a type string and a
 * position. Values go in through the full constructor or the setters and come back unchanged
 * through the getters.
 */
package androidapp.masterchef.sqlite.model;

import java.text.ParseException;

public class Relationship {
	int id;
	int page_id;
	int assign_id;
	String type;
	int position;
	
	 /**
	  * Leaves the int fields at 0 and type at null until the setters fill them.
	  */
	 public Relationship(){
		 
	 }
	// constructor
	public Relationship(int id, int page, int assign, String type, int position) throws ParseException{
		 // Nothing here parses text, yet callers must still handle the declared ParseException.
		 this.id = id;
		 this.page_id = page;
		 this.assign_id = assign;
		 this.type = type;
		 this.position = position;
	 }
		
	 public void setId(int id){
	     this.id = id;
	    }
	 public void setRelationshipPageId(int page_id){
	     this.page_id = page_id;
	    }
	 public void setRelationshipAssignId(int assign_id){
	     this.assign_id = assign_id;
	    }
	 public void setRelationshipType(String type){
	     this.type = type;
	    }
	 public void setRelationshipPosition(int position){
	    	this.position = position;
	    }
	
	 public int getId(){
	        return this.id;
	    }
	 public int getRelationshipPageId(){
		 	return this.page_id;
	 	}
	 public int getRelationshipAssignId(){
		 	return this.assign_id;
 		}
	 public String getRelationshipType(){
		 	return this.type;
		}
	 public int getRelationshipPosition(){
			return this.position;
		}
	
}
