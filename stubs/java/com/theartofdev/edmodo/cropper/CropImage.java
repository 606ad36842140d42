/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper (not served): picks an image with the
 * system picker and crops it, centred, to the asked aspect ratio and maximum size in
 * CropImageActivity, which writes the result to the cache dir. Only the members the app calls.
 */
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;

/**
 * Entry points of the picker and the cropper, and the result the crop screen answers with.
 */
public final class CropImage {

    /** Request code of the image picker started by {@link #startPickImageActivity}. */
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    /** Request code an app uses when it asks for the camera permission before picking. */
    public static final int CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 2011;
    /** Request code of {@link CropImageActivity}. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** Result code of {@link CropImageActivity} when the crop failed. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /**
     * True on Marshmallow and above when the app declares the CAMERA permission in its manifest
     * and it has not been granted yet: such an app has to ask for it before picking.
     */
    public static boolean isExplicitCameraPermissionRequired(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && hasPermissionInManifest(context, Manifest.permission.CAMERA)
                && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the system chooser of image sources; the picked image comes back to the activity's
     * onActivityResult with {@link #PICK_IMAGE_CHOOSER_REQUEST_CODE}.
     */
    public static void startPickImageActivity(Activity activity) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pickIntent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    /**
     * The picked image's Uri from the picker's result, or null when the result holds none.
     */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data != null ? data.getData() : null;
    }

    /**
     * True on Marshmallow and above when READ_EXTERNAL_STORAGE is not granted and the image
     * cannot be opened without it.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && !canOpen(context, uri);
    }

    /**
     * Starts building the crop of the given image.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The crop screen's result from its result Intent, or null when there is none (for example
     * after a cancel).
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    private static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    private static boolean canOpen(Context context, Uri uri) {
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return false;
            }
            stream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Options of one crop; {@link #start} opens {@link CropImageActivity} for result with
     * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}.
     */
    public static final class ActivityBuilder {

        private final Uri source;
        private final CropImageOptions options = new CropImageOptions();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * Whether the crop screen may offer to rotate the image. This stand-in's screen crops
         * without asking and never rotates, which is what false asks for.
         */
        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            return this;
        }

        /** The crop's width to height ratio, used when {@link #setFixAspectRatio} is true. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }
            options.aspectRatioX = aspectRatioX;
            options.aspectRatioY = aspectRatioY;
            options.fixAspectRatio = true;
            return this;
        }

        /** With true the crop keeps the aspect ratio; with false it keeps the whole image. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /** Title of the crop screen. */
        public ActivityBuilder setActivityTitle(CharSequence activityTitle) {
            options.activityTitle = activityTitle != null ? activityTitle.toString() : null;
            return this;
        }

        /** Largest width and height of the cropped image; a bigger crop is scaled down to fit. */
        public ActivityBuilder setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
            options.maxCropResultWidth = maxCropResultWidth;
            options.maxCropResultHeight = maxCropResultHeight;
            return this;
        }

        /** Opens the crop screen for result from the given activity. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Result of the crop screen: the cropped image's Uri, or the error that stopped the crop.
     */
    public static final class ActivityResult implements Parcelable {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        private ActivityResult(Parcel in) {
            uri = in.readParcelable(Uri.class.getClassLoader());
            error = (Exception) in.readSerializable();
        }

        /** Uri of the cropped image file, null when the crop failed. */
        public Uri getUri() {
            return uri;
        }

        /** Why the crop failed, null when it succeeded. */
        public Exception getError() {
            return error;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
