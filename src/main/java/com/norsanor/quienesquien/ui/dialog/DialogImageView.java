/*
 * Builds a dialog that decodes the stored Base64 text into a bitmap and falls back to a drawable
 * when decoding fails. The whole image is the close control.
 */
package com.norsanor.quienesquien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.norsanor.quienesquien.R;

/**
 * Shows a profile picture, given as the Base64 text it is stored in, at full width; a tap closes
 * it.
 */
public class DialogImageView extends Dialog {

    public DialogImageView(Activity activity, String base64) {
        super(activity);
        // Must precede setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_view);

        ImageView imageView = (ImageView) findViewById(R.id.dialog_image_view_image);
        Bitmap bitmap = decode(base64);
        // Text that is not a picture shows the default avatar.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.ic_avatar_red);
        }
        // There is no separate close button, so this listener is the only way out apart from back
        // or an outside tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns null for null, invalid Base64 or bytes that are no image. DEFAULT also reads the
     * line-wrapped text the pictures are stored with.
     */
    private static Bitmap decode(String base64) {
        if (base64 == null) return null;
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which is caught below.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
