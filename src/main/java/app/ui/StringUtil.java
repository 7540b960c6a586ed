/*
 * Provides two string helpers: one cuts off everything from a timestamp marker onward, the other
 * drops leading spaces.
 */
package app.ui;

public class StringUtil {

    public String removeTimestampSuffix(String id)
    {
        if (id.contains(":::CurrentTimeMillis():::")) {
            int indexOfTimestamp = id.indexOf(":::CurrentTimeMillis():::");
            // Cuts at the first marker, so "cafe:::CurrentTimeMillis():::12345" becomes "cafe".
            return id.substring(0, indexOfTimestamp);
        }
        return id;
    }

    public String trimLeadingSpaces(String text){
        // Only ' ' is removed; leading tabs and other whitespace stay.
        while (!text.isEmpty() && text.substring(0,1).equals(" ")){
            text = text.substring(1);
        }
        return text;
    }
}
