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
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new RichMan(), config);
	}
}
