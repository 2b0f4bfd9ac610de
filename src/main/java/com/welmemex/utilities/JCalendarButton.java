package com.welmemex.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A button showing its target date. Clicking it lets the user pick another date, which is
 * announced as a "date" property change whose new value is the Date.
 */
public class JCalendarButton extends JButton {

    private Date targetDate = new Date();

    public JCalendarButton() {
        setTargetDate(targetDate);
        addActionListener(evt -> pickDate());
    }

    public void setTargetDate(Date value) {
        targetDate = value;
        setText(new SimpleDateFormat("dd MMM yyyy").format(value));
    }

    public Date getTargetDate() {
        return targetDate;
    }

    private void pickDate() {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(targetDate, null, null, java.util.Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "dd MMM yyyy"));
        if (JOptionPane.showConfirmDialog(this, spinner, "Choose a date", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            Date oldDate = targetDate;
            setTargetDate((Date) spinner.getValue());
            Log.logDebug("JCalendarButton.pickDate " + targetDate);
            firePropertyChange("date", oldDate, targetDate);
        }
    }
}
