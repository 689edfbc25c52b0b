/*
 * Chooses the drawable each level's menu button shows, from that level's saved score. A
 * putImageViewN call, where N is the level's position 1 to 4 within a stage, falls back to
 * defaultImage when no score row exists; otherwise it maps the level to its row in one of five
 * static stage tables and hands four drawables to controlImageStage1, which grades time and
 * correct answers through ScoreManager.flagStage and sets one. The static isInList flag and
 * ScoreManager's opened-image flag carry level-up state between calls. As an animation listener
 * the class also resets finished animations, keeping the last one in a static field.
 */
package jp.co.talridex.calgame.gallery;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.activity.ActivityConst;
import jp.co.talridex.calgame.activity.GameMenu;
import jp.co.talridex.calgame.database.ScoreDB;
import jp.co.talridex.calgame.database.ScoreManager;
import jp.co.talridex.calgame.game.QuestionManager;

/**
 * Only the three listener callbacks need an instance; every image method is static and is called
 * through the class name.
 */
public class ImageViewManager implements Animation.AnimationListener {
    public ImageView image1, image2, image3, image4;
    /**
     * Set to true only in controlImageStage1, at the moment a level-up image is shown; nothing in
     * this class sets it back, so a caller must use setInList(false) to clear it.
     */
    public static boolean isInList = false;

    public static boolean isInList() {
        return isInList;
    }

    public static void setInList(boolean isInList) {
        ImageViewManager.isInList = isInList;
    }

    /**
     * Controls stage 1
     */
    public static int [][] imageViewStage1 = new int[][] {
            {R.drawable.stage1_1_1, R.drawable.stage1_1_2, R.drawable.stage1_1_3, R.drawable.menu_button01star1},
            {R.drawable.stage1_2_1, R.drawable.stage1_2_2, R.drawable.stage1_2_3, R.drawable.menu_button02star1, R.drawable.menu_button02star1gray},
            {R.drawable.stage1_3_1, R.drawable.stage1_3_2, R.drawable.stage1_3_3, R.drawable.menu_button03star1, R.drawable.menu_button03star1gray},
            {R.drawable.stage1_4_1, R.drawable.stage1_4_2, R.drawable.stage1_4_3, R.drawable.menu_button04star1, R.drawable.menu_button04star1gray}
    };

    /**
     * Controls stage 2
     */
    public static int [][] imageViewStage2 = new int[][] {
            {R.drawable.stage2_1_1, R.drawable.stage2_1_2, R.drawable.stage2_1_3, R.drawable.menu_button01star1},
            {R.drawable.stage2_2_1, R.drawable.stage2_2_2, R.drawable.stage2_2_3, R.drawable.menu_button02star1, R.drawable.menu_button02star1gray},
            {R.drawable.stage2_3_1, R.drawable.stage2_3_2, R.drawable.stage2_3_3, R.drawable.menu_button03star2, R.drawable.menu_button03star2gray},
            {R.drawable.stage2_4_1, R.drawable.stage2_4_2, R.drawable.stage2_4_3, R.drawable.menu_button04star2, R.drawable.menu_button04star2gray}
    };

    /**
     * Controls stage 3
     */
    public static int [][] imageViewStage3 = new int[][] {
            {R.drawable.stage3_1_1, R.drawable.stage3_1_2, R.drawable.stage3_1_3, R.drawable.menu_button01star2},
            {R.drawable.stage3_2_1, R.drawable.stage3_2_2, R.drawable.stage3_2_3, R.drawable.menu_button02star2, R.drawable.menu_button02star2gray},
            {R.drawable.stage3_3_1, R.drawable.stage3_3_2, R.drawable.stage3_3_3, R.drawable.menu_button03star3, R.drawable.menu_button03star3gray},
            {R.drawable.stage3_4_1, R.drawable.stage3_4_2, R.drawable.stage3_4_3, R.drawable.menu_button04star3, R.drawable.menu_button04star3gray}
    };

