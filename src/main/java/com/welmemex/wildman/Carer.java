/*
 * Maps one row of the Carers table to an object with one field per column, and moves that record
 * between the database, XML and the log. Both constructors run init, which resets every field and
 * creates the Carers table and its index when the metadata lookup does not find it; the int
 * constructor then loads a row by number. fetch, fetchByName and fetchByNameAndGroup fill the
 * fields from the table, insert and update write them back through bound parameters, and delete,
 * update and fetch act on the row whose number is in CarerNumber. lock and unlock bracket a
 * transaction that holds a row lock on the shared connection. getXML and setXML carry the same
 * fields as one XML element per line, with the twenty numbered species fields stored under
 * species-named columns and tags.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Base64Coder;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance holds one carer record. CarerNumber is the key that fetch, update, delete and the
 * XML form use, and it stays 0 until insert, a fetch by name or a setter gives it a value.
 */
public class Carer {
	/**
	 * Key of the row. The table generates it as an identity column, so insert never sends it and
	 * instead reads back the value the database assigned. Set it before calling fetch, update or
	 * delete, because all three build their WHERE clause from it.
	 */
	private int CarerNumber;
	private String CarerFirstName;
	private String CarerLastName;
	private String CarerHomeAddressStreet;
	private String CarerHomeAddressTown;
	private String CarerHomeAddressPostcode;
	private String CarerHomeAddressState;
	private String CarerHomeAddressCountry;
	private String CarerHomeAddressLatitude;
	private String CarerHomeAddressLongitude;
	private String CarerPostalAddress;
	private String CarerHomePhone;
	private String CarerWorkPhone;
	private String CarerMobilePhone;
	private String CarerAreaCovered;
	/**
	 * Raw image bytes, and the one field that init leaves null. The matching column is a nullable
	 * BLOB, so fetch can also leave it null, and getXML then writes an empty element for it.
	 */
	private byte[] CarerPhotograph;
	/**
	 * Height and width are kept as text, like every other field except the key; no code in this
	 * class parses them.
	 */
	private String CarerPhotoHeight;
	private String CarerPhotoWidth;
	private String CarerNotes;
	private String CarerCareGroup;
	private String CarerPartnersName;
	private String CarerEmailAddress;
	private String CarerFacilities;
	private String CarerSpeciesPreferences;
	private String CarerUserid;
	/**
	 * display writes a fixed mask in place of this value; every other path treats it as ordinary
	 * text.
	 */
	private String CarerPassword;
	/**
	 * The privilege values are plain strings, read and written as given. Nothing in this class
	 * interprets them.
	 */
	private String CarerPrivilegeViewOwn;
	private String CarerPrivilegeUpdateOwn;
	private String CarerPrivilegeViewGroup;
	private String CarerPrivilegeUpdateGroup;
	private String CarerPrivilegeViewAll;
	private String CarerPrivilegeUpdateAll;
	private String CarerPrivilegeAdd;
	private String CarerPrivilegeDelete;
	private String CarerPrivilegeCallLog;
	private String CarerPrivilegeGroupAdmin;
	private String CarerPrivilegeAdmin;
	private String CarerPrivilegeViewCarers;
	/**
	 * The twenty numbered preferences map to species-named columns and XML tags by position: 1 is
	 * CarerSpeciesMacropods, 2 is CarerSpeciesPossums, and so on up to 20, which is
	 * CarerSpeciesCrocodiles. display, fetch, insert, update, getXML and setXML each spell out
	 * this mapping on their own, so any change to the order has to be made in all six.
	 */
	private String carerSpeciesPreference1;
	private String carerSpeciesPreference2;
	private String carerSpeciesPreference3;
	private String carerSpeciesPreference4;
	private String carerSpeciesPreference5;
	private String carerSpeciesPreference6;
	private String carerSpeciesPreference7;
	private String carerSpeciesPreference8;
	private String carerSpeciesPreference9;
	private String carerSpeciesPreference10;
	private String carerSpeciesPreference11;
	private String carerSpeciesPreference12;
	private String carerSpeciesPreference13;
	private String carerSpeciesPreference14;
	private String carerSpeciesPreference15;
	private String carerSpeciesPreference16;
	private String carerSpeciesPreference17;
	private String carerSpeciesPreference18;
	private String carerSpeciesPreference19;
	private String carerSpeciesPreference20;
	/**
	 * Membership and vaccination values, including the year paid and the join date, are free text.
	 * No format is checked or parsed.
	 */
	private String MembershipType;
	private String MembershipYearPaid;
	private String CarerMembershipNumber;
	private String DateJoinedGroup;
	private String Vaccinated;
	private String VaccinationDetails;

	/**
	 * Builds an empty record with CarerNumber 0. Nothing is read from the table, but init still
	 * makes sure the table exists.
	 */
	public Carer() {
		init();
	}

	/**
	 * Loads the row with the given number. If no such row exists, fetch changes nothing, so the
	 * object keeps CarerNumber equal to ID while every other field stays empty. Call exists(int)
	 * beforehand to tell the two cases apart.
	 */
	public Carer(int ID) {
		init();
		CarerNumber = ID;
		fetch();
	}

	/**
	 * Gives every String field an empty string, so a fresh object returns no null text from its
	 * getters; only the photo starts as null. It then checks the schema. Both constructors call
	 * this, so each new Carer costs one metadata lookup.
	 */
	private void init() {
		CarerNumber  =  0;
		CarerFirstName  =  "";
		CarerLastName  =  "";
		CarerHomeAddressStreet  =  "";
		CarerHomeAddressTown  =  "";
		CarerHomeAddressPostcode  =  "";
		CarerHomeAddressState  =  "";
		CarerHomeAddressCountry  =  "";
		CarerHomeAddressLatitude  =  "";
		CarerHomeAddressLongitude  =  "";
		CarerPostalAddress  =  "";
		CarerHomePhone  =  "";
		CarerWorkPhone  =  "";
		CarerMobilePhone  =  "";
		CarerAreaCovered  =  "";
		CarerPhotograph  =  null;
		CarerPhotoHeight  =  "";
		CarerPhotoWidth  =  "";
		CarerNotes  =  "";
		CarerCareGroup  =  "";
		CarerPartnersName  =  "";
		CarerEmailAddress  =  "";
		CarerFacilities  =  "";
		CarerSpeciesPreferences  =  "";
		CarerUserid  =  "";
		CarerPassword  =  "";
		CarerPrivilegeViewOwn  =  "";
		CarerPrivilegeUpdateOwn  =  "";
		CarerPrivilegeViewGroup  =  "";
		CarerPrivilegeUpdateGroup  =  "";
		CarerPrivilegeViewAll  =  "";
		CarerPrivilegeUpdateAll  =  "";
		CarerPrivilegeAdd  =  "";
		CarerPrivilegeDelete  =  "";
		CarerPrivilegeCallLog  =  "";
		CarerPrivilegeGroupAdmin  =  "";
		CarerPrivilegeAdmin  =  "";
		CarerPrivilegeViewCarers  =  "";
		carerSpeciesPreference1  =  "";
		carerSpeciesPreference2  =  "";
		carerSpeciesPreference3  =  "";
		carerSpeciesPreference4  =  "";
		carerSpeciesPreference5  =  "";
		carerSpeciesPreference6  =  "";
		carerSpeciesPreference7  =  "";
		carerSpeciesPreference8  =  "";
		carerSpeciesPreference9  =  "";
		carerSpeciesPreference10  =  "";
		carerSpeciesPreference11  =  "";
		carerSpeciesPreference12  =  "";
		carerSpeciesPreference13  =  "";
		carerSpeciesPreference14  =  "";
		carerSpeciesPreference15  =  "";
		carerSpeciesPreference16  =  "";
		carerSpeciesPreference17  =  "";
		carerSpeciesPreference18  =  "";
		carerSpeciesPreference19  =  "";
		carerSpeciesPreference20  =  "";
		MembershipType  =  "";
		MembershipYearPaid  =  "";
		CarerMembershipNumber  =  "";
		DateJoinedGroup  =  "";
		Vaccinated  =  "";
		VaccinationDetails  =  "";
		// The first Carer built against a database without the table creates the table and its
		// index; later ones find the table and skip this step. If existsDB meets an SQLException
		// it returns false, so createDB is still attempted, and it logs its own error if the table
		// is in fact there.
		if (!existsDB()) {
			createDB();
		}
	}

