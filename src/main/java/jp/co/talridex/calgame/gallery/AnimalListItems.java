package jp.co.talridex.calgame.gallery;

import android.graphics.Bitmap;

public class AnimalListItems {

    private int animaLevel;
    private int animalId;
    private Bitmap animalImages;
    private String animalName;
    private String animalFood;
    private int animalFlag;

    public int getAnimaLevel() {
        return animaLevel;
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

    public String getAnimalFood() {
        return animalFood;
    }

    public int isAnimalFlag() {
        return animalFlag;
    }

    public void setAnimalFlag(int animalFlag) {
        this.animalFlag = animalFlag;
    }

    public AnimalListItems(Bitmap animalImages, String animalName, String animalFood, int animalFlag, int animalId, int animalLevel) {
        this.animalImages = animalImages;
        this.animalName = animalName;
        this.animalFood = animalFood;
        this.animalFlag = animalFlag;
        this.animalId = animalId;
        this.animaLevel = animalLevel;
    }
}
