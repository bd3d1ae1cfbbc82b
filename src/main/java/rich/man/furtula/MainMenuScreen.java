/*
 * Shows the stored balance, reread from prefs every frame, and routes taps. These open the stake
 * screen with the current balance, toggle music, or open the info or achievement screens. Enter
 * opens a text prompt whose StakeInputListener checks the typed amount against money and starts a
 * game directly. The screen also adds 1 to the saved balance each time more than
 * REFRESH_MONEY_TIME ms have passed since the last grant.
 */
package rich.man.furtula;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;

public class MainMenuScreen implements Screen {

	final RichMan game;
	Texture musicOffImage;
	Texture backgroundImage;
	OrthographicCamera camera;
	Rectangle newGame;
	Rectangle music;
	Rectangle info;
	Rectangle achive;
	/**
	 * Milliseconds between free one-unit grants.
	 */
	final long REFRESH_MONEY_TIME = 3500;
	long time;
	long money;

	public MainMenuScreen(final RichMan g) {
		this.game = g;
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, game.gameWidth, game.gameHeight);
		this.musicOffImage = new Texture(Gdx.files.internal("musicoff.png"));
		this.backgroundImage = new Texture(Gdx.files.internal("menuBG.png"));
		// Playback is matched to the saved music setting each time a menu is built.
		if (game.music) {
			game.backgroundMusic.play();
		} else {
			game.backgroundMusic.stop();
		}

		spawnMenu();
	}

	/**
	 * Flips playback and the shared flag, then persists the new flag through refreshMusic.
	 */
	private void turnMusic() {
		if (game.music) {
			game.backgroundMusic.stop();
			game.music = false;
			game.refreshMusic();
		} else {
			game.backgroundMusic.play();
			game.music = true;
			game.refreshMusic();
		}
	}

	private void spawnMenu() {
		newGame = new Rectangle();
		music = new Rectangle();
		info = new Rectangle(355, 380, 45, 150);
		achive = new Rectangle(370,40,77,62);
		newGame.width = 150;
		newGame.height = 100;
		music.width = 150;
		music.height = 150;
		newGame.x = 55;
		newGame.y = 410;
		music.x = 165;
		music.y = 170;
	}

	@Override
	public void render(float deltaTime) {
		// Rereading each frame makes every refreshMoney change, including the periodic grant, show
		// at once.
		money = game.prefs.getLong("highScore");

		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		game.batch.draw(backgroundImage, 0, 0);
		if (!game.music) {
			game.batch.draw(musicOffImage, music.x, music.y);
		}
		game.fontB.draw(game.batch, game.df.format(money), 65, 60);
		game.batch.end();

		if (Gdx.input.justTouched()) {
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(touchPos);
			if (newGame.contains(touchPos.x, touchPos.y)) {
				// The textures are still released here, because Game.setScreen calls hide on the
				// old screen and hide disposes.
				game.setScreen(new ChooseStakeScreen(game, money));
			} else if (music.contains(touchPos.x, touchPos.y)) {
				turnMusic();
			} else if (info.contains(touchPos.x, touchPos.y)) {
				game.setScreen(new InfoScreen(game));
				dispose();
			} else if(achive.contains(touchPos.x,touchPos.y)){
				game.setScreen(new AchiveScreen(game, money));
				dispose();
			}
		}
		if (Gdx.input.isKeyJustPressed(Input.Keys.ENTER)) {
			// The typed text is handled by StakeInputListener, which reads this screen's money
			// field.
			Gdx.input.getTextInput(new StakeInputListener(this), "Ulog", "", "");
		}
		// time starts at 0, so the first frame grants 1 at once and then every 3.5 s after.
		if (TimeUtils.millis() - time > REFRESH_MONEY_TIME) {
			time = TimeUtils.millis();
			game.refreshMoney(1);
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
		musicOffImage.dispose();
		backgroundImage.dispose();

	}

}
