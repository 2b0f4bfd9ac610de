/*
 * Holds one position in two forms, WGS84 latitude and longitude in decimal degrees and a UTM zone
 * number, band letter, easting and northing in metres, and converts between them. Each converting
 * constructor fills one form and then calls toUTM or toLatLng to derive the other, so both forms
 * agree right after construction. Both conversion methods read and overwrite the shared fields.
 * The getters format values with fixed DecimalFormat patterns or split decimal degrees into whole
 * degrees, minutes and seconds. The setters change only latitude or longitude, and toUTM must run
 * afterwards for the UTM fields to follow.
 */
package com.welmemex.wildman;

import java.text.DecimalFormat;

public class GPSCoordinates {
    private Double easting;
    private Double northing;
    private String latZone;
    private Integer lngZone;
    private Double latitude;
    private Double longitude;
    /**
     * Longitudes print with four decimals and up to three integer digits, latitudes with four
     * decimals. UTM values are rounded to whole metres, so 512345.6 prints as 512346.
     */
    private DecimalFormat lngformat=new DecimalFormat("##0.0000");
    private DecimalFormat latformat=new DecimalFormat("#0.0000");
    private DecimalFormat UTMformat=new DecimalFormat("#####0");

    public GPSCoordinates(){
        easting = 0.0;
        northing = 0.0;
        latZone = "";
        lngZone = 0;
        latitude = 0.0;
        longitude = 0.0;
    }
    /**
     * Takes the UTM form as zone number, band letter, easting and northing, then derives latitude
     * and longitude. The band letter decides the hemisphere inside toLatLng.
     */
    public GPSCoordinates(Integer lngZ, String latZ, Double east, Double north) {
        easting = east;
        northing = north;
        latZone = latZ;
        lngZone = lngZ;
        latitude = 0.0;
        longitude = 0.0;
        toLatLng();
    }

    public GPSCoordinates(Double lat, Double lng) {
        easting = 0.0;
        northing = 0.0;
        latZone = "";
        lngZone = 0;
        latitude = lat;
        longitude = lng;
        toUTM();
    }


    /**
     * The sign comes from the degree value only. Minutes and seconds are added for positive
     * degrees and subtracted for negative ones, so -45, 45, 0 gives -45.75 while 45, 45, 0 gives
     * 45.75.
     */
    public GPSCoordinates(Integer latDegrees, Integer latMinutes, Integer latSeconds,
            Integer lngDegrees, Integer lngMinutes, Integer lngSeconds) {
        easting = 0.0;
        northing = 0.0;
        latZone = "";
        lngZone = 0;
        if (latDegrees >= 0) {
            latitude = latDegrees + latMinutes / 60.0 + latSeconds / 3600.0;
        } else {
            latitude = latDegrees - latMinutes / 60.0 - latSeconds / 3600.0;
        }
        if (lngDegrees >= 0) {
            longitude = lngDegrees + lngMinutes / 60.0 + lngSeconds / 3600.0;
        } else {
            longitude = lngDegrees - lngMinutes / 60.0 - lngSeconds / 3600.0;
        }
        toUTM();

    }

    public String getUTM() {
        // Joins zone number, band letter, easting and northing with spaces, for example 32 U
        // 512346 5432100.
        return lngZone + " " + latZone + " " + UTMformat.format(easting) + " " + UTMformat.format(northing);
    }

    public String getLatLng() {

        return "(" + latformat.format(latitude) + "," + lngformat.format(longitude )+ ")";
    }
    public Double getLatitude(){
        return latitude;
    }

    public Double getLongitude(){
        return longitude;
    }
    
    public String getLatitudeString(){
        return latformat.format(latitude);
    }

    public String getLongitudeString(){
        return lngformat.format(longitude);
    }

