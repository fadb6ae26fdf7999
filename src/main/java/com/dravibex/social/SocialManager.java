/*
 * Routes social requests such as login, sharing, invites, user info and activity lifecycle events
 * to pluggable SocialAgent implementations chosen by an integer type. init() first reads agent
 * class names from XML config texts into the static configs list, then loads each class by
 * reflection; an agent joins the agents list only when its own init callback runs, so getAgent
 * returns null for it until then. Most request methods look the agent up through the singleton,
 * and many do the lookup inside a Runnable handed to AssetConfigLoader.execute. A default agent id
 * is read separately from an XML asset, and wxAppid is handed to callbacks that registered before
 * it was set.
 */
package com.dravibex.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.agent.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.common.base.util.text.AdContainerView;
import sdk.common.base.util.text.StringDecoder2;
import sdk.core.common.base.app.AppContextHolder;
import sdk.core.common.base.config.ConfigStore;
import sdk.core.common.util.helper.AssetConfigLoader;
import sdk.core.common.util.helper.ConfigParser;
import sdk.core.common.util.helper.Logger;
import sdk.core.social.Listener;
import sdk.core.social.ResultCallback;
import sdk.core.social.WxConfigCallback;

public class SocialManager {
    /**
     * Static, so every instance shares it; loadConfigs clears and refills it, and init reads it
     * right after to pick which classes to load.
     */
    private static final List<String> configs = new ArrayList<String>() {
    };
    /**
     * Created on the first getInstance call; every request method resolves agents through this
     * instance.
     */
    private static SocialManager instance = null;
    /**
     * Volatile: setWxAppid writes it without holding the lock, and the write becomes visible to
     * threads that later read it in registerWxConfigCallback or notifyWxAppid.
     */
    private volatile String wxAppid;
    /**
     * Set before any loading starts, so init does its work at most once per instance, even if that
     * work fails.
     */
    private boolean inited = false;
    /**
     * Filled from each agent's init callback. getAgent returns the first entry of a matching type,
     * so a later agent of the same type is never returned by it but still gets every lifecycle
     * call.
     */
    private List<SocialAgent> agents = new ArrayList();
    /**
     * Null until the first registerWxConfigCallback call; notifyWxAppid treats null the same as an
     * empty list.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    /**
     * 0 until init runs; init sets it to 1 and may then change it to a value from 2 to 4 using the
     * XML asset.
     */
    private int defaultAgentId = 0;

    /**
     * Returns the live list itself rather than a copy, which is how the Runnable in loadAgent adds
     * its agent.
     */
    public static List getAgents(SocialManager manager) {
        return manager.agents;
    }

    // Hands the current WeChat app id to every waiting callback and drops it afterwards.
    private void notifyWxAppid() {
        // Uses the same monitor as the synchronized registerWxConfigCallback, so no registration
        // can happen while the queue is being flushed.
        synchronized (this) {
            if (this.wxConfigCallbacks == null || this.wxConfigCallbacks.size() == 0) {
                Logger.info(AdContainerView.decode(new byte[]{}, 237), AdContainerView.decode(new byte[]{}, 82));
            } else {
                // A CopyOnWriteArrayList iterator walks a snapshot, so removing entries inside the
                // loop throws no ConcurrentModificationException, and each callback present at the
                // start is called exactly once.
                Iterator<WxConfigCallback> it = this.wxConfigCallbacks.iterator();
                while (it.hasNext()) {
                    WxConfigCallback callback = it.next();
                    callback.onConfig(this.wxAppid);
                    this.wxConfigCallbacks.remove(callback);
                }
            }
        }
    }

