/*
 * Draws a fixed page of rules text over a background texture on every frame. On a touch it
 * switches to a new MainMenuScreen and frees its texture, which is also freed on hide.
 */
package rich.man.furtula;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;

/**
 * Explains how the game is played. A touch returns to the menu.
 */
public class InfoScreen implements Screen {
	final RichMan game;
	Texture backgroundImage;
	OrthographicCamera camera;
	/**
	 * Twelve lines in Serbian, one per row. They state the stake, the payout of stake × ((n + 1) /
	 * 2) with the remainder dropped, the 80% cash-out, and the menu gaining one unit every 3.5
	 * seconds.
	 */
	final String[] lines = { "Ulog slažeš od novčanica.",
			"Tačan odgovor na n. pitanje", "donosi ulog x ((n + 1) / 2),",
			"bez ostatka. Zatim vidiš", "težinu sledećeg pitanja:",
			"nastavi ili idi sa 80%", "zarade. Pogrešan odgovor", "gubi ulog i zaradu.",
			"Ko odgovori na sva pitanja", "nosi celu zaradu.", "U meniju novac raste za 1",
			"svake 3,5 sekunde." };

	public InfoScreen(final RichMan g) {
		this.game = g;
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, game.gameWidth, game.gameHeight);
		this.backgroundImage = new Texture(Gdx.files.internal("infoBG.png"));
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		game.batch.draw(backgroundImage, 0, 0);
		for (int i = 0; i < lines.length; i++) {
			// Rows step 40 down from 700. The last line (i = 11) sits at 260, well clear of the
			// hint at 100.
			game.fontB.draw(game.batch, lines[i], 40, 700 - i * 40);
		}
		game.fontD.draw(game.batch, "Dodir vraća u meni.", 40, 100);
		game.batch.end();

		if (Gdx.input.justTouched()) {
			game.setScreen(new MainMenuScreen(game));
			dispose();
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
		backgroundImage.dispose();
	}

}
