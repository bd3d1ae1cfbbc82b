/*
 * Builds the achievement screen. The constructor compares the money it is given with each
 * threshold string in game.achivements and marks every reached one through
 * game.refreshAchivements. After that, each frame places every entry by its index and picks its
 * look from the string, where "0" means claimed. The screen owns two textures, which are freed on
 * hide or after a touch.
 */
package rich.man.furtula;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;

/**
 * Claims every threshold the money has reached, then shows all 28 in a grid of 4 columns and 7
 * rows: claimed ones as an image, the others as their threshold. A touch returns to the menu.
 */
public class AchiveScreen implements Screen {
	final RichMan game;
	Texture backgroundImage;
	Texture achivedImage;
	OrthographicCamera camera;
	long money;

	public AchiveScreen(final RichMan g, long m) {
		this.game = g;
		this.money = m;
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, game.gameWidth, game.gameHeight);
		this.backgroundImage = new Texture(Gdx.files.internal("achiveBG.png"));
		this.achivedImage = new Texture(Gdx.files.internal("achived.png"));
		for (int i = 0; i < game.achivements.length; i++) {
			// A "0" entry is already claimed, so the nonzero check stops it from being claimed
			// again. With money 600, the entries up to 600 are claimed and 1000 stays.
			long threshold = Long.parseLong(game.achivements[i]);
			if (threshold != 0 && money >= threshold) {
				game.refreshAchivements(i);
			}
		}
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		game.batch.draw(backgroundImage, 0, 0);
		for (int i = 0; i < game.achivements.length; i++) {
			// Column i % 4 steps 117 right from 10, and row i / 4 steps 105 down from 680. So i =
			// 5 lands at (127, 575) and i = 27 at (361, 50).
			float x = 10 + (i % 4) * 117;
			float y = 680 - (i / 4) * 105;
			if (game.achivements[i].equals("0")) {
				game.batch.draw(achivedImage, x, y);
			} else {
				// An unclaimed entry shows its threshold, formatted by game.df, 10 right of and 45
				// above the cell corner.
				game.fontS.draw(game.batch,
						game.df.format(Long.parseLong(game.achivements[i])), x + 10, y + 45);
			}
		}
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
		achivedImage.dispose();
	}

}
