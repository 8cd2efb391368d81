package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.android.rimet.R;

/**
 * The insert-link form: the link's text and its address. What is typed is the link to insert
 * ("text", "link"); with no address there is nothing to insert.
 */
public class InsertLinkPropertyPanel extends LinearLayout {
    private final EditText textEdit;
    private final EditText linkEdit;

    public InsertLinkPropertyPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.doc_insert_link_panel_layout, this);
        textEdit = (EditText) findViewById(R.id.doc_insert_link_text);
        linkEdit = (EditText) findViewById(R.id.doc_insert_link_address);
    }

    /** Fills the form with the link being edited and the hints of its empty fields. */
    public void setLinkData(String link, String text, String linkHint, String textHint) {
        linkEdit.setText(link);
        textEdit.setText(text);
        linkEdit.setHint(linkHint);
        textEdit.setHint(textHint);
    }

    /** The link typed, or null without an address. */
    public JSONObject getInsertLinkResult() {
        String link = linkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("link", link);
            result.put("text", textEdit.getText().toString());
        } catch (JSONException e) {
            return null;
        }
        return result;
    }

    /** The field to type in first: the text, unless it is filled and the address is not. */
    public View getEditTextFocusView() {
        if (textEdit.length() > 0 && linkEdit.length() == 0) {
            return linkEdit;
        }
        return textEdit;
    }
}
