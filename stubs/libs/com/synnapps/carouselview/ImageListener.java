// Stand-in for the carouselview library, written for this project: only the members the app calls.
package com.synnapps.carouselview;

import android.widget.ImageView;

/** Fills the ImageView of the page at a position when CarouselView creates that page. */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
