package rich.man.furtula;

/**
 * One quiz entry read from JSON. theAnswer indexes answers and is -1 until set.
 */
public class Question {
	String question;
	String[] answers;
	int theAnswer;
	int tezina;
	
	public Question(){
		question = "";
		answers = new String[4];
		theAnswer = -1;
		tezina = 0;
	}
}