    // Reads the agent class names out of the XML configs; any parse error stops the whole pass.
    private void loadConfigs(Context context) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 89));
        // A null context returns before the clear, so names from any earlier pass stay in configs.
        if (context == null) {
            return;
        }
        // Clearing first makes a repeated pass replace the old names instead of appending to them.
        configs.clear();
        try {
            try {
                String configDir = ConfigStore.getInstance().getString(AdContainerView.decode(new byte[]{}, 202));
                Logger.log(AdContainerView.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 172) + configDir);
                // ConfigParser.parse turns the directory value read from ConfigStore into a list
                // of config texts, one XML document per entry.
                List<String> configTexts = ConfigParser.parse(context, configDir);
                Logger.log(StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 156) + configTexts);
                // With no texts, configs stays empty and init loads no agents.
                if (configTexts == null || configTexts.size() == 0) {
                    Logger.log(AdContainerView.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 91));
                    return;
                }
                for (String config : configTexts) {
                    // getBytes() uses the platform default charset. When one text fails to parse,
                    // control jumps to the catch below, but names added by earlier texts stay in
                    // configs.
                    Element docElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement();
                    if (docElement != null) {
                        Logger.log(AdContainerView.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 35));
                        // Only the first element with this tag name is used; item(0) returns null
                        // when there is none, which skips the text.
                        Element tag = (Element) docElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 99)).item(0);
                        if (tag != null) {
                            configs.add(tag.getTextContent());
                            Logger.log(StringDecoder2.decode(new byte[]{}, 76), AdContainerView.decode(new byte[]{}, 80) + tag.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            Logger.log(AdContainerView.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 221));
            throw th;
        }
        Logger.log(AdContainerView.decode(new byte[]{}, 136), AdContainerView.decode(new byte[]{}, 144));
    }

    // Instantiates the named agent class and registers it once it has finished initializing.
    private void loadAgent(final String className) {
        // The message is built before the null check, so a null name is logged as the text "null".
        String message = StringDecoder2.decode(new byte[]{}, 73) + className;
        Logger.log(StringDecoder2.decode(new byte[]{}, 57), message);
        if (className == null) {
            return;
        }
        Class<?> managerClass = getClass();
        Class<SocialAgent> agentClass = SocialAgent.class;
        // The manager's own class loader resolves the name, so agent classes must be visible to
        // it.
        ClassLoader classLoader = managerClass.getClassLoader();
        try {
            Class<?> loadedClass = classLoader.loadClass(className);
            // Classes that do not implement SocialAgent are skipped. newInstance needs an
            // accessible no-argument constructor, and any failure, including an unknown class
            // name, ends up in the empty catch with nothing registered.
            if (agentClass.isAssignableFrom(loadedClass)) {
                final SocialAgent agent = (SocialAgent) loadedClass.newInstance();
                Logger.log(AdContainerView.decode(new byte[]{}, 149), AdContainerView.decode(new byte[]{}, 30));
                // Registration is deferred to this Runnable. An agent whose init never runs the
                // Runnable stays out of the agents list and gets no requests or lifecycle calls.
                agent.init(AppContextHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        String text = StringDecoder2.decode(new byte[]{}, 195) + className;
                        Logger.log(StringDecoder2.decode(new byte[]{}, 241), text);
                        SocialManager.getAgents(SocialManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Returns false when no registered agent has this type.
     */
    public boolean isSupportSocialAgent(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    public void openApplication(final int agentId) {
        // The agent is looked up when the task runs, not when the method is called; with no
        // matching agent the task does nothing.
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    public void launchPage(int agentType, String orgId, String path) {
        // Only type 3 is handled; any other type returns without doing anything.
        if (agentType == 3) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed.
                // That skips the launch and goes to the fallback below.
                AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(AdContainerView.decode(new byte[]{}, 10), 0);
                Context context = AppContextHolder.getInstance().getContext();
                String action = StringDecoder2.decode(new byte[]{}, 125);
                Uri url = Uri.parse(AdContainerView.decode(new byte[]{}, 176) + orgId);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an Activity.
                context.startActivity(new Intent(action, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception e) {
            }
            // The target app is missing or could not be opened: fall back to the other address.
            Context context = AppContextHolder.getInstance().getContext();
            // Only path is used to build this address; orgId is ignored on this branch.
            Uri url = Uri.parse(AdContainerView.decode(new byte[]{}, 73) + path);
            String action = StringDecoder2.decode(new byte[]{}, 70);
            // An exception thrown here is not caught and reaches the caller.
            context.startActivity(new Intent(action, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void init() {
        // The whole body holds the monitor, so concurrent callers, including activityOnCreate on
        // every activity creation, wait and then skip the work once inited is true.
        synchronized (this) {
            if (!this.inited) {
                this.inited = true;
                loadConfigs(AppContextHolder.getInstance().getContext());
                // Each class name is loaded in config order. An agent shows up in the agents list
                // only when its init callback runs, which may be after this loop ends.
                for (String config : configs) {
                    loadAgent(config);
                }
                // Assigned before the asset is read, so a missing asset, a missing tag or
                // unmatched text all leave the default at 1.
                this.defaultAgentId = 1;
                // try-with-resources closes the asset stream, and the empty catch keeps any open
                // or parse failure from reaching the caller.
                try (InputStream is = AppContextHolder.getInstance().getContext().getAssets().open(AdContainerView.decode(new byte[]{}, 248))) {
                    Element docElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
                    if (docElement != null) {
                        Element tag = (Element) docElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 113)).item(0);
                        if (tag != null) {
                            String strType = tag.getTextContent();
                            // Comparisons ignore case and the first match wins. For example, text
                            // matching the third comparison sets defaultAgentId to 3, and
                            // getDefaultAgent then returns the registered agent whose getType() is
                            // 3, or null if there is none.
                            if (strType.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 185))) {
                                this.defaultAgentId = 1;
                            } else if (strType.equalsIgnoreCase(AdContainerView.decode(new byte[]{}, 129))) {
                                this.defaultAgentId = 2;
                            } else if (strType.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 76))) {
                                this.defaultAgentId = 3;
                            } else if (strType.equalsIgnoreCase(AdContainerView.decode(new byte[]{}, 238))) {
                                this.defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void registerWxConfigCallback(WxConfigCallback cb) {
        // The list is created even for a null callback, so a later notify finds an empty list
        // rather than null.
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (cb == null) {
            return;
        }
        // Once wxAppid is non-empty, the callback runs right away on the caller's thread while the
        // lock is held and is not queued; otherwise it waits in the queue for setWxAppid.
        if (!TextUtils.isEmpty(this.wxAppid)) {
            cb.onConfig(this.wxAppid);
        } else {
            this.wxConfigCallbacks.add(cb);
        }
    }

    public void setWxAppid(String appid) {
        // Null or empty values are stored and flushed as they are, so queued callbacks then
        // receive that value.
        this.wxAppid = appid;
        notifyWxAppid();
    }

    public void share(final HashMap<String, String> params) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing happens for null params or when the checked entry is missing. The agent
                // type is parsed with Integer.parseInt, so non-numeric text throws
                // NumberFormatException inside the task.
                if (params != null && params.get(AdContainerView.decode(new byte[]{}, 17)) != null) {
                    SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(AdContainerView.decode(new byte[]{}, 6))));
                    if (agent != null) {
                        agent.share(params, new Listener() {
                            @Override
                            public void onResult(ResultCallback result) {
                                if (result != null) {
                                    // The result is read and then discarded; share reports nothing
                                    // back to its caller.
                                    result.getResult();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void askPeopleForSomething(int scene, String[] receivers, String title, String message, int agentId) {
        // Runs on the caller's thread, unlike share and invite. The listener gives the agent's
        // ResultCallback a new empty map to fill, and that map is not kept afterwards.
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.askPeopleForSomething(scene, receivers, title, message, new Listener() {
                @Override
                public void onResult(ResultCallback result) {
                    HashMap<String, String> para = new HashMap<>();
                    result.onResult(para);
                }
            });
        }
    }

    public void invite(final HashMap<String, String> params) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Follows the same key check and Integer.parseInt step as share, but its listener
                // ignores the result.
                if (params != null && params.get(AdContainerView.decode(new byte[]{}, 198)) != null) {
                    SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 62))));
                    if (agent != null) {
                        agent.invite(params, new Listener() {
                            @Override
                            public void onResult(ResultCallback result) {
                            }
                        });
                    }
                }
            }
        });
    }

    public Boolean inviteEnable(HashMap<String, String> params) {
        // Synchronous; stays false when params has no entry for the key or no agent has the parsed
        // type.
        Boolean enabled = false;
        if (params != null && params.get(AdContainerView.decode(new byte[]{}, 62)) != null) {
            SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(AdContainerView.decode(new byte[]{}, 186))));
            if (agent != null) {
                enabled = agent.inviteEnable();
            }
        }
        return enabled;
    }

    public SocialAgent getAgent(int agentType) {
        // A linear scan in registration order. Callers treat a null return as "do nothing" or, in
        // the Listener overloads, as a null result.
        for (SocialAgent agent : this.agents) {
            if (agent.getType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        // Returns null before init, because defaultAgentId is still 0, and also while the chosen
        // agent has not registered.
        return getAgent(this.defaultAgentId);
    }

    public void launchMiniProgram(int agentType, String id, String path) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(id, path);
        }
    }

    public void updateUserInfo(final int agentId, final int type) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    // Type 0 selects the single-argument overload; any other value is passed
                    // through to the two-argument overload.
                    if (type == 0) {
                        agent.updateUserInfo(new Listener() {
                            @Override
                            public void onResult(ResultCallback result) {
                                HashMap<String, String> para = new HashMap<>();
                                result.onResult(para);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new Listener() {
                            @Override
                            public void onResult(ResultCallback result) {
                                HashMap<String, String> para = new HashMap<>();
                                result.onResult(para);
                            }
                        }, type);
                    }
                }
            }
        });
    }

    public void updateUserInfo(final int agentId, final Listener listener) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.updateUserInfo(listener);
                } else {
                    // When no agent matches, the listener still gets a call with null, so callers
                    // always hear back and must handle a null result.
                    listener.onResult(null);
                }
            }
        });
    }

    public void login(final int agentType) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(new Listener() {
                        @Override
                        public void onResult(ResultCallback result) {
                            HashMap<String, String> para = new HashMap<>();
                            // The agent's result callback fills a new empty map, which is then
                            // dropped.
                            result.onResult(para);
                        }
                    });
                }
            }
        });
    }

    public void login(final int agentId, final Listener listener) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.login(listener);
                } else {
                    // As in the Listener overload of updateUserInfo, a missing agent is reported
                    // as onResult(null).
                    listener.onResult(null);
                }
            }
        });
    }

    public void login(final int agentId, final int loginType) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    // loginType goes to the agent unchanged; this class does not check its range.
                    agent.login(loginType, new Listener() {
                        @Override
                        public void onResult(ResultCallback result) {
                            HashMap<String, String> para = new HashMap<>();
                            result.onResult(para);
                        }
                    });
                }
            }
        });
    }

    public void logout(final int agentId) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void setUserInfo(int agentId, HashMap<String, String> params) {
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            // Runs on the caller's thread; params goes to the agent unchanged, null included.
            agent.setUserInfo(params);
        }
    }

    public HashMap<String, String> getUserInfo(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            // The agent returns a ResultCallback, which fills a new map that is then returned. The
            // method returns null when there is no matching agent or when the agent returns null.
            ResultCallback result = agent.getUserInfo();
            if (result != null) {
                HashMap<String, String> para = new HashMap<>();
                result.onResult(para);
                return para;
            }
        }
        return null;
    }

    public boolean isInited(int agentType) {
        boolean bInitFlag = false;
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            // Stays false when no agent of this type has registered.
            bInitFlag = agent.isInited();
        }
        return bInitFlag;
    }

    public boolean isLogined(int agentType) {
        boolean bLoginStatus = false;
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            // Stays false when no agent of this type has registered.
            bLoginStatus = agent.isLogined();
        }
        return bLoginStatus;
    }

    public HashMap<String, String> getLoginResult(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            // Uses the same fill-a-new-map pattern as getUserInfo, with null for a missing agent
            // or missing result.
            ResultCallback result = agent.getLoginResult();
            if (result != null) {
                HashMap<String, String> para = new HashMap<>();
                result.onResult(para);
                return para;
            }
        }
        return null;
    }

    public void openWxCustomer(final String wxOriginId, final String path, final Listener listener) {
        AssetConfigLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Always uses agent type 1, whatever defaultAgentId holds.
                SocialAgent agent = SocialManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(wxOriginId, path, listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Lifecycle calls go to every agent registered so far, in registration order; agents that
        // register later miss the earlier events.
        for (SocialAgent agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : this.agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity) {
        // init runs first so the agents are loaded on the first creation; later calls skip loading
        // and only forward the event.
        init();
        for (SocialAgent agent : this.agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent data) {
        for (SocialAgent agent : this.agents) {
            agent.onNewIntent(activity, data);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : this.agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStart(activity);
        }
    }
}
