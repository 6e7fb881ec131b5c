package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * The paths of the saved pictures that My Creation lists.
 */
public final class CreationFiles {
    public static ArrayList<String> files = new ArrayList<>();

    /**
     * Adds the path of each image file in directory. A missing directory adds nothing.
     */
    public static void scanFiles(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isFile() && child.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp)")) {
                files.add(child.getAbsolutePath());
            }
        }
    }
}