    /**
     * Controls stage 4
     */
    public static int [][] imageViewStage4 = new int[][] {
            {R.drawable.stage4_1_1, R.drawable.stage4_1_2, R.drawable.stage4_1_3, R.drawable.menu_button01star3},
            {R.drawable.stage4_2_1, R.drawable.stage4_2_2, R.drawable.stage4_2_3, R.drawable.menu_button02star3, R.drawable.menu_button02star3gray},
            {R.drawable.stage4_3_1, R.drawable.stage4_3_2, R.drawable.stage4_3_3, R.drawable.menu_button03star4, R.drawable.menu_button03star4gray},
            {R.drawable.stage4_4_1, R.drawable.stage4_4_2, R.drawable.stage4_4_3, R.drawable.menu_button04star4, R.drawable.menu_button04star4gray}
    };

    /**
     * Controls stage 5
     */
    public static int [][] imageViewStage5 = new int[][] {
            {R.drawable.stage5_1_1,R.drawable.stage5_1_2, R.drawable.stage5_1_3, R.drawable.menu_button01star4},
            {R.drawable.stage5_2_1, R.drawable.stage5_2_2, R.drawable.stage5_2_3, R.drawable.menu_button02star4,	R.drawable.menu_button02star4gray},
            {R.drawable.stage5_3_1, R.drawable.stage5_3_2, R.drawable.stage5_3_3, R.drawable.menu_button03star5,	R.drawable.menu_button03star5gray},
            {R.drawable.stage5_4_1, R.drawable.stage5_4_2, R.drawable.stage5_4_3, R.drawable.menu_button04star5,	R.drawable.menu_button04star5gray}
    };

    //main animation controler
    public static Animation animation = null;

    /**
     * Sets the image of a level button from its score
     */
    public static void controlImageStage1(Context gameMenu, int level, double time, int correct, ImageView image,  int id, int idOpen, int idStepOne, int idStepTwo, int num, String comment){
        // Every putImageView branch passes num through unchanged, so the image is drawn only when
        // the caller's num equals this level; for any other num the call does nothing and the
        // ImageView keeps its drawable.
        if (level == num){

            // flagStage is asked again in each else-if with the same arguments: a result of 3 goes
            // into the checks below, 2 picks idStepTwo, 1 picks idStepOne, and any other value,
            // such as 0, falls to the plain button id.
            if((ScoreManager.flagStage(time, correct, level) == 3)) {
                // Only when the level from QuestionManager equals this level can the opened image
                // and its Toast appear.
                int currentLev = QuestionManager.getLevel();
                // Only index 2 of this saved score row is read, parsed as an int and compared with
                // ActivityConst.FLAG_TRUE; Integer.parseInt throws NumberFormatException if that
                // cell is not a whole number.
                String[] value = ScoreDB.getScore(gameMenu, level);
                // When the level is not current and its stored flag differs from FLAG_TRUE, none
                // of these three branches runs and the ImageView keeps its previous drawable.
                if ((level == currentLev) && (ScoreManager.isOpenedImage)){//if level Up when the game is played
                    setInList(true);
                    // Clearing the opened-image flag makes the reveal a one-time event: the next
                    // redraw of the same current level takes the third branch and shows the
                    // transparent drawable instead of idOpen and the Toast.
                    ScoreManager.setOpenedImage(false);
                    image.setImageResource(idOpen);
                    // gameMenu is the Context that Toast.makeText needs; LENGTH_LONG keeps the
                    // level-up comment on screen longer than LENGTH_SHORT would.
                    Toast.makeText(gameMenu, comment, Toast.LENGTH_LONG).show();
                }
                else if ((level != currentLev) && (Integer.parseInt(value[2]) == ActivityConst.FLAG_TRUE)){//if level issome old level whic has been played
                    // An older level whose stored flag equals FLAG_TRUE shows no button face, only
                    // the transparent drawable.
                    image.setImageResource(R.drawable.transparent);
                }
                else if ((level == currentLev) && (!ScoreManager.isOpenedImage)){//if current level and level up game is not played
                    image.setImageResource(R.drawable.transparent);
                }
            } else if ((ScoreManager.flagStage(time, correct, level) == 2)) {
                image.setImageResource(idStepTwo);
            } else if ((ScoreManager.flagStage(time, correct, level) == 1)) {
                image.setImageResource(idStepOne);
            } else {
                image.setImageResource(id);
            }

        }
    }

