/*
 * Runs one quiz round paid for with the stake passed in as chip. The constructor lays out the
 * answer boxes and the yes/no buttons, then chooseQuestion draws an unasked question from the
 * shared game.questions, marking it in game.asked and raising game.askedCount. render alternates
 * between the question view and a dialog. A correct answer adds to earned, draws the next question
 * and shows the dialog, where yes shows that question and no banks 80% of earned. A wrong answer,
 * a no, or running out of questions each reset the shared asked state and return to the main menu.
 */
package rich.man.furtula;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class GameScreen implements Screen {
	final RichMan game;
	Texture backgroundImage;
	Texture yesImage;
	Texture noImage;
	OrthographicCamera camera;
	long earned;
	long chip;
	int questionNumber;
	/**
	 * A word moves to the next line when the line length plus the word length exceeds 31; the
	 * joining space is not counted.
	 */
	final int CHAR_LENGTH = 32;
	Question currentQuestion;
	Rectangle[] answers;
	boolean showQuestion;
	long money;
	Rectangle yes;
	Rectangle no;
	String[] linije;
	String[] reci;

	public GameScreen(final RichMan gam, long ulog) {

		this.earned = 0;
		this.game = gam;
		this.chip = ulog;
		this.showQuestion = true;
		this.questionNumber = 0;
		this.money = this.game.prefs.getLong("highScore");

		this.backgroundImage = new Texture(Gdx.files.internal("gameBG.png"));
		this.yesImage = new Texture(Gdx.files.internal("yes.png"));
		this.noImage = new Texture(Gdx.files.internal("no.png"));

		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, game.gameWidth, game.gameHeight);
		// Holds up to 15 wrapped lines of question text.
		this.linije = new String[15];
		this.reci = new String[200];

		spawnQuestionRect();
		spawnDialog();
		chooseQuestion();

	}

	private void spawnQuestionRect() {
		answers = new Rectangle[4];
		for (int i = 0; i < answers.length; i++) {
			answers[i] = new Rectangle();
		}
		// Four 380x50 boxes at x 110, at y 300, 220, 143 and 63 after the gaps below are
		// subtracted.
		answers[0].height = answers[1].height = answers[2].height = answers[3].height = 50;
		answers[0].width = answers[1].width = answers[2].width = answers[3].width = 380;
		answers[0].x = answers[1].x = answers[2].x = answers[3].x = 110;
		answers[0].y = 300;
		answers[1].y = answers[0].y - answers[1].height - 30;
		answers[2].y = answers[1].y - answers[2].height - 27;
		answers[3].y = answers[2].y - answers[3].height - 30;
	}

	private void spawnDialog() {
		yes = new Rectangle(60, 460, 150, 100);
		no = new Rectangle(270, 460, 150, 100);
	}

	private void chooseQuestion() {
		// The game ends once askedCount reaches asked.length - 1. Earnings are banked in full, and
		// the asked flags and counter are reset for the next game.
		if (game.askedCount == game.asked.length - 1) {
			game.refreshMoney(earned);
			game.setScreen(new MainMenuScreen(game));
			game.clearAsked();
			game.askedCount = 0;
			dispose();
		} else {
			// pick a random question that has not been asked yet
			int index;
			do {
				// Draws from 0 to size - 2 inclusive and retries until it finds an unasked index.
				// The askedCount limit above guarantees one remains in that range.
				index = MathUtils.random(game.questions.size - 2);
			} while (game.asked[index]);
			currentQuestion = game.questions.get(index);
			game.asked[index] = true;
			game.askedCount++;
			questionNumber++;
		}
	}

	private void showQuestion() {
		// The wrapping is rebuilt every frame from the current question.
		reci = currentQuestion.question.split(" ");
		for (int i = 0; i < linije.length; i++) {
			linije[i] = "";
		}
		int indexLinije = 0;
		// The first line opens with the question number and a period, such as "3.", before any
		// words are added.
		linije[0] = Integer.toString(questionNumber) + ".";
		for (int i = 0; i < reci.length; i++) {
			// Example: a 28-character line and a 4-character word give 32, which is over 31, so
			// the word starts the next line.
			if (linije[indexLinije].length() + reci[i].length() > CHAR_LENGTH - 1) {
				indexLinije++;
			}
			if (linije[indexLinije] == "") {
				linije[indexLinije] = linije[indexLinije] + reci[i];
			} else {
				linije[indexLinije] = linije[indexLinije] + " " + reci[i];
			}
		}
		for (int i = 0; i <= indexLinije; i++) {
			// Only lines up to the last one filled are drawn, 22 px apart downward from y 660.
			game.fontB.draw(game.batch, linije[i], 60, 660 - i * 22);
		}
		for (int i = 0; i < answers.length; i++) {
			// Each answer is drawn at its box's top-left corner.
			game.fontD.draw(game.batch, currentQuestion.answers[i],
					answers[i].x, answers[i].y + answers[i].height);
		}
		game.fontB.draw(game.batch,
				Integer.toString(currentQuestion.tezina), 60, 40);
	}

	private void showDialog() {
		game.fontB.draw(game.batch, "Težina sledećeg pitanja je "
				+ currentQuestion.tezina, 60, 660);
		game.fontB.draw(game.batch, "Da li želite novo pitanje?", 60, 600);
		game.batch.draw(yesImage, yes.x, yes.y, yes.width, yes.height);
		game.batch.draw(noImage, no.x, no.y, no.width, no.height);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		game.batch.draw(backgroundImage, 0, 0);
		// The running earnings for this round are drawn at the top of the screen.
		game.fontD.draw(game.batch, game.df.format(earned), 80, 767);
		if (showQuestion) {
			showQuestion();
		} else {
			showDialog();
		}
		game.batch.end();

		if (Gdx.input.justTouched()) {
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			int chosen = -1;
			camera.unproject(touchPos);
			if (showQuestion) {
				for (int i = 0; i < answers.length; i++) {
					// The touch is shifted by (+60, -20) before the test, so each box's hit area
					// lies 60 px left of and 20 px above its drawn rectangle.
					if (answers[i].contains(touchPos.x + 60, touchPos.y - 20)) {
						chosen = i;
					}
				}
				if (chosen != -1) {
					if (currentQuestion.theAnswer == chosen) {
						// questionNumber already counts the question just answered, and integer
						// division makes the multiplier 1, 1, 2, 2, 3 and so on. With chip 10,
						// five correct answers pay 10+10+20+20+30 = 90.
						earned = earned
								+ (chip * ((questionNumber + 1) / 2));
						// When chooseQuestion ends the game here, the banked earnings include this
						// answer. Otherwise the dialog shows the new question's weight.
						chooseQuestion();
						showQuestion = false;
					} else {
						// A wrong answer returns to the menu with nothing; the stake was already
						// deducted. The asked flags and counter are reset for the next game.
						game.clearAsked();
						game.askedCount = 0;
						game.setScreen(new MainMenuScreen(game));
						dispose();
					}
				}
			} else {
				if (yes.contains(touchPos.x, touchPos.y)) {
					showQuestion = true;
				} else if (no.contains(touchPos.x, touchPos.y)) {
					// Cashing out keeps 80%, truncated by the cast. For example, earned 90 banks
					// 72.
					game.refreshMoney((long) (earned * 0.8));
					game.clearAsked();
					game.askedCount = 0;
					game.setScreen(new MainMenuScreen(game));
					dispose();
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		// Textures are released on hide, so a hidden instance cannot be reused.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		backgroundImage.dispose();
		yesImage.dispose();
		noImage.dispose();
	}

}