	/**
	 * Writes each field to the log at the always level as name=value, one entry per field. The
	 * photograph bytes are left out, and the numbered species fields are logged under their column
	 * names.
	 */
	public void display() {
		Log.logAlways("CarerNumber="+CarerNumber);
		Log.logAlways("CarerFirstName="+CarerFirstName);
		Log.logAlways("CarerLastName="+CarerLastName);
		Log.logAlways("CarerHomeAddressStreet="+CarerHomeAddressStreet);
		Log.logAlways("CarerHomeAddressTown="+CarerHomeAddressTown);
		Log.logAlways("CarerHomeAddressPostcode="+CarerHomeAddressPostcode);
		Log.logAlways("CarerHomeAddressState="+CarerHomeAddressState);
		Log.logAlways("CarerHomeAddressCountry="+CarerHomeAddressCountry);
		Log.logAlways("CarerHomeAddressLatitude="+CarerHomeAddressLatitude);
		Log.logAlways("CarerHomeAddressLongitude="+CarerHomeAddressLongitude);
		Log.logAlways("CarerPostalAddress="+CarerPostalAddress);
		Log.logAlways("CarerHomePhone="+CarerHomePhone);
		Log.logAlways("CarerWorkPhone="+CarerWorkPhone);
		Log.logAlways("CarerMobilePhone="+CarerMobilePhone);
		Log.logAlways("CarerAreaCovered="+CarerAreaCovered);
		Log.logAlways("CarerPhotoHeight="+CarerPhotoHeight);
		Log.logAlways("CarerPhotoWidth="+CarerPhotoWidth);
		Log.logAlways("CarerNotes="+CarerNotes);
		Log.logAlways("CarerCareGroup="+CarerCareGroup);
		Log.logAlways("CarerPartnersName="+CarerPartnersName);
		Log.logAlways("CarerEmailAddress="+CarerEmailAddress);
		Log.logAlways("CarerFacilities="+CarerFacilities);
		Log.logAlways("CarerSpeciesPreferences="+CarerSpeciesPreferences);
		Log.logAlways("CarerUserid="+CarerUserid);
		// The stored value is never written to the log; the same mask is logged whatever the field
		// holds, even when it is empty.
		Log.logAlways("CarerPassword=********");
		Log.logAlways("CarerPrivilegeViewOwn="+CarerPrivilegeViewOwn);
		Log.logAlways("CarerPrivilegeUpdateOwn="+CarerPrivilegeUpdateOwn);
		Log.logAlways("CarerPrivilegeViewGroup="+CarerPrivilegeViewGroup);
		Log.logAlways("CarerPrivilegeUpdateGroup="+CarerPrivilegeUpdateGroup);
		Log.logAlways("CarerPrivilegeViewAll="+CarerPrivilegeViewAll);
		Log.logAlways("CarerPrivilegeUpdateAll="+CarerPrivilegeUpdateAll);
		Log.logAlways("CarerPrivilegeAdd="+CarerPrivilegeAdd);
		Log.logAlways("CarerPrivilegeDelete="+CarerPrivilegeDelete);
		Log.logAlways("CarerPrivilegeCallLog="+CarerPrivilegeCallLog);
		Log.logAlways("CarerPrivilegeGroupAdmin="+CarerPrivilegeGroupAdmin);
		Log.logAlways("CarerPrivilegeAdmin="+CarerPrivilegeAdmin);
		Log.logAlways("CarerPrivilegeViewCarers="+CarerPrivilegeViewCarers);
		Log.logAlways("CarerSpeciesMacropods="+carerSpeciesPreference1);
		Log.logAlways("CarerSpeciesPossums="+carerSpeciesPreference2);
		Log.logAlways("CarerSpeciesGliders="+carerSpeciesPreference3);
		Log.logAlways("CarerSpeciesWombats="+carerSpeciesPreference4);
		Log.logAlways("CarerSpeciesBatsAndFlyingFoxes="+carerSpeciesPreference5);
		Log.logAlways("CarerSpeciesSnakes="+carerSpeciesPreference6);
		Log.logAlways("CarerSpeciesVenomousSnakes="+carerSpeciesPreference7);
		Log.logAlways("CarerSpeciesLizards="+carerSpeciesPreference8);
		Log.logAlways("CarerSpeciesBirds="+carerSpeciesPreference9);
		Log.logAlways("CarerSpeciesRaptors="+carerSpeciesPreference10);
		Log.logAlways("CarerSpeciesSeaBirds="+carerSpeciesPreference11);
		Log.logAlways("CarerSpeciesRatsMiceAndBandicoots="+carerSpeciesPreference12);
		Log.logAlways("CarerSpeciesTurtlesAndTortoises="+carerSpeciesPreference13);
		Log.logAlways("CarerSpeciesFrogs="+carerSpeciesPreference14);
		Log.logAlways("CarerSpeciesKoalas="+carerSpeciesPreference15);
		Log.logAlways("CarerSpeciesPlatypus="+carerSpeciesPreference16);
		Log.logAlways("CarerSpeciesEchidnas="+carerSpeciesPreference17);
		Log.logAlways("CarerSpeciesDasyurids="+carerSpeciesPreference18);
		Log.logAlways("CarerSpeciesMarine="+carerSpeciesPreference19);
		Log.logAlways("CarerSpeciesCrocodiles="+carerSpeciesPreference20);
		Log.logAlways("MembershipType="+MembershipType);
		Log.logAlways("MembershipYearPaid="+MembershipYearPaid);
		Log.logAlways("CarerMembershipNumber="+CarerMembershipNumber);
		Log.logAlways("DateJoinedGroup="+DateJoinedGroup);
		Log.logAlways("Vaccinated="+Vaccinated);
		Log.logAlways("VaccinationDetails="+VaccinationDetails);
	}

	public int getCarerNumber() {
		return (CarerNumber);
	}

	public String getCarerFirstName() {
		return (CarerFirstName);
	}

	public String getCarerLastName() {
		return (CarerLastName);
	}

	/**
	 * Trims each part and joins the two with one space: " Ann " and "Lee" give "Ann Lee". An empty
	 * last name leaves a trailing space, as in "Ann ". The name lookups join the stored first and
	 * last names without trimming, so this result matches them only when the stored parts have no
	 * surrounding whitespace.
	 */
	public String getCarerName() {
		return (CarerFirstName.trim() + " " + CarerLastName.trim());
	}

	public String getCarerHomeAddressStreet() {
		return (CarerHomeAddressStreet);
	}

	public String getCarerHomeAddressTown() {
		return (CarerHomeAddressTown);
	}

	public String getCarerHomeAddressPostcode() {
		return (CarerHomeAddressPostcode);
	}

	public String getCarerHomeAddressState() {
		return (CarerHomeAddressState);
	}

	public String getCarerHomeAddressCountry() {
		return (CarerHomeAddressCountry);
	}

	/**
	 * Joins street, town, postcode and state, each passed through HTMLTrim, with single spaces,
	 * and trims only the two ends; the country is left out. An empty inner part leaves a doubled
	 * space: street "1 Main St", town "", postcode "2000" and state "NSW" give "1 Main St  2000
	 * NSW". A null part throws NullPointerException inside HTMLTrim.
	 */
	public String getCarerHomeAddress() {
		return ((HTMLTrim(CarerHomeAddressStreet) + " " + HTMLTrim(CarerHomeAddressTown) + " " + HTMLTrim(CarerHomeAddressPostcode) + " " + HTMLTrim(CarerHomeAddressState)).trim());
	}

	public String getCarerHomeAddressLatitude() {
		return (CarerHomeAddressLatitude);
	}

	public String getCarerHomeAddressLongitude() {
		return (CarerHomeAddressLongitude);
	}

	public String getCarerPostalAddress() {
		return (CarerPostalAddress);
	}

	public String getCarerHomePhone() {
		return (CarerHomePhone);
	}

	public String getCarerWorkPhone() {
		return (CarerWorkPhone);
	}

	public String getCarerMobilePhone() {
		return (CarerMobilePhone);
	}

	public String getCarerAreaCovered() {
		return (CarerAreaCovered);
	}

	/**
	 * Returns the field's own array, so any change the caller makes to it also changes this
	 * record's photo and what the next insert or update writes.
	 */
	public byte [] getCarerPhotograph() {
		return (CarerPhotograph);
	}

	public String getCarerPhotoHeight() {
		return (CarerPhotoHeight);
	}

	public String getCarerPhotoWidth() {
		return (CarerPhotoWidth);
	}

	public String getCarerNotes() {
		return (CarerNotes);
	}

	public String getCarerCareGroup() {
		return (CarerCareGroup);
	}

	public String getCarerPartnersName() {
		return (CarerPartnersName);
	}

	public String getCarerEmailAddress() {
		return (CarerEmailAddress);
	}

	public String getCarerFacilities() {
		return (CarerFacilities);
	}

	public String getCarerSpeciesPreferences() {
		return (CarerSpeciesPreferences);
	}

	public String getCarerUserid() {
		return (CarerUserid);
	}

	public String getCarerPassword() {
		return (CarerPassword);
	}

	public String getCarerPrivilegeViewOwn() {
		return (CarerPrivilegeViewOwn);
	}

	public String getCarerPrivilegeUpdateOwn() {
		return (CarerPrivilegeUpdateOwn);
	}

	public String getCarerPrivilegeViewGroup() {
		return (CarerPrivilegeViewGroup);
	}

	public String getCarerPrivilegeUpdateGroup() {
		return (CarerPrivilegeUpdateGroup);
	}

	public String getCarerPrivilegeViewAll() {
		return (CarerPrivilegeViewAll);
	}

	public String getCarerPrivilegeUpdateAll() {
		return (CarerPrivilegeUpdateAll);
	}

	public String getCarerPrivilegeAdd() {
		return (CarerPrivilegeAdd);
	}

	public String getCarerPrivilegeDelete() {
		return (CarerPrivilegeDelete);
	}

	public String getCarerPrivilegeCallLog() {
		return (CarerPrivilegeCallLog);
	}

	public String getCarerPrivilegeGroupAdmin() {
		return (CarerPrivilegeGroupAdmin);
	}

	public String getCarerPrivilegeAdmin() {
		return (CarerPrivilegeAdmin);
	}

	public String getCarerPrivilegeViewCarers() {
		return (CarerPrivilegeViewCarers);
	}

	public String getCarerSpeciesPreference1() {
		return (carerSpeciesPreference1);
	}

	public String getCarerSpeciesPreference2() {
		return (carerSpeciesPreference2);
	}

	public String getCarerSpeciesPreference3() {
		return (carerSpeciesPreference3);
	}

	public String getCarerSpeciesPreference4() {
		return (carerSpeciesPreference4);
	}

	public String getCarerSpeciesPreference5() {
		return (carerSpeciesPreference5);
	}

	public String getCarerSpeciesPreference6() {
		return (carerSpeciesPreference6);
	}

	public String getCarerSpeciesPreference7() {
		return (carerSpeciesPreference7);
	}

	public String getCarerSpeciesPreference8() {
		return (carerSpeciesPreference8);
	}

	public String getCarerSpeciesPreference9() {
		return (carerSpeciesPreference9);
	}

	public String getCarerSpeciesPreference10() {
		return (carerSpeciesPreference10);
	}

	public String getCarerSpeciesPreference11() {
		return (carerSpeciesPreference11);
	}

	public String getCarerSpeciesPreference12() {
		return (carerSpeciesPreference12);
	}

	public String getCarerSpeciesPreference13() {
		return (carerSpeciesPreference13);
	}

	public String getCarerSpeciesPreference14() {
		return (carerSpeciesPreference14);
	}

	public String getCarerSpeciesPreference15() {
		return (carerSpeciesPreference15);
	}

	public String getCarerSpeciesPreference16() {
		return (carerSpeciesPreference16);
	}

	public String getCarerSpeciesPreference17() {
		return (carerSpeciesPreference17);
	}

	public String getCarerSpeciesPreference18() {
		return (carerSpeciesPreference18);
	}

	public String getCarerSpeciesPreference19() {
		return (carerSpeciesPreference19);
	}

	public String getCarerSpeciesPreference20() {
		return (carerSpeciesPreference20);
	}

	public String getMembershipType() {
		return (MembershipType);
	}

