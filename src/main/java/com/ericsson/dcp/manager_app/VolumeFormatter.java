package com.ericsson.dcp.manager_app;

/**
 * Short text for a traffic volume in a table cell: GPRS bytes or SMS counts, scaled by thousands
 * with UnitFormatter's decimal steps and short unit labels.
 */
public class VolumeFormatter {

    /**
     * @param volume bytes or messages; -1 marks a country without a row in that table
     * @return for example "1234" or "7 M", and "-" for a missing volume
     */
    public static String format(long volume) {
        if (volume < 0) {
            return "-";
        }
        final int index = UnitFormatter.decimalUnitIndex((int) volume);
        final String unit = UnitFormatter.messageUnitLabel(index, false);
        final int scaled = UnitFormatter.scaleDownDecimal((int) volume, index);
        return unit.length() > 0 ? scaled + " " + unit : "" + scaled;
    }
}
