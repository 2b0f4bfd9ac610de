/*
 * Holds one row of an animal's combined history: animal number, record date, a type name and a
 * one-line description. The three-argument constructor maps a numeric code to a type name, then
 * fetch loads the detail record of that type for the same animal and date and composes the
 * description from its fields.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;

public class AnimalHistory {
	

	private  int AnimalNumber;
    private String RecordDate;
    private String Type;
    private String Description;


	
    /**
     * Keeps the defaults from init and loads nothing.
     */
    public AnimalHistory() {
        init();
    }


	
    public AnimalHistory(int ID, int type, String rdate){
        init();
        AnimalNumber = ID;
        RecordDate = rdate;
    	// Codes 1 to 5 match the number column of AnimalHistoryList's query. Any other code keeps
    	// the empty Type from init, so fetch matches no branch and Description stays empty.
    	switch (type) {
	    case 1: Type = "Carer"; break;
	    case 2: Type = "Growth"; break;
	    case 3: Type = "Health"; break;
	    case 4: Type = "Diet";break;
	    case 5: Type = "Release";break;
	    }
        
        // Runs after AnimalNumber and RecordDate are set, because each detail record is looked up
        // by that pair.
        fetch();
     }


	private void init() {
		AnimalNumber = 0;
		RecordDate = DateFunctions.getTodaysDate(7).toString();;
        Type = "";
        Description = "";
	}


	public void display() {
		Log.logAlways("AnimalNumber=" + AnimalNumber);
		Log.logAlways("RecordDate=" + RecordDate);
		Log.logAlways("Type=" + Type);
		Log.logAlways("Description=" + Description);
	}

	
	public int getAnimalNumber() {
		return AnimalNumber;
	}
	
	
	public String getRecordDate() {
		return RecordDate;
	}
	public String getRecordDateFormatted() {
		return DateFunctions.convertDate(RecordDate, 5, 9);
	}	


	public String getType() {
		return Type;
	}


	public String getDescription() {
		return Description;
	}



	public void setAnimalNumber(int value) {
		AnimalNumber = value;
	}
	
	
	public void setRecordDate(String value) {
		RecordDate = value;
	}
	public void setType(String value) {
		Type = value;
	}

	public void setDescription(String value) {
		Description = value;
	}

	private void fetch() {
		ResultSet rs = null;

		// Comparisons ignore case, and at most one branch matches since Type holds a single name.
		// Example: type 3 loads the health record and gives the incident type, a space and its
		// short description.
		if (Type.equalsIgnoreCase("Carer")) {
			AnimalCarerHistory history = new AnimalCarerHistory(AnimalNumber,RecordDate);
			Description = "From " + history.getCarer() + " to " + history.getCarerTo();
		}
		if (Type.equalsIgnoreCase("Growth")) {
			AnimalGrowthHistory history = new AnimalGrowthHistory(this.AnimalNumber,RecordDate);
			Description = history.getWeightFormatted();
		}
		
		if (Type.equalsIgnoreCase("Health")) {
			AnimalHealthHistory history = new AnimalHealthHistory(this.AnimalNumber,RecordDate);
			Description = history.getIncidentType() + " " + history.getShortDescription();
		}
		
		if (Type.equalsIgnoreCase("Diet")) {
			AnimalDietHistory history = new AnimalDietHistory(this.AnimalNumber,RecordDate);
			Description = "Formula(" + history.getFormula() + ") Amount per day(" + history.getAmountPerDay() + ")" +
			" Feeds per day("  + history.getFeedsPerDay() + ")";
		}		

		if (Type.equalsIgnoreCase("Release")) {
			AnimalReleaseHistory history = new AnimalReleaseHistory(this.AnimalNumber,RecordDate);
			Description = history.getReleaseSiteName();
		}		
	}

}
