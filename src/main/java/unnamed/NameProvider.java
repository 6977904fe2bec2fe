/*
 * Derives an output file name that always ends in .jpg.
 */
package unnamed;

import java.io.File;

public class NameProvider {
    /** The requested name, or the input file's when none is given, with a .jpg extension. */
    public String outputName(String requested, String inputPath) {
        String name = requested != null && !requested.isEmpty() ? requested : new File(inputPath).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves a leading dot alone, so ".hidden" becomes ".hidden.jpg" while "scan.png"
        // becomes "scan.jpg".
        return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }
}
