/*
 * Holds one gallery row's picture and two name views; CustomAdapter stores it as the row's tag.
 */
package jp.co.talridex.calgame.gallery;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView image;
    TextView  animalName;
    TextView animalNameEN;
}
