/*
 * Holds the data for one question pattern. It has a type and a style string, plus a min, max,
 * multiple and excess value for each of the operands a, b, c and d and for the answer. It also
 * holds gold, silver and bronze thresholds for time and for correct answers. Only code in this
 * package can build one, either through the full constructor or through the no-argument one, which
 * keeps the defaults. The fields are public, so callers can also read or overwrite them directly
 * without the getters.
 */
package jp.co.talridex.calgame.game;

/**
 * 問題のパターンを設定するクラス
 *
 */
public class QuestionPatternManager {

    public String type = null;

    /**
     * Range bounds are floats, while the multiple and excess settings next to them are ints.
     */
    public float aMin = 0;
    public float aMax = 0;
    /**
     * Each multiple defaults to 1; every other number defaults to 0, and type and style default to
     * null.
     */
    public int aMultiple = 1;
    public int aExcess = 0;

    public float bMin = 0;
    public float bMax = 0;
    public int bMultiple = 1;
    public int bExcess = 0;

    public float cMin = 0;
    public float cMax = 0;
    public int cMultiple = 1;
    public int cExcess = 0;

    public float dMin = 0;
    public float dMax = 0;
    public int dMultiple = 1;
    public int dExcess = 0;

    public float ansMin = 0;
    public float ansMax = 0;
    public int ansMultiple = 1;
    public int ansExcess = 0;

    public String style = null;

    /**
     * Time thresholds are doubles and correct-answer thresholds are ints, each ordered gold,
     * silver, bronze.
     */
    public double timeGold = 0;
    public double timeSilver = 0;
    public double timeBronze = 0;

    public int correctGold = 0;
    public int correctSilver = 0;
    public int correctBronze = 0;


    /**
     * Leaves every field at its declared default.
     */
    QuestionPatternManager() {
    }

    public double getTimeGold() {
        return timeGold;
    }

    public double getTimeSilver() {
        return timeSilver;
    }

    public double getTimeBronze() {
        return timeBronze;
    }

    public int getCorrectGold() {
        return correctGold;
    }

    public int getCorrectSilver() {
        return correctSilver;
    }

    public int getCorrectBronze() {
        return correctBronze;
    }

    /**
     * Arguments are positional: type first, then min, max, multiple and excess for a, b, c, d and
     * ans in turn, then style, the three times and the three counts. Swapping two arguments of the
     * same type still compiles, so the order must be kept exactly.
     */
    QuestionPatternManager(String type, float aMin, float aMax, int aMultiple, int aExcess,
                           float bMin, float bMax, int bMultiple, int bExcess, float cMin, float cMax,
                           int cMultiple, int cExcess, float dMin, float dMax, int dMultiple, int dExcess,
                           float ansMin, float ansMax, int ansMultiple, int ansExcess, String style,
                           double timeGold, double timeSilver, double timeBronze,
                           int correctGold, int correctSilver, int correctBronze) {

        this.type = type;
        this.aMin = aMin;
        this.aMax = aMax;
        this.aMultiple = aMultiple;
        this.aExcess = aExcess;
        this.bMin = bMin;
        this.bMax = bMax;
        this.bMultiple = bMultiple;
        this.bExcess = bExcess;
        this.cMin = cMin;
        this.cMax = cMax;
        this.cMultiple = cMultiple;
        this.cExcess = cExcess;
        this.dMin = dMin;
        this.dMax = dMax;
        this.dMultiple = dMultiple;
        this.dExcess = dExcess;
        this.ansMin = ansMin;
        this.ansMax = ansMax;
        this.ansMultiple = ansMultiple;
        this.ansExcess = ansExcess;
        this.style = style;
        this.timeGold = timeGold;
        this.timeSilver = timeSilver;
        this.timeBronze = timeBronze;
        this.correctGold = correctGold;
        this.correctSilver = correctSilver;
        this.correctBronze = correctBronze;

    }


    /**
     * The d getters sit apart from the a to c getters, but like them each returns its field
     * unchanged.
     */
    public float getdMin() {
        return dMin;
    }

    public float getdMax() {
        return dMax;
    }

    public int getdMultiple() {
        return dMultiple;
    }

    public int getdExcess() {
        return dExcess;
    }

    public String getType() {
        return type;
    }

    public float getaMin() {
        return aMin;
    }

    public float getaMax() {
        return aMax;
    }

    public int getaMultiple() {
        return aMultiple;
    }

    public int getaExcess() {
        return aExcess;
    }

    public float getbMin() {
        return bMin;
    }

    public float getbMax() {
        return bMax;
    }

    public int getbMultiple() {
        return bMultiple;
    }

    public int getbExcess() {
        return bExcess;
    }

    public float getcMin() {
        return cMin;
    }

    public float getcMax() {
        return cMax;
    }

    public int getcMultiple() {
        return cMultiple;
    }

    public int getcExcess() {
        return cExcess;
    }

    public float getAnsMin() {
        return ansMin;
    }

    public float getAnsMax() {
        return ansMax;
    }

    public int getAnsMultiple() {
        return ansMultiple;
    }

    public int getAnsExcess() {
        return ansExcess;
    }

    public String getStyle() {
        return style;
    }

}