    /**
     * Arranging images in Each Stage
     *
     * @param context current
     * @param gameMenu mainmenu context
     * @param image ImageView front of the screen
     * @param comment comment in case of Level up
     * @param lev level of the image
     * @param num level the image is shown for
     */
    public static void putImageView1(Context context, GameMenu gameMenu, ImageView image, String comment, int lev, int num){
        // A null score row means the level has no saved result, so defaultImage shows the plain
        // button. Unlike putImageView2 to 4, this method takes comment before lev and num, so
        // moving a call between them means reordering its arguments.
        if (ScoreDB.getScore(context, lev) == null){
            // The fixed 1 tells defaultImage to use row 0 of each stage table; it is a row
            // position, not the level shown for.
            defaultImage(image, gameMenu, lev, 1);
        }
        else {
            // Levels 1, 5, 9, 13 and 17 are the first level of stages 1 to 5; any other lev passes
            // every branch and leaves the image unchanged.
            if (lev == 1){
                // time and correct come from ScoreManager for this same level and go straight into
                // flagStage inside controlImageStage1.
                double time = ScoreManager.checkCurrentTime(context, lev);
                int correct = ScoreManager.checkCurrentRate(context, lev);
                // Row r of stage table s serves level (s-1)*4 + r + 1, so level 1 uses
                // imageViewStage1[0] and level 18 uses imageViewStage5[1]. Columns 0, 1 and 2 fill
                // the step-one, step-two and opened slots and column 3 the plain button; column 4
                // exists only in rows 1 to 3 and is never read here.
                controlImageStage1(context, lev, time, correct, image, imageViewStage1[0][3], imageViewStage1[0][2], imageViewStage1[0][0], imageViewStage1[0][1], num, comment);
            }
            else if (lev == 5){
                double time = ScoreManager.checkCurrentTime(context, lev);
                int correct = ScoreManager.checkCurrentRate(context, lev);
                controlImageStage1(context, lev, time, correct, image, imageViewStage2[0][3], imageViewStage2[0][2], imageViewStage2[0][0], imageViewStage2[0][1], num, comment);
            }
            else if (lev == 9){
                double time = ScoreManager.checkCurrentTime(context, lev);
                int correct = ScoreManager.checkCurrentRate(context, lev);
                controlImageStage1(context, lev, time, correct, image, imageViewStage3[0][3], imageViewStage3[0][2], imageViewStage3[0][0], imageViewStage3[0][1], num, comment);
            }
            else if (lev == 13){
                double time = ScoreManager.checkCurrentTime(context, lev);
                int correct = ScoreManager.checkCurrentRate(context, lev);
                controlImageStage1(context, lev, time, correct, image, imageViewStage4[0][3], imageViewStage4[0][2], imageViewStage4[0][0], imageViewStage4[0][1], num, comment);
            }
            else if (lev == 17){
                double time = ScoreManager.checkCurrentTime(context, lev);
                int correct = ScoreManager.checkCurrentRate(context, lev);
                controlImageStage1(context, lev, time, correct, image, imageViewStage5[0][3], imageViewStage5[0][2], imageViewStage5[0][0], imageViewStage5[0][1], num, comment);
            }
        }
    }


