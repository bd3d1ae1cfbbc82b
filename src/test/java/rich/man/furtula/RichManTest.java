/*
 * Drives RichMan one frame at a time. Each test calls game.render() itself and feeds touches and
 * keys through a mocked Input that is reset after every frame. The money is read back from the
 * saved preferences under "highScore". The helpers tap, answer and typeStake turn game actions
 * into such frames, and the tests then check the screen shown, the money and the question pool.
 */
package rich.man.furtula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

/**
 * Plays RichMan as its create() joins the screens, on the headless backend with a mocked GL20, from
 * empty preferences. Touches are given in the 480x800 game coordinates.
 */
public class RichManTest {
	static HeadlessApplication app;
	Input input;
	RichMan game;

	@BeforeClass
	public static void startBackend() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		config.preferencesDirectory = ".prefs/RichManTest/";
		// The backend only holds an empty listener, so nothing renders the game except the tests.
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// Calls not matched below return Mockito defaults such as 0, null or false. Only shader
		// creation, compilation and linking are made to succeed, so the sprite batch can build its
		// shader.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, new Answer<Object>() {
			@Override
			public Object answer(InvocationOnMock call) throws Throwable {
				// Every shader is made, compiles and links.
				if (call.getMethod().getName().matches("glCreate(Shader|Program)")) {
					// A nonzero handle, since 0 would mean creation failed.
					return 1;
				}
				if (call.getMethod().getName().matches("glGet(Shader|Program)iv")) {
					// Argument 1 is the queried parameter, and argument 2 is the buffer whose
					// index 0 receives the status.
					int name = call.getArgument(1);
					if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS) {
						((IntBuffer) call.getArgument(2)).put(0, 1);
					}
				}
				return RETURNS_DEFAULTS.answer(call);
			}
		});
		// The screen size equals the game size, so touches map one to one onto game coordinates.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 800;
			}
		};
	}

	@Before
	public void create() {
		Gdx.input = input = mock(Input.class);
		// Clearing before create() makes every test start from the defaults that create() writes.
		Gdx.app.getPreferences("RichMan").clear();
		game = new RichMan();
		game.create();
	}

	/** Renders one frame in which the point (x, y) of the game is touched. */
	void tap(float x, float y) {
		when(input.justTouched()).thenReturn(true);
		when(input.getX()).thenReturn((int) x);
		// Input y counts down from the top. tap(240, 245) reports getY() = 800 − 245 = 555.
		when(input.getY()).thenReturn(game.gameHeight - (int) y);
		game.render();
		// After the reset, justTouched() answers false again, so each touch lasts a single frame.
		reset(input);
	}

	long money() {
		return game.prefs.getLong("highScore");
	}

	void setMoney(long money) {
		game.prefs.putLong("highScore", money);
	}

	void answer(boolean right) {
		GameScreen screen = (GameScreen) game.getScreen();
		// The right button is theAnswer, and a wrong one is the next index modulo 4, so theAnswer
		// 3 gives 0. The touch goes 40 above that button's y.
		int chosen = (screen.currentQuestion.theAnswer + (right ? 0 : 1)) % 4;
		tap(100, screen.answers[chosen].y + 40);
	}

	/** Presses Enter on the menu, types text into the dialog it opens and runs what that posts. */
	void typeStake(String... texts) {
		when(input.isKeyJustPressed(Input.Keys.ENTER)).thenReturn(true);
		game.render();
		ArgumentCaptor<Input.TextInputListener> listener = ArgumentCaptor
				.forClass(Input.TextInputListener.class);
		// The dialog must have been opened with title "Ulog" and empty text and hint.
		verify(input).getTextInput(listener.capture(), eq("Ulog"), eq(""), eq(""));
		reset(input);
		for (String text : texts) {
			// Every text goes through the one captured listener, as repeated entries in the same
			// dialog.
			listener.getValue().input(text);
		}
		// Nothing changes off the render thread.
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		// Runs, on the test thread, whatever the listener posted.
		app.executeRunnables();
	}

	@Test
	public void startWritesDefaultsLoadsThePoolAndShowsTheMenu() {
		assertEquals(1, money());
		assertTrue(game.prefs.getBoolean("music"));
		assertEquals("50", game.achivements[0]);
		assertEquals("999999999", game.achivements[27]);
		// Fifteen questions, then the empty piece after the last '#'.
		assertEquals(16, game.questions.size);
		assertEquals(1, game.questions.first().tezina);
		assertEquals(4, game.questions.get(14).answers.length);
		assertNull(game.questions.peek());
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void menuTicksSavesMusicAndOpensEachArea() {
		game.render();
		game.render();
		// Two frames raise the money from the default 1 to 2.
		assertEquals(2, money());
		((MainMenuScreen) game.getScreen()).time -= 3600;
		game.render();
		assertEquals(3, money());

		// The same point toggles music off and then on, and each toggle is saved at once.
		tap(240, 245);
		assertFalse(game.music);
		assertFalse(game.prefs.getBoolean("music"));
		tap(240, 245);
		assertTrue(game.prefs.getBoolean("music"));

		tap(375, 450);
		assertTrue(game.getScreen() instanceof InfoScreen);
		game.setScreen(new MainMenuScreen(game));
		tap(400, 70);
		assertTrue(game.getScreen() instanceof AchiveScreen);
		game.setScreen(new MainMenuScreen(game));
		tap(130, 460);
		assertTrue(game.getScreen() instanceof ChooseStakeScreen);
	}

	@Test
	public void stakeTakesFittingBillsClearsGoesBackAndStartsOnlyAboveZero() {
		setMoney(60);
		tap(130, 460);
		ChooseStakeScreen stake = (ChooseStakeScreen) game.getScreen();
		// With 60 in hand, these two bills leave a stake of 50, and the bill at (400, 730) then
		// makes it 60.
		tap(180, 620);
		tap(70, 620);
		assertEquals(50, stake.stake);
		tap(400, 730);
		assertEquals(60, stake.stake);
		tap(340, 190);
		assertEquals(0, stake.stake);
		// Starting with a stake of 0 stays on the stake screen.
		tap(135, 190);
		assertTrue(game.getScreen() == stake);
		tap(385, 65);
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		tap(130, 460);
		tap(180, 620);
		long before = money();
		tap(135, 190);
		assertEquals(50, ((GameScreen) game.getScreen()).chip);
		assertEquals(before - 50, money());
	}

	@Test
	public void rightAnswersPayByTheRuleAndTheDialogGoesOnOrBanksEightyPercent() {
		game.setScreen(new GameScreen(game, 10));
		GameScreen screen = (GameScreen) game.getScreen();
		// Six long words take a line each, one more than the length of the question suggests.
		screen.currentQuestion.question = "najneverovatnijih najneverovatnijih najneverovatnijih"
				+ " najneverovatnijih najneverovatnijih najneverovatnijih";
		game.fontB = spy(game.fontB);
		game.render();
		// The sixth line (index 5) is at 660 − 110 = 550, with rows 22 apart.
		verify(game.fontB).draw(game.batch, "najneverovatnijih", 60, 660 - 5 * 22);
		answer(true);
		// Question 1 pays 10 × (2 / 2) = 10. Question 2 then adds 10 × (3 / 2) = 10 and question 3
		// adds 10 × (4 / 2) = 20, for 40 in all.
		assertEquals(10, screen.earned);
		assertFalse(screen.showQuestion);
		tap(130, 510);
		assertTrue(screen.showQuestion);
		answer(true);
		tap(130, 510);
		answer(true);
		assertEquals(40, screen.earned);
		tap(340, 510);
		// 80% of 40 is 32. The stake was never taken, since the GameScreen was built directly.
		assertEquals(1 + 32, money());
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertEquals(0, game.askedCount);
	}

	@Test
	public void wrongAnswerLosesEarningsAndResetsThePool() {
		game.setScreen(new GameScreen(game, 10));
		answer(true);
		tap(130, 510);
		answer(false);
		assertEquals(1, money());
		assertEquals(0, game.askedCount);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void answeringTheWholePoolBanksAllAndResetsIt() {
		game.setScreen(new GameScreen(game, 10));
		for (int i = 0; i < 14; i++) {
			answer(true);
			tap(130, 510);
		}
		answer(true);
		// 10 x (1 + 1 + 2 + 2 + ... + 7 + 7 + 8)
		assertEquals(1 + 640, money());
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertEquals(0, game.askedCount);
		for (boolean flag : game.asked) {
			assertFalse(flag);
		}
	}

	@Test
	public void gamesAfterGamesThatEndedOnWrongAnswersStartWithTheWholePool() {
		for (int i = 0; i < 15; i++) {
			game.setScreen(new GameScreen(game, 1));
			// Fifteen games each end on their first answer. The next game must still find a fresh
			// pool.
			answer(false);
		}
		setMoney(10);
		tap(130, 460);
		tap(70, 730);
		tap(135, 190);
		GameScreen screen = (GameScreen) game.getScreen();
		assertNotNull(screen.currentQuestion);
		assertEquals(1, screen.questionNumber);
		assertEquals(1, game.askedCount);
		// The menu frame adds 1, and the stake of 1 from the bill at (70, 730) takes it back.
		assertEquals(10 + 1 - 1, money());
		game.render();
	}

	@Test
	public void infoScreenReturnsToTheMenuOnATouch() {
		tap(375, 450);
		game.render();
		tap(10, 10);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void achiveScreenClaimsReachedThresholdsAndKeepsTheOthers() {
		setMoney(600);
		tap(400, 70);
		// With 600, the first three thresholds are stored as "0", and 1000 and 5000 stay.
		assertEquals("0 0 0 1000 5000", game.prefs.getString("achivements").substring(0, 15));
		assertEquals("1000", game.achivements[3]);
		game.render();
		tap(10, 10);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void typedStakeIsDeductedOnceAndStartsTheGame() {
		setMoney(19);
		typeStake("5");
		assertEquals(5, ((GameScreen) game.getScreen()).chip);
		// The Enter frame adds 1 to the 19, and the stake of 5 is taken only once.
		assertEquals(19 + 1 - 5, money());
	}

	@Test
	public void typedTextThatIsNoStakeWithinTheMoneyChangesNothing() {
		setMoney(19);
		typeStake("abc", "0", "20");
		// Money is 20 after the Enter frame's tick, and none of the three texts starts a game or
		// takes money.
		assertEquals(20, money());
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}
}
