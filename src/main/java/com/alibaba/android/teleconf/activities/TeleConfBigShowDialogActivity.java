package com.alibaba.android.teleconf.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.teleconf.sdk.idl.model.BigShowType;
import com.alibaba.android.teleconf.sdk.objects.BigShowObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.ActivityUtils;

/**
 * A call's big show, over the call's screen: the show's picture; a tap does what the show offers
 * (adds the external contact's number to the contacts, or opens the show's page) and closes it.
 */
public class TeleConfBigShowDialogActivity extends Activity {
    private static final String EXTRA_BIG_SHOW = "big_show_object";

    public static void start(Context context, BigShowObject object) {
        Intent intent = new Intent(context, TeleConfBigShowDialogActivity.class);
        intent.putExtra(EXTRA_BIG_SHOW, object);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BigShowObject object = (BigShowObject) getIntent().getSerializableExtra(EXTRA_BIG_SHOW);
        if (object == null) {
            finish();
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        setContentView(imageView);
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imageView, object.getUrlFromMediaId(), null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (object.type == BigShowType.TYPE_ADD_EXTERNAL.valueOf()) {
                    Intent insert = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    insert.putExtra(ContactsContract.Intents.Insert.PHONE, object.phoneNum);
                    startActivity(insert);
                } else if (object.extension != null) {
                    ActivityUtils.openAnchorUrl(TeleConfBigShowDialogActivity.this, object.extension.get("jumpUrl"));
                }
                finish();
            }
        });
    }
}
