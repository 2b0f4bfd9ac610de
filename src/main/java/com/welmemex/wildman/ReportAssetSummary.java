/*
 * Lists assets with group, type, name, count, unit price, condition and custodian, narrowed by the
 * group, carer and asset-type filters. createReport turns each filter not set to its "Any ..."
 * value into a SQL condition and joins the conditions with AND. It passes that clause to
 * AssetList, then loads each Asset by ID and writes one row for it.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

public class ReportAssetSummary extends Report {
	public ReportAssetSummary(JTable table, Filters filters) {
		super(table);
		Log.debug("ReportAssetSummary");
		reportName = "Asset Summary Report";
		columns = new String[] { "Group", "Type",	"Name", "Count", "Unit Price","Condition","Custodian"};
		widths = new Integer[] {100,80,150,150,50,80,150 };
		createReport(filters);
	}

	private void createReport(Filters filters) {		
		Log.debug("ReportAssetSummary.createReport");
		reportHeader(reportName);
		reportSeparator();
		reportTableHeader(columns, widths);

		// filter values are quoted SQL literals, so embedded quotes are doubled
		String where = "";
        // AND stays empty until the first condition is added, so the clause never starts with AND,
        // and with all three filters on "Any" the clause stays empty; group "Birds" plus type
        // "Cage" gives AssetCareGroup='Birds' AND AssetType='Cage'.
        String AND = ""; 
        if (!filters.getGroupFilter().equalsIgnoreCase("Any Group")) {
            where += "AssetCareGroup='"+filters.getGroupFilter().replace("'", "''")+"'";
            AND = " AND ";
        } 
        // The carer filter is matched against the AssetCustodian column.
        if (!filters.getCarerFilter().equalsIgnoreCase("Any Carer")) {
            where += AND+"AssetCustodian='"+filters.getCarerFilter().replace("'", "''")+"'";
            AND = " AND ";
            } 		
        if (!filters.getAssetTypeFilter().equalsIgnoreCase("Any Asset Type")) {
            where += AND+"AssetType='"+filters.getAssetTypeFilter().replace("'", "''")+"'";
            AND = " AND ";
        } 

		// Assets come back sorted by AssetName.
		AssetList assetList = new AssetList("AssetName",where);

		for (int i = 0; i < assetList.getCounter(); i++) {			
			int AssetId = assetList.getNext();			
			Asset asset = new Asset(AssetId);           
            columns = new String[]{                		
            	asset.getAssetCareGroup(),
            	asset.getAssetType(),
            	asset.getAssetName(),
            	asset.getAssetCount(),
            	asset.getAssetUnitPrice(),
            	asset.getAssetCondition(),
            	asset.getAssetCustodian()
            };						
			reportDetail(columns, widths);
		}
						
	}


}
