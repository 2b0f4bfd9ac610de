/*
 * Builds a report as a JTable whose DefaultTableModel gets one JLabel per row, carrying HTML or
 * plain text. The constructor clears old rows, and each report method formats its text and passes
 * it through the addTextReportRow overloads to the six-argument one, which makes the label and
 * appends it. Rows appear in call order, so a report is built by calling header, details,
 * separators and footer in sequence. The table-layout rows all start with a 5 px spacer cell so
 * headings and details line up.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Report {

    protected JTable reportTable;
    /**
     * getClass gives the runtime subclass, so logs name the concrete report; field initialisers
     * run before the constructor body, so it is set for the first log call.
     */
    protected String className = this.getClass().getSimpleName();
    protected String reportName = "Generic Report";

    protected String[] columns = {""};
    protected Integer[] widths = {800};

    public Report(JTable t) {
        super();
        Log.logDebug(className + ".constructor1");
        this.reportTable = t;
        DefaultTableModel tm = (DefaultTableModel) reportTable.getModel();
        // Clearing to zero rows lets the same JTable be reused for a new report.
        tm.setRowCount(0);


    } // end of constructor

    // returns the name of this report
    public String getReportName () {
        return this.reportName;                
    }

    // heading
    public void reportHeader(String title) {
        // The date shows the current day, short English month name and year.
        Calendar c = Calendar.getInstance();
        String text = "<html><center><font color='blue'>" + title + "</font><br>"
                + "<font color='blue' size='-1'>" + Settings.getpropertyName()+ "<br>"
                + "Report Date :"
                + c.get(Calendar.DAY_OF_MONTH) + " "
                + c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH) + " "
                + c.get(Calendar.YEAR)
                + "</font></center></html>";
        // Alignment 0 is SwingConstants.CENTER.
        addTextReportRow(text, 0, "Arial", 18);
        // make heading row taller
        reportTable.setRowHeight(reportTable.getRowCount() - 1, 60);
    }
    
    // sub heading
    public void reportSubHeader(String subtitle) {
        String text = "<html><center>"
                + "<font color='blue' size='-1'>" + subtitle + "</font>"
                + "</center></html>";
        addTextReportRow(text, 0, "Arial", 18);
    }

    // footer
    public void reportFooter() {
        addTextReportRow("**** End of Report ****", 0);
    }

    // detail with format
    public void reportDetail(String value, String text) {
        String rowText = "<html><table>"
                + "<tr>"
                + "<td width='20px'>&nbsp </td>"
                + "<td width='80px'><strong>" + text.trim() + ":</strong></td>"
                + "<td width='400px'>" + value.trim() + "</td>"
                + "</tr>"
                + "</table></html>";
        // The width check only logs; it sums the plain width of the value and the bold width of
        // the label and compares that with the table width.
        Font font = new Font("Arial", Font.PLAIN, 12);
        FontMetrics fontMetrics = reportTable.getFontMetrics(font);
        int textWidth = fontMetrics.stringWidth(value.trim());
        // allow for the fact that the text is bold
        font = new Font("Arial", Font.BOLD, 12);
        fontMetrics = reportTable.getFontMetrics(font);
        textWidth = textWidth + fontMetrics.stringWidth(text.trim());
        if (textWidth > reportTable.getWidth()) {
            Log.logDebug("report detail (" + textWidth + ") wider than table(" + reportTable.getWidth() + ")");
            Log.logDebug(value);
        }
        // don't display empty values
        if (!value.trim().isEmpty()) {
            addTextReportRow(rowText, JLabel.LEFT);
        }
    }
    
    // detail - no descripton
    public void reportDetail(String va[], Integer wid[]) {
        String columnLayout = "";
        for (int i = 0; i < wid.length; i++) {
              // don't allow a string to be wider than specified columnd width
              Font font = new Font("Arial", Font.PLAIN, 12);
              FontMetrics fontMetrics = reportTable.getFontMetrics(font);
              int textWidth = fontMetrics.stringWidth(va[i]);
              String text = va[i];
              // if it's too long chop it down
              while (textWidth > wid[i]) {
                  text = text.substring(0, text.length()-1);
                  textWidth = fontMetrics.stringWidth(text);
              }
            columnLayout = columnLayout + "<td width='" + wid[i] + "px'>" + text + "</td>";
        }
        addTextReportRow("<html><table><tr>"
                + "<td width='5px'>&nbsp </td>"
                + columnLayout
                + "</tr></table></html>", JLabel.LEFT);
    }
    
    // create table header
    public void reportTableHeader(String hdg[], Integer wid[]) {
        String columnLayout = "";
        for (int i = 0; i < wid.length; i++) {
            // hdg is read up to wid.length, like the detail forms, so columns pair up with those
            // rows.
            columnLayout = columnLayout + "<td width='" + wid[i] + "px' align='left'><strong>" + hdg[i] + "</strong></td>";
        }
        addTextReportRow("<html><table>"
                + "<tr align='left'>"
                + "<td width='5px'>&nbsp </td>"
                + columnLayout
                + "</tr>"
                + "</table></html>", JLabel.LEFT);
    }
    
    // detail with different column widths and alignment
    public void reportDetail(String value[], Integer wid[], String align[]) {
        String columnLayout = "";
        for (int i = 0; i < wid.length; i++) {
            // Unlike the two-array form, values here are not truncated; align[i] becomes the
            // cell's align attribute.
            columnLayout = columnLayout + "<td align='" + align[i] + "' width='" + wid[i] + "px'>" + value[i] + "</td>";
        }
        addTextReportRow("<html><table><tr>"
                + "<td width='5px'>&nbsp</td>"
                + columnLayout
                + "</tr>"
                + "</table></html>", JLabel.LEFT);
    }

  // detail with different column widths and alignment and colour
    public void reportDetail(String value[], Integer wid[], String align[], String rowColour) {
        String columnLayout = "";
        for (int i = 0; i < wid.length; i++) {
            columnLayout = columnLayout + "<td align='" + align[i] + "' width='" + wid[i] + "px'>" + value[i] + "</td>";
        }
        // rowColour is used as given for the row's bgcolor attribute.
        addTextReportRow("<html><table><tr bgcolor='" + rowColour + "'>"
                + "<td width='5px'>&nbsp</td>"
                + columnLayout
                + "</tr>"
                + "</table></html>", JLabel.LEFT);
    }

    // table header with different column widths and alignment
    public void reportTableHeader(String value[], Integer wid[], String align[]) {
        String columnLayout = "";
        for (int i = 0; i < wid.length; i++) {
            columnLayout = columnLayout + "<td align='" + align[i] + "' width='" + wid[i] + "px'><strong>" + value[i] + "</strong></td>";
        }
        addTextReportRow("<html><table><tr>"
                + "<td width='5px'>&nbsp </td>"
                + columnLayout
                + "</tr>"
                + "</table></html>", JLabel.LEFT);
    }
    
    // section header
    public void reportSection(String value, String defaultValue) {
           // A blank section name falls back to defaultValue.
           if (value.trim().isEmpty()) {
               value = defaultValue;
           }
           addTextReportRow(
                   "<html><table><tr>"
                   + "<td width='5px'>&nbsp </td>"
                   + "<td width='200px'><strong>" + value + "</strong></td>"
                   + "</tr>"
                   + "</table></html>",JLabel.LEFT);
    }
    
    // horizontal rule
    public void reportSeparator() {
        // Assumes about 7 px per underscore, less 2: a 700 px table gives 98. Below 21 px the
        // count is zero or less and repeat returns an empty string.
        int ruleWidth = (reportTable.getWidth() / 7) - 2;
        String horizontalRule = repeat('_', ruleWidth);
        addTextReportRow(horizontalRule, 0);
            Font font = new Font("Arial", Font.PLAIN, 12);
            FontMetrics fontMetrics = reportTable.getFontMetrics(font);
            // Measured after the rule is added, so this only logs when the estimate overshoots.
            int textWidth = fontMetrics.stringWidth(horizontalRule);
            if (textWidth > reportTable.getWidth()) {
                Log.logDebug("separator (" + textWidth + ") wider than table(" + reportTable.getWidth() + ")");
            }
    }

    // style stuff
    public void addTextReportRow(String text, int Justification, String font, int fontSize, int fontStyle, Image image) {
        JLabel Label = new JLabel();
        Label.setText(text);
        Label.setHorizontalAlignment(Justification);
        // Text position follows the alignment unless an image is given, in which case the text
        // sits right of the icon.
        Label.setHorizontalTextPosition(Justification);
        Label.setFont(new Font(font, fontStyle, fontSize));
        if (image != null) {
            Label.setIcon(new ImageIcon(image));
            Label.setHorizontalTextPosition(JLabel.RIGHT);
        } else {
            Label.setIcon(null);
        }
        

        DefaultTableModel tm = (DefaultTableModel) reportTable.getModel();
        // If the model has more columns, DefaultTableModel pads the row with nulls.
        Object newRow[] = new Object[1];
        newRow[0] = Label;
        tm.addRow(newRow);

    }
    public void addTextReportRow(String text, int Justification, String font, int fontSize, int fontStyle) {
         addTextReportRow(text, Justification, font, fontSize, fontStyle, null);
    }
    public void addTextReportRow(String text, int Justification, String font, int fontSize) {
         addTextReportRow(text, Justification, font, fontSize, Font.PLAIN, null);
    }
     public void addTextReportRow(String text, int Justification) {
         // Defaults are Arial, 12 pt, plain and no image; the one-argument form below also aligns
         // left.
         addTextReportRow(text, Justification, "Arial", 12, Font.PLAIN, null);
    }
     public void addTextReportRow(String text) {
         addTextReportRow(text, JLabel.LEFT, "Arial", 12, Font.PLAIN, null);
    }
     public void addTextReportRow(String text, int Justification, Image image) {
         addTextReportRow(text, Justification, "Arial", 12, Font.PLAIN, image);
    }

     // generate repeating character
    public String repeat(char c, int n) {
        // An n of zero or less yields an empty string.
        StringBuilder mystringbuf = new StringBuilder();
        for (int i = 0; i < n; i++) {
            mystringbuf.append(c);
        }
        String repeatString = mystringbuf.toString();
        return repeatString;

    }
}