    /**
     * Arranging images in Each Stage
     *
     * @param context current
     * @param gameMenu mainmenu context
     * @param image ImageView front of the screen
     * @param comment comment in case of Level up
     * @param lev level of the image
     * @param num level the image is shown for
     */
    public static void putImageView2(Context context, GameMenu gameMenu, ImageView image, int lev, int num, String comment){
        // Same flow as putImageView1 for the second level of each stage (2, 6, 10, 14, 18), using
        // row 1 of each table and passing 2 to defaultImage.
        if (ScoreDB.getScore(context, lev) == null){
            defaultImage(image, gameMenu, lev, 2);
        }
        else {
            // These branches pass the level as a literal rather than lev; inside a branch the two
            // are equal, so controlImageStage1 receives the same level either way.
            if (lev == 2){
                double time = ScoreManager.checkCurrentTime(context, 2);
                int correct = ScoreManager.checkCurrentRate(context, 2);
                controlImageStage1(context, 2, time, correct, image, imageViewStage1[1][3], imageViewStage1[1][2], imageViewStage1[1][0], imageViewStage1[1][1], num, comment);
            }
            else if (lev == 6){
                double time = ScoreManager.checkCurrentTime(context, 6);
                int correct = ScoreManager.checkCurrentRate(context, 6);
                controlImageStage1(context, 6, time, correct, image, imageViewStage2[1][3], imageViewStage2[1][2], imageViewStage2[1][0], imageViewStage2[1][1], num, comment);
            }
            else if (lev == 10){
                double time = ScoreManager.checkCurrentTime(context, 10);
                int correct = ScoreManager.checkCurrentRate(context, 10);
                controlImageStage1(context, 10, time, correct, image, imageViewStage3[1][3], imageViewStage3[1][2], imageViewStage3[1][0], imageViewStage3[1][1], num, comment);
            }
            else if (lev == 14){
                double time = ScoreManager.checkCurrentTime(context, 14);
                int correct = ScoreManager.checkCurrentRate(context, 14);
                controlImageStage1(context, 14, time, correct, image, imageViewStage4[1][3], imageViewStage4[1][2], imageViewStage4[1][0], imageViewStage4[1][1], num, comment);
            }
            else if (lev == 18){
                double time = ScoreManager.checkCurrentTime(context, 18);
                int correct = ScoreManager.checkCurrentRate(context, 18);
                controlImageStage1(context, 18, time, correct, image, imageViewStage5[1][3], imageViewStage5[1][2], imageViewStage5[1][0], imageViewStage5[1][1], num, comment);
            }
        }
    }

    /**
     * Arranging images in Each Stage
     *
     * @param context current
     * @param gameMenu mainmenu context
     * @param image ImageView front of the screen
     * @param comment comment in case of Level up
     * @param lev level of the image
     * @param num level the image is shown for
     */
    public static void putImageView3(Context context, GameMenu gameMenu, ImageView image, int lev, int num, String comment){
        // Third level of each stage (3, 7, 11, 15, 19), using row 2 of each table and passing 3 to
        // defaultImage.
        if (ScoreDB.getScore(context, lev) == null){
            defaultImage(image, gameMenu, lev, 3);
        }
        else {
            if (lev == 3){
                double time = ScoreManager.checkCurrentTime(context, 3);
                int correct = ScoreManager.checkCurrentRate(context, 3);
                controlImageStage1(context, 3, time, correct, image, imageViewStage1[2][3], imageViewStage1[2][2], imageViewStage1[2][0], imageViewStage1[2][1], num, comment);
            }
            else if (lev == 7){
                double time = ScoreManager.checkCurrentTime(context, 7);
                int correct = ScoreManager.checkCurrentRate(context, 7);
                // This branch and the ones after it pass lev again, which equals the literal
                // tested just above.
                controlImageStage1(context, lev, time, correct, image, imageViewStage2[2][3], imageViewStage2[2][2], imageViewStage2[2][0], imageViewStage2[2][1], num, comment);
            }
            else if (lev == 11){
                double time = ScoreManager.checkCurrentTime(context, 11);
                int correct = ScoreManager.checkCurrentRate(context, 11);
                controlImageStage1(context, lev, time, correct, image, imageViewStage3[2][3], imageViewStage3[2][2], imageViewStage3[2][0], imageViewStage3[2][1], num, comment);
            }
            else if (lev == 15){
                double time = ScoreManager.checkCurrentTime(context, 15);
                int correct = ScoreManager.checkCurrentRate(context, 15);
                controlImageStage1(context, lev, time, correct, image, imageViewStage4[2][3], imageViewStage4[2][2], imageViewStage4[2][0], imageViewStage4[2][1], num, comment);
            }
            else if (lev == 19){
                double time = ScoreManager.checkCurrentTime(context, 19);
                int correct = ScoreManager.checkCurrentRate(context, 19);
                controlImageStage1(context, lev, time, correct, image, imageViewStage5[2][3], imageViewStage5[2][2], imageViewStage5[2][0], imageViewStage5[2][1], num, comment);
            }
        }
    }


