/*
 * Defines forty lowercase English animal labels as string constants and nothing else; no code in
 * this class reads them. Because each is a static final field set from a literal, Java copies the
 * value into every class that uses it at compile time, so a changed value takes effect there only
 * after those classes are recompiled.
 */
package jp.co.talridex.calgame.gallery;

/**
 * Both modifier orders, public static final and public final static, appear below; Java treats
 * them the same, so every field is the same kind of compile-time constant.
 */
public class AnimalName {

    public static final String RABBIT = "rabbi";
    public static final String SIBERIAN_TIGER = "siberian tiger";
    public static final String ELEPHANT = "elephant";
    public final static String SITATUNGA = "sitatunga";

    public final static String LION = "lion";
    public final static String RHINOCEROS = "rhinoceros";
    public static final String HIPPOPOTAMUS = "hipopotamun";
    public final static String BISON = "bison";

    public final static String PANDA = "panda";
    public final static String GORILLA = "gorilla";
    public static final String LAR_GIBBON = "lar gibbon";
    public static final String MANDRILL = "mandrill";

    public static final String GIRAFFE = "giraffe";
    public final static String ZEBRA = "zebra";
    public static final String GOAT = "goat";
    public static final String KANGAROO = "kangaroo";

    public static final String PIG = "pig";
    public static final String MOUFLON = "mouflon";
    public final static String COMMON_SQUIRREL_MONKEY = "common squirrel monkey";
    public static final String COMMON_RACCOON = "raccoon";
    public static final String REINDEER = " reindeer";


    /**
     * Blank lines split the constants into groups of two to six; they change nothing about the
     * values or how the fields are reached.
     */
    public static final String CAPYBARA = "capybara";
    public static final String JAGUAR = "jaguar";

    public static final String POLAR_BEAR = "polar bear";
    public static final String WATER_BAFFALO  = "water baffalo";
    public static final String JAPANESE_SEROW  = "japanese serow";
    public static final String JAPANESE_RACCOON  = "japanese raccoon";
    public static final String JAPANESE_MONKEY  = "japanese monkey";

    public static final String RING_TAILED_LEMUR  = "ring tailed lemur";
    public static final String CHIPMUNK = "chipmunk";
    public static final String CHEETAH = "cheetah";
    public static final String ORYX = "oryx";
    public static final String HEDGEHOG = "hedgehog";
    public static final String RED_PANDA = "red panda";

    public static final String SUMATRAN_TIGER  = "sumatran tiger";
    public static final String EZO_BEAR  = "ezo bear";
    public static final String SPECTACLED_BEAR  = "spectacled bear";
    public static final String SNOW_LEOPARD  = "snow leopard";
    public static final String ARMADILLO  = "armadillo";
    public static final String COUGAR  = "cougar";
}
