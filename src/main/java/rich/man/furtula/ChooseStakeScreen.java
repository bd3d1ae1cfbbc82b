/*
 * Lets the player build a stake from bill buttons before a round. Each frame draws the background,
 * the current stake and the balance, and draws miniImage over every bill worth more than what is
 * left (money - stake). Then it handles one tap. A bill adds its value if affordable, clear zeroes
 * the stake, and back returns to the main menu. newGame deducts the stake through refreshMoney and
 * starts a GameScreen. money is the balance passed in at construction and is not reread while this
 * screen is up.
 */
package rich.man.furtula;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class ChooseStakeScreen implements Screen {
	final RichMan game;
	Texture backgroundImage;
	Texture miniImage;
	OrthographicCamera camera;
	Rectangle newGame;
	Rectangle clear;
	Rectangle back;
	/**
	 * Stays at most money, because a bill is added only when its value is no more than money -
	 * stake.
	 */
	long stake;
	long money;
	Array<Bill> bills;

	public ChooseStakeScreen(final RichMan g, long m) {
		this.game = g;
		this.money = m;
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, game.gameWidth, game.gameHeight);
		this.backgroundImage = new Texture(Gdx.files.internal("chooseBG.png"));
		this.miniImage = new Texture(Gdx.files.internal("mini.png"));
		this.bills = new Array<Bill>();
		spawnMenu();
	}

	public void spawnMenu() {
		// Twelve bills in three rows of four, 110 px apart and 100 px wide, so no two tap areas
		// overlap.
		bills.add(new Bill(1, new Rectangle(20, 680, 100, 100)));
		bills.add(new Bill(2, new Rectangle(130, 680, 100, 100)));
		bills.add(new Bill(5, new Rectangle(240, 680, 100, 100)));
		bills.add(new Bill(10, new Rectangle(350, 680, 100, 100)));
		bills.add(new Bill(20, new Rectangle(20, 570, 100, 100)));
		bills.add(new Bill(50, new Rectangle(130, 570, 100, 100)));
		bills.add(new Bill(100, new Rectangle(240, 570, 100, 100)));
		bills.add(new Bill(500, new Rectangle(350, 570, 100, 100)));
		bills.add(new Bill(1000, new Rectangle(20, 460, 100, 100)));
		bills.add(new Bill(5000, new Rectangle(130, 460, 100, 100)));
		bills.add(new Bill(10000, new Rectangle(240, 460, 100, 100)));
		bills.add(new Bill(100000, new Rectangle(350, 460, 100, 100)));
		newGame = new Rectangle(60, 140, 150, 100);
		clear = new Rectangle(270, 140, 150, 100);
		back = new Rectangle(360, 40, 50, 50);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		game.batch.draw(backgroundImage, 0, 0);
		game.fontB.draw(game.batch, game.df.format(stake), 180, 353);
		game.fontB.draw(game.batch, game.df.format(money), 65, 60);
		Iterator<Bill> iter = bills.iterator();
		while (iter.hasNext()) {
			Bill current = iter.next();
			// Example: money 30 and stake 20 leave 10, so bills 20 and above get the overlay while
			// 1 to 10 stay plain.
			if (current.value > money - stake) {
				game.batch.draw(miniImage, current.area.x, current.area.y);
			}
		}
		game.batch.end();

		if (Gdx.input.justTouched()) {
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(touchPos);
			// A zero stake cannot start a game. The deduction comes before the GameScreen is
			// built, so its constructor reads the reduced balance from prefs.
			if (newGame.contains(touchPos.x, touchPos.y) && stake > 0) {
				game.refreshMoney(-stake);
				game.setScreen(new GameScreen(game, stake));
				dispose();
			} else if (clear.contains(touchPos.x, touchPos.y)) {
				stake = 0;
			} else if (back.contains(touchPos.x, touchPos.y)) {
				game.setScreen(new MainMenuScreen(game));
				dispose();
			} else {
				// Bill areas do not overlap, so a tap adds at most one bill's value.
				iter = bills.iterator();
				while (iter.hasNext()) {
					Bill current = iter.next();
					if (current.area.contains(touchPos.x, touchPos.y)
							&& current.value <= money - stake) {
						stake = stake + current.value;
					}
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
		// Textures are released on hide, so this screen cannot be shown again once hidden.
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
		miniImage.dispose();
	}

}