    public Integer getLatitudeDegrees(){
        return getDegrees(latitude);
    }
    public Integer getLongitudeDegrees(){
        return getDegrees(longitude);
    }
    public Integer getLatitudeMinutes(){
        return getMinutes(latitude);
    }
    public Integer getLatitudeSeconds(){
        return getSeconds(latitude);
    }
      public Integer getLongitudeMinutes(){
        return getMinutes(longitude);
    }
    public Integer getLongitudeSeconds(){
        return getSeconds(longitude);
    }
    /**
     * Truncates toward zero so the sign stays on the degrees: 45.75 gives 45 and -45.75 gives -45.
     */
    private Integer getDegrees(Double value){
        Integer result;
        if (value >= 0) {
           result = (int) Math.floor(value);
        } else {
           result = (int) Math.ceil(value);
        }
        return result;
    }
     private Integer getMinutes(Double value){
        // Works on the absolute fraction left after the whole degrees, so minutes never carry a
        // sign: both 45.75 and -45.75 give (45.75 - 45) * 60 = 45.
        return (int) Math.floor((Math.abs(value) - Math.abs(getDegrees(value))) * 60);
     }
    private Integer getSeconds(Double value){
        // Scales the fractional minutes that getMinutes dropped by 60 and floors the result rather
        // than rounding it. For 45.75 the minutes are exactly 45, leaving 0 seconds.
        return (int) Math.floor(
           ( (Math.abs(value) - Math.abs(getDegrees(value)) ) * 60 - getMinutes(value)) * 60);
    }

    public Double getEasting() {
        return easting;
    }

     public Double getNorthing() {
        return northing;
    }
    
    public String getEastingString() {
        return UTMformat.format(easting);
    }

     public String getNorthingString() {
        return UTMformat.format(northing);
    }

    /**
     * Changes latitude alone; easting, northing and both zones keep their old values until toUTM
     * runs again.
     */
    public void setLatitude(Double value) {
        latitude=value;
    }
    
    public void setLongitude(Double value) {
        longitude=value;
    }
    public String getZone(){
        return lngZone + latZone;
    }
    /**
     * Inverts the transverse Mercator projection for the stored zone and band, then overwrites
     * latitude and longitude in degrees. Subtracting the 500000 m false easting centres x on the
     * zone's central meridian. For zone 32, longitudeOrigin is (32 - 1) * 6 - 180 + 3 = 9 degrees.
     */
    public final void toLatLng() {
        Double Latitude = 0.0;
        Double Longitude = 0.0;
        Double WGS84_EQUATOR_RADIUS = 6378137.0;
        Double WGS84_POLAR_RADIUS = 6356752.3140;
        // Squared first eccentricity of WGS84, (a² - b²) / a², about 0.00669.
        Double eSquared = ReferenceEllipsoid(WGS84_EQUATOR_RADIUS,WGS84_POLAR_RADIUS);
        Double UTM_F0 = 0.9996;
        Double ePrimeSquared = (eSquared)/(1-eSquared);
        Double e1 = (1-Math.sqrt(1-eSquared))/(1+Math.sqrt(1-eSquared));
        Double x = easting - 500000.0;
        Double y = northing;
        Double zoneNumber = Double.parseDouble(lngZone.toString());
        Double longitudeOrigin = (zoneNumber - 1) * 6 - 180 + 3;
        
        // southern hemisphere bands carry a false northing of 10,000,000
        if("ACDEFGHJKLM".contains(latZone)){ y -= 10000000; }
        // Dividing by the 0.9996 central scale gives the meridional arc. mu turns that arc into an
        // angle in radians, which phi1Rad then corrects to the footpoint latitude.
        Double m = y / UTM_F0;
        Double mu = m / (WGS84_EQUATOR_RADIUS *
            (1 - eSquared/4 - 3*eSquared*eSquared/64 - 5*Math.pow(eSquared,3.0)/256));

        Double phi1Rad = mu    + (3*e1/2 - 27*Math.pow(e1,3.0)/32)*Math.sin( 2*mu)
                             + (21*e1*e1/16 - 55*Math.pow(e1,4.0)/32)*Math.sin( 4*mu)
                             + (151*Math.pow(e1,3.0)/96)*Math.sin(6*mu);
        Double n = WGS84_EQUATOR_RADIUS / Math.sqrt(1-eSquared*Math.sin(phi1Rad)*Math.sin(phi1Rad));
        Double t = Math.tan(phi1Rad)*Math.tan(phi1Rad);
        Double c = ePrimeSquared*Math.cos(phi1Rad)*Math.cos(phi1Rad);
        Double r = WGS84_EQUATOR_RADIUS*(1-eSquared)/Math.pow(1-eSquared*Math.sin(phi1Rad)*Math.sin(phi1Rad),1.5);
        Double d = x/(n*UTM_F0);

        // Corrects the footpoint latitude for d, the scaled distance from the central meridian,
        // then converts radians to degrees.
        Latitude = (phi1Rad - (n*Math.tan(phi1Rad)/r)*(d*d/2
           - (5 + 3*t + 10*c - 4*c*c - 9*ePrimeSquared)*Math.pow(d,4.0)/24
           + (61 + 90*t + 298*c + 45*t*t - 252*ePrimeSquared - 3*c*c)*Math.pow(d,6.0)/720))*(180/Math.PI);
        Longitude = longitudeOrigin + (d - (1 + 2*t + c)*Math.pow(d,3.0)/6
           + (5 - 2*c + 28*t - 3*c*c + 8*ePrimeSquared + 24*t*t)*Math.pow(d,5.0)/120)/Math.cos(phi1Rad)*(180/Math.PI);
        latitude=Latitude;
        longitude=Longitude;
    }

