/*
 * Reports whether the bit with value 2 is set in a layout's propertyInitFlag.
 */
package com.taobao.android.dinamicx.widget;

public final class DDUtils {

    public static boolean isHandleListData(DXLayout dxLayout) {
        return (dxLayout.propertyInitFlag & 2) != 0;
    }
}
