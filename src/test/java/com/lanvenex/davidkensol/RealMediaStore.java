package com.lanvenex.davidkensol;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's MediaStore shadow hands back a blank 100x100 bitmap from getBitmap; this empty
 * shadow (registered in robolectric.properties) lets the real method decode the Uri.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaStore {
}
