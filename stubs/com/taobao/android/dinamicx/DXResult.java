// Stands in for DinamicX's result (the maker's dynamic layout engine): what a create or render gave,
// and its error if one came up.
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T result;
    private DXError dxError;

    public DXResult(T result) {
        this.result = result;
    }

    public boolean hasError() {
        return dxError != null;
    }

    public DXError getDxError() {
        return dxError;
    }

    public void setDxError(DXError dxError) {
        this.dxError = dxError;
    }
}
