/*
 * Shows a scrollable list of 40 animals, each with an image, two strings and an unlock flag, and
 * opens a detail screen when one is tapped, with background music on this screen. onCreate decodes
 * every list image into a static soft-reference cache. It then builds the items by reading each
 * animal's flag from the score database and passes the static list to the adapter. Levels 1 to 20
 * use the stored flag directly, while boss levels 21 to 25 count as unlocked only when all four
 * levels of their group are unlocked. onPause drops the list and the cache and onResume rebuilds
 * them, while onDestroy recycles the decoded bitmaps and strips drawables from the view tree.
 */
package jp.co.talridex.calgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.bgm.BgmPlayer;
import jp.co.talridex.calgame.database.ScoreDB;
import jp.co.talridex.calgame.gallery.AnimalListItems;
import jp.co.talridex.calgame.gallery.CustomAdapter;

/**
 * Gallery screen that lists all animals together with their unlock state.
 */
public class GalleryView extends Activity implements View.OnClickListener {
/**
 * Static, so the adapter outlives any single instance. It is created in onCreate and read by the
 * item click listener to look up the tapped entry by position.
 */
public static  CustomAdapter customAdapter = null;
/**
 * Static list filled by setInitializeScreen and set to null in onPause, so code reading it between
 * a pause and the next resume sees null.
 */
public static List<AnimalListItems> animalList = null;
/**
 * Shared by all instances and keyed by the exact strings passed to setImage. Values are soft
 * references, so the collector may clear a bitmap once nothing else holds it strongly.
 */
private static HashMap<String, SoftReference<Bitmap>> cache
                                = new HashMap<String, SoftReference<Bitmap>>();
List<Bitmap> bitmapList;
/**
 * The forty fields image01 to image40 keep strong references to the decoded bitmaps. While they
 * are set, the soft references in the cache cannot be cleared, and recycleImage frees the bitmaps
 * through these fields.
 */
Bitmap image01;
Bitmap image02;
Bitmap image03;
Bitmap image04;
Bitmap image05;
Bitmap image06;
Bitmap image07;
Bitmap image08;
Bitmap image09;
Bitmap image10;
Bitmap image11;
Bitmap image12;
Bitmap image13;
Bitmap image14;
Bitmap image15;
Bitmap image16;
Bitmap image17;
Bitmap image18;
Bitmap image19;
Bitmap image20;
Bitmap image21;
Bitmap image22;
Bitmap image23;
Bitmap image24;
Bitmap image25;
Bitmap image26;
Bitmap image27;
Bitmap image28;
Bitmap image29;
Bitmap image30;
Bitmap image31;
Bitmap image32;
Bitmap image33;
Bitmap image34;
Bitmap image35;
Bitmap image36;
Bitmap image37;
Bitmap image38;
Bitmap image39;
Bitmap image40;
/**
 * Holds the items built in setInitializeScreen in display order. They are copied one by one into
 * animalList, and the array is set to null on pause and on destroy.
 */
public AnimalListItems[] animalItems;
private ImageButton listBack;
private final String JAPANESE_NAME = "";
private final String ENGLISH_NAME = "";

boolean isOpened = false;
boolean isEnabled = false;
/**
 * Created in onCreate. Its player is released on pause, on destroy and before the detail screen
 * opens, so makeBgmPlayer has to be called again before each playBGM.
 */
BgmPlayer bgmPlayer = null;
/**
 * Returns the cached image for the given key, or null if it is missing or was collected.
 *
 * @param	key	:	cache key of the image
 */
public static Bitmap getImage(String key) {
    // A key that was never stored gives a null reference and null is returned. A stored key whose
    // bitmap was collected also returns null, so callers cannot tell the two cases apart.
    SoftReference<Bitmap> ref = cache.get(key);
    return ref != null ? ref.get() : null;
}
/**
 * Stores an image in the cache as a soft reference.
 *
 * @param	key		:	cache key of the image
 * @param	image	:	image to store
 */
public static void setImage(String key, Bitmap image) {
    // Putting an existing key replaces the earlier reference, so a rebuild on resume overwrites
    // each entry with the newly decoded bitmap.
    cache.put(key, new SoftReference<Bitmap>(image));
}
/**
 * Clears the image cache.
 */
public static void clear() {
    // Only empties the map. Bitmaps still referenced by the image fields stay in memory until
    // recycleImage runs.
    cache.clear();
}
/**
 * Builds the screen, the animal list and starts the BGM.
 *
 * @param	savedInstanceState<br>
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before setContentView, because Android rejects window feature requests once
    // content has been added.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.setContentView(R.layout.gallery);

    listBack = (ImageButton) findViewById(R.id.list_view_back_button);
    listBack.setOnClickListener(this);

    // Fills animalList, which getCustomAdapter below receives, so this call has to come before the
    // adapter is created.
    setInitializeScreen();

    bgmPlayer = new BgmPlayer(getApplicationContext());
    // Prepares the player for this screen. playBGM at the end of onCreate starts it only after the
    // list and its listener are wired up.
    bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_GALLERY_LIST);

    // Lets the hardware volume keys adjust the music stream while this screen is in front.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);

    customAdapter = CustomAdapter.getCustomAdapter(this, 0, animalList);

    ListView listView = (ListView) findViewById(R.id.listView);
    listView.setAdapter(customAdapter);
    // Turns off the list's scrolling drawing cache, so no extra bitmap of the visible rows is
    // built while the list scrolls.
    listView.setScrollingCacheEnabled(false);

    // Opens the detail screen of the tapped animal
    listView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The music is released before leaving so it does not keep playing under the
                    // detail screen. onResume makes and starts it again when the user comes back.
                    bgmPlayer.releaseBgmPlayer();
                    // position is the row index reported by the ListView and is used directly as
                    // the adapter index.
                    AnimalListItems item = customAdapter.getItem(position);

                    Intent intent = new Intent(getApplicationContext(), GalleryDetails.class);

                    // The detail screen receives the animal's id and unlock flag as extras under
                    // the keys "animalId" and "animalFlag", so anything reading them must use the
                    // same keys.
                    intent.putExtra("animalId", item.getAnimalId());
                    intent.putExtra("animalFlag", item.getAnimalFlag());

                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);

            }
    });

    bgmPlayer.playBGM();

}

/**
 * Returns 1 if the boss animal of the given level (21 to 25) is unlocked,
 * i.e. all four levels of its group have flag 1 in the score database, otherwise 0.
 *
 * @param	lev	:	boss level
 */
private int addBossAnimal(int lev) {

    // Starts locked. Only a lev from 21 to 25 whose whole group is unlocked changes it.
    int bossFlag = ActivityConst.FLAG_FALSE;

    // Gets one entry per unlocked level in the group. Only its size is used, as a count from 0 to
    // 4.
    List<String> openNum = new ArrayList<String>();
    // Each boss level covers four consecutive score levels, that is levels 4*(lev-21)+1 through
    // 4*(lev-21)+4. For example, 21 checks 1 to 4, 23 checks 9 to 12 and 25 checks 17 to 20.
    if(lev == 21) {
        for(int i=1; i < 5; i++) {
            String[] value = ScoreDB.getScore(getApplicationContext(), i);
            // A level with no row in the score database is skipped, so it counts as locked.
            if(value != null) {
                // Compares the third column as text with FLAG_TRUE rendered by String.valueOf, so
                // a stored value formatted any other way, for example with surrounding spaces,
                // does not count.
                if(value[2].equals(String.valueOf(ActivityConst.FLAG_TRUE))) {
                    openNum.add(value[2]);
                }
            }
        }

        // All four must match. For example, if levels 1, 2 and 4 are unlocked but level 3 has no
        // row, the count is 3 and the boss stays FLAG_FALSE.
        if(openNum.size() == 4) {
            bossFlag = ActivityConst.FLAG_TRUE;
        }
    }else if(lev == 22) {
        // Same check for the second group: score levels 5, 6, 7 and 8 must all be unlocked.
        for(int i=5; i < 9; i++) {
            String[] value = ScoreDB.getScore(getApplicationContext(), i);
            if(value != null) {
                if(value[2].equals(String.valueOf(ActivityConst.FLAG_TRUE))) {

                    openNum.add(value[2]);
                }
            }
        }

        if(openNum.size() == 4) {
            bossFlag = ActivityConst.FLAG_TRUE;
        }
    }else if(lev == 23) {
        for(int i=9; i < 13; i++) {
            String[] value = ScoreDB.getScore(getApplicationContext(), i);
            if(value != null) {
                if(value[2].equals(String.valueOf(ActivityConst.FLAG_TRUE))) {
                    openNum.add(value[2]);
                }
            }
        }

        if(openNum.size() == 4) {
            bossFlag = ActivityConst.FLAG_TRUE;
        }
    }else if(lev == 24) {
        for(int i=13; i < 17; i++) {
            String[] value = ScoreDB.getScore(getApplicationContext(), i);
            if(value != null) {
                if(value[2].equals(String.valueOf(ActivityConst.FLAG_TRUE))) {
                    openNum.add(value[2]);
                }
            }
        }

        if(openNum.size() == 4) {
            bossFlag = ActivityConst.FLAG_TRUE;
        }
    }else if(lev == 25) {
        for(int i=17; i < 21; i++) {
            String[] value = ScoreDB.getScore(getApplicationContext(), i);
            if(value != null) {
                if(value[2].equals(String.valueOf(ActivityConst.FLAG_TRUE))) {
                    openNum.add(value[2]);
                }
            }
        }

        if(openNum.size() == 4) {
            bossFlag = ActivityConst.FLAG_TRUE;
        }
    }

    // Any lev outside 21 to 25 falls through every branch and returns FLAG_FALSE.
    return bossFlag;

}
/**
 * Returns the unlock flag of the animal bound to the given level.
 *
 * @param	lev	:	level number
 */
private int animalLevel(int lev) {

    int animalFlag = ActivityConst.FLAG_FALSE;

    // The row is fetched for every lev. The boss branch below does not read it and takes its flag
    // from the four group levels instead.
    String[] values = ScoreDB.getScore(getApplicationContext(), lev);
    // For an ordinary level the stored flag is used as it is. A missing row leaves the animal
    // locked.
    if((values != null )&& ( lev < 21 )){

        // Integer.parseInt throws NumberFormatException if the third column is not a plain integer
        // string, so a malformed row stops the list build.
        animalFlag = Integer.parseInt(values[2]);
    }else if (( lev > 20 )&&(lev < 26)){

        // Levels 21 to 25 are boss levels. Their flag comes from addBossAnimal whether or not they
        // have a row of their own.
        animalFlag = addBossAnimal(lev);

    }

    // Levels of 26 or above, and ordinary levels with no row, return FLAG_FALSE.
    return animalFlag;

}
/**
 * Loads the list images into the cache and builds the animal list.
 */
private void setInitializeScreen() {

    // Each image is decoded from resources and stored in the cache under a fixed key, and the list
    // entries below look it up by that same key. A key that differs by even one character gives a
    // null image for that entry.
    image01 = BitmapFactory.decodeResource(getResources(), R.drawable.list_zebra);
    setImage("zebra", image01);
    
    image02 = BitmapFactory.decodeResource(getResources(), R.drawable.list_lion);
    setImage("lion", image02);
    
    image03 = BitmapFactory.decodeResource(getResources(), R.drawable.list_giraffe);
    setImage("giraffe", image03);
    
    image04 = BitmapFactory.decodeResource(getResources(), R.drawable.list_african_elephant);
    setImage("elephant", image04);
    
    image05 = BitmapFactory.decodeResource(getResources(), R.drawable.list_armadillo);
    setImage("armadillo", image05);
    
    image06 = BitmapFactory.decodeResource(getResources(), R.drawable.list_bison);
    setImage("bison", image06);
    
    image07 = BitmapFactory.decodeResource(getResources(), R.drawable.list_brown_bear);
    setImage("ezo bear", image07);
    
    image08 = BitmapFactory.decodeResource(getResources(), R.drawable.list_capybara);
    setImage("capybara", image08);
    
    image09 = BitmapFactory.decodeResource(getResources(), R.drawable.list_cheetah);
    setImage("cheetah", image09);
    
    image10 = BitmapFactory.decodeResource(getResources(), R.drawable.list_common_squirrel_monkey);
    setImage("common squirrel monkey", image10);
    
    image11 = BitmapFactory.decodeResource(getResources(), R.drawable.list_goat);
    setImage("goat", image11);
    
    image12 = BitmapFactory.decodeResource(getResources(), R.drawable.list_gorilla);
    setImage("gorilla", image12);
    
    image13 = BitmapFactory.decodeResource(getResources(), R.drawable.list_hedgehog);
    setImage("hedgehog", image13);
    
    image14 = BitmapFactory.decodeResource(getResources(), R.drawable.list_hippopotamus);
    setImage("hipopotamun", image14);
    
    image15 = BitmapFactory.decodeResource(getResources(), R.drawable.list_indian_rhinoceros);
    setImage("rhinoceros", image15);
    
    image16 = BitmapFactory.decodeResource(getResources(), R.drawable.list_jaguar);
    setImage("jaguar", image16);
    
    image17 = BitmapFactory.decodeResource(getResources(), R.drawable.list_japanese_monkey);
    setImage("japanese monkey", image17);

    image18 = BitmapFactory.decodeResource(getResources(), R.drawable.list_japanese_raccoon);
    setImage("japanese raccoon", image18);
    
    image19 = BitmapFactory.decodeResource(getResources(), R.drawable.list_japanese_serow);
    setImage("japanese serow", image19);
    
    image20 = BitmapFactory.decodeResource(getResources(), R.drawable.list_kangaroo);
    setImage("kangaroo", image20);
    
    image21 = BitmapFactory.decodeResource(getResources(), R.drawable.list_lar_gibbon);
    setImage("lar gibbon", image21);
    
    image22 = BitmapFactory.decodeResource(getResources(), R.drawable.list_mandrillus);
    setImage("mandrill", image22);
    
    image23 = BitmapFactory.decodeResource(getResources(), R.drawable.list_mouflon);
    setImage("mouflon", image23);
    
    image24 = BitmapFactory.decodeResource(getResources(), R.drawable.list_oryx);
    setImage("oryx", image24);
    
    image25 = BitmapFactory.decodeResource(getResources(), R.drawable.list_panda);
    setImage("panda", image25);
    
    image26 = BitmapFactory.decodeResource(getResources(), R.drawable.list_pig);
    setImage("pig", image26);

    image27 = BitmapFactory.decodeResource(getResources(), R.drawable.list_polar_bear);
    setImage("polar bear", image27);
    
    image28 = BitmapFactory.decodeResource(getResources(), R.drawable.list_puma);
    setImage("cougar", image28);
    
    image29 = BitmapFactory.decodeResource(getResources(), R.drawable.list_rabit);
    setImage("rabbi", image29);
    
    image30 = BitmapFactory.decodeResource(getResources(), R.drawable.list_raccoon);
    setImage("raccoon", image30);
    
    image31 = BitmapFactory.decodeResource(getResources(), R.drawable.list_redpanda);
    setImage("red panda", image31);
    
    image32 = BitmapFactory.decodeResource(getResources(), R.drawable.list_reindeer);
    // The key includes a leading space, and the lookup for this image below uses the same string,
    // so both must be changed together.
    setImage(" reindeer", image32);
    
    image33 = BitmapFactory.decodeResource(getResources(), R.drawable.list_ring_tailed_lemur);
    setImage("ring tailed lemur", image33);
    
    image34 = BitmapFactory.decodeResource(getResources(), R.drawable.list_siberian_tiger);
    setImage("siberian tiger", image34);
    
    image35 = BitmapFactory.decodeResource(getResources(), R.drawable.list_sitatunga);
    setImage("sitatunga", image35);
    
    image36 = BitmapFactory.decodeResource(getResources(), R.drawable.list_smatran_tiger);
    setImage("sumatran tiger", image36);
    
    image37 = BitmapFactory.decodeResource(getResources(), R.drawable.list_snow_leopard);
    setImage("snow leopard", image37);
    
    image38 = BitmapFactory.decodeResource(getResources(), R.drawable.list_spectacled_bear);
    setImage("spectacled bear", image38);
    
    image39 = BitmapFactory.decodeResource(getResources(), R.drawable.list_squirrel);
    setImage("chipmunk", image39);
    
    image40 = BitmapFactory.decodeResource(getResources(), R.drawable.list_water_buffalo);
    setImage("water baffalo", image40);
    
    // A new list is created on each call, so a resume builds a fresh list rather than adding to
    // the old one. Each item below takes a cached image, two strings, a flag, an index from 0 to
    // 39 in array order and a level. Of the 40 entries, 25 get their flag from animalLevel, using
    // each level from 1 to 25 exactly once. The other 15 are fixed at FLAG_TRUE with level 0.
    animalList = new ArrayList<AnimalListItems>();
    
    // Animals without a level are always unlocked (flag 1, level 0)
    animalItems = new AnimalListItems[]{new AnimalListItems(getImage("elephant"),
                                        getString(R.string.galleryActivity_africanElephant1),
                                        getString(R.string.galleryActivity_africanElephant2),
                                        animalLevel(24), 0, 24),
                                 new AnimalListItems(getImage("bison"),
                                        getString(R.string.galleryActivity_americanBison1),
                                        getString(R.string.galleryActivity_americanBison2),
                                        ActivityConst.FLAG_TRUE, 1, 0),
                                 new AnimalListItems(getImage("armadillo"),
                                        getString(R.string.galleryActivity_brazilianThreeBandedArmadillo1),
                                        getString(R.string.galleryActivity_brazilianThreeBandedArmadillo2),
                                        ActivityConst.FLAG_TRUE, 2, 0),
                                 new AnimalListItems(getImage("capybara"),
                                    getString(R.string.galleryActivity_capybara1),
                                    getString(R.string.galleryActivity_capybara2),
                                    ActivityConst.FLAG_TRUE, 3, 0),
                                 new AnimalListItems(getImage("cheetah"),
                                    getString(R.string.galleryActivity_cheetah1),
                                    getString(R.string.galleryActivity_cheetah2),
                                    animalLevel(18), 4, 18),
                                 new AnimalListItems(getImage("chipmunk"),
                                    getString(R.string.galleryActivity_chipmunk1),
                                    getString(R.string.galleryActivity_chipmunk2),
                                    ActivityConst.FLAG_TRUE, 5, 0),
                                 new AnimalListItems(getImage("raccoon"),
                                    getString(R.string.galleryActivity_commonRaccoon1),
                                    getString(R.string.galleryActivity_commonRaccoon2),
                                    animalLevel(2), 6, 2),
                                 new AnimalListItems(getImage("common squirrel monkey"),
                                    getString(R.string.galleryActivity_commonSquirrelMonkey1),
                                    getString(R.string.galleryActivity_commonSquirrelMonkey2),
                                    animalLevel(11), 7, 11),
                                 new AnimalListItems(getImage("cougar"),
                                    getString(R.string.galleryActivity_cougar1),
                                    getString(R.string.galleryActivity_cougar2),
                                    animalLevel(17), 8, 17),
                                 new AnimalListItems(getImage("rabbi"),
                                    getString(R.string.galleryActivity_europeanRabbit1),
                                    getString(R.string.galleryActivity_europeanRabbit2),
                                    ActivityConst.FLAG_TRUE, 9, 0),
                                 new AnimalListItems(getImage("ezo bear"),
                                    getString(R.string.galleryActivity_ezoBrownBear1),
                                    getString(R.string.galleryActivity_ezoBrownBear2),
                                    ActivityConst.FLAG_TRUE, 10, 0),
                                 new AnimalListItems(getImage("panda"),
                                    getString(R.string.galleryActivity_giantPanda1),
                                    getString(R.string.galleryActivity_giantPanda2),
                                    animalLevel(21), 11, 21),
                                 new AnimalListItems(getImage("goat"),
                                    getString(R.string.galleryActivity_goat1),
                                    getString(R.string.galleryActivity_goat2),
                                    animalLevel(8), 12, 8),
                                 new AnimalListItems(getImage("zebra"),
                                    getString(R.string.galleryActivity_grantsZebra1),
                                    getString(R.string.galleryActivity_grantsZebra2),
                                    animalLevel(15), 13, 15),
                                 new AnimalListItems(getImage("rhinoceros"),
                                    getString(R.string.galleryActivity_greatIndianRhinoceros1),
                                    getString(R.string.galleryActivity_greatIndianRhinoceros2),
                                    animalLevel(14), 14, 14),
                                 new AnimalListItems(getImage("hedgehog"),
                                    getString(R.string.galleryActivity_hedgehog1),
                                    getString(R.string.galleryActivity_hedgehog2),
                                    ActivityConst.FLAG_TRUE, 15, 0),
                                 new AnimalListItems(getImage("hipopotamun"),
                                    getString(R.string.galleryActivity_hippopotamus1),
                                    getString(R.string.galleryActivity_hippopotamus2),
                                    animalLevel(13), 16, 13),
                                 new AnimalListItems(getImage("jaguar"),
                                    getString(R.string.galleryActivity_jaguar1),
                                    getString(R.string.galleryActivity_jaguar2),
                                    animalLevel(20), 17, 20),
                                 new AnimalListItems(getImage("japanese monkey"),
                                    getString(R.string.galleryActivity_japaneseMonkey1),
                                    getString(R.string.galleryActivity_japaneseMonkey2),
                                    animalLevel(9), 18, 9),
                                 new AnimalListItems(getImage("japanese raccoon"),
                                    getString(R.string.galleryActivity_japaneseRaccoonDog1),
                                    getString(R.string.galleryActivity_japaneseRaccoonDog2),
                                    ActivityConst.FLAG_TRUE, 19, 0),
                                 new AnimalListItems(getImage("japanese serow"),
                                    getString(R.string.galleryActivity_japaneseSerow1),
                                    getString(R.string.galleryActivity_japaneseSerow2),
                                    ActivityConst.FLAG_TRUE, 20, 0),
                                 new AnimalListItems(getImage("lar gibbon"),
                                    getString(R.string.galleryActivity_larGibbon1),
                                    getString(R.string.galleryActivity_larGibbon2),
                                    animalLevel(12), 21, 12),
                                 new AnimalListItems(getImage("lion"),
                                    getString(R.string.galleryActivity_lion1),
                                    getString(R.string.galleryActivity_lion2),
                                    animalLevel(25), 22, 25),
                                 new AnimalListItems(getImage("mandrill"),
                                    getString(R.string.galleryActivity_mandrill1),
                                    getString(R.string.galleryActivity_mandrill2),
                                    ActivityConst.FLAG_TRUE, 23, 0),
            
                                 new AnimalListItems(getImage("pig"),
                                    getString(R.string.galleryActivity_miniaturePig1),
                                    getString(R.string.galleryActivity_miniaturePig2),
                                    ActivityConst.FLAG_TRUE, 24, 0),
                                 new AnimalListItems(getImage("mouflon"),
                                    getString(R.string.galleryActivity_mouflon1),
                                    getString(R.string.galleryActivity_mouflon2),
                                    ActivityConst.FLAG_TRUE, 25, 0),
                                 new AnimalListItems(getImage("polar bear"),
                                    getString(R.string.galleryActivity_polarBear1),
                                    getString(R.string.galleryActivity_polarBear2),
                                    animalLevel(4), 26, 4),
                                 new AnimalListItems(getImage("kangaroo"),
                                    getString(R.string.galleryActivity_redKangaroo1),
                                    getString(R.string.galleryActivity_redKangaroo2),
                                    animalLevel(7), 27, 7),
                                 new AnimalListItems(getImage("red panda"),
                                    getString(R.string.galleryActivity_redPanda1),
                                    getString(R.string.galleryActivity_redPanda2),
                                    animalLevel(1), 28, 1),
                                 new AnimalListItems(getImage(" reindeer"),
                                    getString(R.string.galleryActivity_reindeer1),
                                    getString(R.string.galleryActivity_reindeer2),
                                    animalLevel(22), 29, 22),
                                 new AnimalListItems(getImage("giraffe"),
                                    getString(R.string.galleryActivity_reticulatedGiraffe1),
                                    getString(R.string.galleryActivity_reticulatedGiraffe2),
                                    ActivityConst.FLAG_TRUE, 30, 0),
                                 new AnimalListItems(getImage("ring tailed lemur"),
                                    getString(R.string.galleryActivity_ringTailedLemur1),
                                    getString(R.string.galleryActivity_ringTailedLemur2),
                                    animalLevel(10), 31, 10),
                                 new AnimalListItems(getImage("oryx"),
                                    getString(R.string.galleryActivity_whiteOryx1),
                                    getString(R.string.galleryActivity_whiteOryx2),
                                    animalLevel(5), 32, 5),
                                 new AnimalListItems(getImage("siberian tiger"),
                                    getString(R.string.galleryActivity_siberianTiger1),
                                    getString(R.string.galleryActivity_siberianTiger2),
                                    ActivityConst.FLAG_TRUE, 33, 0),
            
                                 new AnimalListItems(getImage("sitatunga"),
                                    getString(R.string.galleryActivity_sitatunga1),
                                    getString(R.string.galleryActivity_sitatunga2),
                                    animalLevel(6), 34, 6),
                                 new AnimalListItems(getImage("snow leopard"),
                                    getString(R.string.galleryActivity_snowLeopard1),
                                    getString(R.string.galleryActivity_snowLeopard2),
                                    ActivityConst.FLAG_TRUE, 35, 0),
                                 new AnimalListItems(getImage("spectacled bear"),
                                    getString(R.string.galleryActivity_spectacledBear1),
                                    getString(R.string.galleryActivity_spectacledBear2),
                                    animalLevel(3), 36, 3),
                                 new AnimalListItems(getImage("sumatran tiger"),
                                    getString(R.string.galleryActivity_sumatranTiger1),
                                    getString(R.string.galleryActivity_sumatranTiger2),
                                    animalLevel(19), 37, 19),
                                 new AnimalListItems(getImage("water baffalo"),
                                    getString(R.string.galleryActivity_waterBuffalo1),
                                    getString(R.string.galleryActivity_waterBuffalo2),
                                    animalLevel(16), 38, 16),
                                 new AnimalListItems(getImage("gorilla"),
                                    getString(R.string.galleryActivity_westernLowlandGorilla1),
                                    getString(R.string.galleryActivity_westernLowlandGorilla2),
                                    animalLevel(23), 39, 23)
                                };

    // Copies the array into the static list in order, so list position i holds the entry built
    // with index i.
    for (AnimalListItems item : animalItems) {
        animalList.add(item);
    }

}
/**
 * Closes the gallery when the back button is pressed.
 *
 * @param	v	:	clicked view
 */
@Override
public void onClick(View v) {

    // Only the back button finishes the activity. Any other view id is ignored.
    switch(v.getId()) {
    case R.id.list_view_back_button:

        // Finishing leads Android through onPause and onDestroy, which release the music, the list
        // and the images.
        finish();

        break;
    default:
        break;
    }
}
/**
 * Restarts the BGM and rebuilds the list.
 */
@Override
protected void onResume() {

    // onPause released the player, so it has to be made again before playBGM. This also runs right
    // after onCreate, because Android calls onResume after every onCreate.
    bgmPlayer.makeBgmPlayer(ActivityConst.ACTIVITY_GALLERY_LIST);
    bgmPlayer.playBGM();

    // Rebuilds the cache and list that onPause cleared. It decodes every image again and re-reads
    // all flags from the score database, so the new items carry the flags current at this resume.
    setInitializeScreen();

    // The superclass call comes after the rebuild, so the list and music are ready when it runs.
    super.onResume();
}
/**
 * Stops the BGM and drops the list and the image cache.
 */
@Override
protected void onPause() {

    // Stops the music whenever the screen leaves the foreground, including when the detail screen
    // opens on top.
    bgmPlayer.releaseBgmPlayer();

    if (animalList != null ) {
        // Clears the shared static list. onResume rebuilds it before the screen is shown again.
        animalList = null;
    }
    if (animalItems != null ) {
        animalItems = null;
    }

    // Empties the static cache. The bitmaps stay reachable through the image fields until
    // recycleImage runs.
    clear();
    super.onPause();

    // Only a hint to the runtime to collect the dropped list and cache entries. Collection is not
    // guaranteed.
    System.gc();

}
/**
 * Stops the BGM and releases the images and views.
 */
@Override
protected void onDestroy() {

    bgmPlayer.releaseBgmPlayer();
    super.onDestroy();
    // Must run while the views still exist, because it reads the back button and layout drawables.
    // It recycles all forty bitmaps, and drawing any of them afterwards throws.
    recycleImage();
    if (animalItems != null ) {
        animalItems = null;
    }
    // Strips image and background drawables from the whole view tree under the root layout, so the
    // views no longer hold them.
    cleanupView(findViewById(R.id.gallery_layout));
    this.finish();
}
/**
 * Removes the images and backgrounds of the given view and all its children.
 *
 * @param	view	:	root view
 */
private final void cleanupView(View view) {

    // ImageButton is a subclass of ImageView, so it is tested first. Both branches detach the
    // image drawable in the same way.
    if (view instanceof ImageButton) {
        ImageButton ib = (ImageButton) view;
        ib.setImageDrawable(null);
    } else if (view instanceof ImageView) {
        ImageView iv = (ImageView) view;
        iv.setImageDrawable(null);
    }

    // Every view, whether a group or a leaf, loses its background.
    view.setBackgroundDrawable(null);
    if (view instanceof ViewGroup) {

        ViewGroup vg = (ViewGroup) view;

        // Recurses into each child, so the whole subtree is visited depth first. A view that is
        // not a ViewGroup ends the recursion.
        int size = vg.getChildCount();

        for (int i = 0; i < size; i++) {
            cleanupView(vg.getChildAt(i));
        }

    }
}
/**
 * Detaches the drawables and recycles the list images.
 */
private void recycleImage() {

        // setCallback(null) detaches the drawable from the view hosting it, so the drawable no
        // longer holds a reference back to that view.
        Drawable backBtnImg = listBack.getDrawable();
        backBtnImg.setCallback(null);

        // The layout background is detached the same way. cleanupView later removes it from the
        // view as well.
        LinearLayout galleryLayout = (LinearLayout) findViewById(R.id.gallery_layout);
        Drawable backgroundImg = galleryLayout.getBackground();
        backgroundImg.setCallback(null);

        // Recycling frees each bitmap's pixel memory at once. Any list row or cache entry still
        // pointing at one can no longer be drawn, which is why this runs only from onDestroy.
        image01.recycle();
        image02.recycle();
        image03.recycle();
        image04.recycle();
        image05.recycle();
        image06.recycle();
        image07.recycle();
        image08.recycle();
        image09.recycle();
        image10.recycle();
        image11.recycle();
        image12.recycle();
        image13.recycle();
        image14.recycle();
        image15.recycle();
        image16.recycle();
        image17.recycle();
        image18.recycle();
        image19.recycle();
        image20.recycle();
        image21.recycle();
        image22.recycle();
        image23.recycle();
        image24.recycle();
        image25.recycle();
        image26.recycle();
        image27.recycle();
        image28.recycle();
        image29.recycle();
        image30.recycle();
        image31.recycle();
        image32.recycle();
        image33.recycle();
        image34.recycle();
        image35.recycle();
        image36.recycle();
        image37.recycle();
        image38.recycle();
        image39.recycle();
        image40.recycle();
}

}
