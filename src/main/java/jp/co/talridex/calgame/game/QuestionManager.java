/*
 * Keeps the game's question state in static fields that every caller shares: the list of questions
 * for a level, a shuffled copy used in play, the two sides of the equation on screen, and running
 * counters. randomList builds and shuffles the list the first time it is needed. After that,
 * getQuestionList, getNextQuestions and getLevelText read from it by index. questionSetText must
 * run before getNextAnswers and whenButtonPressed, because they read the left and right sides it
 * stores. whenButtonPressed passes the typed input to ActualCalculations, shows the result and
 * hands the check to GameStart1.
 */
package jp.co.talridex.calgame.game;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.talridex.calgame.activity.GameStart1;

/**
 * 問題のセットアップ処理
 *
 */
public class QuestionManager {

    //問題数
    public static final int MAX_QUESTION = 10;

    // 左辺・右辺のコピー
    public static String leftStr;
    /**
     * Along with leftStr, this is refreshed from the stored sides each time whenButtonPressed
     * runs.
     */
    public static String rightStr;

    /**
     * Index read by getQuestionList. It starts at 0 and no method in this class changes it, so
     * that method returns the first shuffled question.
     */
    private static int count = 0;
    /**
     * After randomList runs, this is the same list object as ranList, so shuffling one reorders
     * the other.
     */
    private static List<String> dbList = null;

    // 問題数
    public static int  questionCount = 1;
    // 正解数
    public static int correctionCount = 0;
    //総問題数
    public static int questionNumber = 0;
    //総回答数
    public static int answeredNumber = 0;

    // 左辺
    private static String leftString = null;
    // 右辺
    private static String rightString = null;
    //何級チャレンジしているのかの判定
    private static int level = 0;
    //ランダムリストを作成するための変数
    private static List<String> ranList = null;

    //左辺データの取得
    public static String getLeftString() {
        return leftString;
    }

    //左辺データのセッティング
    public static void setLeftString(String leftString) {
        QuestionManager.leftString = leftString;
    }

    //右辺データの取得
    public static String getRightString() {
        return rightString;
    }

    //右辺データのセッティング
    public static void setRightString(String rightString) {
        QuestionManager.rightString = rightString;
    }

    //級取得
    public static int getLevel() {
        return level;
    }

    //級セット
    public static void setLevel(int level) {
        QuestionManager.level = level;
    }


    //問題数を計算
    public static int countQuestion() {
        // Increments before returning; questionCount starts at 1, so the first call returns 2.
        questionCount += 1;
        return questionCount;
    }

    //正解数を計算
    public static int countCorrect() {
        correctionCount += 1;
        return correctionCount;
    }

    //総回答数を計算
    public static int numberAnswered() {
        answeredNumber += 1;
        return answeredNumber;
    }


    //選択したレベルにおけるデータの判別(いずれ文字列になるもの)
    public static List<String> getLevel(Context context, int level) {
        // Each call fetches a new list. If an old list exists it is cleared first, which also
        // empties ranList when ranList still points to that list.
        if(dbList==null){
            dbList = QuestionCreateManager.setQuestionList(level);
        }
        else{
            dbList.clear();
            dbList = QuestionCreateManager.setQuestionList(level);
        }
        return dbList;
    }

    //List(配列)の大きさを取得
    public static int getQuestionListSize(Context context, int level){
    	// Builds the list only on first use. Later calls with a different level still return the
    	// size of the existing list.
    	if(ranList==null){
    	randomList(context, level);
    	}
        return ranList.size();
    }

    //問題配列から問題文を取得
    public static String getQuestionList(Context context, int level) {
    	if(ranList==null){
        	randomList(context, level);
        }
        return ranList.get(count);
    }
        
    // 引数のリストの中身をそのまま1つの文字列にしてから表示用に処理する
    public static CharSequence questionSetText(List<String> textList) {
    	// Replaces each blank token and renders as a red, bold, enlarged underscore.
    	String htmlQ = "<font color=\"red\"><b><big>_</big></b></font>";
    	String questionText = "";
    	// リストを1つの文字列に変換
    	for(String text : textList) {
            //正規表現でアンダースコアを判断
             if (text.matches("[\\_]+")) {
                //もし1つでも含まれているなら空白を１つけて足す
                questionText = questionText + htmlQ + " ";
             } else {
                // Every token, the last one included, gets a trailing space. For example, [3, +,
                // __, =, 5] gives left "3 + " plus the marker, and right "5 ".
                questionText = questionText + text + " ";
             }
    	}
    	// 左辺と右辺をそれぞれ格納
        QuestionManager.setLeftString(Arrays.asList(questionText.split(" = ")).get(0));
        // "=" must be a separate token; without " = " in the text, get(1) throws
        // IndexOutOfBoundsException. The stored left side keeps the marker's HTML.
        QuestionManager.setRightString(Arrays.asList(questionText.split(" = ")).get(1));
        return Html.fromHtml(questionText);
    }
    
