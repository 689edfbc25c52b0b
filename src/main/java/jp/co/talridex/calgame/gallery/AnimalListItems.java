/*
 * Holds one gallery entry: a picture, a Japanese-side name and an English name, a flag, an id and
 * a level, all set once by the constructor. Only the flag can change afterwards, through
 * setAnimalFlag.
 */
package jp.co.talridex.calgame.gallery;

import android.graphics.Bitmap;

public class AnimalListItems {

    private int animalLevel;
    private int animalId;
    private Bitmap animalImages;
    private String animalName;
    private String animalNameEN;
    private int animalFlag;

    public int getAnimalLevel() {
        return animalLevel;
    }

    public int getAnimalId() {
        return animalId;
    }

    public Bitmap getAnimalImages() {
        return animalImages;
    }

    public String getAnimalName() {
        return animalName;
    }

    public String getAnimalNameEN() {
        return animalNameEN;
    }

    public int getAnimalFlag() {
        return animalFlag;
    }

    /**
     * CustomAdapter compares this value with ActivityConst.FLAG_TRUE each time it builds a row, so
     * a new flag shows when that row is next drawn.
     */
    public void setAnimalFlag(int animalFlag) {
        this.animalFlag = animalFlag;
    }

    public AnimalListItems(Bitmap animalImages, String animalName, String animalNameEN, int animalFlag, int animalId, int animalLevel) {
        this.animalImages = animalImages;
        this.animalName = animalName;
        this.animalNameEN = animalNameEN;
        this.animalFlag = animalFlag;
        this.animalId = animalId;
        this.animalLevel = animalLevel;
    }
}
