/*
 * Game entry point holding the state all screens share: the sprite batch, three fonts, the number
 * format, the question list with its asked flags and counter, the achievement list, and the music
 * flag and track. create loads fonts, writes default preferences on first run, parses the question
 * file and opens the main menu. The refresh methods write back to Preferences and flush at once,
 * so each change persists immediately.
 */
package rich.man.furtula;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import java.text.DecimalFormat;

public class RichMan extends Game {
	public SpriteBatch batch;
	public Preferences prefs;
	BitmapFont fontB;
	BitmapFont fontS;
	BitmapFont fontD;
	DecimalFormat df;
	Array<Question> questions;
	boolean[] asked;
	/**
	 * Number of questions drawn this game; screens reset it to 0 together with clearAsked.
	 */
	int askedCount;
	String[] achivements;
	boolean music;
	Music backgroundMusic;
	FileHandle file;
	FreeTypeFontGenerator generator;

	final int gameWidth = 480;
	final int gameHeight = 800;

	public RichMan() {
		questions = new Array<Question>();
	}

	public void create() {
		batch = new SpriteBatch();
		// Groups digits in threes using the default locale's separator.
		df = new DecimalFormat("###,###");
		generator = new FreeTypeFontGenerator(
				Gdx.files.internal("Consolas Bold.ttf"));

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 20;
		// The generated fonts contain only the glyphs listed here.
		parameter.characters = "'qwertyuiopšđasdfghjklčćžzxcvbnm,./-?!@$^%&()_+ĆČŠĐŽ0123456789:;QWERTYUIOPASDFGHJKLZXCVBNM";

		fontB = generator.generateFont(parameter);
		fontB.setColor(Color.valueOf("b1e6ff"));

		fontD = generator.generateFont(parameter);
		fontD.setColor(Color.valueOf("35454c"));

		// The smaller size applies only to fontS, generated after this change.
		parameter.size = 12;

		fontS = generator.generateFont(parameter);
		fontS.setColor(Color.valueOf("b1e6ff"));

		prefs = Gdx.app.getPreferences("RichMan");
		// Defaults are written only when a key is absent: balance 1, music on, and the achievement
		// thresholds.
		if (!prefs.contains("highScore")) {
			prefs.putLong("highScore", 1);
			prefs.flush();
		}
		if (!prefs.contains("music")) {
			prefs.putBoolean("music", true);
			prefs.flush();
		}
		if (!prefs.contains("achivements")) {
			// 28 space-separated thresholds; refreshAchivements later replaces an entry with "0".
			String all = "50 100 500 1000 5000 10000 20000 35000 50000 100000 200000 350000 500000 1000000 2000000 3500000 5000000 10000000 20000000 35000000 50000000 100000000 200000000 350000000 500000000 650000000 800000000 999999999";
			prefs.putString("achivements", all);
			prefs.flush();
		}
		achivements = prefs.getString("achivements").split(" ");
		music = prefs.getBoolean("music");
		file = Gdx.files.internal("pitanja.txt");
		String text = file.readString("UTF-8");
		Json json = new Json();
		// The file's first character is dropped, then the text is split on '#', each piece one
		// Question in JSON. asked is only created when text remains.
		text = text.substring(1, text.length());
		if (!text.equals("")) {
			String[] pitanja = text.split("#");
			for (String pitanje : pitanja) {
				questions.add(json.fromJson(Question.class, pitanje));
			}
			// One flag per parsed question, all initially false.
			asked = new boolean[questions.size];
			for (int i = 0; i < questions.size; i++) {
				asked[i] = false;
			}
		}

		backgroundMusic = Gdx.audio.newMusic(Gdx.files
				.internal("background.mp3"));
		backgroundMusic.setLooping(true);

		// The back key is caught so that screens, not the platform, react to it.
		Gdx.input.setCatchBackKey(true);
		this.setScreen(new MainMenuScreen(this));
	}

	public void refreshMoney(long money) {
		prefs.putLong("highScore",
				Math.min(prefs.getLong("highScore") + money, 999999999));
		prefs.flush();
	}

	public void refreshMusic() {
		prefs.putBoolean("music", music);
		prefs.flush();
	}

	public void clearAsked() {
		for (int i = 0; i < asked.length; i++) {
			asked[i] = false;
		}
	}

	public void refreshAchivements(int i) {
		// Sets entry i to "0", rejoins all entries with spaces and saves the result.
		achivements[i] = "0";
		String all = achivements[0];
		for (int j = 1; j < achivements.length; j++) {
			all = all + " " + achivements[j];
		}
		prefs.putString("achivements", all);
		prefs.flush();
	}

	public void render() {
		// Forwards rendering to the current screen.
		super.render(); // important!
	}

	public void dispose() {
		// super.dispose runs first, then the shared resources created in create are released.
		super.dispose();
		batch.dispose();
		fontB.dispose();
		fontD.dispose();
		fontS.dispose();
		backgroundMusic.dispose();
		generator.dispose();
	}

}