    /**
     * Projects the stored latitude and longitude onto the WGS84 transverse Mercator grid and
     * overwrites easting, northing, zone number and band letter. The zone comes from 6-degree
     * strips, with overrides to zone 32 between 56 and 64 north and to zones 31, 33, 35 or 37
     * between 72 and 84 north.
     */
    public final void toUTM(){
         Double WGS84_EQUATOR_RADIUS = 6378137.0;
         Double WGS84_POLAR_RADIUS = 6356752.3140;
         Double eSquared = ReferenceEllipsoid(WGS84_EQUATOR_RADIUS,WGS84_POLAR_RADIUS);
         Double UTM_F0 = 0.9996;
         Double latitudeRad = latitude*0.017453292519943295; //.0174532925 = PI / 180
         Double longitudeRad = longitude*0.017453292519943295;
         // Zone numbers start at 1 for -180 degrees. Longitude 10 gives 190 / 6 = 31.67, truncated
         // to 31, plus 1 = 32.
         int longitudeZone = (int) ((longitude +180)/6) + 1;
         if( latitude >= 56.0 && latitude < 64.0 && longitude >= 3.0 && longitude < 12.0 ){
           longitudeZone = 32;
         }

         if( latitude >= 72.0 && latitude < 84.0 ){
            if( longitude >= 0.0 && longitude < 9.0 ){
               longitudeZone = 31;
            } else if( longitude >= 9.0 && longitude < 21.0 ){
               longitudeZone = 33;
            } else if( longitude >= 21.0 && longitude < 33.0 ){
               longitudeZone = 35;
            } else if( longitude >= 33.0 && longitude < 42.0 ){
               longitudeZone = 37;
            }
         }
         
         // Central meridian of the chosen zone in degrees; A below is the longitude offset from
         // it, scaled by the cosine of the latitude.
         Double longitudeOrigin = (longitudeZone - 1) * 6 - 180 + 3.0;
         Double longitudeOriginRad = longitudeOrigin * 0.017453292519943295; //.0174532925 = PI / 180
            //compute the UTM latitude band letter from the latitude
         String UTMZone = getUTMLatitudeZoneLetter(latitude);
         Double ePrimeSquared = (eSquared)/(1 - eSquared);
         Double n = WGS84_EQUATOR_RADIUS/Math.sqrt( 1 - eSquared*Math.sin(latitudeRad)*Math.sin(latitudeRad));
         Double t = Math.tan(latitudeRad)*Math.tan(latitudeRad);
         Double c = ePrimeSquared*Math.cos(latitudeRad)*Math.cos(latitudeRad);
         Double A = Math.cos(latitudeRad)*(longitudeRad - longitudeOriginRad);
         Double M = WGS84_EQUATOR_RADIUS*(
               (1 - eSquared/4 - 3*eSquared*eSquared/64 - 5*eSquared*eSquared*eSquared/256)*latitudeRad
             - (3*eSquared/8 + 3*eSquared*eSquared/32 + 45*eSquared*eSquared*eSquared/1024)*Math.sin(2*latitudeRad)
             + (15*eSquared*eSquared/256 + 45*eSquared*eSquared*eSquared/1024)*Math.sin(4*latitudeRad)
             - (35*eSquared*eSquared*eSquared/3072)*Math.sin(6*latitudeRad));
         // Adds the 500000 m false easting so points west of the central meridian keep a positive
         // easting.
         Double UTMEasting = (UTM_F0*n*(A+(1 - t + c)*Math.pow(A,3.0)/6
                         + (5 - 18*t + t*t + 72*c - 58*ePrimeSquared)*Math.pow(A,5.0)/120)
                         + 500000.0);
         Double UTMNorthing = (UTM_F0*(M+n*Math.tan(latitudeRad)*(A*A/2+(5 - t + 9*c + 4*c*c)*Math.pow(A,4.0)/24
                         + (61 - 58*t + t*t + 600*c - 330*ePrimeSquared)*Math.pow(A,6.0)/720)));
         // Southern points get a 10,000,000 m false northing, matching the subtraction toLatLng
         // makes for bands C to M.
         if(latitude < 0.0){
            UTMNorthing += 1.0E7;
         }
         easting=UTMEasting;
         northing=UTMNorthing;
         latZone=UTMZone;
         lngZone=longitudeZone;
    }

