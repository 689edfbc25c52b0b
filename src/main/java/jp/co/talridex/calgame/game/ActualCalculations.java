/*
 * Turns an infix arithmetic problem, given as a list of tokens, into postfix order and evaluates
 * it with integer arithmetic. It also builds the styled question text shown to the player.
 * setStack runs the evaluation: each token goes into calList, and replaceToRPN and orderOperands
 * move tokens into numList in postfix order. numList is then moved back into calList and consumed
 * by calculationResult. Both queues are static and shared, so one evaluation must finish before
 * another begins.
 */
package jp.co.talridex.calgame.game;

import android.text.Html;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ActualCalculations {

    public static String resultText;
    static String[] moji = null;
    /*
     * 計算処理に使うqueue
     */
    public static LinkedList<String> numList = new LinkedList<String>();
    /**
     * calList takes each new token at its front, and numList collects postfix output with the
     * newest item at its front; after setStack, calList holds the postfix sequence followed by any
     * operators that were never moved.
     */
    public static LinkedList<String> calList = new LinkedList<String>();

    /* ----------------------------------
     * 引数を計算する
     *
     ---------------------------------- */
    public static String setStack(List<String> array) {

        /*
         * スタックをクリア
         */
        if (!numList.isEmpty()) {
            numList.clear();
        }
        calList.clear();

        /*
         *  演算子と数字を分離する
         */
        for (int i = 0; i < array.size(); i++) {
            // The token is pushed first because every branch of replaceToRPN moves it with
            // calList.removeFirst.
            calList.addFirst(array.get(i));
            replaceToRPN(i, array);
        }

        /*
         * calListに数列を格納する
         */
        int size = numList.size();
        // Reading numList from its front while adding to calList's front reverses it, so the
        // oldest output comes first, ahead of operators still left in calList; for "2 + 3 × 4",
        // numList [4,3,2] and calList [×,+] become 2 3 4 × +.
        for (int i = 0; i < size; i++) {
            calList.addFirst(numList.get(i));
        }

        return calculationResult();
    }

    /* ----------------------------------
     * 逆ポーランド記法に置き換える
     *
     ---------------------------------- */
    public static void replaceToRPN(int i, List<String> array) {

        // A leading number goes straight to output without orderOperands, whose last branch reads
        // array.get(i - 1).
        if (i == 0 && array.get(i).matches("[0-9]+")) {
            numList.addFirst(calList.removeFirst());
            return;
        }

        /*
         * 現在の値が数字かどうかをチェックする
         */
        if (array.get(i).matches("[0-9]+")) {
            numList.addFirst(calList.removeFirst());
            orderOperands(i, array);

            /*
             *  値が文字列「×÷%」のいずれかと一致する場合
             */
        } else if (array.get(i).matches("[×÷%]")) {
            // The operator moves only when it is the sole pending token and exactly two outputs
            // exist.
            if (calList.size() == 1 && numList.size() == 2) {
                numList.addFirst(calList.removeFirst());
            }
            /*
             * 演算子が＋－以外で、要素が1つだけの場合
             */
        } else if (!array.get(i).matches("[\\+\\-]")) {
            // Any other token is moved only when it is the whole input, such as a lone blank.
            if (array.size() == 1) {
                numList.addFirst(calList.removeFirst());
            }
        }
    }

    /* ----------------------------------
    * 計算結果を計算する
    *
    ---------------------------------- */
    public static String calculationResult() {

        List<String> operatorList = new LinkedList<String>();
        // An empty calList makes removeFirst throw NoSuchElementException, so setStack needs at
        // least one token.
        String list = calList.removeFirst();
        do {

            /*
             * 数字の場合
             */
            if (list.matches("[0-9]+")) {
                // operatorList is a stack with its top at index 0; tokens matching no branch are
                // skipped.
                operatorList.add(0, list);
            } else if (list.matches("[\\+]")) {
				/*
				 * スタック計算：プラス
				 */
                if (operatorList.size() > 1) {
                    // The first value popped is the right operand; an operator with fewer than two
                    // values on the stack is ignored.
                    int tempNum2 = Integer.valueOf(operatorList.remove(0));
                    int tempNum1 = Integer.valueOf(operatorList.remove(0));
                    operatorList.add(0, String.valueOf(tempNum1 + tempNum2));
                }
            }
            /*
             * 演算子が－
             */
            else if (list.matches("[\\-]")) {
				/*
				 * スタック計算：マイナス
				 */
                if (operatorList.size() > 1) {
                    // With 7 pushed before 2, this yields 7 - 2 = 5.
                    int tempNum2 = Integer.valueOf(operatorList.remove(0));
                    int tempNum1 = Integer.valueOf(operatorList.remove(0));
                    operatorList.add(0, String.valueOf(tempNum1 - tempNum2));
                }
            } else if (list.equals("×")) {
                /*
                 * スタック計算：掛け算
                 */
                if (operatorList.size() > 1) {
                    int tempNum2 = Integer.valueOf(operatorList.remove(0));
                    int tempNum1 = Integer.valueOf(operatorList.remove(0));
                    // int multiplication wraps silently on overflow.
                    operatorList.add(0, String.valueOf(tempNum1 * tempNum2));
                }

            } else if (list.equals("÷")) {
                /*
                 * スタック計算：割り算
                 */
                if (operatorList.size() > 1) {
                    // Returns null when the divisor is zero or the quotient is not whole: 8 ÷ 2
                    // gives "4", but 7 ÷ 2 gives null, so callers must expect null.
                    int tempNum2 = Integer.valueOf(operatorList.remove(0));
                    int tempNum1 = Integer.valueOf(operatorList.remove(0));

                    // 0で割る、または商が割り切れない数の場合
                    if (tempNum2 == 0 || tempNum1 % tempNum2 != 0)
                        return null;

                    operatorList.add(0, String.valueOf(tempNum1 / tempNum2));
                }
            }
            /*
             * 次の文字列を取り出す
             */
            if (!calList.isEmpty()) {
                list = calList.removeFirst();
            } else {
                list = null;
            }


        } while (list != null);


        // Only the top of the stack is returned; deeper entries are dropped.
        return operatorList.get(0);
    }


    /* ----------------------------------
 * numList内の数値の順番
 *
 ---------------------------------- */
    public static void orderOperands(int i, List<String> array) {

        // On the last token nothing moves; pending operators stay in calList and setStack places
        // them after the numbers.
        if (i + 1 < array.size()) {
            /*
             *  数値が2つあり、次の値が×か÷でない場合
             */
            if (numList.size() == 2 && !array.get(i + 1).matches("[×÷]")) {

                // With two numbers out and + or - next, the newest pending operator is emitted: "2
                // × 3 + 4" gives 2 3 × before 4 +.
                if (calList.size() != 0) {
                    numList.addFirst(calList.removeFirst());
                }

                /*
                 * 最後の文字の場合
                 */
            } else if (i == array.size() - 1 && !(numList.size() == 2)) {

                do {
                    numList.addFirst(calList.removeFirst());
                } while (!calList.isEmpty());

            } else if (numList.size() > 2 &&
                    !(array.get(i + 1).equals("÷") || array.get(i + 1).equals("×"))) {

                // With three or more numbers out and + or - next, all pending operators are
                // flushed, newest first: "2 + 3 × 4 - 1" emits × then + after 4.
                do {
                    numList.addFirst(calList.removeFirst());
                } while (!calList.isEmpty());

            } else if (numList.size() == 2 && (array.get(i - 1).equals("×") || array.get(i - 1).equals("÷"))) {
                // When × or ÷ came just before this second number, it is emitted now, so "2 × 3 ×
                // 4" becomes 2 3 × 4 ×.
                numList.addFirst(calList.removeFirst());
            }


        }
    }

    /* ----------------------------------
     * 問題の計算
     *
     ---------------------------------- */
    public static String calculationProblems(List<String> problemArray) {

        // Copies the tokens into a new list, then evaluates them; the result is null on an inexact
        // division.
        List<String> checkAnswerArray = new ArrayList<String>();

        for (int i = 0; i < problemArray.size(); i++) {
            checkAnswerArray.add(problemArray.get(i));
        }

        return setStack(checkAnswerArray);
    }

    /* ----------------------------------
     * 問題の処理
     *
     ---------------------------------- */
    public static CharSequence showQuestionText(List<String> array, String tappedButtonText) {

        String showText = "";
        // Tokens made only of underscores are replaced by the tapped text in red bold, each token
        // is followed by a space, and Html.fromHtml turns the markup into styled text.
        String temp = "<font color=\"red\"><b>" + tappedButtonText + "</b></font>";
        for (String text : array) {
            if (text.matches("[\\_]+")) {
                showText += temp + " ";
            } else {
                showText += text + " ";
            }
        }

        CharSequence input = Html.fromHtml(showText);
        return input;
    }

    /* ----------------------------------
     * 問題の処理
     *
     ---------------------------------- */
    public static CharSequence addNums(List<String> array, CharSequence inputText) {

        String temp = "<font color=\"red\"><b>" + inputText + "</b></font>";
        String showText = "";


        //下線部の後に空白を挟むかどうか
        boolean checkBar = QuestionManager.isCheckUnderBar();

        // checkBar decides whether a space follows the filled blank; other tokens always get one.
        if (checkBar) {
            for (String text : array) {
                if (text.matches("[\\_]+")) {
                    showText += temp + " ";
                } else {
                    showText += text + " ";
                }
            }
        } else {
            for (String text : array) {
                if (text.matches("[\\_]+")) {
                    showText += temp;
                } else {
                    showText += text + " ";
                }
            }
        }

        CharSequence input = Html.fromHtml(showText);

        // The rendered plain text is split on "= ". The left and right sides go to
        // QuestionManager, so the text must contain "= " or get(1) throws. Any piece after a
        // second "= " is dropped.
        List<String> inputSplitArray = Arrays.asList(input.toString().split("= "));
        QuestionManager.setLeftString(inputSplitArray.get(0));
        QuestionManager.setRightString(inputSplitArray.get(1));
        return input;
    }
}
