// Working replacement for EasyImage (pl.aprilapps.easyphotopicker): stores the folder name and the multiple-pick setting; see README.
package pl.aprilapps.easyphotopicker;

import android.content.Context;

public class Configuration {
    private final Context context;

    Configuration(Context context) {
        this.context = context;
    }

    public Configuration setImagesFolderName(String folderName) {
        EasyImage.prefs(context).edit().putString(EasyImage.KEY_FOLDER_NAME, folderName).commit();
        return this;
    }

    public Configuration setAllowMultiplePickInGallery(boolean allowMultiple) {
        EasyImage.prefs(context).edit().putBoolean(EasyImage.KEY_ALLOW_MULTIPLE, allowMultiple).commit();
        return this;
    }
}