    // リストを受け取り、その中に数字・記号以外の中身(アンダーバーなど)があるかどうかをチェックする
    public static boolean underBarNotExist(List<String> textList) {
    	// Returns true when at least one token has a character other than digits and + - / * = ÷
    	// ×. For example, [3, +, 4] gives false, [3, +, _] gives true, and an empty list gives
    	// false.
    	List<String> listUpdate = new ArrayList<String>();
    	for(String text : textList) {
    		// 中身が数字・記号であれば、その文字をリストに追加
    		 if (text.matches("[0-9\\+\\-\\/\\*\\=\\÷\\×]+")) {
    			 listUpdate.add(text);
    		 }
    	}

    	// 元のリストと追加したリストの大きさが違う=数字・記号以外のデータが存在した＝true
   		return textList.size() != listUpdate.size();
    }
    
    //最初の問題の答え部分を取得
    public static CharSequence getFirstAnswer(Context context, int level){
    	// Builds the list with the given level if needed, then always reads index 0, whatever
    	// count is.
    	if(ranList==null){
        	randomList(context, level);
        }       
        String question = ranList.get(0);
        CharSequence answerText = null;
        // The pattern matches only strings made entirely of '/' or '_'. Any other question is
        // split on spaces and passed to ActualCalculations.setStack.
        if (!question.matches("[//_]+")) {
            answerText = ActualCalculations.setStack(
                    Arrays.asList(question.split(" ")));
        } else {
            String htmlAns = "<font color=\"red\"><b>_</b></font>";
            answerText = Html.fromHtml(htmlAns);
        }
        return answerText;
    }
    

    //次の問題の答え部分の文字列を左辺から取得
    public static CharSequence getNextAnswers(int count) {
    	// Relies on earlier calls: the left side stored by questionSetText or whenButtonPressed,
    	// and the flag set in whenButtonPressed. When count is MAX_QUESTION or more, it returns
    	// null.
    	String left = QuestionManager.getLeftString();
        boolean checkUnderBar = QuestionManager.isCheckUnderBar();
        CharSequence answerText = null;

        if (count < QuestionManager.MAX_QUESTION) {
            if (!checkUnderBar) {
                if (!left.matches("[//_]+")) {
                	
                    answerText = ActualCalculations.setStack(
                            Arrays.asList(left.split(" ")));
                } else {
                    String htmlAns = "<font color=\"red\"><b>_</b></font>";
                    answerText = Html.fromHtml(htmlAns);
                }
            } else {
                // When the flag is true, the left side goes to setStack without the '/'/'_' check.
                answerText = ActualCalculations.setStack(
                        Arrays.asList(left.split(" ")));
            }
        }
        return answerText;
    }
    
    
    //次の問題を配列から取得
    public static String getNextQuestions(Context context, int count) {
    	// Builds the list using the stored level field, not a parameter, so setLevel must already
    	// hold the intended level.
    	if(ranList==null){
        	randomList(context, level);
        }
        // get runs before the bound check, so count must be a valid index of ranList even in cases
        // that return null.
        String question = ranList.get(count);
        if (count < QuestionManager.MAX_QUESTION) {
            return question;
        } else {
            return null;
        }
    }


    // 引数の番号の問題データを返す
    public static String getLevelText(int cnt) {
        // Does not build the list itself: randomList must already have run, or this throws
        // NullPointerException.
        String question = ranList.get(cnt);
        if (cnt < QuestionManager.MAX_QUESTION) {
            return question;
        } else {
            return null;
        }
    }

    public static double checkCorrectRate(double correctNum, double totalNum){
        NumberFormat nfNum = NumberFormat.getInstance();
        nfNum.setMaximumFractionDigits(1);
        // Returns a percentage without rounding: 2 of 3 gives 66.66…, and a totalNum of 0 gives
        // NaN or infinity under double division.
        double correctNumPer = (correctNum/totalNum) * 100;
        return correctNumPer;
    }

    //現在の問題全てをランダムで表示
    public static List<String> randomList(Context context, int level){

    	// On first use, setQuestionList runs twice (here and on the next line); the second result
    	// is the one kept.
    	if(dbList==null){
    	//dbListがないならば作る
    	getLevel(context, level);
    	}

        ranList = getLevel(context, level);

        // Shuffles in place, so dbList, which is the same object, is reordered as well.
        Collections.shuffle(ranList);

        return ranList;
    }


