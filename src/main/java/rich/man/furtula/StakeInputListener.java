package rich.man.furtula;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

class StakeInputListener implements Input.TextInputListener {

	final MainMenuScreen screen;

	StakeInputListener(final MainMenuScreen screen) {
		this.screen = screen;
	}

	/**
	 * Accepts a typed stake from 1 up to the menu's money. Unparsable or out-of-range text does
	 * nothing.
	 */
	@Override
	public void input(final String text) {
		// The desktop backend calls this off the render thread, so the work is posted to it.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				long stake;
				try {
					stake = Long.parseLong(text);
					if (stake <= screen.money && stake >= 1) {
						screen.game.refreshMoney(-stake);
						screen.game.setScreen(new GameScreen(screen.game, stake));
						screen.dispose();
					} else {
						canceled();
					}
				} catch (Exception e) {
					canceled();
				}
			}
		});
	}

	@Override
	public void canceled() {

	}

}
