package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Loads the program's native libraries: from the system path, or the copy packaged with the app.
 */
public class NativeLibLoader {
    public final Context context;
    public final String libraryName;

    public NativeLibLoader(Context context, String libraryName) {
        this.context = context;
        this.libraryName = libraryName;
    }

    /** Where the app's packaged copy of the library lies. */
    public File getLibraryFile(String name) {
        return new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
    }

    public static void load(String name) {
        System.loadLibrary(name);
    }
}