	public String getMembershipYearPaid() {
		return (MembershipYearPaid);
	}

	public String getCarerMembershipNumber() {
		return (CarerMembershipNumber);
	}

	public String getDateJoinedGroup() {
		return (DateJoinedGroup);
	}

	public String getVaccinated() {
		return (Vaccinated);
	}

	public String getVaccinationDetails() {
		return (VaccinationDetails);
	}

	/**
	 * Only sets the key; no data is loaded. A later update or delete then targets the row with
	 * this number, and fetch loads that row.
	 */
	public void setCarerNumber(int value) {
		CarerNumber = value;
	}

	public void setCarerFirstName(String value) {
		CarerFirstName = value;
	}

	public void setCarerLastName(String value) {
		CarerLastName = value;
	}

	public void setCarerHomeAddressStreet(String value) {
		CarerHomeAddressStreet = value;
	}

	public void setCarerHomeAddressTown(String value) {
		CarerHomeAddressTown = value;
	}

	public void setCarerHomeAddressPostcode(String value) {
		CarerHomeAddressPostcode = value;
	}

	public void setCarerHomeAddressState(String value) {
		CarerHomeAddressState = value;
	}

	public void setCarerHomeAddressCountry(String value) {
		CarerHomeAddressCountry = value;
	}

	public void setCarerHomeAddressLatitude(String value) {
		CarerHomeAddressLatitude = value;
	}

	public void setCarerHomeAddressLongitude(String value) {
		CarerHomeAddressLongitude = value;
	}

	public void setCarerPostalAddress(String value) {
		CarerPostalAddress = value;
	}

	public void setCarerHomePhone(String value) {
		CarerHomePhone = value;
	}

	public void setCarerWorkPhone(String value) {
		CarerWorkPhone = value;
	}

	public void setCarerMobilePhone(String value) {
		CarerMobilePhone = value;
	}

	public void setCarerAreaCovered(String value) {
		CarerAreaCovered = value;
	}

	/**
	 * Keeps the reference it is given. null is accepted, which fits the nullable photo column.
	 */
	public void setCarerPhotograph(byte [] value) {
		CarerPhotograph = value;
	}

	public void setCarerPhotoHeight(String value) {
		CarerPhotoHeight = value;
	}

	public void setCarerPhotoWidth(String value) {
		CarerPhotoWidth = value;
	}

	public void setCarerNotes(String value) {
		CarerNotes = value;
	}

	public void setCarerCareGroup(String value) {
		CarerCareGroup = value;
	}

	public void setCarerPartnersName(String value) {
		CarerPartnersName = value;
	}

	public void setCarerEmailAddress(String value) {
		CarerEmailAddress = value;
	}

	public void setCarerFacilities(String value) {
		CarerFacilities = value;
	}

	public void setCarerSpeciesPreferences(String value) {
		CarerSpeciesPreferences = value;
	}

	public void setCarerUserid(String value) {
		CarerUserid = value;
	}

	public void setCarerPassword(String value) {
		CarerPassword = value;
	}

	public void setCarerPrivilegeViewOwn(String value) {
		CarerPrivilegeViewOwn = value;
	}

	public void setCarerPrivilegeUpdateOwn(String value) {
		CarerPrivilegeUpdateOwn = value;
	}

	public void setCarerPrivilegeViewGroup(String value) {
		CarerPrivilegeViewGroup = value;
	}

	public void setCarerPrivilegeUpdateGroup(String value) {
		CarerPrivilegeUpdateGroup = value;
	}

	public void setCarerPrivilegeViewAll(String value) {
		CarerPrivilegeViewAll = value;
	}

	public void setCarerPrivilegeUpdateAll(String value) {
		CarerPrivilegeUpdateAll = value;
	}

	public void setCarerPrivilegeAdd(String value) {
		CarerPrivilegeAdd = value;
	}

	public void setCarerPrivilegeDelete(String value) {
		CarerPrivilegeDelete = value;
	}

	public void setCarerPrivilegeCallLog(String value) {
		CarerPrivilegeCallLog = value;
	}

	public void setCarerPrivilegeGroupAdmin(String value) {
		CarerPrivilegeGroupAdmin = value;
	}

	public void setCarerPrivilegeAdmin(String value) {
		CarerPrivilegeAdmin = value;
	}

	public void setCarerPrivilegeViewCarers(String value) {
		CarerPrivilegeViewCarers = value;
	}

	public void setCarerSpeciesPreference1(String value) {
		carerSpeciesPreference1 = value;
	}

	public void setCarerSpeciesPreference2(String value) {
		carerSpeciesPreference2 = value;
	}

	public void setCarerSpeciesPreference3(String value) {
		carerSpeciesPreference3 = value;
	}

	public void setCarerSpeciesPreference4(String value) {
		carerSpeciesPreference4 = value;
	}

	public void setCarerSpeciesPreference5(String value) {
		carerSpeciesPreference5 = value;
	}

	public void setCarerSpeciesPreference6(String value) {
		carerSpeciesPreference6 = value;
	}

	public void setCarerSpeciesPreference7(String value) {
		carerSpeciesPreference7 = value;
	}

	public void setCarerSpeciesPreference8(String value) {
		carerSpeciesPreference8 = value;
	}

	public void setCarerSpeciesPreference9(String value) {
		carerSpeciesPreference9 = value;
	}

	public void setCarerSpeciesPreference10(String value) {
		carerSpeciesPreference10 = value;
	}

	public void setCarerSpeciesPreference11(String value) {
		carerSpeciesPreference11 = value;
	}

	public void setCarerSpeciesPreference12(String value) {
		carerSpeciesPreference12 = value;
	}

	public void setCarerSpeciesPreference13(String value) {
		carerSpeciesPreference13 = value;
	}

	public void setCarerSpeciesPreference14(String value) {
		carerSpeciesPreference14 = value;
	}

	public void setCarerSpeciesPreference15(String value) {
		carerSpeciesPreference15 = value;
	}

	public void setCarerSpeciesPreference16(String value) {
		carerSpeciesPreference16 = value;
	}

	public void setCarerSpeciesPreference17(String value) {
		carerSpeciesPreference17 = value;
	}

	public void setCarerSpeciesPreference18(String value) {
		carerSpeciesPreference18 = value;
	}

	public void setCarerSpeciesPreference19(String value) {
		carerSpeciesPreference19 = value;
	}

	public void setCarerSpeciesPreference20(String value) {
		carerSpeciesPreference20 = value;
	}

	public void setMembershipType(String value) {
		MembershipType = value;
	}

	public void setMembershipYearPaid(String value) {
		MembershipYearPaid = value;
	}

	public void setCarerMembershipNumber(String value) {
		CarerMembershipNumber = value;
	}

	public void setDateJoinedGroup(String value) {
		DateJoinedGroup = value;
	}

	public void setVaccinated(String value) {
		Vaccinated = value;
	}

	public void setVaccinationDetails(String value) {
		VaccinationDetails = value;
	}

	// Turns non-breaking spaces into ordinary spaces before trimming
	private String HTMLTrim(String value) {
		// String.trim removes only characters up to U+0020, so it would leave a non-breaking space
		// (U+00A0) in place. Swapping these for plain spaces first lets the trim strip them from
		// the ends. Any inside the text become ordinary spaces and stay.
		String newvalue = value.replaceAll("\u00a0",  " ");
		return (newvalue.trim());
	}

	/**
	 * Closes a result set together with the statement that produced it. The query methods create
	 * their statements inline and keep no other reference to them, so this is where those
	 * statements get closed. Errors during closing are logged rather than thrown, so the callers'
	 * finally blocks never raise an exception from here.
	 */
	private static void closeResults(java.sql.ResultSet rs) {
		try {
			if (rs != null) {
				// The statement is fetched before rs.close, because JDBC methods called on a
				// closed result set throw SQLException. For a query run through a
				// PreparedStatement, this returns that PreparedStatement.
				java.sql.Statement st = rs.getStatement();
				rs.close();
				if (st != null) st.close();
			}
		} catch (java.sql.SQLException e) {
			Log.logError("Carer.closeResults - SQL Exception =" + e);
		}
	}

	/**
	 * Closes a statement that insert or update hold themselves, accepting null. A failure is only
	 * logged.
	 */
	private static void closeStatement(java.sql.Statement st) {
		try {
			if (st != null) st.close();
		} catch (java.sql.SQLException e) {
			Log.logError("Carer.closeStatement - SQL Exception =" + e);
		}
	}

	// Escapes the text between the opening and closing tag of one XML line
	private static String escapeXMLValue(String line) {
		// start is the index just past the first '>', which ends the opening tag. For
		// "<CarerNotes>a<b & c</CarerNotes>" the '>' is at index 11, so start is 12, the position
		// of 'a'.
		int start = line.indexOf('>') + 1;
		// lastIndexOf finds the final "</", so a value that itself contains "</" stays inside the
		// span being escaped. A line with no "</" gives -1 and substring throws, which is why
		// getXML skips its opening and closing wrapper lines.
		int end = line.lastIndexOf("</");
		// & must be replaced first. Replacing < first would turn "<" into "&lt;", and the & step
		// would then make that "&amp;lt;". In the example, "a<b & c" becomes "a<b &amp; c" and
		// then "a&lt;b &amp; c".
		String value = line.substring(start, end).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// Puts the unchanged tags back around the escaped value; the tag text itself is never
		// escaped.
		return line.substring(0, start) + value + line.substring(end);
	}

