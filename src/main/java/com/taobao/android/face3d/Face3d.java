/*
 * Loads three native libraries and exposes head-pose estimation over a direct ByteBuffer. Before
 * loading, initialize appends the three library file names to a static String array field read by
 * reflection from a class found by name; any exception there is printed and swallowed. Link errors
 * while loading are printed rather than thrown, so a caller cannot tell from initialize alone
 * whether nEstimateHeadPose is usable.
 */
package com.taobao.android.face3d;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Face3d implements Serializable {
    private static void useAddSo() {
        List<String> str = new ArrayList<String>();
        str.add("libAliCVKit.so");
        str.add("libFace3D.so");
        str.add("libface3d_jni.so");
        updateblackSoMap(str);
    }

    /**
     * Copies the old entries into an array of old length plus addMap.size(), puts the new names
     * after them in list order, and writes the new array back to the field. Example: 2 existing
     * names plus 3 added gives 5 entries, the added ones at indexes 2 to 4.
     */
    public static void updateblackSoMap(List<String> addMap) {

        try {
            Class<?> clazz = Class.forName("com.ali.mobisecenhance.Library");
            Field f = clazz.getField("blackSoMap");
            f.setAccessible(true);
            Object object = f.get(f);
            String[] blackSoMap = (String[]) object;

            String[] newArray = new String[blackSoMap.length + addMap.size()];

            for (int i = 0; i < blackSoMap.length; i++) {
                newArray[i] = blackSoMap[i];
            }

            for (int i = 0, j = blackSoMap.length; j < newArray.length; i++, j++) {
                newArray[j] = addMap.get(i);
            }

            f.set(f, newArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initialize()
            throws UnsatisfiedLinkError {
        try {
            useAddSo();
            useAddSo();
            System.loadLibrary("AliCVKit");
            System.loadLibrary("Face3D");
            System.loadLibrary("face3d_jni");
        } catch (UnsatisfiedLinkError linkError) {
            linkError.printStackTrace();
        } catch (Error errore) {
            errore.printStackTrace();
        }
    }


    /**
     * Throws on a null or non-direct input buffer and on an output array whose length is not 3.
     * The native call fills output; when direction is 180 or 270 the first two values are negated
     * afterwards, and any other direction leaves them as written.
     */
    public static int estimateHeadPose(ByteBuffer input, int threads, int direction, float[] output) {

        if (input == null) {
            throw new NullPointerException();
        }

        if (!input.isDirect()) {
            throw new IllegalArgumentException();
        }

        if (output == null) {
            throw new NullPointerException();
        }

        if (3 != output.length) {
            throw new IllegalArgumentException();
        }

        int ret = nEstimateHeadPose(input, threads, 212, output);
        if (180 == direction || 270 == direction) {

            output[0] = -output[0];
            output[1] = -output[1];
        }
        return ret;
    }

    public static int eyesBlinkDetector(ByteBuffer input, int threads) {
        return 0;
    }

    public static int mouthOpenDetector(ByteBuffer input, int threads) {
        return 0;
    }

    public static int kissDetector(ByteBuffer input, int threads) {
        return 0;
    }

    public static int headShakeDetector(ByteBuffer input, int threads) {
        return 0;
    }


    private static native int nEstimateHeadPose(ByteBuffer handle, int width, int height, float[] pose);

}
