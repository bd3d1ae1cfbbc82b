/*
 * Reads the window size from a RichMan instance, then runs that same instance in the desktop
 * window.
 */
package rich.man.furtula;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: one 480x800 window running the game.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "RichMan";
		RichMan game = new RichMan();
		config.width = game.gameWidth;
		config.height = game.gameHeight;
		new LwjglApplication(game, config);
	}
}
