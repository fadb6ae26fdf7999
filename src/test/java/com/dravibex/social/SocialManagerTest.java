/*
 * Checks how SocialManager routes social calls to agents by type; a WeChatAgent of type 1 is added
 * before each test through its init callback. A call for a type with no agent hands null to its
 * listener. Lifecycle calls reach every agent. The WeChat app ID reaches callbacks registered both
 * before and after it is set. Many results arrive through the main looper, so the tests idle it
 * before checking.
 */
package com.dravibex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.engine.GameActivity;
import com.platform.agent.wechat.WeChatAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.common.base.util.text.AdContainerView;
import sdk.common.base.util.text.StringDecoder2;
import sdk.core.social.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    private final SocialManager social = SocialManager.getInstance();

    @Before
    public void addTheWeChatAgent() {
        final WeChatAgent agent = new WeChatAgent();
        // The agent joins the manager's list only from its init callback, so it is present once
        // init completes.
        agent.init(RuntimeEnvironment.getApplication(), () -> SocialManager.getAgents(social).add(agent));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginUserInfoAndLogoutGoToTheAgentOfThatType() {
        // Before login, type 1 has no login result.
        assertNull(social.getLoginResult(1));
        social.login(1);
        idle();
        assertTrue(social.isLogined(1));
        assertTrue(social.isInited(1) && social.isSupportSocialAgent(1));

        HashMap<String, String> info = new HashMap<String, String>();
        info.put("nickname", "Ann");
        social.setUserInfo(1, info);
        assertEquals("Ann", social.getUserInfo(1).get("nickname"));
        // The login result for type 1 reflects the user info just set.
        assertEquals("Ann", social.getLoginResult(1).get("nickname"));

        social.login(1, 2);
        social.updateUserInfo(1, 0);
        social.updateUserInfo(1, 2);
        social.askPeopleForSomething(0, new String[]{"friend"}, "title", "come", 1);
        idle();

        social.logout(1);
        idle();
        // After logout neither type 1 nor type 2 reports being logged in.
        assertFalse(social.isLogined(1));
        assertFalse(social.isLogined(2));
    }

    @Test
    public void aListenerHearsNullWhenNoAgentHasThatType() {
        final List<ResultCallback> results = new ArrayList<ResultCallback>();
        social.login(3, results::add);
        social.updateUserInfo(3, results::add);
        social.login(1, results::add);
        idle();
        // Type 3 has no agent, so both of its listeners get null. The type 1 login reports result
        // code 0.
        assertEquals(3, results.size());
        assertNull(results.get(0));
        assertNull(results.get(1));
        assertEquals(0, results.get(2).getResult());
    }

    @Test
    public void theWeChatAppIdReachesCallbacksWaitingAndLate() {
        final List<String> ids = new ArrayList<String>();
        social.registerWxConfigCallback(ids::add);
        social.setWxAppid("wx1");
        social.setWxAppid("wx2");
        social.registerWxConfigCallback(ids::add);
        // Two IDs arrive in total across the waiting and the late callback, in the order wx1 then
        // wx2.
        assertEquals(java.util.Arrays.asList("wx1", "wx2"), ids);
    }

    @Test
    public void theLauncherStartsTheHubWhichThenPicksItsDefaultAgent() {
        assertNull(social.getDefaultAgent());
        Robolectric.buildActivity(GameActivity.class).setup();
        // Setting up GameActivity starts the hub, which picks the type 1 agent as its default.
        assertEquals(1, social.getDefaultAgent().getType());
    }

    @Test
    public void activityLifecycleReachesEveryAgent() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        social.activityOnResume(activity);
        social.activityOnPause(activity);
        social.activityOnActivityResult(activity, 1, 0, null);
        // Resume, pause and activity result each log one WeChatAgent line.
        assertEquals(3, ShadowLog.getLogsForTag("WeChatAgent").size());
    }

    @Test
    public void launchPageFallsBackWhenTheAppIsMissing() {
        // Type 3 has no agent, so launchPage starts a fallback intent. Its action is the decoded
        // text, and its data is the decoded prefix followed by the path.
        social.launchPage(3, "org", "path");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StringDecoder2.decode(new byte[]{}, 70), started.getAction());
        assertEquals(AdContainerView.decode(new byte[]{}, 73) + "path", started.getDataString());
        social.launchPage(1, "org", "path");
        // For type 1 no fallback activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