    // 確認フラグ(アンダーバーか数字+記号の２択)
    private static boolean checkUnderBar;

    /**
     * Read by getNextAnswers and written in whenButtonPressed.
     */
    public static boolean isCheckUnderBar() {
        return checkUnderBar;
    }

    public static void setCheckUnderBar(boolean checkUnderBar) {
        QuestionManager.checkUnderBar = checkUnderBar;
    }
    
    //ボタン押されたときの場合わけ
    public static void whenButtonPressed(GameStart1 GS, Context context,
    		final String questionString, final String finalAns, 
    		TextView rightSideText, String str ) {
    	
    	// Copies the sides stored by questionSetText, so questionSetText must have run for the
    	// current question.
    	leftStr = QuestionManager.getLeftString();
        rightStr = QuestionManager.getRightString();
           
       
        //問題が表示されたとき、アンダーバーじゃないもの(数字+記号の２択）かの判断
        checkUnderBar = QuestionManager.underBarNotExist(Arrays.asList(leftStr.split(" ")));
        // When a blank is shown, the left side contains the marker's HTML tags, which fail the
        // digit/operator pattern. So the flag is true for questions with a blank and false for
        // questions made only of numbers.
        QuestionManager.setCheckUnderBar(checkUnderBar);
        
        //アンダーバーじゃないもの(数字+記号の２択）
        if (!checkUnderBar) {
        	//かつもし答えの文字列がないなら
            if (finalAns.equals("")) {
            	// With no earlier input, only the pressed key str goes to addNums.
            	final CharSequence theAnswer = ActualCalculations.addNums(Arrays.asList(questionString
                            .split(" ")), str);
            	rightSideText.setText(theAnswer);
            	             	
                //値をコピー
                leftStr = QuestionManager.getLeftString();
                rightStr = QuestionManager.getRightString();
                //正解した文字列が二つ以上あるかの判断
                GS.checkAnswer(ActualCalculations
                                .calculationProblems(Arrays.asList
                                        (leftString.split(" "))), str);
            } else {
            	//答えの文字列があるなら、既存のものに連結してして計算
            	//現時点での正しい答えに引数を足す
                final String s = finalAns + str; 
                // Appends the new key to the input so far; for example, finalAns "1" and str "2"
                // give "12".
                final CharSequence theAnswer = ActualCalculations.addNums(Arrays.asList(questionString
                        .split(" ")), s);
                rightSideText.setText(theAnswer);
             
                //値をコピー
                leftStr = QuestionManager.getLeftString();
                rightStr = QuestionManager.getRightString();
                //正解した文字列が二つ以上あるかの判断
                GS.checkAnswer(ActualCalculations
                                .calculationProblems(Arrays.asList
                                        (leftStr.split(" "))), str);
            }
            //アンダーバーあり
        } else {
        	//答えがないなら
            if (finalAns.equals("")) {
            	final CharSequence theAnswer = ActualCalculations.addNums(Arrays.asList(questionString.split(" ")),str);
                rightSideText.setText(theAnswer);
              
              //スプリットのテスト
                String[] leftTest = theAnswer.toString().split(" = ");
                String checkTest = Arrays.asList(leftTest).get(0);
               // Stores the text before " = " of the displayed result as the new left side, which
               // checkAnswer and getNextAnswers then use.
               QuestionManager.setLeftString(checkTest);
               GS.checkAnswer(ActualCalculations
                       .calculationProblems(Arrays.asList
                               (leftString.split(" "))), str);
            //答えがあるなら 
            } else {
                final String s = finalAns + str;

                final CharSequence theAnswer = ActualCalculations.addNums(Arrays.asList(questionString.split(" ")),str);
                rightSideText.setText(theAnswer);
                
                //スプリットのテスト
                String[] leftTest = theAnswer.toString().split(" = ");
                String checkTest = Arrays.asList(leftTest).get(0);
               QuestionManager.setLeftString(checkTest);
              
                //値をコピー
                leftStr = QuestionManager.getLeftString();
                rightStr = QuestionManager.getRightString();
                //正解した文字列が二つ以上あるかの判断
                GS.checkAnswer(ActualCalculations
                                .calculationProblems(Arrays.asList
                                        (leftStr.split(" "))),str);
             
            }
        }
    
    }
    
    //string型を数字に変換
    public static String castChange(String ans) {
        // Only all-digit strings are normalised, so "007" becomes "7" and anything else comes back
        // unchanged. Digit strings beyond the int range, such as "3000000000", throw
        // NumberFormatException.
        if (ans.matches("[0-9]+")) {
            int ansInteger = Integer.parseInt(ans);
            ans = String.valueOf(ansInteger);
        }
        return ans;
    }


}
