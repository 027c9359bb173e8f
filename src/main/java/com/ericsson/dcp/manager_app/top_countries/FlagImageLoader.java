/*
 * Shows a country's flag in an ImageView, preferring a sprite-sheet cell over a named drawable.
 * For a sprite, it decodes the whole sheet chosen by sheetIndex and copies one flag-sized block
 * found from the row and FlagSpriteConfig. It then recycles the sheet and displays a new bitmap of
 * that block. hasFlag reports whether either source is present.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DrawableIds;

public class FlagImageLoader {

    private Bitmap loadFlagBitmap(int index) {
        // Eight sheets, so sheetIndex must be 0 to 7; other values throw
        // ArrayIndexOutOfBoundsException.
        int[] flags = new int[] {
                DrawableIds.app_flags_0, DrawableIds.app_flags_1,
                DrawableIds.app_flags_2, DrawableIds.app_flags_3, DrawableIds.app_flags_4,
                DrawableIds.app_flags_5, DrawableIds.app_flags_6, DrawableIds.app_flags_7,
        };
        Resources resources = DCM_Application.getAppContext().getResources();
        return BitmapFactory.decodeResource(resources, flags[index]);
    }

    public void showFlag(ImageView imageView, CountryInfo country) {
        if (country.flag != null) {

            // load bitmap from sheet
            int sourceY = FlagSpriteConfig.flagOffset + country.flag.row
                    * FlagSpriteConfig.flagRowStride;
            int pixels[] = new int[FlagSpriteConfig.flagWidth * FlagSpriteConfig.flagHeight];
            try {
                Bitmap flagSheet = loadFlagBitmap(country.flag.sheetIndex);
                flagSheet.getPixels(pixels, 0, FlagSpriteConfig.flagWidth, 0, sourceY,
                        FlagSpriteConfig.flagWidth, FlagSpriteConfig.flagHeight);
                // The sheet is recycled only after its pixels are copied into the array.
                flagSheet.recycle();
                Bitmap bitmap = Bitmap.createBitmap(FlagSpriteConfig.flagWidth,
                        FlagSpriteConfig.flagHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, FlagSpriteConfig.flagWidth, 0, 0,
                        FlagSpriteConfig.flagWidth, FlagSpriteConfig.flagHeight);
                imageView.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                Log.e(getClass().getSimpleName(), e.toString());
            }

        } else if (country.flagResource != null) {
            // load bitmap from static drawable
            String packageName = DCM_Application.getAppContext().getPackageName();
            // getIdentifier returns 0 when no drawable has that name.
            imageView.setImageResource(
                    DCM_Application.getAppContext().getResources()
                            .getIdentifier(country.flagResource, "drawable", packageName));
        }
    }

    public boolean hasFlag(CountryInfo country) {
        boolean texture = country.flag != null;
        boolean picture = country.flagResource != null;
        return texture || picture;
    }

}