	/**
	 * Reports whether a table named CARERS appears in the connection's metadata. Any SQLException
	 * is logged and treated as false.
	 */
	public static boolean existsDB() {
		boolean result=false;
		Connection con = DBConnection.getConnection();
		try {
			DatabaseMetaData dbm = con.getMetaData();
			// Unquoted SQL identifiers are stored in upper case, so the table created as Carers is
			// listed as CARERS. The null catalog, schema and type arguments place no limit on the
			// search.
			ResultSet rs = dbm.getTables(null, null, "CARERS", null);
			if (rs.next()) 
				result = true;
			else
				result = false;
			rs.close();
		} catch (java.sql.SQLException e) {
			Log.logError("Carer.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Drops the table with all its rows, and its index goes with it. The next Carer construction
	 * finds no table and creates an empty one. Failures are only logged.
	 */
	public static void dropDB() {
		Connection con;
		con = DBConnection.getConnection();
		try {
			PreparedStatement ps = con.prepareStatement("DROP TABLE Carers");
			ps.executeUpdate();
			ps.close();
		} catch (java.sql.SQLException e) {
			Log.logError("Carers.dropDB - sql exception " + e);
		}
		return;
	}

	/**
	 * Creates the Carers table and an index on CarerNumber. Every text column is VARCHAR(32000)
	 * and NOT NULL with an empty-string default; the photo BLOB is the only nullable column. The
	 * key is an identity column that the database fills in, which is why insert leaves it out of
	 * its column list.
	 */
	public static void createDB() {
		Connection con;
		PreparedStatement ps;
		con = DBConnection.getConnection();
		try {
			ps = con.prepareStatement("CREATE TABLE Carers("
						+ "CarerNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY"
						+ ",CarerFirstName VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerLastName VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomeAddressStreet VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomeAddressTown VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomeAddressPostcode VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomeAddressState VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomeAddressCountry VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomeAddressLatitude VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomeAddressLongitude VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPostalAddress VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerHomePhone VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerWorkPhone VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerMobilePhone VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerAreaCovered VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPhotograph BLOB(3M)"
						+ ",CarerPhotoHeight VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPhotoWidth VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerNotes VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerCareGroup VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPartnersName VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerEmailAddress VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerFacilities VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesPreferences VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerUserid VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPassword VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeViewOwn VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeUpdateOwn VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeViewGroup VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeUpdateGroup VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeViewAll VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeUpdateAll VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeAdd VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeDelete VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeCallLog VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeGroupAdmin VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeAdmin VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerPrivilegeViewCarers VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesMacropods VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesPossums VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesGliders VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesWombats VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesBatsAndFlyingFoxes VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesSnakes VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesVenomousSnakes VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesLizards VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesBirds VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesRaptors VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesSeaBirds VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesRatsMiceAndBandicoots VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesTurtlesAndTortoises VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesFrogs VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesKoalas VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesPlatypus VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesEchidnas VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesDasyurids VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesMarine VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerSpeciesCrocodiles VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",MembershipType VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",MembershipYearPaid VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",CarerMembershipNumber VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",DateJoinedGroup VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",Vaccinated VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ",VaccinationDetails VARCHAR(32000) NOT NULL DEFAULT ''"
						+ ")");
			ps.executeUpdate();
			ps.close();
			// Runs only after the table statement has succeeded. Any exception jumps to the catch,
			// so a failed CREATE TABLE, for example when the table already exists, also skips the
			// index.
			ps = con.prepareStatement("CREATE INDEX CarersIndex01 ON Carers(CarerNumber ASC"
					 + ")");
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Carer.createDB - sql exception " + e);
		}
		return;
	}

	/**
	 * Checks for a row with this number, with the int written straight into the SQL text. Returns
	 * false both when no row matches and when the query fails.
	 */
	public static boolean exists(int ID) {
		java.sql.ResultSet rs = null;
		try {
			rs = DBConnection.getConnection().createStatement().executeQuery("select CarerNumber from Carers "
					+ "where CarerNumber= " + ID);

			if (rs.next()) {
				return (true);
			} else {
				return (false);
			}
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			Log.logError("Carer.exists-SQL Exception =" + e);
		} finally {
			// The finally block runs after either return in the try, so the result set and its
			// statement are closed on every path.
			closeResults(rs);
		}
		// Reached only when the query throws. The failure has been logged and is reported as "no
		// row".
		return (false);
	}

	/**
	 * Checks whether any carer's full name equals ID, where the full name is the first name, one
	 * space and the last name, cast to VARCHAR(128) before the comparison. The match is exact, so
	 * case and surrounding spaces must agree. Returns false when nothing matches or when an
	 * SQLException occurs.
	 */
	public static boolean exists(String ID) {
		java.sql.ResultSet rs = null;
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("select CarerNumber from Carers " + "WHERE CAST(CarerFirstName || ' ' || CarerLastName AS VARCHAR(128)) = ?");
			ps.setString(1, ID);
			rs = ps.executeQuery();

			if (rs.next()) {
				return (true);
			} else {
				return (false);
			}
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			Log.logError("Carer.exists-SQL Exception =" + e);
		} finally {
			closeResults(rs);
		}
		return (false);
	}

	/**
	 * Loads every column of the row whose key equals CarerNumber into the fields. If no row
	 * matches, or the query fails, the fields keep whatever they held before, so a caller that
	 * needs to know whether anything was loaded should check exists first.
	 */
	private void fetch() {
		java.sql.ResultSet rs = null;
		try {
			// The columns are read back by name below, so the order of this SELECT list does not
			// matter, but every name in it must exist in the table.
			rs = DBConnection.getConnection().createStatement().executeQuery("SELECT "
					+ "CarerNumber"
					+",CarerFirstName"
					+",CarerLastName"
					+",CarerHomeAddressStreet"
					+",CarerHomeAddressTown"
					+",CarerHomeAddressPostcode"
					+",CarerHomeAddressState"
					+",CarerHomeAddressCountry"
					+",CarerHomeAddressLatitude"
					+",CarerHomeAddressLongitude"
					+",CarerPostalAddress"
					+",CarerHomePhone"
					+",CarerWorkPhone"
					+",CarerMobilePhone"
					+",CarerAreaCovered"
					+",CarerPhotograph"
					+",CarerPhotoHeight"
					+",CarerPhotoWidth"
					+",CarerNotes"
					+",CarerCareGroup"
					+",CarerPartnersName"
					+",CarerEmailAddress"
					+",CarerFacilities"
					+",CarerSpeciesPreferences"
					+",CarerUserid"
					+",CarerPassword"
					+",CarerPrivilegeViewOwn"
					+",CarerPrivilegeUpdateOwn"
					+",CarerPrivilegeViewGroup"
					+",CarerPrivilegeUpdateGroup"
					+",CarerPrivilegeViewAll"
					+",CarerPrivilegeUpdateAll"
					+",CarerPrivilegeAdd"
					+",CarerPrivilegeDelete"
					+",CarerPrivilegeCallLog"
					+",CarerPrivilegeGroupAdmin"
					+",CarerPrivilegeAdmin"
					+",CarerPrivilegeViewCarers"
					+",CarerSpeciesMacropods"
					+",CarerSpeciesPossums"
					+",CarerSpeciesGliders"
					+",CarerSpeciesWombats"
					+",CarerSpeciesBatsAndFlyingFoxes"
					+",CarerSpeciesSnakes"
					+",CarerSpeciesVenomousSnakes"
					+",CarerSpeciesLizards"
					+",CarerSpeciesBirds"
					+",CarerSpeciesRaptors"
					+",CarerSpeciesSeaBirds"
					+",CarerSpeciesRatsMiceAndBandicoots"
					+",CarerSpeciesTurtlesAndTortoises"
					+",CarerSpeciesFrogs"
					+",CarerSpeciesKoalas"
					+",CarerSpeciesPlatypus"
					+",CarerSpeciesEchidnas"
					+",CarerSpeciesDasyurids"
					+",CarerSpeciesMarine"
					+",CarerSpeciesCrocodiles"
					+",MembershipType"
					+",MembershipYearPaid"
					+",CarerMembershipNumber"
					+",DateJoinedGroup"
					+",Vaccinated"
					+",VaccinationDetails"
					+" FROM Carers "
					+ " WHERE CarerNumber = " + CarerNumber);
			// Only the first row is read; CarerNumber is the identity key, so at most one row can
			// match.
			if (rs.next()) {
				CarerNumber = rs.getInt("CarerNumber");
				CarerFirstName = rs.getString("CarerFirstName");
				CarerLastName = rs.getString("CarerLastName");
				CarerHomeAddressStreet = rs.getString("CarerHomeAddressStreet");
				CarerHomeAddressTown = rs.getString("CarerHomeAddressTown");
				CarerHomeAddressPostcode = rs.getString("CarerHomeAddressPostcode");
				CarerHomeAddressState = rs.getString("CarerHomeAddressState");
				CarerHomeAddressCountry = rs.getString("CarerHomeAddressCountry");
				CarerHomeAddressLatitude = rs.getString("CarerHomeAddressLatitude");
				CarerHomeAddressLongitude = rs.getString("CarerHomeAddressLongitude");
				CarerPostalAddress = rs.getString("CarerPostalAddress");
				CarerHomePhone = rs.getString("CarerHomePhone");
				CarerWorkPhone = rs.getString("CarerWorkPhone");
				CarerMobilePhone = rs.getString("CarerMobilePhone");
				CarerAreaCovered = rs.getString("CarerAreaCovered");
				// getBytes returns null for a NULL photo column, so the photo field can become
				// null here even after it held bytes.
				CarerPhotograph = rs.getBytes("CarerPhotograph");
				CarerPhotoHeight = rs.getString("CarerPhotoHeight");
				CarerPhotoWidth = rs.getString("CarerPhotoWidth");
				CarerNotes = rs.getString("CarerNotes");
				CarerCareGroup = rs.getString("CarerCareGroup");
				CarerPartnersName = rs.getString("CarerPartnersName");
				CarerEmailAddress = rs.getString("CarerEmailAddress");
				CarerFacilities = rs.getString("CarerFacilities");
				CarerSpeciesPreferences = rs.getString("CarerSpeciesPreferences");
				CarerUserid = rs.getString("CarerUserid");
				CarerPassword = rs.getString("CarerPassword");
				CarerPrivilegeViewOwn = rs.getString("CarerPrivilegeViewOwn");
				CarerPrivilegeUpdateOwn = rs.getString("CarerPrivilegeUpdateOwn");
				CarerPrivilegeViewGroup = rs.getString("CarerPrivilegeViewGroup");
				CarerPrivilegeUpdateGroup = rs.getString("CarerPrivilegeUpdateGroup");
				CarerPrivilegeViewAll = rs.getString("CarerPrivilegeViewAll");
				CarerPrivilegeUpdateAll = rs.getString("CarerPrivilegeUpdateAll");
				CarerPrivilegeAdd = rs.getString("CarerPrivilegeAdd");
				CarerPrivilegeDelete = rs.getString("CarerPrivilegeDelete");
				CarerPrivilegeCallLog = rs.getString("CarerPrivilegeCallLog");
				CarerPrivilegeGroupAdmin = rs.getString("CarerPrivilegeGroupAdmin");
				CarerPrivilegeAdmin = rs.getString("CarerPrivilegeAdmin");
				CarerPrivilegeViewCarers = rs.getString("CarerPrivilegeViewCarers");
				carerSpeciesPreference1 = rs.getString("CarerSpeciesMacropods");
				carerSpeciesPreference2 = rs.getString("CarerSpeciesPossums");
				carerSpeciesPreference3 = rs.getString("CarerSpeciesGliders");
				carerSpeciesPreference4 = rs.getString("CarerSpeciesWombats");
				carerSpeciesPreference5 = rs.getString("CarerSpeciesBatsAndFlyingFoxes");
				carerSpeciesPreference6 = rs.getString("CarerSpeciesSnakes");
				carerSpeciesPreference7 = rs.getString("CarerSpeciesVenomousSnakes");
				carerSpeciesPreference8 = rs.getString("CarerSpeciesLizards");
				carerSpeciesPreference9 = rs.getString("CarerSpeciesBirds");
				carerSpeciesPreference10 = rs.getString("CarerSpeciesRaptors");
				carerSpeciesPreference11 = rs.getString("CarerSpeciesSeaBirds");
				carerSpeciesPreference12 = rs.getString("CarerSpeciesRatsMiceAndBandicoots");
				carerSpeciesPreference13 = rs.getString("CarerSpeciesTurtlesAndTortoises");
				carerSpeciesPreference14 = rs.getString("CarerSpeciesFrogs");
				carerSpeciesPreference15 = rs.getString("CarerSpeciesKoalas");
				carerSpeciesPreference16 = rs.getString("CarerSpeciesPlatypus");
				carerSpeciesPreference17 = rs.getString("CarerSpeciesEchidnas");
				carerSpeciesPreference18 = rs.getString("CarerSpeciesDasyurids");
				carerSpeciesPreference19 = rs.getString("CarerSpeciesMarine");
				carerSpeciesPreference20 = rs.getString("CarerSpeciesCrocodiles");
				MembershipType = rs.getString("MembershipType");
				MembershipYearPaid = rs.getString("MembershipYearPaid");
				CarerMembershipNumber = rs.getString("CarerMembershipNumber");
				DateJoinedGroup = rs.getString("DateJoinedGroup");
				Vaccinated = rs.getString("Vaccinated");
				VaccinationDetails = rs.getString("VaccinationDetails");
			}
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			Log.logError("Carer.fetch - SQL Exception =" + e);
		} finally {
			closeResults(rs);
		}
		return;
	}

	/**
	 * Finds the number of the first carer whose first and last names, joined by one space, equal
	 * CarerName, then loads that row through fetch. The query has no ORDER BY, so when names
	 * repeat the database decides which row comes first. With no match nothing changes, including
	 * CarerNumber.
	 */
	public void fetchByName(String CarerName) {
		java.sql.ResultSet rs = null;
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT "
						+ "CarerNumber"
						+ " FROM Carers "
						+ " WHERE CAST(CarerFirstName || ' ' || CarerLastName AS VARCHAR(128)) = ?");
			ps.setString(1, CarerName);
			rs = ps.executeQuery();
			if (rs.next()) {
				CarerNumber = rs.getInt("CarerNumber");
				// fetch selects by the number just set, so this costs a second query that reads
				// the full row.
				fetch();
			}
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			Log.logError("Carer.fetchByName - SQL Exception =" + e);
		} finally {
			closeResults(rs);
		}
		return;
	}

