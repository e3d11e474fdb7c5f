/*
 * Robolectric tests of WelcomeActivity's two start paths, chosen by PrefManager's first-install
 * flag. On a first install it shows a five-page guide whose last-page button clears the flag,
 * finishes the activity and starts WelcomeActivity again. Once the flag is cleared it shows a
 * welcome view and, after two seconds of looper time, starts LoginRegApplyActivity.
 */
package com.solrinix.ec.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.db.PrefManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void reset() throws Exception {
		// Both tests depend on this reset, so the flag left by one test does not decide the path
		// the next test takes.
		AppTestSupport.resetStatics();
	}

	@Test
	public void firstInstallShowsGuideWhoseEndClearsTheFlag() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(5, pager.getAdapter().getCount());

		pager.setCurrentItem(4);
		// Idling the main looper lets the pager build page 4, so the start button can then be
		// found under the pager.
		shadowOf(Looper.getMainLooper()).idle();
		pager.findViewById(R.id.btn_start_use).performClick();

		assertFalse(PrefManager.getInstance(activity).isFirstInstall());
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void secondStartShowsWelcomeThenLogin() {
		// Clears the flag before the activity is built, so setup takes the welcome path instead of
		// the guide.
		PrefManager.getInstance(RuntimeEnvironment.getApplication()).changeFirstInstall();
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity activity = controller.get();
		assertNotNull(activity.findViewById(R.id.tv));

		// Advances the paused main looper by two seconds of virtual time so the welcome screen's
		// delayed step can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginRegApplyActivity.class.getName(), next.getComponent().getClassName());
	}
}
