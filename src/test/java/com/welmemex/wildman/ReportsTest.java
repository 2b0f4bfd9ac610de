/*
 * Seeds one database once, in @BeforeClass, with two animals that each have a diet record, growth
 * records for one of them, two assets, a second carer, bat feed rows and a release site with two
 * plants. The tests then run reports from the Report view and read back what they render. run
 * chooses a report by its row in the report list, sets any filters given as name and value pairs,
 * clicks Run, and joins the text of each row's label into lines. Both tests share the static
 * window and data, and they pick reports by row index, so they rely on the order of the report
 * list.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReportsTest {

    private static WildManGUI gui;
    /**
     * All seeded dates fall in the current year, which is the value the Year filter of report 7 is
     * given.
     */
    private static final String year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));

    /**
     * Returns the number that insert gives, which the diet record and growth rows use to link to
     * the animal.
     */
    private static int addAnimal(String name, String arrival, String amountPerDay) {
        Animal animal = new Animal();
        animal.setAnimalName(name);
        animal.setAnimalCommonName("Eastern Grey Kangaroo");
        animal.setAnimalScientificName("Macropus giganteus");
        animal.setAnimalSex("Male");
        animal.setAnimalCareGroup("Bush Rescue");
        animal.setAnimalBirthDate(year + "-01-02");
        animal.setAnimalArrivalDate(arrival);
        int id = animal.insert();
        AnimalDietHistory diet = new AnimalDietHistory(id);
        diet.setFormula("Wombaroo");
        diet.setAmountPerDay(amountPerDay);
        diet.setFeedsPerDay("3");
        diet.insert();
        return id;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        gui = TestSupport.startWithOwner();
        // The first animal's number is kept so that both growth rows attach to it.
        int joey = addAnimal("Joey", year + "-01-10", "300");
        addAnimal("Roo", year + "-02-10", "250.5");
        // Each pair is a month and day suffix and a weight: 20 January at 1500 and 20 February at
        // 2500.
        for (String[] weight : new String[][] { { "-01-20", "1500" }, { "-02-20", "2500" } }) {
            AnimalGrowthHistory growth = new AnimalGrowthHistory();
            growth.setAnimalNumber(joey);
            growth.setRecordDate(year + weight[0]);
            growth.setWeight(weight[1]);
            growth.insert();
        }
        for (String name : new String[] { "Possum box", "Heat pad" }) {
            Asset asset = new Asset();
            asset.setAssetName(name);
            asset.setAssetCareGroup("Bush Rescue");
            asset.setAssetCustodian("Ann Owner");
            asset.setAssetType("Cage");
            asset.insert();
        }
        Carer carer = new Carer();
        carer.setCarerFirstName("Bob");
        carer.setCarerLastName("Helper");
        carer.setCarerCareGroup("Bush Rescue");
        carer.insert();
        for (int age = 0; age < 2; age++) {
            BatFeed feed = new BatFeed();
            feed.setBatMilk("Divetelact");
            feed.setBatAge(age);
            // Ages 0 and 1 give the weights "50g" and "51g" that report 5 is checked for.
            feed.setBatWeight("5" + age + "g");
            feed.insert();
        }
        ReleaseSite site = new ReleaseSite();
        site.setReleaseSiteName("Hill Farm");
        // insert returns the site number, which the plant rows store as text.
        int siteNumber = site.insert();
        for (String plant : new String[] { "Eucalyptus viminalis", "Acacia dealbata" }) {
            FaunaAndFlora flora = new FaunaAndFlora();
            flora.setFaunaAndFloraType("Flora");
            flora.setFaunaAndFloraScientificName(plant);
            flora.setFaunaAndFloraReleaseSiteNumber(Integer.toString(siteNumber));
            flora.insert();
        }
        // The Report view is shown last, once all the data exists.
        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.Report, WildManGUI.mode.View));
    }

    /**
     * Filter names map by position into reportFilters; for example, "Animal" is at index 5, so
     * ("Animal", "Joey") chooses "Joey" in reportFilters[5]. A name not in the list gives index -1
     * and throws.
     */
    private static String run(int report, String... filters) throws Exception {
        TestSupport.onEDT(() -> {
            gui.reportListTable.setRowSelectionInterval(report, report);
            for (int i = 0; i < filters.length; i += 2) {
                gui.reportFilters[java.util.Arrays.asList(new String[] { "Bat Milk", "Species Type", "Species", "Group", "Status",
                        "Animal", "Carer", "Member Type", "Asset Type", "Year", "Site", "Sex" }).indexOf(filters[i])]
                        .setSelectedItem(filters[i + 1]);
            }
            gui.runButton.doClick();
        });
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < gui.reportTable.getRowCount(); row++) {
            // Every cell in column 0 is a JLabel, and each row's text becomes one line of the
            // result.
            text.append(((JLabel) gui.reportTable.getValueAt(row, 0)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void everyReportWritesItsRecords() throws Exception {
        String detail = run(0, "Animal", "Joey");
        assertTrue(detail.contains("Animal Detail Report"));
        assertTrue(detail.contains("Joey"));
        assertFalse(detail.contains("Roo"));
        boolean chart = false;
        // The detail report passes if any row's label carries an icon 800 pixels wide.
        for (int row = 0; row < gui.reportTable.getRowCount(); row++) {
            JLabel cell = (JLabel) gui.reportTable.getValueAt(row, 0);
            chart |= cell.getIcon() != null && cell.getIcon().getIconWidth() == 800;
        }
        assertTrue(chart);

        String summary = run(1);
        assertTrue(summary.contains("Joey") && summary.contains("Roo"));
        String assets = run(2);
        assertTrue(assets.contains("Possum box") && assets.contains("Heat pad"));
        String carers = run(3);
        assertTrue(carers.contains("Ann Owner") && carers.contains("Bob Helper"));
        String roster = run(4);
        // "100" is one feed of the first animal: 300 per day over 3 feeds; "250.5" is the second
        // animal's daily amount shown as given.
        assertTrue(roster.contains("Joey") && roster.contains("Roo") && roster.contains("100") && roster.contains("250.5"));
        String bats = run(5, "Bat Milk", "Divetelact");
        assertTrue(bats.contains("50g") && bats.contains("51g"));
        String chartReport = run(6, "Animal", "Joey");
        assertTrue(chartReport.contains("Grey Kangaroo Feed Chart (Joey)"));
        assertTrue(gui.reportTable.getRowCount() > 10);
        String dse = run(7, "Year", year);
        assertTrue(dse.contains("Wildlife Shelter Records") && dse.contains("Eastern Grey Kangaroo") && dse.contains("Authority Number"));
        String flora = run(8, "Site", "Hill Farm");
        assertTrue(flora.contains("Eucalyptus viminalis") && flora.contains("Acacia dealbata"));
        assertTrue(run(9).contains("Flying Fox Feed Roster"));
        // Only the row count is checked for the Unknown sex filter.
        run(10, "Sex", "Unknown");
        assertTrue(gui.reportTable.getRowCount() > 47);
    }

    @Test
    public void reportWithNoMatchingRecordShowsOnlyItsHeader() throws Exception {
        // The line count with every status is the baseline for the filtered run.
        int all = run(1, "Status", "Any Status").split("\n").length;
        Status released = new Status();
        released.setStatusName("Released");
        released.insert();
        // The view is shown again after the insert, so that the Status filter can offer Released.
        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.Report, WildManGUI.mode.View));
        String none = run(1, "Status", "Released");
        assertTrue(none.contains("Animal Summary Report"));
        assertFalse(none.contains("Joey"));
        // No animal has the Released status, so the two seeded animals' lines drop out and the
        // header lines stay.
        assertEquals(all - 2, none.split("\n").length);
        // Puts the filter back, because the other test also runs report 1 and JUnit does not fix
        // the test order.
        run(1, "Status", "Any Status");
    }
}