    /**
     * Arranging images in Each Stage
     *
     * @param context current
     * @param gameMenu mainmenu context
     * @param image ImageView front of the screen
     * @param comment comment in case of Level up
     * @param lev level of the image
     * @param num level the image is shown for
     */
    public static void putImageView4(Context context, GameMenu gameMenu, ImageView image, int lev, int num, String comment){
        // Fourth level of each stage (4, 8, 12, 16, 20), using row 3 of each table; no method here
        // maps a level above 20.
        if (ScoreDB.getScore(context, lev) == null){
            defaultImage(image, gameMenu, lev, 4);
        }
        else {
            if (lev == 4){
                double time = ScoreManager.checkCurrentTime(context, 4);
                int correct = ScoreManager.checkCurrentRate(context, 4);
                controlImageStage1(context, 4, time, correct, image, imageViewStage1[3][3], imageViewStage1[3][2], imageViewStage1[3][0], imageViewStage1[3][1], num, comment);
            }
            else if (lev == 8){
                double time = ScoreManager.checkCurrentTime(context, 8);
                int correct = ScoreManager.checkCurrentRate(context, 8);
                controlImageStage1(context, 8, time, correct, image, imageViewStage2[3][3], imageViewStage2[3][2], imageViewStage2[3][0], imageViewStage2[3][1], num, comment);
            }
            else if (lev == 12){
                double time = ScoreManager.checkCurrentTime(context, 12);
                int correct = ScoreManager.checkCurrentRate(context, 12);
                controlImageStage1(context, 12, time, correct, image, imageViewStage3[3][3], imageViewStage3[3][2], imageViewStage3[3][0], imageViewStage3[3][1], num, comment);
            }
            else if (lev == 16){
                double time = ScoreManager.checkCurrentTime(context, 16);
                int correct = ScoreManager.checkCurrentRate(context, 16);
                controlImageStage1(context, 16, time, correct, image, imageViewStage4[3][3], imageViewStage4[3][2], imageViewStage4[3][0], imageViewStage4[3][1], num, comment);
            }
            else if (lev == 20){
                double time = ScoreManager.checkCurrentTime(context, 20);
                int correct = ScoreManager.checkCurrentRate(context, 20);
                controlImageStage1(context, 20, time, correct, image, imageViewStage5[3][3], imageViewStage5[3][2], imageViewStage5[3][0], imageViewStage5[3][1], num, comment);
            }
        }
    }

    /**
     * Common defaultImage Method
     */
    private static void defaultImage (ImageView image, GameMenu gameMenu, int lev, int num){
        // num here is the row position 1 to 4 given by putImageViewN, not the level shown for; lev
        // is matched against num plus 0, 4, 8, 12 or 16 to find the stage. Example: putImageView3
        // with lev 11 reaches 11 == 3 + 8 and shows imageViewStage3[2][3]. It never compares with
        // the caller's num, and a lev outside 1 to 20 or from another row sets nothing.
        if (lev == num){
            image.setImageResource(imageViewStage1[num-1][3]);
        }
        else if (lev == num +4){
            image.setImageResource(imageViewStage2[num-1][3]);
        }
        else if (lev == num +8){
            image.setImageResource(imageViewStage3[num-1][3]);
        }
        else if (lev == num +12){
            image.setImageResource(imageViewStage4[num-1][3]);
        }
        else if (lev == num +16){
            image.setImageResource(imageViewStage5[num-1][3]);
        }
    }

    /**
     * Nothing is done when an animation starts or repeats; only its end is handled.
     */
    @Override
    public void onAnimationStart(Animation arg0) {

    }

    /**
     * Animation stopper
     */
    public static void stopAnimation() {
        // Resets the stored animation only after it has ended, so a running one is left alone;
        // when no animation has been stored yet, the call does nothing.
        if (animation != null && animation.hasEnded()) {
            animation.reset();
        }

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The finished animation goes into the static field so that stopAnimation, a static
        // method, can reach it later; every listener instance writes this same field, so the
        // animation that ended last is the one kept.
        animation = arg0;
        if (animation != null) {
            // reset puts the animation back to its initial state.
            animation.reset();
        }

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

}
