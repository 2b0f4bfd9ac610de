/*
 * Builds a flora listing report. It writes a heading, a separator and a column header, then one
 * detail row per flora record, covering either every site or the one release site chosen in the
 * filters. The constructor sets the inherited report name, column labels and widths before calling
 * createReport, which reads them.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

// Report listing flora, either for all sites or for one release site
public class ReportFloraSummary extends com.welmemex.wildman.Report {

              private void createReport(Filters selections) {
                Log.debug("ReportFloraSummary.createReport");

                reportHeader(reportName);
				reportSeparator();
		        
                // The header is written before the loop because the loop reuses the inherited
                // columns field for each detail row, which overwrites the labels.
                reportTableHeader(columns,widths);
				
                int siteNumber=-1;
                
                // The "Any Site" choice keeps -1, which is passed to FloraList to cover all sites;
                // any other text is looked up as a release site name to get its number.
                if (selections.getReleaseSiteFilter().equalsIgnoreCase("Any Site")==true) {
                    siteNumber=-1;   
                } else {   
                    ReleaseSite thisReleaseSite = new ReleaseSite();
                        thisReleaseSite.fetchByName(selections.getReleaseSiteFilter());
                        siteNumber=thisReleaseSite.getReleaseSiteNumber();
                }
       
                FloraList thisSiteFlora = new FloraList(siteNumber);
                
                // getNext is called getCounter times, once per row, walking the fetched IDs in
                // order.
                for (int row=0; row<thisSiteFlora.getCounter(); row++) {
                    int ID= thisSiteFlora.getNext();
                    
                    FaunaAndFlora thisFlora = new FaunaAndFlora(ID);
                    
                    columns = new String[] {
                            thisFlora.getFaunaAndFloraScientificName(),
                            thisFlora.getFaunaAndFloraCommonName(),
                            thisFlora.getFaunaAndFloraSpeciesType()
                    };
                    reportDetail(columns,widths);
 
                }
				
                
			}
			
      	public ReportFloraSummary(JTable theTable, Filters selections) {
			// constructor
			super(theTable);
            Log.debug("ReportFloraSummary");
            reportName="Flora Summary Report"; 
            // order and width of columns
            columns = new String[] {"Scientific Name", "Common Name", "Type"};
            widths = new Integer[] {180, 280, 150};
            
            createReport(selections);

        }

}
