/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper (not served): the options
 * CropImage.ActivityBuilder hands to CropImageActivity.
 */
package com.theartofdev.edmodo.cropper;

import java.io.Serializable;

/**
 * Crop options carried in the crop screen's Intent.
 */
class CropImageOptions implements Serializable {

    /** Width part of the aspect ratio. */
    int aspectRatioX = 1;
    /** Height part of the aspect ratio. */
    int aspectRatioY = 1;
    /** When true the crop keeps aspectRatioX:aspectRatioY, otherwise the whole image is kept. */
    boolean fixAspectRatio;
    /** Largest output width in pixels, 0 for no limit. */
    int maxCropResultWidth;
    /** Largest output height in pixels, 0 for no limit. */
    int maxCropResultHeight;
    /** Title of the crop screen, null for the default one. */
    String activityTitle;
}
