/*
 * Estimates an animal's expected weight for its species, sex and age in days by linear
 * interpolation between rows of the SpeciesGrowthRate table, and formats gram values as "kg"/"gm"
 * text. The constructor stores its inputs and runs fetch at once, so the weight is fixed when the
 * object is built. The static formatters take a value in grams and split it into whole kilograms
 * and remaining grams.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class WeightForAge
{
	private Double weight;
	private Double alternateweight;
	private String species;
	private String sex;
	private Double ageInDays;


	public WeightForAge(String sp, String sx, int age)
	{
		species 	= sp;
		sex 		= sx;
		ageInDays	= Double.parseDouble(Integer.valueOf(age).toString());

		fetch();
	}
	
	
	public Double getWeight()
	{
		return weight;
	}
	
	public String getWeightFormatted()
	{
		return formatWeight(weight);
	}

	/**
	 * Takes grams, drops the sign and rounds to whole grams before splitting. For example, 2500.4
	 * gives "2kg 500gm", 3000 gives "3kg" because trim removes the trailing space, and 0 gives
	 * "0gm".
	 */
	public static String formatWeight(Double wt)
	{
		String kgGm = "";
		
			  wt = StrictMath.abs(wt);
			  wt = (double) StrictMath.round(wt);
		 
		      int  kg    = (int)(wt / 1000);  
		      double gm = (wt % 1000);
		 
		      DecimalFormat df2 = new DecimalFormat( "0" );
		 
		      if (wt == 0) kgGm = kgGm + df2.format(wt) + "gm";  
		      if (kg  != 0) kgGm = kgGm + kg    + "kg ";  
		      if (gm != 0) kgGm = kgGm + df2.format(gm) + "gm"; 
		    
		      kgGm = kgGm.trim();
		      
		      return kgGm;  
	}
	
	
	/**
	 * Same layout as formatWeight, but the sign is read before abs discards it. For example, -250
	 * gives "-250gm"; zero counts as non-negative and gives "+0gm".
	 */
	public static String formatWeightWithSign(Double wt)
	{
		String kgGm = "";
		
		if (wt < 0)
			kgGm = "-";
		else
			kgGm = "+";
		
			  wt = StrictMath.abs(wt);
			  wt = (double) StrictMath.round(wt);
		 
		      int  kg    = (int)(wt / 1000);  
		      double gm = (wt % 1000);
		 
		      DecimalFormat df2 = new DecimalFormat( "0" );
		 
		      if (wt == 0) kgGm = kgGm + df2.format(wt) + "gm";  
		      if (kg  != 0) kgGm = kgGm + kg    + "kg ";  
		      if (gm != 0) kgGm = kgGm + df2.format(gm) + "gm"; 
		    
		      kgGm = kgGm.trim();
		      
		      return kgGm;  
	}


	public Double getAlternateWeight()
	{
		return alternateweight;
	}
	
	public String getAlternateWeightFormatted()
	{
		return formatWeight(alternateweight);
	}



	public Double getDifference(Double wt)
	{
		Double diff = weight - wt;

		return diff;
	}
	
	public String getDifferenceFormatted(Double wt)
	{
		// The subtraction runs opposite to getDifference, so the result is positive when wt
		// exceeds the expected weight. For example, wt 1200 against an expected 1000 gives
		// "+200gm".
		Double diff = wt - weight;

		return formatWeightWithSign(diff);
	}

	
	// Find the nearest entry in the SpeciesGrowthRate table for the animals age
	private void fetch()
	{
		Double  X1 = 0.0;
		Double  X2 = 0.0;
		Double  Y1 = 0.0;
		Double  Y2 = 0.0;
		
		// Find the weight entry with the next smallest age to this animal;
		String query1 =	"SELECT Age, Weight FROM SpeciesGrowthRate " + 
   	         			" WHERE Species=?" +
   	         			" AND Sex=?" +
   	         			" AND Age <= ?" +
   	         			" ORDER BY Age DESC";   

		// Find the weight entry with the next largest age to this animal;
		String query2 =	"SELECT Age, Weight FROM SpeciesGrowthRate" + 
   	         			" WHERE Species=?" +
   	         			" AND Sex=?" +
   	         			" AND Age > ?" +
   	         			" ORDER BY Age";   

		ResultSet rs1 = null;

		try
		{
			PreparedStatement stmt1 = DBConnection.getConnection().prepareStatement(query1);
			stmt1.setString(1, species);
			stmt1.setString(2, sex);
			stmt1.setDouble(3, ageInDays);
			rs1  = stmt1.executeQuery();
			
			if (rs1.next())
	    	{
				// (X2, Y2) is the nearest row at or below the age. If there is none, both stay 0.0
				// and the line starts at age 0, weight 0.
				X2 = rs1.getDouble("Age");
				Y2 = rs1.getDouble("Weight");
	    	}
			rs1.close();
			stmt1.close();
			
			PreparedStatement stmt2 = DBConnection.getConnection().prepareStatement(query2);
			stmt2.setString(1, species);
			stmt2.setString(2, sex);
			stmt2.setDouble(3, ageInDays);
			rs1  = stmt2.executeQuery();
			
			if (rs1.next())
	    	{
				X1 = rs1.getDouble("Age");
				Y1 = rs1.getDouble("Weight");
	    	}
			else
			{
				// With no row above the age, a point 30 days ahead at 10% more weight is made up.
				// For example, age 100 with last row (90, 5000) gives (130, 5500), and weight
				// becomes 5500 + (100-130)*(5000-5500)/(90-130) = 5125.
				X1 = ageInDays + 30.0;
				Y1 = Y2 + (Y2/10);
			}
			rs1.close();
			stmt2.close();
			
		}
		catch(Exception e)
		{
			  e.printStackTrace();
			  Log.logError("WeightForAge.fetch - SQL Exception =" + e);
		}	
		
		// Straight line through (X1, Y1) and (X2, Y2), evaluated at the age. For example, rows
		// (10, 1000) and (20, 2000) at age 15 give 2000 + (15-20)*(1000-2000)/(10-20) = 1500.
		weight	=	Y1 + ((ageInDays - X1) 	*	((Y2 - Y1)/(X2 - X1)));
	}

}
