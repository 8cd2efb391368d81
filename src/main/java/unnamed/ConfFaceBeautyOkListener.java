package unnamed;

import android.content.DialogInterface;

/** Closes a conference notice the person has read. */
public class ConfFaceBeautyOkListener implements DialogInterface.OnClickListener {
    public static final ConfFaceBeautyOkListener INSTANCE = new ConfFaceBeautyOkListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