	/**
	 * Does the same lookup as fetchByName, but the care group must also match exactly, so a name
	 * shared across groups resolves to the carer in the given group. With no match the object is
	 * left unchanged.
	 */
	public void fetchByNameAndGroup(String CarerName, String group) {
		java.sql.ResultSet rs = null;
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT "
						+ "CarerNumber"
						+ " FROM Carers "
						+ " WHERE CAST(CarerFirstName || ' ' || CarerLastName AS VARCHAR(128)) = ?"
						+ " AND CarerCareGroup=?");
			// Parameter 1 is the joined name and parameter 2 is the group, in the order of the ?
			// marks in the query.
			ps.setString(1, CarerName);
			ps.setString(2, group);
			rs = ps.executeQuery();
			if (rs.next()) {
				CarerNumber = rs.getInt("CarerNumber");
				fetch();
			}
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			Log.logError("Carer.fetchByName - SQL Exception =" + e);
		} finally {
			closeResults(rs);
		}
		return;
	}

	/**
	 * Writes the fields as a new row and returns the key the database assigned, which is also
	 * stored in CarerNumber. The INSERT ignores any number already in CarerNumber. If any step
	 * throws, the error is logged and the previous CarerNumber is returned, for example 0 for an
	 * object built with the no-argument constructor.
	 */
	public int insert() {
		PreparedStatement ps = null;
		int i;
		try {
			// The column list names every column except CarerNumber, 63 in all, and the VALUES
			// placeholders and the binds below must stay in step with it. Adding a column means
			// adding it here, adding one more placeholder, and adding one bind in the matching
			// position.
			ps = DBConnection.getConnection().prepareStatement("INSERT INTO Carers("
						+"CarerFirstName"
						+",CarerLastName"
						+",CarerHomeAddressStreet"
						+",CarerHomeAddressTown"
						+",CarerHomeAddressPostcode"
						+",CarerHomeAddressState"
						+",CarerHomeAddressCountry"
						+",CarerHomeAddressLatitude"
						+",CarerHomeAddressLongitude"
						+",CarerPostalAddress"
						+",CarerHomePhone"
						+",CarerWorkPhone"
						+",CarerMobilePhone"
						+",CarerAreaCovered"
						+",CarerPhotograph"
						+",CarerPhotoHeight"
						+",CarerPhotoWidth"
						+",CarerNotes"
						+",CarerCareGroup"
						+",CarerPartnersName"
						+",CarerEmailAddress"
						+",CarerFacilities"
						+",CarerSpeciesPreferences"
						+",CarerUserid"
						+",CarerPassword"
						+",CarerPrivilegeViewOwn"
						+",CarerPrivilegeUpdateOwn"
						+",CarerPrivilegeViewGroup"
						+",CarerPrivilegeUpdateGroup"
						+",CarerPrivilegeViewAll"
						+",CarerPrivilegeUpdateAll"
						+",CarerPrivilegeAdd"
						+",CarerPrivilegeDelete"
						+",CarerPrivilegeCallLog"
						+",CarerPrivilegeGroupAdmin"
						+",CarerPrivilegeAdmin"
						+",CarerPrivilegeViewCarers"
						+",CarerSpeciesMacropods"
						+",CarerSpeciesPossums"
						+",CarerSpeciesGliders"
						+",CarerSpeciesWombats"
						+",CarerSpeciesBatsAndFlyingFoxes"
						+",CarerSpeciesSnakes"
						+",CarerSpeciesVenomousSnakes"
						+",CarerSpeciesLizards"
						+",CarerSpeciesBirds"
						+",CarerSpeciesRaptors"
						+",CarerSpeciesSeaBirds"
						+",CarerSpeciesRatsMiceAndBandicoots"
						+",CarerSpeciesTurtlesAndTortoises"
						+",CarerSpeciesFrogs"
						+",CarerSpeciesKoalas"
						+",CarerSpeciesPlatypus"
						+",CarerSpeciesEchidnas"
						+",CarerSpeciesDasyurids"
						+",CarerSpeciesMarine"
						+",CarerSpeciesCrocodiles"
						+",MembershipType"
						+",MembershipYearPaid"
						+",CarerMembershipNumber"
						+",DateJoinedGroup"
						+",Vaccinated"
						+",VaccinationDetails) "
						+ "VALUES("
						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
						+ ") ");
			// i is the 1-based JDBC parameter index; each bind uses it and then advances it, so
			// these calls must follow the column list exactly. After the last of the 63 binds, i
			// is 64.
			i=1;
			ps.setString(i++, this.CarerFirstName);
			ps.setString(i++, this.CarerLastName);
			ps.setString(i++, this.CarerHomeAddressStreet);
			ps.setString(i++, this.CarerHomeAddressTown);
			ps.setString(i++, this.CarerHomeAddressPostcode);
			ps.setString(i++, this.CarerHomeAddressState);
			ps.setString(i++, this.CarerHomeAddressCountry);
			ps.setString(i++, this.CarerHomeAddressLatitude);
			ps.setString(i++, this.CarerHomeAddressLongitude);
			ps.setString(i++, this.CarerPostalAddress);
			ps.setString(i++, this.CarerHomePhone);
			ps.setString(i++, this.CarerWorkPhone);
			ps.setString(i++, this.CarerMobilePhone);
			ps.setString(i++, this.CarerAreaCovered);
			// The photo is the only binary parameter; every other parameter is bound as a string.
			// The text columns are NOT NULL, so those fields need non-null values for the INSERT
			// to succeed.
			ps.setBytes(i++, this.CarerPhotograph);
			ps.setString(i++, this.CarerPhotoHeight);
			ps.setString(i++, this.CarerPhotoWidth);
			ps.setString(i++, this.CarerNotes);
			ps.setString(i++, this.CarerCareGroup);
			ps.setString(i++, this.CarerPartnersName);
			ps.setString(i++, this.CarerEmailAddress);
			ps.setString(i++, this.CarerFacilities);
			ps.setString(i++, this.CarerSpeciesPreferences);
			ps.setString(i++, this.CarerUserid);
			ps.setString(i++, this.CarerPassword);
			ps.setString(i++, this.CarerPrivilegeViewOwn);
			ps.setString(i++, this.CarerPrivilegeUpdateOwn);
			ps.setString(i++, this.CarerPrivilegeViewGroup);
			ps.setString(i++, this.CarerPrivilegeUpdateGroup);
			ps.setString(i++, this.CarerPrivilegeViewAll);
			ps.setString(i++, this.CarerPrivilegeUpdateAll);
			ps.setString(i++, this.CarerPrivilegeAdd);
			ps.setString(i++, this.CarerPrivilegeDelete);
			ps.setString(i++, this.CarerPrivilegeCallLog);
			ps.setString(i++, this.CarerPrivilegeGroupAdmin);
			ps.setString(i++, this.CarerPrivilegeAdmin);
			ps.setString(i++, this.CarerPrivilegeViewCarers);
			ps.setString(i++, this.carerSpeciesPreference1);
			ps.setString(i++, this.carerSpeciesPreference2);
			ps.setString(i++, this.carerSpeciesPreference3);
			ps.setString(i++, this.carerSpeciesPreference4);
			ps.setString(i++, this.carerSpeciesPreference5);
			ps.setString(i++, this.carerSpeciesPreference6);
			ps.setString(i++, this.carerSpeciesPreference7);
			ps.setString(i++, this.carerSpeciesPreference8);
			ps.setString(i++, this.carerSpeciesPreference9);
			ps.setString(i++, this.carerSpeciesPreference10);
			ps.setString(i++, this.carerSpeciesPreference11);
			ps.setString(i++, this.carerSpeciesPreference12);
			ps.setString(i++, this.carerSpeciesPreference13);
			ps.setString(i++, this.carerSpeciesPreference14);
			ps.setString(i++, this.carerSpeciesPreference15);
			ps.setString(i++, this.carerSpeciesPreference16);
			ps.setString(i++, this.carerSpeciesPreference17);
			ps.setString(i++, this.carerSpeciesPreference18);
			ps.setString(i++, this.carerSpeciesPreference19);
			ps.setString(i++, this.carerSpeciesPreference20);
			ps.setString(i++, this.MembershipType);
			ps.setString(i++, this.MembershipYearPaid);
			ps.setString(i++, this.CarerMembershipNumber);
			ps.setString(i++, this.DateJoinedGroup);
			ps.setString(i++, this.Vaccinated);
			ps.setString(i++, this.VaccinationDetails);
			// The database assigns the identity value for CarerNumber when this statement runs.
			ps.executeUpdate();
			// retrieve the generated id
			java.sql.ResultSet rs = DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Carers ");
			rs.next();
			CarerNumber = rs.getInt("ID");
			// This also closes the statement created inline for the identity query.
			closeResults(rs);
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			Log.logError("Carer.insert - SQL Exception =" + e);
		} finally {
			closeStatement(ps);
		}
		return (CarerNumber);
	}

	/**
	 * Overwrites every column except the key, photo included, in the row whose key equals
	 * CarerNumber, using the current field values. A field that was never loaded or set therefore
	 * replaces the stored value: for instance, the photo column takes whatever the photo field
	 * holds at this moment. If no row has that number, nothing changes and no error is raised.
	 */
	public void update() {
		PreparedStatement ps = null;
		int i;
		try {
			// Parameters follow the order of the SET list. The key is written into the WHERE text
			// instead of being bound, so it uses no parameter index.
			ps = DBConnection.getConnection().prepareStatement("Update Carers SET "
						+ "CarerFirstName=?"
						+ ",CarerLastName=?"
						+ ",CarerHomeAddressStreet=?"
						+ ",CarerHomeAddressTown=?"
						+ ",CarerHomeAddressPostcode=?"
						+ ",CarerHomeAddressState=?"
						+ ",CarerHomeAddressCountry=?"
						+ ",CarerHomeAddressLatitude=?"
						+ ",CarerHomeAddressLongitude=?"
						+ ",CarerPostalAddress=?"
						+ ",CarerHomePhone=?"
						+ ",CarerWorkPhone=?"
						+ ",CarerMobilePhone=?"
						+ ",CarerAreaCovered=?"
						+ ",CarerPhotograph=?"
						+ ",CarerPhotoHeight=?"
						+ ",CarerPhotoWidth=?"
						+ ",CarerNotes=?"
						+ ",CarerCareGroup=?"
						+ ",CarerPartnersName=?"
						+ ",CarerEmailAddress=?"
						+ ",CarerFacilities=?"
						+ ",CarerSpeciesPreferences=?"
						+ ",CarerUserid=?"
						+ ",CarerPassword=?"
						+ ",CarerPrivilegeViewOwn=?"
						+ ",CarerPrivilegeUpdateOwn=?"
						+ ",CarerPrivilegeViewGroup=?"
						+ ",CarerPrivilegeUpdateGroup=?"
						+ ",CarerPrivilegeViewAll=?"
						+ ",CarerPrivilegeUpdateAll=?"
						+ ",CarerPrivilegeAdd=?"
						+ ",CarerPrivilegeDelete=?"
						+ ",CarerPrivilegeCallLog=?"
						+ ",CarerPrivilegeGroupAdmin=?"
						+ ",CarerPrivilegeAdmin=?"
						+ ",CarerPrivilegeViewCarers=?"
						+ ",CarerSpeciesMacropods=?"
						+ ",CarerSpeciesPossums=?"
						+ ",CarerSpeciesGliders=?"
						+ ",CarerSpeciesWombats=?"
						+ ",CarerSpeciesBatsAndFlyingFoxes=?"
						+ ",CarerSpeciesSnakes=?"
						+ ",CarerSpeciesVenomousSnakes=?"
						+ ",CarerSpeciesLizards=?"
						+ ",CarerSpeciesBirds=?"
						+ ",CarerSpeciesRaptors=?"
						+ ",CarerSpeciesSeaBirds=?"
						+ ",CarerSpeciesRatsMiceAndBandicoots=?"
						+ ",CarerSpeciesTurtlesAndTortoises=?"
						+ ",CarerSpeciesFrogs=?"
						+ ",CarerSpeciesKoalas=?"
						+ ",CarerSpeciesPlatypus=?"
						+ ",CarerSpeciesEchidnas=?"
						+ ",CarerSpeciesDasyurids=?"
						+ ",CarerSpeciesMarine=?"
						+ ",CarerSpeciesCrocodiles=?"
						+ ",MembershipType=?"
						+ ",MembershipYearPaid=?"
						+ ",CarerMembershipNumber=?"
						+ ",DateJoinedGroup=?"
						+ ",Vaccinated=?"
						+ ",VaccinationDetails=?"
						+ " WHERE CarerNumber="+ this.CarerNumber);
			i=1;
			ps.setString(i++, this.CarerFirstName);
			ps.setString(i++, this.CarerLastName);
			ps.setString(i++, this.CarerHomeAddressStreet);
			ps.setString(i++, this.CarerHomeAddressTown);
			ps.setString(i++, this.CarerHomeAddressPostcode);
			ps.setString(i++, this.CarerHomeAddressState);
			ps.setString(i++, this.CarerHomeAddressCountry);
			ps.setString(i++, this.CarerHomeAddressLatitude);
			ps.setString(i++, this.CarerHomeAddressLongitude);
			ps.setString(i++, this.CarerPostalAddress);
			ps.setString(i++, this.CarerHomePhone);
			ps.setString(i++, this.CarerWorkPhone);
			ps.setString(i++, this.CarerMobilePhone);
			ps.setString(i++, this.CarerAreaCovered);
			ps.setBytes(i++, this.CarerPhotograph);
			ps.setString(i++, this.CarerPhotoHeight);
			ps.setString(i++, this.CarerPhotoWidth);
			ps.setString(i++, this.CarerNotes);
			ps.setString(i++, this.CarerCareGroup);
			ps.setString(i++, this.CarerPartnersName);
			ps.setString(i++, this.CarerEmailAddress);
			ps.setString(i++, this.CarerFacilities);
			ps.setString(i++, this.CarerSpeciesPreferences);
			ps.setString(i++, this.CarerUserid);
			ps.setString(i++, this.CarerPassword);
			ps.setString(i++, this.CarerPrivilegeViewOwn);
			ps.setString(i++, this.CarerPrivilegeUpdateOwn);
			ps.setString(i++, this.CarerPrivilegeViewGroup);
			ps.setString(i++, this.CarerPrivilegeUpdateGroup);
			ps.setString(i++, this.CarerPrivilegeViewAll);
			ps.setString(i++, this.CarerPrivilegeUpdateAll);
			ps.setString(i++, this.CarerPrivilegeAdd);
			ps.setString(i++, this.CarerPrivilegeDelete);
			ps.setString(i++, this.CarerPrivilegeCallLog);
			ps.setString(i++, this.CarerPrivilegeGroupAdmin);
			ps.setString(i++, this.CarerPrivilegeAdmin);
			ps.setString(i++, this.CarerPrivilegeViewCarers);
			ps.setString(i++, this.carerSpeciesPreference1);
			ps.setString(i++, this.carerSpeciesPreference2);
			ps.setString(i++, this.carerSpeciesPreference3);
			ps.setString(i++, this.carerSpeciesPreference4);
			ps.setString(i++, this.carerSpeciesPreference5);
			ps.setString(i++, this.carerSpeciesPreference6);
			ps.setString(i++, this.carerSpeciesPreference7);
			ps.setString(i++, this.carerSpeciesPreference8);
			ps.setString(i++, this.carerSpeciesPreference9);
			ps.setString(i++, this.carerSpeciesPreference10);
			ps.setString(i++, this.carerSpeciesPreference11);
			ps.setString(i++, this.carerSpeciesPreference12);
			ps.setString(i++, this.carerSpeciesPreference13);
			ps.setString(i++, this.carerSpeciesPreference14);
			ps.setString(i++, this.carerSpeciesPreference15);
			ps.setString(i++, this.carerSpeciesPreference16);
			ps.setString(i++, this.carerSpeciesPreference17);
			ps.setString(i++, this.carerSpeciesPreference18);
			ps.setString(i++, this.carerSpeciesPreference19);
			ps.setString(i++, this.carerSpeciesPreference20);
			ps.setString(i++, this.MembershipType);
			ps.setString(i++, this.MembershipYearPaid);
			ps.setString(i++, this.CarerMembershipNumber);
			ps.setString(i++, this.DateJoinedGroup);
			ps.setString(i++, this.Vaccinated);
			ps.setString(i++, this.VaccinationDetails);
			ps.executeUpdate();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			Log.logError("Carer.update - SQL Exception =" + e);
		} finally {
			closeStatement(ps);
		}
		return;
	}

	/**
	 * Deletes the row whose key equals CarerNumber. The fields keep their values, so a later
	 * insert would write them back as a new row under a new number. A number with no matching row
	 * deletes nothing.
	 */
	public void delete() {
		PreparedStatement ps = null;
		try {
			ps = DBConnection.getConnection().prepareStatement("DELETE FROM Carers "
						+ " WHERE CarerNumber=" + this.CarerNumber);
			ps.executeUpdate();
			ps.close();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			Log.logError("Carer.delete - SQL Exception =" + e);
		}
		return;
	}

	/**
	 * Starts a transaction and locks the row numbered ID with SELECT ... FOR UPDATE, returning
	 * true only if that row exists. The ID is written into the SQL text and need not equal
	 * CarerNumber. The lock lasts until unlock commits, so call unlock after every lock, including
	 * one that returned false.
	 */
	public boolean lock(int ID) {
		boolean rowLocked = false;
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT CarerNumber "
						+ "from Carers "
						+ " WHERE CarerNumber = " + ID + " FOR UPDATE");
			// This must come before executeQuery: under auto-commit the statement's transaction
			// would end when it completes, and the row lock would end with it.
			DBConnection.getConnection().setAutoCommit(false);
			java.sql.ResultSet rs = ps.executeQuery();
			// next is true only when the row exists. Auto-commit stays off whether or not a row
			// matched, which leaves the connection in an open transaction until unlock.
			rowLocked = rs.next();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			Log.logError("Carer.lock-SQL Exception =" + e);
			// On an error the connection goes back to auto-commit, so later statements on it do
			// not run inside an open transaction.
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (java.sql.SQLException e2) {
				Log.logError("Carer.lock-SQL Exception =" + e2);
			}
		}
		return (rowLocked);
	}

	/**
	 * Commits the open transaction, which releases any lock taken by lock, and turns auto-commit
	 * back on. Returns the auto-commit setting read at the end, which is true once auto-commit has
	 * been restored. If commit throws, setAutoCommit is skipped, and after a lock call the final
	 * read then returns false.
	 */
	public boolean unlock() {
		boolean rowLockReleased = false;
		try {
			DBConnection.getConnection().commit();
			// Read while auto-commit is still off, so this value, false after a lock, is kept only
			// if the final read fails.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		}      catch (java.sql.SQLException e) {
			Log.logError("Carer.unlock-SQL Exception =" + e);
		}
		try {
			// Whenever this read succeeds, its value replaces the one taken in the first try and
			// becomes the result.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			Log.logError("Carer.unlock-SQL Exception =" + e);
		}
		return (rowLockReleased);
	}


	/**
	 * Turns the record into lines of XML: the Carers opening tag, one element per field with its
	 * value escaped, and then the closing tag. Values are added by string concatenation, so a null
	 * field appears as the text null, which setXML's reader turns back into an empty string.
	 */
	public String[] getXML() {
		// The array has 81 slots, but only 66 lines are written, at indexes 0 to 65; slots 66 to
		// 80 stay null, so code that walks the array has to stop at the closing tag or skip nulls.
		int XMLEntries = 81;
		String[] XMLArray = new String[XMLEntries];
		int i = 0;
		XMLArray[i++] = "<Carers" + ">";
		XMLArray[i++] = "<CarerNumber>" + this.CarerNumber + "</CarerNumber>";
		XMLArray[i++] = "<CarerFirstName>" + this.CarerFirstName + "</CarerFirstName>";
		XMLArray[i++] = "<CarerLastName>" + this.CarerLastName + "</CarerLastName>";
		XMLArray[i++] = "<CarerHomeAddressStreet>" + this.CarerHomeAddressStreet + "</CarerHomeAddressStreet>";
		XMLArray[i++] = "<CarerHomeAddressTown>" + this.CarerHomeAddressTown + "</CarerHomeAddressTown>";
		XMLArray[i++] = "<CarerHomeAddressPostcode>" + this.CarerHomeAddressPostcode + "</CarerHomeAddressPostcode>";
		XMLArray[i++] = "<CarerHomeAddressState>" + this.CarerHomeAddressState + "</CarerHomeAddressState>";
		XMLArray[i++] = "<CarerHomeAddressCountry>" + this.CarerHomeAddressCountry + "</CarerHomeAddressCountry>";
		XMLArray[i++] = "<CarerHomeAddressLatitude>" + this.CarerHomeAddressLatitude + "</CarerHomeAddressLatitude>";
		XMLArray[i++] = "<CarerHomeAddressLongitude>" + this.CarerHomeAddressLongitude + "</CarerHomeAddressLongitude>";
		XMLArray[i++] = "<CarerPostalAddress>" + this.CarerPostalAddress + "</CarerPostalAddress>";
		XMLArray[i++] = "<CarerHomePhone>" + this.CarerHomePhone + "</CarerHomePhone>";
		XMLArray[i++] = "<CarerWorkPhone>" + this.CarerWorkPhone + "</CarerWorkPhone>";
		XMLArray[i++] = "<CarerMobilePhone>" + this.CarerMobilePhone + "</CarerMobilePhone>";
		XMLArray[i++] = "<CarerAreaCovered>" + this.CarerAreaCovered + "</CarerAreaCovered>";
		// The photo bytes are Base64-encoded into text, and a null photo gives an empty element.
		// Base64 output uses only letters, digits, +, / and =, so the escaping pass below leaves
		// it unchanged.
		XMLArray[i++] = "<CarerPhotograph>" + (this.CarerPhotograph == null ? "" : new String(Base64Coder.encode(this.CarerPhotograph))) + "</CarerPhotograph>";
		XMLArray[i++] = "<CarerPhotoHeight>" + this.CarerPhotoHeight + "</CarerPhotoHeight>";
		XMLArray[i++] = "<CarerPhotoWidth>" + this.CarerPhotoWidth + "</CarerPhotoWidth>";
		XMLArray[i++] = "<CarerNotes>" + this.CarerNotes + "</CarerNotes>";
		XMLArray[i++] = "<CarerCareGroup>" + this.CarerCareGroup + "</CarerCareGroup>";
		XMLArray[i++] = "<CarerPartnersName>" + this.CarerPartnersName + "</CarerPartnersName>";
		XMLArray[i++] = "<CarerEmailAddress>" + this.CarerEmailAddress + "</CarerEmailAddress>";
		XMLArray[i++] = "<CarerFacilities>" + this.CarerFacilities + "</CarerFacilities>";
		XMLArray[i++] = "<CarerSpeciesPreferences>" + this.CarerSpeciesPreferences + "</CarerSpeciesPreferences>";
		XMLArray[i++] = "<CarerUserid>" + this.CarerUserid + "</CarerUserid>";
		XMLArray[i++] = "<CarerPassword>" + this.CarerPassword + "</CarerPassword>";
		XMLArray[i++] = "<CarerPrivilegeViewOwn>" + this.CarerPrivilegeViewOwn + "</CarerPrivilegeViewOwn>";
		XMLArray[i++] = "<CarerPrivilegeUpdateOwn>" + this.CarerPrivilegeUpdateOwn + "</CarerPrivilegeUpdateOwn>";
		XMLArray[i++] = "<CarerPrivilegeViewGroup>" + this.CarerPrivilegeViewGroup + "</CarerPrivilegeViewGroup>";
		XMLArray[i++] = "<CarerPrivilegeUpdateGroup>" + this.CarerPrivilegeUpdateGroup + "</CarerPrivilegeUpdateGroup>";
		XMLArray[i++] = "<CarerPrivilegeViewAll>" + this.CarerPrivilegeViewAll + "</CarerPrivilegeViewAll>";
		XMLArray[i++] = "<CarerPrivilegeUpdateAll>" + this.CarerPrivilegeUpdateAll + "</CarerPrivilegeUpdateAll>";
		XMLArray[i++] = "<CarerPrivilegeAdd>" + this.CarerPrivilegeAdd + "</CarerPrivilegeAdd>";
		XMLArray[i++] = "<CarerPrivilegeDelete>" + this.CarerPrivilegeDelete + "</CarerPrivilegeDelete>";
		XMLArray[i++] = "<CarerPrivilegeCallLog>" + this.CarerPrivilegeCallLog + "</CarerPrivilegeCallLog>";
		XMLArray[i++] = "<CarerPrivilegeGroupAdmin>" + this.CarerPrivilegeGroupAdmin + "</CarerPrivilegeGroupAdmin>";
		XMLArray[i++] = "<CarerPrivilegeAdmin>" + this.CarerPrivilegeAdmin + "</CarerPrivilegeAdmin>";
		XMLArray[i++] = "<CarerPrivilegeViewCarers>" + this.CarerPrivilegeViewCarers + "</CarerPrivilegeViewCarers>";
		XMLArray[i++] = "<CarerSpeciesMacropods>" + this.carerSpeciesPreference1 + "</CarerSpeciesMacropods>";
		XMLArray[i++] = "<CarerSpeciesPossums>" + this.carerSpeciesPreference2 + "</CarerSpeciesPossums>";
		XMLArray[i++] = "<CarerSpeciesGliders>" + this.carerSpeciesPreference3 + "</CarerSpeciesGliders>";
		XMLArray[i++] = "<CarerSpeciesWombats>" + this.carerSpeciesPreference4 + "</CarerSpeciesWombats>";
		XMLArray[i++] = "<CarerSpeciesBatsAndFlyingFoxes>" + this.carerSpeciesPreference5 + "</CarerSpeciesBatsAndFlyingFoxes>";
		XMLArray[i++] = "<CarerSpeciesSnakes>" + this.carerSpeciesPreference6 + "</CarerSpeciesSnakes>";
		XMLArray[i++] = "<CarerSpeciesVenomousSnakes>" + this.carerSpeciesPreference7 + "</CarerSpeciesVenomousSnakes>";
		XMLArray[i++] = "<CarerSpeciesLizards>" + this.carerSpeciesPreference8 + "</CarerSpeciesLizards>";
		XMLArray[i++] = "<CarerSpeciesBirds>" + this.carerSpeciesPreference9 + "</CarerSpeciesBirds>";
		XMLArray[i++] = "<CarerSpeciesRaptors>" + this.carerSpeciesPreference10 + "</CarerSpeciesRaptors>";
		XMLArray[i++] = "<CarerSpeciesSeaBirds>" + this.carerSpeciesPreference11 + "</CarerSpeciesSeaBirds>";
		XMLArray[i++] = "<CarerSpeciesRatsMiceAndBandicoots>" + this.carerSpeciesPreference12 + "</CarerSpeciesRatsMiceAndBandicoots>";
		XMLArray[i++] = "<CarerSpeciesTurtlesAndTortoises>" + this.carerSpeciesPreference13 + "</CarerSpeciesTurtlesAndTortoises>";
		XMLArray[i++] = "<CarerSpeciesFrogs>" + this.carerSpeciesPreference14 + "</CarerSpeciesFrogs>";
		XMLArray[i++] = "<CarerSpeciesKoalas>" + this.carerSpeciesPreference15 + "</CarerSpeciesKoalas>";
		XMLArray[i++] = "<CarerSpeciesPlatypus>" + this.carerSpeciesPreference16 + "</CarerSpeciesPlatypus>";
		XMLArray[i++] = "<CarerSpeciesEchidnas>" + this.carerSpeciesPreference17 + "</CarerSpeciesEchidnas>";
		XMLArray[i++] = "<CarerSpeciesDasyurids>" + this.carerSpeciesPreference18 + "</CarerSpeciesDasyurids>";
		XMLArray[i++] = "<CarerSpeciesMarine>" + this.carerSpeciesPreference19 + "</CarerSpeciesMarine>";
		XMLArray[i++] = "<CarerSpeciesCrocodiles>" + this.carerSpeciesPreference20 + "</CarerSpeciesCrocodiles>";
		XMLArray[i++] = "<MembershipType>" + this.MembershipType + "</MembershipType>";
		XMLArray[i++] = "<MembershipYearPaid>" + this.MembershipYearPaid + "</MembershipYearPaid>";
		XMLArray[i++] = "<CarerMembershipNumber>" + this.CarerMembershipNumber + "</CarerMembershipNumber>";
		XMLArray[i++] = "<DateJoinedGroup>" + this.DateJoinedGroup + "</DateJoinedGroup>";
		XMLArray[i++] = "<Vaccinated>" + this.Vaccinated + "</Vaccinated>";
		XMLArray[i++] = "<VaccinationDetails>" + this.VaccinationDetails + "</VaccinationDetails>";
		XMLArray[i++] = "</Carers>";
		// Escapes indexes 1 through i-2, which here means 1 to 64, the field lines. Index 0
		// (<Carers>) and index 65 (</Carers>) are skipped because they hold no value, and
		// escapeXMLValue needs a closing "</" to locate one.
		for (int j = 1; j < i - 1; j++) {
			XMLArray[j] = escapeXMLValue(XMLArray[j]);
		}
		return XMLArray;
	}


	/**
	 * Sets the fields from a Carers element, looking each one up by tag name. The node must be an
	 * Element, or the cast throws ClassCastException. An absent or empty tag gives its field an
	 * empty string. CarerNumber is the exception: there an absent or empty tag throws
	 * NumberFormatException, and because it is read first, no field has been changed when that
	 * happens.
	 */
	public void setXML(Node node) {
		Element element = (Element) node;
		// The Integer result is unboxed into the int field.
		this.CarerNumber= getXMLNodeIntValue(element, "CarerNumber");
		this.CarerFirstName= getXMLNodeValue(element, "CarerFirstName");
		this.CarerLastName= getXMLNodeValue(element, "CarerLastName");
		this.CarerHomeAddressStreet= getXMLNodeValue(element, "CarerHomeAddressStreet");
		this.CarerHomeAddressTown= getXMLNodeValue(element, "CarerHomeAddressTown");
		this.CarerHomeAddressPostcode= getXMLNodeValue(element, "CarerHomeAddressPostcode");
		this.CarerHomeAddressState= getXMLNodeValue(element, "CarerHomeAddressState");
		this.CarerHomeAddressCountry= getXMLNodeValue(element, "CarerHomeAddressCountry");
		this.CarerHomeAddressLatitude= getXMLNodeValue(element, "CarerHomeAddressLatitude");
		this.CarerHomeAddressLongitude= getXMLNodeValue(element, "CarerHomeAddressLongitude");
		this.CarerPostalAddress= getXMLNodeValue(element, "CarerPostalAddress");
		this.CarerHomePhone= getXMLNodeValue(element, "CarerHomePhone");
		this.CarerWorkPhone= getXMLNodeValue(element, "CarerWorkPhone");
		this.CarerMobilePhone= getXMLNodeValue(element, "CarerMobilePhone");
		this.CarerAreaCovered= getXMLNodeValue(element, "CarerAreaCovered");
		this.CarerPhotoHeight= getXMLNodeValue(element, "CarerPhotoHeight");
		this.CarerPhotoWidth= getXMLNodeValue(element, "CarerPhotoWidth");
		this.CarerNotes= getXMLNodeValue(element, "CarerNotes");
		this.CarerCareGroup= getXMLNodeValue(element, "CarerCareGroup");
		this.CarerPartnersName= getXMLNodeValue(element, "CarerPartnersName");
		this.CarerEmailAddress= getXMLNodeValue(element, "CarerEmailAddress");
		this.CarerFacilities= getXMLNodeValue(element, "CarerFacilities");
		this.CarerSpeciesPreferences= getXMLNodeValue(element, "CarerSpeciesPreferences");
		this.CarerUserid= getXMLNodeValue(element, "CarerUserid");
		this.CarerPassword= getXMLNodeValue(element, "CarerPassword");
		this.CarerPrivilegeViewOwn= getXMLNodeValue(element, "CarerPrivilegeViewOwn");
		this.CarerPrivilegeUpdateOwn= getXMLNodeValue(element, "CarerPrivilegeUpdateOwn");
		this.CarerPrivilegeViewGroup= getXMLNodeValue(element, "CarerPrivilegeViewGroup");
		this.CarerPrivilegeUpdateGroup= getXMLNodeValue(element, "CarerPrivilegeUpdateGroup");
		this.CarerPrivilegeViewAll= getXMLNodeValue(element, "CarerPrivilegeViewAll");
		this.CarerPrivilegeUpdateAll= getXMLNodeValue(element, "CarerPrivilegeUpdateAll");
		this.CarerPrivilegeAdd= getXMLNodeValue(element, "CarerPrivilegeAdd");
		this.CarerPrivilegeDelete= getXMLNodeValue(element, "CarerPrivilegeDelete");
		this.CarerPrivilegeCallLog= getXMLNodeValue(element, "CarerPrivilegeCallLog");
		this.CarerPrivilegeGroupAdmin= getXMLNodeValue(element, "CarerPrivilegeGroupAdmin");
		this.CarerPrivilegeAdmin= getXMLNodeValue(element, "CarerPrivilegeAdmin");
		this.CarerPrivilegeViewCarers= getXMLNodeValue(element, "CarerPrivilegeViewCarers");
		this.carerSpeciesPreference1= getXMLNodeValue(element, "CarerSpeciesMacropods");
		this.carerSpeciesPreference2= getXMLNodeValue(element, "CarerSpeciesPossums");
		this.carerSpeciesPreference3= getXMLNodeValue(element, "CarerSpeciesGliders");
		this.carerSpeciesPreference4= getXMLNodeValue(element, "CarerSpeciesWombats");
		this.carerSpeciesPreference5= getXMLNodeValue(element, "CarerSpeciesBatsAndFlyingFoxes");
		this.carerSpeciesPreference6= getXMLNodeValue(element, "CarerSpeciesSnakes");
		this.carerSpeciesPreference7= getXMLNodeValue(element, "CarerSpeciesVenomousSnakes");
		this.carerSpeciesPreference8= getXMLNodeValue(element, "CarerSpeciesLizards");
		this.carerSpeciesPreference9= getXMLNodeValue(element, "CarerSpeciesBirds");
		this.carerSpeciesPreference10= getXMLNodeValue(element, "CarerSpeciesRaptors");
		this.carerSpeciesPreference11= getXMLNodeValue(element, "CarerSpeciesSeaBirds");
		this.carerSpeciesPreference12= getXMLNodeValue(element, "CarerSpeciesRatsMiceAndBandicoots");
		this.carerSpeciesPreference13= getXMLNodeValue(element, "CarerSpeciesTurtlesAndTortoises");
		this.carerSpeciesPreference14= getXMLNodeValue(element, "CarerSpeciesFrogs");
		this.carerSpeciesPreference15= getXMLNodeValue(element, "CarerSpeciesKoalas");
		this.carerSpeciesPreference16= getXMLNodeValue(element, "CarerSpeciesPlatypus");
		this.carerSpeciesPreference17= getXMLNodeValue(element, "CarerSpeciesEchidnas");
		this.carerSpeciesPreference18= getXMLNodeValue(element, "CarerSpeciesDasyurids");
		this.carerSpeciesPreference19= getXMLNodeValue(element, "CarerSpeciesMarine");
		this.carerSpeciesPreference20= getXMLNodeValue(element, "CarerSpeciesCrocodiles");
		this.MembershipType= getXMLNodeValue(element, "MembershipType");
		this.MembershipYearPaid= getXMLNodeValue(element, "MembershipYearPaid");
		this.CarerMembershipNumber= getXMLNodeValue(element, "CarerMembershipNumber");
		this.DateJoinedGroup= getXMLNodeValue(element, "DateJoinedGroup");
		this.Vaccinated= getXMLNodeValue(element, "Vaccinated");
		this.VaccinationDetails= getXMLNodeValue(element, "VaccinationDetails");
	}



	/**
	 * Returns the trimmed text of the first descendant element named tag. It returns an empty
	 * string when there is no such element, when the element has no child node, or when its text
	 * is "null" in any case. getElementsByTagName searches all depths in document order, so a tag
	 * name that appears twice yields the first occurrence. Only the element's first child node is
	 * read.
	 */
	private String getXMLNodeValue(Element element, String tag) {
		NodeList list = element.getElementsByTagName(tag);
		if (list != null) {
			Element subElement = (Element) list.item(0);

			if (subElement != null) {
				NodeList subList = subElement.getChildNodes();
				if (subList != null) {
					if (subList.item(0) != null) {
						// Turns the literal text null, which getXML writes for a null field, back
						// into an empty string. " NULL " matches too, once trimmed.
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
							return ("");
						} else {
							return (subList.item(0).getNodeValue().trim());
						}
					} else {
						return ("");
					}
				} else {
					return ("");
				}
			} else {
				return ("");
			}
		} else {
			return ("");
		}
	}

	/**
	 * Parses the tag's text as a base-10 int. An empty or non-numeric value, which includes an
	 * absent tag, throws NumberFormatException to the caller.
	 */
	private Integer getXMLNodeIntValue(Element element, String tag) {
		return (Integer.parseInt(getXMLNodeValue(element, tag)));
	}

}
