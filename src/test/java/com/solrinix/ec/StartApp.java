package com.solrinix.ec;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.act.WelcomeActivity;
import com.solrinix.ec.db.PrefManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start (README): the stand-in server on loopback, the launcher under Robolectric, and a
 * PNG of the screen it shows in target/screens/. Run with -Dtest=StartApp; with
 * -Dstart.account=<mobile>/<password> it also logs in and draws the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0, "stubs/server/sample-counts.json");
		try {
			System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
			Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			System.out.println("screen: " + screenshot(activity, "start"));
			String account = System.getProperty("start.account");
			if (account != null) {
				System.out.println("screen: " + screenshot(dashboard(server, account.split("/")), "dashboard"));
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Past the guide, as a user with the private-cloud setting pointing at the stand-in server:
	 * logs in on the login screen and returns the main screen once its dashboard has data.
	 */
	private static Activity dashboard(StubServer server, String[] account) {
		PrefManager pm = PrefManager.getInstance(RuntimeEnvironment.getApplication());
		pm.changeFirstInstall();
		pm.savePrivateIp("127.0.0.1");
		pm.savePrivatePort(String.valueOf(server.getPort()));
		pm.saveIsPrivateCloud(true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity login = Robolectric.buildActivity(LoginRegApplyActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_mobile)).setText(account[0]);
		((EditText) login.findViewById(R.id.edit_pass)).setText(account[1]);
		login.findViewById(R.id.btn_login).performClick();
		AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		TextView lastWeek = (TextView) main.findViewById(R.id.layout_new_home_tv_last_week);
		AppTestSupport.waitFor(() -> lastWeek.getText().length() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return main;
	}

	/** Draws the activity's window into target/screens/<name>.png and returns the file. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