    /**
     * Maps latitude to an 8-degree band letter, from C at -80 up to X, whose band runs from 72 to
     * 84 inclusive. Latitudes outside -80 to 84 fall through to Z. Each test includes its lower
     * bound, so 0 gives N and -8 gives M.
     */
    private String getUTMLatitudeZoneLetter(Double latitude) {
        if( 84.0 >= latitude  && latitude >= 72.0 ) {
            return "X";
        } else if( 72.0 > latitude && latitude >= 64.0 ) {
            return "W";
        } else if( 64.0 > latitude && latitude >= 56.0 ){
            return "V";
        } else if( 56.0 > latitude && latitude >= 48.0 ){
            return "U";
        } else if( 48.0 > latitude && latitude >= 40.0 ){
            return "T";
        } else if( 40.0 > latitude && latitude >= 32.0 ){
            return "S";
        } else if( 32.0 > latitude && latitude >= 24.0 ){
            return "R";
        } else if( 24.0 > latitude && latitude >= 16.0 ){
            return "Q";
        } else if( 16.0 > latitude && latitude >= 8.0 ){
            return "P";
        } else if(  8.0 > latitude && latitude >= 0.0 ){
            return "N";
        } else if(  0.0 > latitude && latitude >= -8.0 ){
            return "M";
        } else if( -8.0 > latitude && latitude >= -16.0 ){
            return "L";
        } else if(-16.0 > latitude && latitude >= -24.0 ){
            return "K";
        } else if(-24.0 > latitude && latitude >= -32.0 ){
            return "J";
        } else if(-32.0 > latitude && latitude >= -40.0 ){
            return "H";
        } else if(-40.0 > latitude && latitude >= -48.0 ){
            return "G";
        } else if(-48.0 > latitude && latitude >= -56.0 ){
            return "F";
        } else if(-56.0 > latitude && latitude >= -64.0 ){
            return "E";
        } else if(-64.0 > latitude && latitude >= -72.0 ){
            return "D";
        } else if(-72.0 > latitude && latitude >= -80.0 ) {
            return "C";
        }
        return "Z";
    }
    private Double ReferenceEllipsoid(Double maj, Double min) {
        Double eccentricity = (maj * maj - min * min) / (maj * maj);
        return eccentricity;
    }
}
