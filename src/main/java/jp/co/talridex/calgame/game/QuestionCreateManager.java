/*
 * Generates arithmetic drill questions for a level from a static table of patterns, one row per
 * level. setQuestionList first calls setQuestionLevel to load the pattern types, then calls
 * twoNums repeatedly. twoNums draws operand values in randomNumbers, computes and range-checks the
 * answer in checkAnswerRange, and renders the display string with checkBar; checkQuestions then
 * keeps only display strings not already stored. All state is static and shared: countNumber
 * rotates through a level's patterns after each question, and the fields a to d carry values from
 * randomNumbers to twoNums. setQuestionLevel must run before twoNums for the same level, since
 * twoNums reads the type lists it fills.
 */
package jp.co.talridex.calgame.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionCreateManager {
	// 各項の値
	public static int a;
	public static int b;
	public static int c;
	public static int d;


	// 文字列をまとめる
	public static String qStr;
	public static int z;

	/**
	 * Accepted display strings in order; checkQuestions adds to it only while it holds fewer than
	 * QuestionManager.MAX_QUESTION entries, and only strings not already present.
	 */
	public static List<String> qList = new ArrayList<String>(); // 問題格納用

	/**
	 * Space-separated tokens of the type of a single-pattern level, e.g. "a + b = z" becomes [a,
	 * +, b, =, z]; set by setQuestionLevel and read by twoNums.
	 */
	private static List<String> typeList = new ArrayList<String>(); // 問題タイプをリストに格納(aや--)
	/**
	 * One buffer reused by every randomNumbers call and cleared at its start, so a list it
	 * returned is overwritten by the next call.
	 */
	private static List<String> formatQuestion = new ArrayList<String>();	// 数式判定用格納リスト

	/**
	 * Display tokens appended by checkBar; nothing in this class clears it, so it grows across
	 * questions.
	 */
	public static List<String> listFinal = new ArrayList<String>(); // 指示式用


	/**
	 * One [expression, answer] pair for each answer that passed checkAnswerRange, e.g. ["3+5",
	 * "8"].
	 */
	public static List<String[]> questionSet = new ArrayList<String[]>();
	/**
	 * After the first checkQuestions call this refers to the same list object as qList.
	 */
	private static List<String> questionList = new ArrayList<String>();

	/**
	 * Index of the current pattern within the level's row; countLength advances it after each
	 * question, and setQuestionLevel and twoNums wrap it back to 0 once it reaches the row's
	 * pattern count.
	 */
	private static int countNumber = 0;

	/**
	 * Type strings of every pattern in a multi-pattern level, indexed like countNumber; null until
	 * setQuestionLevel runs for such a level.
	 */
	private static ArrayList<String> questionTypeList = null;


	// カウンタ(問題の種類が複数の時同じパターンの問題にならないようにする為)
	private static int countLength() {

		// For a 4-pattern level, questions use patterns 0, 1, 2, 3, then the value becomes 4 and
		// the next twoNums call resets it to 0, so patterns cycle in table order.
		countNumber++;
		return countNumber;
	}

	// レベルに応じた問題の種類を選択
	public static QuestionPatternManager[][] questionPattern = {
		{new QuestionPatternManager("a + b = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 9.0f, 1, 0, "a + b = _", 20.0, 30.0, 40.0, 10, 9, 8),
        },
		{new QuestionPatternManager("a - b = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 8.0f, 1, 0, "a - b = _", 20.0, 30.0, 40.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a + b = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 18.0f, 1, 0, "a + b = _", 20.0, 30.0, 40.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a - b = z", 1.0f, 19.0f, 1, 0, 1.0f, 19.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 18.0f, 1, 0, "a - b = _", 20.0, 30.0, 40.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a + b = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 18.0f, 1, 0, "_ + b = z", 20.0, 30.0, 40.0, 10, 9, 8),
		 new QuestionPatternManager("a - b = z", 1.0f, 19.0f, 1, 0, 1.0f, 19.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 18.0f, 1, 0, "_ - b = z", 20.0, 30.0, 40.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a - b = z", 1.0f, 19.0f, 1, 0, 1.0f, 19.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 18.0f, 1, 0, "a _ b = z", 20.0, 30.0, 40.0, 10, 9, 8),
		 new QuestionPatternManager("a + b = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 18.0f, 1, 0, "a _ b = z", 20.0, 30.0, 40.0, 10, 9, 8),
		},

		{new QuestionPatternManager("a + b + c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 3.0f, 19.0f, 1, 0, "a + b + c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a - b - c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 7.0f, 1, 0, "a - b - c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a + b + c = z", 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 20.0f, 1, 0, "a + b + c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a + b + c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 18.0f, 1, 0, "a + _ + b = z", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a - b - c = z", 0.0f, 20.0f, 1, 0, 0.0f, 19.0f, 1, 0, 0.0f, 18.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 20.0f, 1, 0, "a - b - c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a - b - c = z", 1.0f, 20.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 19.0f, 1, 0, "a - b - _ = z", 30.0, 40.0, 50.0, 10, 9, 8),
		},

		{new QuestionPatternManager("a + b - c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 18.0f, 1, 0, "a + b - c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		 new QuestionPatternManager("a - b + c = z", 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 9.0f, 1, 0, "a - b + c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		 new QuestionPatternManager("a - b - c = z", 1.0f, 20.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 19.0f, 1, 0, "a - b - c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		 new QuestionPatternManager("a + b + c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 18.0f, 1, 0, "a + b + c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{ new QuestionPatternManager("a - b + c = z", 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 9.0f, 1, 0, "a - b _ c = z", 30.0, 40.0, 50.0, 10, 9, 8),
		 new QuestionPatternManager("a + b - c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 18.0f, 1, 0, "a + b _ c = z", 30.0, 40.0, 50.0, 10, 9, 8),
		 new QuestionPatternManager("a - b - c = z", 1.0f, 20.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 19.0f, 1, 0, "a - b _ c = z", 30.0, 40.0, 50.0, 10, 9, 8),

		 new QuestionPatternManager("a + b + c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 2.0f, 18.0f, 1, 0, "a + b _ c = z", 30.0, 40.0, 50.0, 10, 9, 8),
		},

		{new QuestionPatternManager("a * b = z", 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 81.0f, 1, 0, "a * b = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a / b = z", 1.0f, 30.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 20.0f, 1, 0, "a / b = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},

		{new QuestionPatternManager("a * b + c = z", 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 30.0f, 1, 0, "a * b + c = _", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a + b - c = z", 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 30.0f, 1, 0, "a + b - _ = z", 30.0, 40.0, 50.0, 10, 9, 8),
		},
		{new QuestionPatternManager("a - b + c = z", 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 25.0f, 1, 0, "a - _ + c = z", 30.0, 40.0, 50.0, 10, 9, 8),
		},

		{new QuestionPatternManager("a * b + c = z", 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 1.0f, 9.0f, 1, 0, 0.0f, 0.0f, 1, 0, 1.0f, 90.0f, 1, 0, "a * _ + c = z", 30.0, 40.0, 50.0, 10, 9, 8),
		},
	};
	/**
	 * レベルに応じた問題の種類を取得する
	 * 種類が複数ある場合はすべてリストに格納する
	 */
	public static String setQuestionLevel(int level) {
		String question = null;
		// レベルの問題パターン数を取得(1~)
		int listLength = questionPattern[level - 1].length;
		// Rows in the table hold 1, 2 or 4 patterns; the branch taken decides whether twoNums
		// later reads typeList or questionTypeList.
		if (listLength == 1) {

			// A single-pattern level always uses index 0.
			if (countNumber > 0) {
				countNumber = 0;

			}
			question = questionPattern[level - 1][countNumber].getType();

			// Splitting on single spaces gives the tokens randomNumbers matches one by one, so
			// type strings need spaces around every symbol.
			setTypeList(Arrays.asList(question.split(" ")));

		} else if (listLength == 2) {
			if (countNumber >= 2) {
				countNumber = 0;

			}

			// Rebuilt on each call so it holds only this level's types, in table order.
			questionTypeList = new ArrayList<String>();

			for (int i = 0; i < listLength; i++) {

				question = questionPattern[level - 1][i].getType();
				questionTypeList.add(question);
			}

		} else if (listLength > 3) {
			if (countNumber >= 4) {
				countNumber = 0;

			}

			questionTypeList = new ArrayList<String>();

			for (int i = 0; i < listLength; i++) {
				// 4種類の問題をすべてリストに格納する
				question = questionPattern[level - 1][i].getType();
				questionTypeList.add(question);
			}

		}
		// Returns the type of the last pattern read, or null if the row length matched no branch.
		return question;
	}

	public static List<String> getTypeList() {
		return typeList;
	}

	public static void setTypeList(List<String> typeList) {
		QuestionCreateManager.typeList = typeList;
	}

	// 問題文を1問生成. levelはレベル(1~)
	public static String twoNums(int level) {

		// 各項の範囲の宣言
		int aMin = 0, aMax = 0;
		int bMin = 0, bMax = 0;
		int cMin = 0, cMax = 0;
		int dMin = 0, dMax = 0;

		String style = null; // 各問題のスタイル用変数
		// The table is indexed from 0 while levels start at 1, so level 1 uses row 0.
		int valueLevel = level - 1;

		// タイプを表す文字列を取得
		List<String> typeFormatList = getTypeList();
		List<String> operand = new ArrayList<String>(); // 計算用格納リスト

		// 問題パターン数に応じた処理を行う
		int length = questionPattern[valueLevel].length;

		// Each case wraps countNumber the same way setQuestionLevel does, then reads the ranges
		// and style of the current pattern; the getter values are truncated to int.
		switch (length) {
		case 1:
			if (countNumber > 0) {
				countNumber = 0;

			}

			aMin = (int) questionPattern[valueLevel][countNumber].getaMin();
			aMax = (int) questionPattern[valueLevel][countNumber].getaMax();
			bMin = (int) questionPattern[valueLevel][countNumber].getbMin();
			bMax = (int) questionPattern[valueLevel][countNumber].getbMax();
			cMin = (int) questionPattern[valueLevel][countNumber].getcMin();
			cMax = (int) questionPattern[valueLevel][countNumber].getcMax();
			dMin = (int) questionPattern[valueLevel][countNumber].getdMin();
			dMax = (int) questionPattern[valueLevel][countNumber].getdMax();

			style = questionPattern[valueLevel][countNumber].getStyle();

			break;
		case 2:

			if (countNumber >= 2) {
				countNumber = 0;

			}


			aMin = (int) questionPattern[valueLevel][countNumber].getaMin();
			aMax = (int) questionPattern[valueLevel][countNumber].getaMax();
			bMin = (int) questionPattern[valueLevel][countNumber].getbMin();
			bMax = (int) questionPattern[valueLevel][countNumber].getbMax();
			cMin = (int) questionPattern[valueLevel][countNumber].getcMin();
			cMax = (int) questionPattern[valueLevel][countNumber].getcMax();
			dMin = (int) questionPattern[valueLevel][countNumber].getdMin();
			dMax = (int) questionPattern[valueLevel][countNumber].getdMax();

			style = questionPattern[valueLevel][countNumber].getStyle();

			break;
		case 4:
			if (countNumber >= 4) {
				countNumber = 0;

			}

			aMin = (int) questionPattern[valueLevel][countNumber].getaMin();
			aMax = (int) questionPattern[valueLevel][countNumber].getaMax();
			bMin = (int) questionPattern[valueLevel][countNumber].getbMin();
			bMax = (int) questionPattern[valueLevel][countNumber].getbMax();
			cMin = (int) questionPattern[valueLevel][countNumber].getcMin();
			cMax = (int) questionPattern[valueLevel][countNumber].getcMax();
			dMin = (int) questionPattern[valueLevel][countNumber].getdMin();
			dMax = (int) questionPattern[valueLevel][countNumber].getdMax();


			style = questionPattern[valueLevel][countNumber].getStyle();

			break;

		}

		String zStr = null;

		// Redraws operands until checkAnswerRange accepts the answer; a null zStr means the answer
		// fell outside the range, so narrow ranges can take many passes.
		do {
			List<String> formatList;
			if (length == 1) {

				formatList = randomNumbers(typeFormatList, aMin, aMax, bMin, bMax, cMin, cMax, dMin, dMax);
				zStr = checkAnswerRange(formatList, level);

			} else if (length>1 && length<4 ){

				// Multi-pattern levels split the current pattern's type here, because typeList is
				// set only for single-pattern levels.
				formatList = randomNumbers(Arrays.asList(questionTypeList.get(countNumber).split(" ")), aMin, aMax, bMin, bMax, cMin, cMax, dMin, dMax);

				zStr = checkAnswerRange(formatList, level);
			} else if (length > 3) {


				formatList = randomNumbers(Arrays.asList(questionTypeList.get(countNumber).split(" ")), aMin, aMax, bMin, bMax, cMin, cMax, dMin, dMax);

				zStr = checkAnswerRange(formatList, level);
			}
		} while (zStr == null);

		// 各項の値を文字型に変換
		String aStr = String.valueOf(a);
		// Terms absent from the type keep the value left by an earlier question; checkBar shows
		// them only if the style names them.
		String bStr = String.valueOf(b);
		String cStr = String.valueOf(c);
		String dStr = String.valueOf(d);

		// checkBarメソッドを呼び出して表示形式の問題文を作成
		String questionFinal = checkBar(style, aStr, bStr, cStr, dStr, zStr);


		// Advances to the next pattern only after the question is built, so checkAnswerRange above
		// used the same index as the ranges.
		countLength();


		return questionFinal;

	}

	// ランダムな変数値を選出して計算用の式を作成する
	private static List<String> randomNumbers(List<String> formatList, int aMin, int aMax, int bMin, int bMax,
			int cMin, int cMax, int dMin, int dMax) {

		// 計算用配列の初期化
		if (formatQuestion != null) {
			formatQuestion.clear();
		}

		// フォーマットリストから計算用リストに記号と数字を格納（変数を見つけたら値を選定する）
		for (int j = 0; j < formatList.size(); j++) {

			// "=" and "z" tokens match no branch and are dropped, so "a + b = z" yields only the
			// left side, e.g. [3, +, 5], which is what the answer is computed from.
			if (formatList.get(j).matches("[\\+\\-]+")) {

				formatQuestion.add(formatList.get(j));
			} else if (formatList.get(j).matches("[\\/]")) {	// 割り算記号に変換

				formatQuestion.add("÷");
			} else if(formatList.get(j).matches("[\\*]")) {	// 掛け算記号に変換

				formatQuestion.add("×");
			} else if (formatList.get(j).equals("a")) {
				// aMinからaMaxの整数をランダムに選出
				do {
					// Math.random() * 10 truncated gives 0 to 9, and the loop redraws until the
					// value lies within the range; e.g. with a minimum of 1, a draw of 0 is
					// rejected.
					a = (int) (Math.random() * 10);
				} while (a < aMin || a > aMax);

				formatQuestion.add(String.valueOf(a));
			} else if (formatList.get(j).equals("b")) {
				// bMinからbMaxの整数をランダムに選出
				do {
					b = (int) (Math.random() * 10);
				} while (b < bMin || b > bMax);

				formatQuestion.add(String.valueOf(b));
			} else if (formatList.get(j).equals("c")) {
				// cMinからcMaxの整数をランダムに選出
				do {
					c = (int) (Math.random() * 10);
				} while (c < cMin || c > cMax);

				formatQuestion.add(String.valueOf(c));
			} else if (formatList.get(j).equals("d")) {
				// aをbで割った余り
				do {
					// d is the remainder of a by b, using values picked earlier in this call or
					// left from a previous question.
					d = a % b;
				} while (d < dMin || d > dMax);

				formatQuestion.add(String.valueOf(d));
			}

		}


		// Returns the shared buffer itself, not a copy.
		return formatQuestion;

	}

	// 表示形式に応じて式の順番を並び替える
	private static String checkBar(String style, String A, String B, String C, String D, String Z) {
		// Style tokens decide the display order; "_" marks the blank the player fills.
		List<String> barList = Arrays.asList(style.split(" "));
		String lastform = "";
		for (int i = 0; i < barList.size(); i++) {

			// This character class includes "=" and "_", so the equals sign and blanks are kept as
			// written.
			if (barList.get(i).matches("[\\=\\+\\-\\_]+")) {

				listFinal.add(barList.get(i));
				lastform += barList.get(i) + " ";
			} else if (barList.get(i).matches("[\\/]")) {	// 割り算記号に変換

				listFinal.add("÷");
				lastform += "÷" + " ";
			} else if(barList.get(i).matches("[\\*]")) {	// 掛け算記号に変換

				listFinal.add("×");
				lastform += "×" + " ";
			} else if (barList.get(i).equals("a")) {

				listFinal.add(A);
				lastform += A + " ";
			} else if (barList.get(i).equals("b")) {

				listFinal.add(B);
				lastform += B + " ";
			} else if (barList.get(i).equals("c")) {

				listFinal.add(C);
				lastform += C + " ";
			} else if (barList.get(i).equals("d")) {

				listFinal.add(D);
				lastform += D + " ";
			} else if (barList.get(i).equals("z")) {

				listFinal.add(Z);
				// z is appended without a trailing space, unlike the other tokens; e.g. style "_ +
				// b = z" with B "5" and Z "9" gives "_ + 5 = 9", while "a + b = _" with A "4"
				// gives "4 + 5 = _ " ending in a space.
				lastform += Z;
			}

		}

		// The returned string is what checkQuestions compares to find duplicates.
		return lastform;
	}

		// 答えの範囲をチェック zの値
		private static String checkAnswerRange(List<String> formatList, int level) {
			// A fresh array on each call, since questionSet keeps a reference to it.
			String[] problemSet = new String[2];


			// 式からスタックを作成して答えを計算
			String answer = ActualCalculations.setStack(formatList);

			// The bounds come from the pattern at countNumber on each pass, so every pass tests
			// the same range.
			for (int i = 0; i < questionPattern[level - 1].length; i++) {
				int ansMin = (int)(questionPattern[level - 1][countNumber].getAnsMin());
				int ansMax = (int)(questionPattern[level - 1][countNumber].getAnsMax());

				if(answer != null) {
					// parseInt needs a whole-number string; any other text makes it throw
					// NumberFormatException.
					int ansInt = Integer.parseInt(answer);
					// With bounds 2 and 9, an answer of 11 fails and null is returned so twoNums
					// redraws, while 8 passes and is stored.
					if(ansInt >= ansMin && ansInt <= ansMax) {

						// 問題式と答えを格納
						problemSet[0] = formQuestion(formatList);
						problemSet[1] = answer;

						questionSet.add(problemSet);


						return answer;
					}
				}

			}
			return null;
		}

		// 出題された問題をリストの形でくっつける
		private static String formQuestion(List<String> formatList) {
			String lastQues = "";

			// ランダム変数の値が格納された問題式
			for (int i = 0; i < formatList.size(); i++) {

				// Tokens are joined without spaces, e.g. [3, +, 5] gives "3+5".
				lastQues += formatList.get(i);
			}

			return lastQues;
		}

	// 問題リストの生成
	public static List<String> setQuestionList(int level) {

		// Must come first: it resets countNumber for this level and fills typeList or
		// questionTypeList, which twoNums reads.
		setQuestionLevel(level);

		// 問題を1セット分(10問)生成
		while(questionList.size() < QuestionManager.MAX_QUESTION) {

			// 文字列を生成
			String questionStr = twoNums(level);
			// 重複チェック
				questionList = checkQuestions(questionStr);


		}

		// The loop ends once qList, which questionList refers to after checkQuestions, holds
		// QuestionManager.MAX_QUESTION strings; a duplicate just costs another round.
		return questionList;

	}

	// 問題の重複をチェックする
	private static List<String> checkQuestions(String questionStr) {

		// Ends up as the number of stored strings checked before a match or the end of the list.
		int count = 0;

		// Once qList is full, nothing more is added.
		if(qList.size() < QuestionManager.MAX_QUESTION) {
			// 判定用配列の生成
			boolean[] checkList = new boolean[qList.size()];

			// checkList[i] is set true for each stored string that differs from questionStr, until
			// a match stops the loop.
			if (qList.size() != 0) {
				int i;
				for (i = 0; i < qList.size(); i++) {
					if (qList.get(i).equals(questionStr)) {
						i--;
						break;
					}
					checkList[i] = true;
				}
				for (int k = 0; k < checkList.length; k++) {
					if (checkList[k]) {
						count++;
					}
				}
				// All true means no stored string matched, so the new one is appended; e.g. with
				// ["3 + 5 = _ "] stored and the same string again, the loop breaks at index 0,
				// count stays 0 and nothing is added.
				if (count == checkList.length) {
					qList.add(questionStr);




				} else {
					i--;
				}
			}else {
				// An empty list cannot hold a duplicate, so the first question is added directly.
				qList.add(questionStr);
			}
		}



		// Returns the shared qList itself, which setQuestionList then keeps as questionList.
		return qList;

	}

}
